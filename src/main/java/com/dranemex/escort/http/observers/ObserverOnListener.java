package com.dranemex.escort.http.observers;

/**
 * 请求回调接口
 *
 * @param <T>
 */
public interface ObserverOnListener<T> {
    //成功后的回调方法
    void onSucceed(T resultData);

    //失败或错误方法
    void onError(int code, String msg);
}
