// Stand-in for com.zhy.http.okhttp.OkHttpUtils (okhttputils): GET requests through OkHttp, results on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpUtils.get().url(url).build().execute(callback): onBefore runs on the caller's thread, the
 * request runs on OkHttp's threads, and the callback's inProgress / onResponse / onError are
 * posted to the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Runs r on the main thread. */
    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }

    public static class GetBuilder {
        private String url;
        /**
         * The real okhttputils builder has an id(int) setter that tags every callback of a
         * request; this stub has none, so the id passed to the callbacks is always 0.
         */
        private int id;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build(), id);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        public void execute(final FileCallBack callback) {
            callback.onBefore(request, id);
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final java.io.File file = callback.saveFile(response, id);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // The real library also calls the callback's onAfter(id) after
                                // onResponse or onError; this stub has no onAfter and calls
                                // nothing more.
                                callback.onResponse(file, id);
                            }
                        });
                    } catch (final Exception e) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e, id);
                            }
                        });
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
