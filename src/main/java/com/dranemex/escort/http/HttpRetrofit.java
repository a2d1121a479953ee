/*
 * Builds Retrofit service proxies over an OkHttp client whose log lines are URL-decoded,
 * pretty-printed when they hold JSON, and written to Logcat in chunks. It also supplies RxJava
 * transformers: process unwraps a BaseResponseBean, emitting its data when status is 1 and an
 * HttpLogicError otherwise, while process2 forwards each value unchanged. Both compose the
 * upstream with RxJavaUtil's scheduling and auto-bind transformers and relay its events through a
 * PublishSubject. Both can show a toast for socket failures, and both open a dialog on the top
 * activity when a response carries code 401 or a pop status.
 */
package com.dranemex.escort.http;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.RxJavaUtil;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.DialogFragmentHelper;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class HttpRetrofit {
    private static final int TIMEOUT_CONNECTION = 40;
    private static final int TIMEOUT_READ = 20;
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Builds a new Retrofit and a new OkHttpClient on every call; the RxJava2 adapter lets
     * interface methods return Observables, and Gson converts bodies. Retrofit rejects a base URL
     * whose path does not end in a slash.
     */
    public static <T> T createApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpRetrofit.genericClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Delegates entirely to Http.create; the params map is not passed on.
     */
    public static <T> T createApi(Class<T> clazz, Map<String, Object> params) {
        return Http.create(clazz);
    }

    /**
     * Same as the Observable variant but without a call adapter, so interface methods return
     * Retrofit Call objects.
     */
    public static <T> T createCallApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpRetrofit.genericClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Each call builds a separate client with its own connection pool.
     */
    public static OkHttpClient genericClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                try {
                    // A '%' not followed by two hex digits is rewritten to '%25' so URLDecoder
                    // does not throw on it: "50% off" becomes "50%25 off" and decodes back to "50%
                    // off". Decoding also turns '+' into a space.
                    String text = URLDecoder.decode(message.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                    String json = text;
                    // Text starting with a brace or bracket is parsed and re-indented by four
                    // spaces; if parsing fails, the catch below takes the JSONException and that
                    // line is never logged.
                    if (text.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(text);
                        json = jsonObject.toString(4);
                    }else if (text.startsWith("[")) {
                        JSONArray jsonArray = new JSONArray(text);
                        json = jsonArray.toString(4);
                    }
                    loge("LogCat", "httpLog:"+json);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // At BASIC the interceptor passes only request and response summary lines to the logger,
        // so response bodies never reach the JSON branch above.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        return httpClient;
    }

    /**
     * Writes at warn level in chunks of 2001 minus the tag length; with the "LogCat" tag that is
     * 1995 characters, so 4000 characters go out as 1995, 1995 and 10.
     */
    private static void loge(String tag, String text) {
        int max_str_length = 2001 - tag.length();
        while (text.length() > max_str_length) {
            Log.w(tag, text.substring(0, max_str_length));
            text = text.substring(max_str_length);
        }
        Log.w(tag, text);
    }

    public static <T> ObservableTransformer<BaseResponseBean<T>, T> process() {
        return process(true);
    }

    /**
     * Applying this transformer subscribes to upstream at once, not when the returned subject is
     * subscribed, and a PublishSubject passes events only to observers already subscribed at that
     * moment.
     */
    public static <T> ObservableTransformer<BaseResponseBean<T>, T> process(boolean needShowToast) {
        return upstream -> {
            PublishSubject<T> subject = PublishSubject.create();

            upstream.compose(RxJavaUtil.scheduleIoToMainThread()).compose(RxJavaUtil.autoBind())
                    .subscribe(new Observer<BaseResponseBean<T>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponseBean<T> httpResponse) {
                            // handleHttpResponse terminates the subject itself, so the first
                            // response ends the stream.
                            handleHttpResponse(httpResponse, subject, needShowToast);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The toast is optional, but the error always reaches the subject's
                            // observers.
                            if (needShowToast) {
                                handleHttpError(e);
                            }
                            subject.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            // Once a response has been handled the subject is already terminated,
                            // and a Subject ignores this second terminal event.
                            subject.onComplete();
                        }
                    });

            return subject;
        };
    }

    /**
     * The stack trace is always logged. Both checks are needed because SocketTimeoutException is
     * an InterruptedIOException, not a SocketException; any other SocketException, such as a
     * connection reset, gets the same toast.
     */
    private static void handleHttpError(Throwable e) {
        Log.e("log", Log.getStackTraceString(e));
        if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            ToastUtils.getInstanc().showToast("请求超时");
        }
    }

    private static <T> void handleHttpResponse(BaseResponseBean<T> httpResponse, Subject<T> subject, boolean needShowToast) {
        int status = httpResponse.getStatus();
        int code = httpResponse.getCode();
        T data = httpResponse.getData();
        String msg = httpResponse.getMessage();
        // This check is independent of status, so even a successful response with code 401 or a
        // pop status opens the dialog.
        if (httpResponse.getCode() == 401 || httpResponse.isPopStatus()) {
            AppCompatActivity activity = ActivityUtils.getAppManager().getTopActivity();
            DialogFragmentHelper.showBuyvipDialog(activity.getSupportFragmentManager(), activity);
        }
        // Status 1 is success; any other status, whatever the code, becomes an error.
        if (status == 1) {
            if (data == null) {
                // RxJava 2 rejects null in onNext, so a success without data emits a plain Object
                // placeholder instead.
                data = (T) new Object();
            }
            subject.onNext(data);
        } else {
            // The server message is shown only when toasts are enabled and it is non-empty; the
            // error is raised either way.
            if (needShowToast && !StringUtil.isEmpty(msg)) {
                ToastUtils.getInstanc().showToast(msg);
            }
            subject.onError(new HttpLogicError(status, code, msg));
        }
        // Completes after a successful onNext; after onError the subject is already terminated and
        // ignores this call.
        subject.onComplete();
    }

    public static <T> ObservableTransformer<T, T> process2() {
        return process2(true);
    }

    /**
     * Forwards each value unchanged, with no status unwrapping and no toast for logic errors; a
     * BaseResponseBean is forwarded first and only then checked for the 401 or pop-status dialog.
     */
    public static <T> ObservableTransformer<T, T> process2(boolean needShowToast) {
        return upstream -> {
            PublishSubject<T> subject = PublishSubject.create();

            upstream.compose(RxJavaUtil.scheduleIoToMainThread()).compose(RxJavaUtil.autoBind())
                    .subscribe(new Observer<T>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(T httpResponse) {
                            subject.onNext(httpResponse);

                            // The cast serves only the getCode and isPopStatus calls, so its type
                            // argument is never relied on.
                            if (httpResponse instanceof BaseResponseBean<?>) {
                                BaseResponseBean<T> mhttpResponse = (BaseResponseBean<T>) httpResponse;
                                if (mhttpResponse.getCode() == 401 || mhttpResponse.isPopStatus()) {
                                    AppCompatActivity activity = ActivityUtils.getAppManager().getTopActivity();
                                    DialogFragmentHelper.showBuyvipDialog(activity.getSupportFragmentManager(), activity);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (needShowToast) {
                                handleHttpError(e);
                            }
                            subject.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            subject.onComplete();
                        }
                    });

            return subject;
        };
    }

}
