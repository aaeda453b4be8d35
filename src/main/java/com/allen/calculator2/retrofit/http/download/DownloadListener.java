/*
 * Callbacks DownloadHelper uses to report a download's start, finish and failure, plus progress
 * updates as whole numbers.
 */
package com.allen.calculator2.retrofit.http.download;

import java.io.File;

public interface DownloadListener {

    /**
     * 开始下载
     */
    void onStartDownload();

    /**
     * 更新进度
     */
    void onProgress(int progress);

    /**
     * 完成下载
     */
    void onFinishDownload(File file);

    /**
     * 下载失败
     */
    void onFail(Throwable e);
}
