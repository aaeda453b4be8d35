/*
 * Builds, once per process, the Retrofit client that every API interface is created from. It first
 * makes an OkHttpClient with fixed timeouts and two interceptors, then a Retrofit on that client
 * with the base host, two converters and an RxJava2 call adapter. Callers go through
 * getInstence(), then create(), and all of them share the one Retrofit.
 */
package com.allen.calculator2.retrofit.http;

import com.allen.calculator2.constants.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {
    private final Retrofit mRetrofit;

    //RetrofitFactory保持单一实例
    private static RetrofitFactory mRetrofitFactory;

    private RetrofitFactory() {
        //创建okhttpclient
        OkHttpClient client = new OkHttpClient.Builder()
                // *****设置OkHtttp服务器连接时间、读取时间、写入时间*****
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)

                //带上登录令牌，并保存登录返回的令牌
                .addInterceptor(InterceptorUtil.tokenInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor()).build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.GENERALHOST).client(client)
                //数据转换器（上传字符串）
                .addConverterFactory(ScalarsConverterFactory.create())
                //Json数据转换器
                .addConverterFactory(MGsonConverterFactory.create(false))
                //Rx数据流转化工具
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public static RetrofitFactory getInstence() {
        //双重检查加锁
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory();
                }
            }
        }
        return mRetrofitFactory;
    }

    public <T> T create(Class<T> tClass) {
        //这是实际调用Retrofit.create方法
        return mRetrofit.create(tClass);
    }
}
