// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.utils): no adverts are served, so the list stays empty unless a caller adds to it.
package com.thl.thl_advertlibrary.utils;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 已知广告的列表，按广告位查找。
 */
public class AdvertUtils {
    private static final String TAG = "AdvertUtils";
    private static final List<AdvertModel> adverts = new ArrayList<>();

    public static void addAdvert(AdvertModel model) {
        adverts.add(model);
    }

    /**
     * 某广告位的全部广告，没有时为空列表（不为 null）。
     */
    public static List<AdvertModel> searchAdvertByLocation(String location) {
        List<AdvertModel> result = new ArrayList<>();
        for (AdvertModel model : adverts) {
            if (location != null && location.equals(model.getAdvert_location())) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 某广告位的第一条广告，没有时为 null。
     */
    public static AdvertModel searchFirstAdvertByLocation(String location) {
        List<AdvertModel> list = searchAdvertByLocation(location);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 记录一次广告展示。
     */
    public static void showAdvertRecord(AppCompatActivity activity, AdvertModel model) {
        Log.i(TAG, "show " + model.getAdvert_location() + " " + model.getAdvert_title());
    }
}
