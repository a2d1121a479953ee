package com.dranemex.escort.base;

/**
 * MVP presenter base: the view is attached by the screen and cleared in its onDestroy, so late
 * callbacks find getView() == null.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        // Callers must null-check the result: it is null before attachView and after detachView.
        return mView;
    }
}
