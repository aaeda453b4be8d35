/*
 * RxJava Observer base for API calls that keeps the subscription handle and turns failures into a
 * short toast. Subclasses implement onNext only. onError sorts the error into HTTP, connection,
 * parsing or other, and picks a message for it. The toast is posted to the main looper, so it
 * works from any thread.
 */
package com.allen.calculator2.retrofit.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.allen.calculator2.app.MyApplication;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求回调基类：调用方只需实现 onNext。
 * 请求失败（连不上服务器、HTTP 错误、数据解析失败）时默认提示一句，调用方可重写 onError 改变处理。
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    /**
     * Stored on subscribe so subclasses can dispose the request, for example when their screen
     * closes.
     */
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: ", e);
        String msg;
        // HttpException is checked first and shows the status code, so a 500 reply shows the
        // server-error text with 500 in brackets; IOException covers connection failures and
        // timeouts.
        if (e instanceof HttpException) {
            msg = "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请稍后再试";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析错误";
        } else {
            msg = "请求失败";
        }
        // 有的请求不切回主线程，提示统一放到主线程
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete");
    }
}
