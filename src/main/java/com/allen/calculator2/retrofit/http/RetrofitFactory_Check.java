/*
 * Builds one shared Retrofit client for the host in Constant.GENERALHOST_CHECK and hands out API
 * proxies from it. The private constructor sets up OkHttp with 5 s connect, 10 s read and 60 s
 * write timeouts plus the logging interceptor, then a Retrofit with the Gson-based converter and
 * the RxJava2 call adapter, so interface methods can return Rx types. getInstence creates the
 * instance on first use, and create returns proxies bound to that client.
 */
package com.allen.calculator2.retrofit.http;

import com.allen.calculator2.constants.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory_Check {
    private Retrofit mRetrofit;
    /**
     * Volatile is what makes the double-checked locking in getInstence sound: without it, another
     * thread could see a non-null reference to an object whose mRetrofit is not yet set.
     */
    private static volatile RetrofitFactory_Check mRetrofitFactory;


    private RetrofitFactory_Check() {
        OkHttpClient client = new OkHttpClient.Builder()
                // *****设置OkHtttp服务器连接时间、读取时间、写入时间*****
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)

                // *****添加拦截器*****
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();


        // *****获取retrofit对象*****
        mRetrofit = new Retrofit.Builder()
                // *****设置Url路径，注意末尾需要加/*****
                .baseUrl(Constant.GENERALHOST_CHECK)

                // *****设置Json数据转换器*****
                .addConverterFactory(MGsonConverterFactory.create(false))

                // *****添加Rx数据流转化工具*****
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                // *****设置 okhttp*****
                .client(client)

                .build();
    }


    public static RetrofitFactory_Check getInstence() {
        // *****单例模式*****

        // *****两次判断变量是否为空，如果为空则调用私有的构造方法创建实例*****
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory_Check.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building a client.
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory_Check();
                }
            }
        }
        return mRetrofitFactory;
    }


    /**
     * The returned proxy always uses this instance's base URL, timeouts and converters, whichever
     * interface is passed.
     */
    public <T> T create(Class<T> tclass) {
        // *****实际调用获取 Retrofit 对象的 create() 方法*****
        return mRetrofit.create(tclass);
    }


}
