// Stand-in for com.lljjcoder.style.citypickerview.CityPickerView (CityPicker): three NumberPickers in a dialog.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Province → city → district choice. The data is read by init from the asset city_data.json:
 * [{"name": province, "city": [{"name": city, "area": [district, ...]}, ...]}, ...].
 * OK reports the three names through onSelected; the cancel button or backing out calls onCancel.
 */
public class CityPickerView {
    private static final String DATA_FILE = "city_data.json";

    private Context context;
    private JSONArray provinces;
    private CityConfig config;
    private OnCityItemClickListener listener;

    /**
     * This stub reads its province data from the app's own assets and throws IllegalStateException
     * when city_data.json is missing or unreadable, unlike CityPicker, which ships its own city
     * data.
     */
    public void init(Context context) {
        this.context = context;
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    /**
     * The config is kept but never read, so the dialog looks the same for any CityConfig, unlike
     * CityPicker, whose picker takes its settings from the config.
     */
    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provincePicker = newPicker(content);
        final NumberPicker cityPicker = newPicker(content);
        final NumberPicker districtPicker = newPicker(content);

        fill(provincePicker, names(provinces));
        fill(cityPicker, names(cities(0)));
        fill(districtPicker, names(districts(0, 0)));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityPicker, names(cities(newVal)));
                fill(districtPicker, names(districts(newVal, 0)));
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(districtPicker, names(districts(provincePicker.getValue(), newVal)));
            }
        });

        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int p = provincePicker.getValue();
                        int c = cityPicker.getValue();
                        int d = districtPicker.getValue();
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(names(provinces)[p]),
                                    new CityBean(names(cities(p))[c]),
                                    new DistrictBean(names(districts(p, c))[d]));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private NumberPicker newPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
    }

    private JSONArray cities(int province) {
        return provinces.optJSONObject(province).optJSONArray("city");
    }

    private JSONArray districts(int province, int city) {
        return cities(province).optJSONObject(city).optJSONArray("area");
    }

    /** Names of an array of {"name": ...} objects, or of an array of plain strings. */
    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            JSONObject obj = array.optJSONObject(i);
            names[i] = obj != null ? obj.optString("name") : array.optString(i);
        }
        return names;
    }
}
