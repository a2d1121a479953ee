/*
 * Base callback for HTTP results: subclasses must implement the typed onNext, while the
 * Observable, cache-string and cancel hooks do nothing unless overridden, and onError only logs.
 */
package com.dranemex.escort.http;

import android.util.Log;

import io.reactivex.Observable;

public  abstract class HttpOnNextListener<T> {

    /**
     * 成功后的回调方法
     */
    public abstract void onNext(T t);

    public void onNext(Observable t) {

    }

    /**
     * 缓存回调结果
     *
     * @param string
     */
    public void onCacheNext(String string) {

    }

    /**
     * 失败 或者错误方法
     */
    public void onError(Throwable e) {
        // String.valueOf keeps a null message from breaking the log call; it is logged as the text
        // "null".
        Log.e("onError>>>>>>>>>>>>>>>", String.valueOf(e.getMessage()));
    }

    /**
     * 取消方法
     */
    public void onCancel() {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
