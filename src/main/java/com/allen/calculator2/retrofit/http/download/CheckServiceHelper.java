/*
 * Asks the update server for the latest version of this package and channel and compares its
 * version code with the installed one. A higher code starts a DownloadManager that shows the
 * update view with the server's description, URL, market packages and force-update flag.
 * Otherwise, if asked, it shows a short "already latest" toast. The request runs off the main
 * thread and the reply is handled on it, so the Activity can be used directly.
 */
package com.allen.calculator2.retrofit.http.download;

import android.app.Activity;
import android.widget.Toast;

import com.allen.calculator2.custom.CustomDialogHelper;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitFactory_Yin;
import com.allen.calculator2.retrofit.http.bean.BaseModel_yin;
import com.allen.calculator2.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckServiceHelper{
    /**
     * Used both as the Toast context and as the host Activity of the update download.
     */
    private Activity context;

    public CheckServiceHelper(Activity context) {
        this.context = context;
    }

    public void start(boolean isShowToast){
        checkVersion(isShowToast);
    }

    /**
     * Uses RetrofitFactory_Yin's current instance, so after a getInstance(url) call the check goes
     * to that url rather than the default host.
     */
    public void checkVersion(boolean isShowToast) {
            RetrofitFactory_Yin.getInstance().create(Yin_networkAPI.class)
                    .GetAppUpdate(PackageUtil.getPackageName(),PackageUtil.getChannelName("UMENG_CHANNEL"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseModel_yin<VersionInfo>>() {
                        @Override
                        public void onNext(BaseModel_yin<VersionInfo> versionInfoBaseModel) {
                            // Any CustomDialogHelper dialog is hidden as soon as a reply arrives,
                            // whatever the reply says.
                            CustomDialogHelper.hideDialog();
                            // If the server reports failure, nothing more happens: no download and
                            // no toast.
                            if (versionInfoBaseModel.isSuccess()){
                                VersionInfo versionInfo = versionInfoBaseModel.getData();
                                long code = versionInfo.getVersionCode();
                                // The comparison must be strictly greater. A server code of 12
                                // against installed 11 starts the update, while 11 against 11
                                // counts as up to date.
                                if (code > PackageUtil.getVersionCode()){
                                    DownloadManager service = new DownloadManager();
                                    service
                                            .setActivity(context)
                                            .setIsUpdate(versionInfo.getIsUpdate())
                                            .setIsNeedShowView(true)
                                            .setMarketPackages(versionInfo.getMarketPackages())
                                            .setTitleStr("版本升级")
                                            .setLabel(versionInfo.getDescription())
                                            .setUrl(versionInfo.getAppUrl())
                                            .start();
                                }else {
                                    // Passing false keeps the up-to-date case silent. An update
                                    // found is shown either way.
                                    if (isShowToast) {
                                        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                    });

    }
}
