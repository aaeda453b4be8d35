/*
 * Wraps every response body so that the bytes the consumer reads are counted, and a 0–100
 * percentage is posted to the main thread through DownloadListener. intercept swaps in
 * ProgressBody, which lazily builds one counting source. Progress only moves as the caller
 * actually reads the body.
 */
package com.allen.calculator2.retrofit.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载拦截器：读取返回内容的同时按百分比回报进度（在主线程回调 onProgress）。
 */
public class DownloadInterceptor implements Interceptor {
    private final DownloadListener downloadListener;
    /**
     * Bound to the main looper when it is built, so callbacks land on the UI thread whichever
     * OkHttp thread does the reading.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadInterceptor(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressBody(response.body())).build();
    }

    /**
     * Inner rather than static, so the source can reach downloadListener and mainHandler.
     */
    private class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Cached so that repeated source() calls share one byte counter instead of restarting
            // at 0.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read = 0;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // End of stream returns -1, which must not be added to the count.
                        read += n != -1 ? n : 0;
                        long total = contentLength();
                        // 长度未知时只在读完时报 100
                        int progress = total > 0 ? (int) (read * 100 / total) : (n == -1 ? 100 : 0);
                        // Only changes are posted. With an unknown length that means 0 once, then
                        // 100 at the end.
                        if (progress != lastProgress && downloadListener != null) {
                            lastProgress = progress;
                            mainHandler.post(() -> downloadListener.onProgress(progress));
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
