/*
 * Downloads one file with its own Retrofit client and writes it to a given path. It reports start,
 * finish and failure through the DownloadListener it was built with. The listener is also handed
 * to DownloadInterceptor inside the client. The request runs on io, the body is streamed to disk
 * on computation, and the listener hears the result on the main thread. The current subscription
 * is kept so that a new download, or an explicit dispose(), stops the previous one.
 */
package com.allen.calculator2.retrofit.http.download;

import com.allen.calculator2.constants.Constant;
import com.allen.calculator2.retrofit.base.BaseDownloadObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownloadHelper {

    private DownloadListener mDownloadListener;
    private Retrofit retrofit;
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * Set in onSubscribe for the most recent download only. dispose() uses it to stop that
     * download.
     */
    private Disposable disposable;

    public DownloadHelper(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
        // The interceptor is part of the client itself, so every request this helper makes passes
        // through it.
        DownloadInterceptor downloadInterceptor = new DownloadInterceptor(mDownloadListener);
        OkHttpClient httpClient = new OkHttpClient
                .Builder()
                .addInterceptor(downloadInterceptor)//设置拦截器
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // No converter factory is added, so API methods used through this client must return
        // bodies Retrofit handles natively, such as ResponseBody.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constant.GENERALHOST_BUSS)
                .build();
    }

    public void downloadFile(String urlStr, String filePath) {
        File file = new File(filePath);
        // Any file already at filePath counts as finished with no request made, and
        // onStartDownload is not called in that case.
        if (file.exists()) {
            mDownloadListener.onFinishDownload(file);
            return;
        }
        //清空上次下载的数据
        dispose();
        //调用监听器的开始下载
        mDownloadListener.onStartDownload();
        //获取api的实例
        Yin_networkAPI downloadService = retrofit.create(Yin_networkAPI.class);
        //执行下载操作
        downloadService.downloadFile(urlStr)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(responseBody -> saveFile(responseBody.byteStream(), filePath))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseDownloadObserver<File>() {
            // Stores the subscription handle so dispose() can reach the download that is running.
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
            @Override
            protected void onDownloadSuccess(File file) {
                mDownloadListener.onFinishDownload(file);
            }
            @Override
            protected void onDownloadError(Throwable throwable) {
                mDownloadListener.onFail(throwable);
            }

        });
    }

    /**
     * Does nothing when no download has started or the last one is already disposed, so it is
     * harmless to call repeatedly.
     */
    public void dispose() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 保存文件
     */
    private File saveFile(InputStream inputStream, String filePath) throws IOException {
        // Copies in 2048-byte chunks. A 5000-byte body is written as 2048, 2048 and 904 bytes
        // before read returns -1.
        byte[] bytes = new byte[2048];
        int read;
        File file;
        FileOutputStream outputStream = null;
        try {
            file = new File(filePath);
            // FileOutputStream creates the file or truncates an existing one before writing.
            outputStream = new FileOutputStream(file);
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            outputStream.flush();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

}
