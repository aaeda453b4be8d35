/*
 * Holds one Retrofit client, built by default for Constant.GENERALHOST_BUSS, with the same
 * timeouts, logging interceptor, Gson converter and RxJava2 adapter as the other factories. A
 * second constructor builds the identical setup for a caller-chosen base URL. getInstance()
 * creates the default instance once. getInstance(url) builds a new client for url whenever it is
 * called and stores it in the same static field, so it changes what every later caller gets.
 * create turns an API interface into a proxy on whichever client is current.
 */
package com.allen.calculator2.retrofit.http;

import com.allen.calculator2.constants.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory_Yin {
    /**
     * Final, so one instance's base URL never changes; switching URL means replacing the whole
     * instance.
     */
    private final Retrofit mRetrofit;

    //RetrofitFactory保持单一实例
    private static RetrofitFactory_Yin mRetrofitFactory;

    private RetrofitFactory_Yin() {
        //创建okhttpclient
        OkHttpClient client = new OkHttpClient.Builder()
                // *****设置OkHtttp服务器连接时间、读取时间、写入时间*****
                 .connectTimeout(5, TimeUnit.SECONDS)
                 .readTimeout(10,TimeUnit.SECONDS)
                 .writeTimeout(60, TimeUnit.SECONDS)

                .addInterceptor(InterceptorUtil.LogInterceptor()).build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.GENERALHOST_BUSS).client(client)
                //数据转换器
                .addConverterFactory(MGsonConverterFactory.create(false))
                //Rx数据流转化工具
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * Differs from the no-argument constructor only in taking the base URL from the caller.
     */
    private RetrofitFactory_Yin(String url) {
        //创建okhttpclient
        OkHttpClient client = new OkHttpClient.Builder()
                // *****设置OkHtttp服务器连接时间、读取时间、写入时间*****
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)

                .addInterceptor(InterceptorUtil.LogInterceptor()).build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                //数据转换器
                .addConverterFactory(MGsonConverterFactory.create(false))
                //Rx数据流转化工具
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * Only builds the default-host client if no instance exists yet. After any getInstance(url)
     * call it returns that url-based client instead.
     */
    public static RetrofitFactory_Yin getInstance(){
        //双重检查加锁
        if (mRetrofitFactory==null){
            synchronized (RetrofitFactory_Yin.class){
                if (mRetrofitFactory==null){
                    mRetrofitFactory = new RetrofitFactory_Yin();
                }
            }
        }

        return mRetrofitFactory;
    }

    public static RetrofitFactory_Yin getInstance(String url){
        //双重检查加锁
        if (mRetrofitFactory==null){
            synchronized (RetrofitFactory_Yin.class){
                if (mRetrofitFactory==null){
                    mRetrofitFactory = new RetrofitFactory_Yin(url);
                }
            }
        }else {
            // When an instance already exists it is always replaced by a fresh one for url. This
            // branch runs outside the lock.
            mRetrofitFactory= null;
            mRetrofitFactory = new RetrofitFactory_Yin(url);
        }

        return mRetrofitFactory;
    }

    /**
     * The proxy is tied to whichever instance this method is called on. A later getInstance(url)
     * does not redirect it.
     */
    public <T> T create(Class<T> tClass) {
        //这是实际调用Retrofit.create方法
        return mRetrofit.create(tClass);
    }
}
