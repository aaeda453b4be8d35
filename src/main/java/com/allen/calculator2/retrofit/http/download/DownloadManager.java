/*
 * Downloads a file to local storage, checks it against an optional MD5, reports the result and,
 * for .apk files, launches the system installer. Callers configure it through chained setters for
 * activity, URL, MD5, labels, update mode and listener, then call start(). start() either shows a
 * confirmation dialog first or downloads at once. DownloadHelper callbacks write progress into the
 * dialog's views when they exist, send success into onDownLoadFinish and send failure into onFail.
 * setUrl must run before start() so mSaveFile exists, and mActivity must be set for any toast,
 * dialog or install.
 */
package com.allen.calculator2.retrofit.http.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.calculator2.R;
import com.allen.calculator2.utils.PackageUtil;
import com.green.mainlibrary.utils.AppFileConfig;
import com.allen.calculator2.utils.DeviceUtil;
import com.green.mainlibrary.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class DownloadManager {

    private DownloadResultListener listener;
    private Activity mActivity; // 上下文
    private File mSaveFile;     // 保存下载文件的对象

    ///////////////////////////////////////////////////////////////////////////
    // 下载进度
    ///////////////////////////////////////////////////////////////////////////
    DownloadHelper downloadHelper = new DownloadHelper(new DownloadListener() {
        @Override
        public void onStartDownload() {
        }

        // Progress is shown only when showChooseView built the dialog; with isNeedShowView false,
        // mProgressBar stays null and updates are dropped.
        @Override
        public void onProgress(int progress) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
                tv_process.setText(progress + "%");
            }
        }

        @Override
        public void onFail(Throwable errorInfo) {
            // A registered listener takes over error reporting entirely; the toast appears only
            // when no listener is set.
            if (listener != null) {
                listener.onError();
            } else {
                Toast.makeText(mActivity.getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFinishDownload(File file) {
            // When an MD5 is configured, a finished file that fails the check is deleted and
            // turned into a failure, so onSuccess and the installer never see it; with no MD5, any
            // finished file is accepted.
            if (!TextUtils.isEmpty(fileMd5)
                    && !FileUtils.checkFileMd5(mSaveFile.getAbsolutePath(), fileMd5)) {
                if (mSaveFile.exists()) {
                    mSaveFile.delete();
                }
                onFail(new IOException("md5 mismatch"));
                return;
            }
            onDownLoadFinish();
        }
    });

    /**
     * With isNeedShowView set, nothing is fetched until the user presses start in the dialog.
     */
    public void start() {
        if (isNeedShowView) {
            showChooseView();
        } else {
            downFile();
        }
    }

    // 进度条
    private Dialog mDialog;
    private ProgressBar mProgressBar;
    private TextView tv_process;

    // 市场包名，多个以逗号分隔
    private String MarketPackages;

    // 是否需要刷新界面展示
    private boolean isNeedShowView;

    /**
     * Builds the non-cancelable update dialog, with the progress row hidden until the start button
     * is pressed. In mode 1 the cancel button is removed, so the dialog can only close through
     * completion handling. In mode 2 the start button opens an app market and closes the dialog
     * instead of downloading.
     */
    private void showChooseView() {
        if (mActivity == null) return;

        mDialog = new Dialog(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.download_view, null);

        mProgressBar = view.findViewById(R.id.download_pb);
        tv_process = view.findViewById(R.id.tv_process);
        LinearLayout ll_progress = view.findViewById(R.id.ll_progress);
        ll_progress.setVisibility(View.GONE);
        TextView download_label = view.findViewById(R.id.download_label);

        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView btn_cancel = view.findViewById(R.id.btn_cancel);
        mDialog.setContentView(view);

        if (!TextUtils.isEmpty(descStr)) {
            download_label.setText(descStr);
        } else {
            download_label.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(titleStr)) {
            tv_title.setText(titleStr);
        }

        if (IsUpdate == 1) {//强制更新 不显示取消按钮
            btn_cancel.setVisibility(View.GONE);
        }

        //取消下载
        btn_cancel.setOnClickListener(v -> mDialog.dismiss());
        //开始下载
        view.findViewById(R.id.btn_start).setOnClickListener(v -> {
            ll_progress.setVisibility(View.VISIBLE);
            if (IsUpdate == 2) {//市场更新
                downloadFromMarket(MarketPackages);
                mDialog.dismiss();
            } else {//一般更新
                downFile();
            }
        });

        mDialog.setCancelable(false);
        mDialog.show();
        // The window size is applied after show(). The x600 and y600 dimensions are read in
        // pixels, so with COMPLEX_UNIT_PX applyDimension returns them unchanged; for example,
        // 600.0 px stays 600.
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        mActivity.getWindowManager().getDefaultDisplay();
        p.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                mActivity.getResources().getDimension(R.dimen.x600),
                mActivity.getResources().getDisplayMetrics());
        p.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                mActivity.getResources().getDimension(R.dimen.y600),
                mActivity.getResources().getDisplayMetrics());
        mDialog.getWindow().setAttributes(p);
    }

    public DownloadManager setDownloadResultListener(DownloadResultListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadManager setIsUpdate(int IsUpdate) {
        this.IsUpdate = IsUpdate;
        return this;
    }

    public DownloadManager setMarketPackages(String marketPackages) {
        MarketPackages = marketPackages;
        return this;
    }

    /**
     * Update mode: 1 hides cancel and keeps the dialog open after completion, and 2 routes the
     * start button to a market; any other value is a plain download.
     */
    private int IsUpdate;//是否更新
    private String descStr;// 展示的文字内容
    private String titleStr;

    public DownloadManager setLabel(String desc) {
        descStr = desc;
        return this;
    }

    public DownloadManager setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public DownloadManager setIsNeedShowView(boolean needShowView) {
        isNeedShowView = needShowView;
        return this;
    }

    public DownloadManager setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    // 下载文件地址
    private String downloadUrl;
    // 文件的md5，用来在文件已存在时校验
    private String fileMd5;

    public DownloadManager setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    public interface DownloadResultListener {
        void onSuccess(String path);

        void onError();
    }

    public DownloadManager setUrl(String url) {
        setUrl(url, null);
        return this;
    }

    public DownloadManager setUrl(String url, File path) {
        setUrl(url, path, null);
        return this;
    }

    public DownloadManager setUrl(String url, File path, String fileName) {
        this.downloadUrl = url;

        if (!TextUtils.isEmpty(downloadUrl)) {
            String fileExpandName;
            if (TextUtils.isEmpty(fileName)) {
                fileExpandName = url.substring(url.lastIndexOf("/") + 1,
                        url.lastIndexOf("."));
            } else {
                fileExpandName = fileName;
            }

            String name = fileExpandName + url.substring(url.lastIndexOf("."));
            String savePath;
            // Without a directory, the download folder from AppFileConfig is used.
            if (path == null) {
                savePath = AppFileConfig.getDownloadFile().getAbsolutePath() + File.separator + name;
            } else {
                savePath = path.getAbsolutePath() + File.separator + name;
            }
            mSaveFile = new File(savePath);
        }

        return this;
    }

    // 执行文件下载的方法
    private void downFile() {
        // Both the URL and the target file come from setUrl; without them nothing is downloaded.
        if (TextUtils.isEmpty(downloadUrl) || mSaveFile == null) {
            Toast.makeText(mActivity.getApplicationContext(), "download url is null", Toast.LENGTH_LONG).show();
            return;
        }

        // An existing file that already matches the MD5 is reused: progress jumps to 100% and
        // completion runs with no network request.
        if (mSaveFile.exists() && FileUtils.checkFileMd5(mSaveFile.getAbsolutePath(), fileMd5)) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(100);
                tv_process.setText("100%");
            }

            Toast.makeText(mActivity.getApplicationContext(), "下载完成", Toast.LENGTH_LONG).show();
            onDownLoadFinish();
            return;
        }

        // A leftover file that failed the check is removed so the download writes to a fresh path.
        if (mSaveFile.exists()) {
            mSaveFile.delete();
        }

        downloadHelper.downloadFile(downloadUrl, mSaveFile.getPath());
    }

    /**
     * Opens this app's market page in the first package of the comma-separated list that is
     * installed; if none is installed, nothing happens.
     */
    private void downloadFromMarket(String MarketPackages) {
        String[] split = MarketPackages.split(",");
        if (split != null) {
            for (String Packages : split) {
                if (DeviceUtil.isAppInstalled(Packages)) {
                    DeviceUtil.goToMarket(mActivity, PackageUtil.getPackageName(), Packages);
                    break;
                }
            }
        }
    }

    // 文件下载完成的处理代码
    private void onDownLoadFinish() {
        // In forced-update mode the dialog stays on screen after completion, holding the user at
        // the install step.
        if (IsUpdate != 1) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        // The listener is notified only if the file is actually present; for .apk files the
        // installer starts after the listener runs.
        if (mSaveFile.exists()) {
            if (listener != null) {
                listener.onSuccess(mSaveFile.getAbsolutePath());
            }
            if (mSaveFile.getName().endsWith(".apk")) {
                install(mActivity.getApplicationContext());
            }
        }
    }

    // 文件安装
    private void install(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required because the installer is started from the application
        // context, not from an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = DownloadProvider.getUriForFile(context,
                    DownloadProvider.getAuthority(context), mSaveFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mSaveFile);
        }
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(uri, type);
        context.startActivity(intent);
    }
}
