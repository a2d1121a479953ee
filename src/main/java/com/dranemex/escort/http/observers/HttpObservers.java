package com.dranemex.escort.http.observers;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Passes a raw (not unwrapped) response to an ObserverOnListener: onNext to onSucceed, an error to
 * onError with the HTTP status code (-1 when there is none) and the error message.
 */
public class HttpObservers<T> implements Observer<T> {
    private final ObserverOnListener<T> listener;

    // The context is part of the callers' signature; nothing here needs it.
    public HttpObservers(ObserverOnListener<T> listener, Context context) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // With no listener the value is dropped; errors are still printed below.
        if (listener != null) {
            listener.onSucceed(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (listener != null) {
            // Only Retrofit's HttpException carries a status, so network and parsing errors report
            // -1.
            int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
            listener.onError(code, e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
