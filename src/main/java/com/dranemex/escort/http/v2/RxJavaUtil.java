/*
 * Supplies RxJava transformers used by Http. One runs the subscription on the io scheduler and
 * delivers on the Android main thread. The others cut a stream short when an activity's public
 * lifeSubject field, found by reflection, emits DESTROY. If that field cannot be read, the stream
 * passes through unbound.
 */
package com.dranemex.escort.http.v2;

import android.app.Activity;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dranemex.escort.utils.ActivityUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;

public class RxJavaUtil {
    public static <T> ObservableTransformer<T, T> scheduleIoToMainThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Network work runs on io threads and all callbacks run on the main thread, where
                // Http shows toasts and dialogs.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 绑定activity的声明周期，用于view的activity或fragment进行请求,在bindEvent事件发生时取消网络请求subscribe
     */

    private static<T> ObservableTransformer<T,T> bindUntil(Activity activity,
                                                          ActivityEvent bindEvent){
        try {
            // getField finds only public fields, inherited ones included; a missing or non-public
            // lifeSubject throws NoSuchFieldException, which is caught below.
            Field field = activity.getClass().getField("lifeSubject");
            field.setAccessible(true);
            Subject<ActivityEvent> subject = (Subject<ActivityEvent>) field.get(activity);
            if(subject!=null){
                return upstream -> {
                    Observable<ActivityEvent> observable = subject.filter(activityEvent -> activityEvent.equals(bindEvent));
                    // takeUntil completes the stream and disposes the upstream at the first
                    // matching event.
                    return upstream.takeUntil(observable);
                };
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // If the field is missing or null, this transformer passes the upstream through
        // unbound.
        return upstream -> upstream;
    }

    public static ObservableTransformer autoBind(){
        // A null top activity makes getClass throw inside bindUntil; the exception is caught and
        // the stream is left unbound.
        Activity topActivity = ActivityUtils.getAppManager().getTopActivity();
        return RxJavaUtil.bindUntil(topActivity,ActivityEvent.DESTROY);
    }

    /**
     * 绑定activity的声明周期，用于view的activity或fragment进行请求,在activity销毁时取消网络请求subscribe
     */
    public final ObservableTransformer bindLifecycle(Activity activity){
        return bindUntil(activity,ActivityEvent.DESTROY);
    }

    /**
     * @param bindAction 每次收到事件时调用
     * @return 已订阅 bindAction 的 PublishSubject
     */
    public final PublishSubject producePublishSubject(Function1 bindAction) {
        PublishSubject publishSubject = PublishSubject.create();
        // The subject is subscribed right away, so each item later passed to onNext invokes
        // bindAction.
        publishSubject.subscribe(bindAction::invoke);
        return publishSubject;
    }
}
