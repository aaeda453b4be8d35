/*
 * RxJava Observer for downloads that sends each value to onDownloadSuccess and any error to
 * onDownloadError. Subscribe and complete events are ignored, so no handle is kept for cancelling.
 */
package com.allen.calculator2.retrofit.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载回调基类：结果交给 onDownloadSuccess，失败交给 onDownloadError。
 */
public abstract class BaseDownloadObserver<T> implements Observer<T> {

    protected abstract void onDownloadSuccess(T t);

    protected abstract void onDownloadError(Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onDownloadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownloadError(e);
    }

    @Override
    public void onComplete() {
    }
}
