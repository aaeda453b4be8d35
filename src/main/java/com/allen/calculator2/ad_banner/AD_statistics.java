/*
 * Sends one click-statistics record to the server. clickRate gathers the stored user id, package
 * name, version code, channel and the caller's two info values into a ClickRateModel. It then
 * posts the model through the InfoView call of the APIFunction service built by
 * RetrofitFactory_Yin. Nothing is returned to the caller.
 */
package com.allen.calculator2.ad_banner;

import android.content.Context;

import com.allen.calculator2.bean.ClickRateModel;
import com.allen.calculator2.network.APIFunction;
import com.allen.calculator2.utils.PackageUtil;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitFactory_Yin;
import com.allen.calculator2.retrofit.http.bean.BaseModel_yin;
import com.allen.calculator2.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 作用：广告统计类
 */
public class AD_statistics {
    public static void clickRate( Context context,String InfoId, String info1) {

        // A missing stored user id is sent as an empty string rather than null.
        String f_CreateUserId = (String) SPUtils.get(context, "user_id", "");
        ClickRateModel clickRateModel = new ClickRateModel();
        clickRateModel.setF_CreateUserId(f_CreateUserId);
        clickRateModel.setF_AppName(PackageUtil.getPackageName());
        clickRateModel.setF_VersionCode(PackageUtil.getVersionCode());
        clickRateModel.setF_InfoId(InfoId);
        clickRateModel.setF_Info1(info1);

        // The channel name is read through PackageUtil using the UMENG_CHANNEL key.
        clickRateModel.setF_Channel(PackageUtil.getChannelName("UMENG_CHANNEL"));

        // The request runs on the IO scheduler and results arrive on the main thread; onNext is
        // empty, so the server's reply is discarded.
        RetrofitFactory_Yin
                .getInstance()
                .create(APIFunction.class)
                .InfoView(clickRateModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel_yin<Object>>() {
                    @Override
                    public void onNext(BaseModel_yin<Object> object) {

                    }
                });

    }
}
