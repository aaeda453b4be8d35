/*
 * Static helpers that create an APIFunction proxy from one of three Retrofit factories, call a
 * single endpoint and subscribe the caller's BaseObserver. Every Retrofit call runs its request on
 * the RxJava io scheduler. The account, feedback and payment helpers deliver results on the
 * Android main thread, while the device-info helpers leave callbacks on the io thread. doDownload
 * instead uses OkHttpUtils with a file callback and relays progress, failure and the saved path to
 * a MyDownloadCallback.
 */
package com.allen.calculator2.network;

import com.allen.calculator2.ad_banner.MyDownloadCallback;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitFactory;
import com.allen.calculator2.retrofit.http.RetrofitFactory_Yin;
import com.allen.calculator2.retrofit.http.RetrofitFactory_image;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.retrofit.http.bean.BaseModel_yin;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.http.Query;

public class MyHttpMethod {
    //注销登陆
    public static void doLogout(BaseObserver<BaseEntity<Object>> observer) {
        // subscribeOn moves the network call off the main thread, and observeOn brings the result
        // back to it so the observer may update views.
        RetrofitFactory.getInstence().create(APIFunction.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //删除用户
    public static void cancel(BaseObserver<BaseEntity<Object>> observer) {
        RetrofitFactory.getInstence().create(APIFunction.class)
                .cancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void suggestion(String message, String contact, MultipartBody.Part file, BaseObserver<BaseEntity<Object>> observer) {
        // The feedback upload goes through RetrofitFactory_image rather than RetrofitFactory, so
        // it uses that factory's client and base URL.
        RetrofitFactory_image.getInstence().create(APIFunction.class)
                .suggestion(message,contact,file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void payOrder(@Query("pay_type") String pay_type, @Query("config_id") String config_id, BaseObserver<BaseEntity<Object>> observer) {
        RetrofitFactory.getInstence().create(APIFunction.class)
                .payOrder(pay_type,config_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发送信息
     */
    public static void PhoneInfoCode(Map<String, RequestBody> params,
                                                   BaseObserver<BaseModel_yin<Object>> observer) {
        // There is no observeOn, so the observer's callbacks run on an io thread and must not
        // touch views directly.
        RetrofitFactory_Yin.getInstance().create(APIFunction.class)
                .PhoneInfoCode(params)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    public static void PhoneInfoCode1( String stringEntity,
                                      BaseObserver<BaseModel_yin<Object>> observer) {
        // The code query value is fixed to "1", and only stringEntity varies between calls.
        RetrofitFactory_Yin.getInstance().create(APIFunction.class)
                .PhoneInfoCode1("1",stringEntity)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * 发送信息
     */
    public static void PhoneInfoCode(String stringBaseEntity, String stringInfoEntity,
                                     BaseObserver<BaseModel_yin<Object>> observer) {
        // This overload sends the two strings as multipart parts named stringBaseEntity and
        // stringInfoEntity instead of a prebuilt part map.
        RetrofitFactory_Yin.getInstance().create(APIFunction.class)
                .PhoneInfoCode(stringBaseEntity, stringInfoEntity)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 下载
     */
    public static void doDownload(String url, final String destFileDir, final MyDownloadCallback callback) {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(destFileDir, url.substring(url.lastIndexOf("/")))
        {
            @Override
            public void onBefore(Request request, int id)
            {
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is scaled by 100 and truncated toward zero, so 0.456 becomes 45 and the
                // callback only ever sees whole percentages.
                int percent = (int) (progress * 100);
                callback.inProgress(percent);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Only a failure signal is passed on; the exception itself is printed and not
                // handed to the callback.
                callback.onFailed();
            }

            @Override
            public void onResponse(File response, int id) {
                // The callback receives the path of the saved file rather than the File object.
                callback.onSuccess(response.getPath());
            }
        });
    }
}
