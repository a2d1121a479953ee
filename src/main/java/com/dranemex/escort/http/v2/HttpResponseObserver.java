package com.dranemex.escort.http.v2;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for Http.process()/process2(): onNext goes to onSuccess, an HttpLogicError to
 * onLogicError and any other error to onFail. Subclasses override the hooks they need.
 */
public class HttpResponseObserver<T> implements Observer<T> {
    private static final String TAG = "HttpResponseObserver";

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Only HttpLogicError reaches onLogicError; any other throwable, network errors included,
        // goes to onFail.
        if (e instanceof HttpLogicError) {
            onLogicError((HttpLogicError) e);
        } else {
            onFail(e);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Does nothing by default; the two error hooks only log unless overridden.
     */
    protected void onSuccess(T t) {

    }

    protected void onFail(Throwable e) {
        Log.e(TAG, "onFail: " + e);
    }

    protected void onLogicError(HttpLogicError e) {
        Log.e(TAG, "onLogicError: " + e.getMsg());
    }
}
