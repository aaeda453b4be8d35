/*
 * Builds the OkHttp interceptors for API requests: a logger that prints full bodies, and a token
 * interceptor that attaches the stored token and saves any new token returned in response headers.
 */
package com.allen.calculator2.retrofit.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtil {
    private static final String TAG = "HttpLog";

    //日志拦截器：打印请求与返回
    public static HttpLoggingInterceptor LogInterceptor() {
        // BODY level logs the headers and full bodies of every request and response.
        return new HttpLoggingInterceptor(message -> Log.d(TAG, message))
                .setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * 令牌拦截器：请求头带上 SP 中的 token；登录接口在返回头里给出 token 和 user_id 时存入 SP，
     * 登录页随后从 SP 读出它们存进用户信息。
     */
    public static Interceptor tokenInterceptor() {
        return chain -> {
            Context context = MyApplication.getContext();
            Request request = chain.request();
            String token = (String) SPUtils.get(context, "token", "");
            // With no stored token the request goes out without the header, as on a first login.
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            Response response = chain.proceed(request);
            String newToken = response.header("token");
            // Only a response that carries a token header replaces the stored token; user_id is
            // saved with it, as empty text when that header is missing.
            if (!TextUtils.isEmpty(newToken)) {
                SPUtils.put(context, "token", newToken);
                SPUtils.put(context, "user_id", response.header("user_id", ""));
            }
            return response;
        };
    }
}
