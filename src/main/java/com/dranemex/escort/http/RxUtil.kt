/*
 * Supplies ObservableTransformers for Rx streams. scheduleIoToMainThread subscribes on the io
 * scheduler and delivers on the Android main thread. autoBind and bindLifecycle end a stream at an
 * activity's DESTROY event, both through bindUntil, which reads the activity's lifeSubject field
 * by reflection and applies takeUntil on it. producePublishSubject turns a callback into a
 * subject.
 */
package com.dranemex.escort.http

import android.app.Activity
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.trello.rxlifecycle4.android.ActivityEvent
import com.dranemex.escort.utils.ActivityUtils

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Rx线程切换工具类
 */
object RxUtil {

    //统一线程处理
    fun <T> scheduleIoToMainThread(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream
                .subscribeOn(Schedulers.io())       //发送设置在io线程
                .observeOn(AndroidSchedulers.mainThread())       //接收在主线程
        }
    }

    //takeUntil()：当它的参数Observable开始发射数据的时候，原始的Observable就自动终止了。
    // 这里用Activity的生命周期事件作为参数Observable

    private fun <T> bindUntil(activity: Activity, bindEvent: ActivityEvent?): ObservableTransformer<T, T> {

        try {
            // getField finds only public fields, including inherited ones; a missing field throws
            // NoSuchFieldException, which is caught below.
            val field = activity::class.java.getField("lifeSubject")
            field.setAccessible(true)
            val lifeSubject = field[activity] as Subject<ActivityEvent>

            // Identity comparison: only the exact bindEvent instance emitted by the subject ends
            // the upstream.
            val observable = lifeSubject?.filter { it === bindEvent }

            if (lifeSubject != null) {
                Log.w("777", "bindUntil:" + activity::class.java.name)
                return ObservableTransformer { upstream ->
                    upstream
                        .takeUntil(observable)
                }
            } else
                return ObservableTransformer { upstream -> upstream }

        } catch (e: Exception) {

            e.printStackTrace()
            // Any reflection or cast failure leaves the stream unbound instead of failing the
            // caller.
            return ObservableTransformer { upstream -> upstream }
        }


    }

    fun <T> autoBind(): ObservableTransformer<T, T> {
        // Binds to whatever activity is on top at call time, not to the caller; with none, the
        // stream runs unbound.
        val topActivity: AppCompatActivity = ActivityUtils.getAppManager().topActivity
            ?: return ObservableTransformer { upstream -> upstream }
        return bindUntil(
            topActivity,
            ActivityEvent.DESTROY
        )
    }


    fun <T> bindLifecycle(activity: Activity): ObservableTransformer<T, T> {
        return bindUntil(
            activity,
            ActivityEvent.DESTROY
        )
    }


    fun producePublishSubject(function: (Any) -> Any): PublishSubject<Any> {
        val publishSubject = PublishSubject.create<Any>()
        // Each item pushed with onNext runs function, and its return value is dropped.
        publishSubject.subscribe { obj: Any -> function(obj) }
        return publishSubject
    }
}
