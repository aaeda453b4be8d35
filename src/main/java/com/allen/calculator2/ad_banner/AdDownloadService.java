/*
 * Downloads the file named by an intent's downloadUrl extra and passes the saved path to
 * ApplicationUtil.installApk. onStartCommand keeps a list of URLs in flight, so a repeated start
 * for the same URL is ignored. The download callbacks remove the URL again on failure or success,
 * which lets it be requested again later. The list lives only as long as this service instance.
 */
package com.allen.calculator2.ad_banner;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.allen.calculator2.network.MyHttpMethod;
import com.green.mainlibrary.ad_banner.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class AdDownloadService extends Service {


    private Context mContext;
    private List<String> downloadUrlList;

    public AdDownloadService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        downloadUrlList = new ArrayList<>();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent carries no URL, so no download is started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String downloadUrl = intent.getStringExtra("downloadUrl");

        if (!downloadUrlList.contains(downloadUrl)) {
            doDownLoad(intent);

            // The URL is recorded right after the download starts, so starts that arrive while it
            // runs are skipped.
            downloadUrlList.add(downloadUrl);
        }

        return super.onStartCommand(intent, flags, startId);

    }


    private void doDownLoad(final Intent intent) {

        final String url = intent.getStringExtra("downloadUrl");
        // Saves into the external cache directory when one is available, otherwise into the
        // internal cache directory.
        String fileDir = mContext.getExternalCacheDir() == null ? mContext.getCacheDir().getPath() : mContext.getExternalCacheDir().getPath();
        MyHttpMethod.doDownload(url, fileDir, new MyDownloadCallback() {
            @Override
            public void inProgress(int progress) {
                // The start toast appears only when the reported progress equals 1.
                if (progress == 1)
                    Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed() {
                downloadUrlList.remove(url);

            }

            @Override
            public void onSuccess(String path) {

                ApplicationUtil.installApk(mContext, path);
                // Stops this service using the intent that started it, after the file has been
                // handed off.
                mContext.stopService(intent);
                downloadUrlList.remove(url);
            }
        });

    }


    @Override
    public void onDestroy() {


        super.onDestroy();


        Log.d("AdDownloadService", "onDestroy() called");

    }
}
