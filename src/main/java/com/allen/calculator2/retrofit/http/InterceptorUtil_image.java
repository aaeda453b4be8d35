/*
 * Interceptor for upload requests that adds the stored token header and logs only the method and
 * URL, keeping file bytes out of the log.
 */
package com.allen.calculator2.retrofit.http;

import android.text.TextUtils;
import android.util.Log;

import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 上传用：请求头带上登录令牌，日志只记请求行，不打印文件内容。
 */
public class InterceptorUtil_image {

    public static Interceptor tokenInterceptor() {
        return chain -> {
            Request request = chain.request();
            String token = (String) SPUtils.get(MyApplication.getContext(), "token", "");
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            // Logs after the header is added, but only the method and URL, for example POST
            // followed by the full address.
            Log.d("HttpLog", request.method() + " " + request.url());
            return chain.proceed(request);
        };
    }
}
