/*
 * Receives a download's progress, its failure, or the saved file's path.
 */
package com.allen.calculator2.ad_banner;

public interface MyDownloadCallback {
    void inProgress(int progress);

    void onFailed();

    void onSuccess(String path);
}
