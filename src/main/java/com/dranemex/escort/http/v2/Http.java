/*
 * Builds the shared OkHttpClient once and hands it to RetrofitHolder; create then makes Retrofit
 * services from it. fromObservable and process subscribe to a BaseResponseBean stream on io
 * threads, deliver on the main thread and pass each response to handleHttpResponse. That method
 * emits the data for status 1; for any other status it calls the static commonLogicErrorHandler
 * and errors with HttpLogicError. Transport errors are logged, optionally toasted and forwarded.
 * process2 passes items through unchanged, and for BaseResponseBean items it still shows the
 * buy-vip dialog on code 401 or pop status.
 */
package com.dranemex.escort.http.v2;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dranemex.escort.http.RxUtil;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.DialogFragmentHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class Http {
    public static final String TAG = "Http";
    private static final long CONNECT_TIMEOUT = 60;
    /**
     * These values are in seconds; init applies the two as read and write timeouts, while the
     * connect timeout is 30.
     */
    private static final long READ_TIMEOUT = 60;
    private static final long WRITE_TIMEOUT = 60;
    /**
     * Becomes true only after a client is built and handed to RetrofitHolder; later init calls
     * return at once, and their arguments are ignored.
     */
    private static boolean isInited = false;
    /**
     * One static handler is shared by every request; while it is null, a non-1 status reaches
     * subscribers only as an HttpLogicError.
     */
    private static LogicErrorHandler commonLogicErrorHandler;

    private static Http instance = new Http();

    public static Http getInstance() {
        return instance;
    }

    /**
     * Every check is passed to the platform's default X509 trust manager, so certificates are
     * validated as the system would validate them.
     */
    public static final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
        private final X509TrustManager platform = defaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }
    }};

    /**
     * Initializing the factory with a null KeyStore selects the system's default trust store, and
     * the first X509TrustManager found is returned. This runs when trustAllCerts is created during
     * class initialization of Http, so a thrown IllegalStateException surfaces at the first use of
     * Http.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static void init(String baseUrl,
                            List<Interceptor> interceptors,
                            List<Interceptor> networkInterceptors) {
        if (isInited) {
            return;
        }
        // 管理器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 拦截器
        for (Interceptor interceptor : interceptors) {
            // Application interceptors run once per call, in list order; both lists must be
            // non-null, though empty lists are allowed.
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            // Network interceptors run on each network attempt, including redirects and retries.
            builder.addNetworkInterceptor(interceptor);
        }
        // If the SSL setup throws, the client is never built and isInited stays false, so a later
        // init call tries again.
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            sslContext.getSocketFactory();
            OkHttpClient okHttpClient = builder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            RetrofitHolder.INSTANCE.init(baseUrl, okHttpClient);
            isInited = true;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

    }

    public static void setCommonLogicErrorHandler(LogicErrorHandler commonLogicErrorHandler) {
        Http.commonLogicErrorHandler = commonLogicErrorHandler;
    }

    public <T> Subject<T> fromObservable(Observable<BaseResponseBean<T>> unsafeHttpObservable) {
        return fromObservable(unsafeHttpObservable, true);
    }

    public <T> Subject<T> fromObservable(Observable<BaseResponseBean<T>> unsafeHttpObservable,
                                         boolean needShowToast) {
        PublishSubject<T> subject = PublishSubject.create();
        // Subscribes to the upstream as soon as this method is called, not when the returned
        // subject is subscribed; a PublishSubject only passes on events that arrive after a
        // subscriber attaches.
        unsafeHttpObservable
                .compose(RxJavaUtil.scheduleIoToMainThread())
                .subscribe(new Observer<BaseResponseBean<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean<T> httpResponse) {
                        handleHttpResponse(httpResponse, subject, needShowToast);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With needShowToast false, handleHttpError is skipped, so neither the log
                        // nor the timeout toast happens; the error is still forwarded.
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
    }

    private static void handleHttpError(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
        // Of all errors, only a socket timeout produces a toast.
        if (e instanceof SocketTimeoutException) {
            ToastUtils.getInstanc().showToast("请求超时");
        }
    }

    private static <T> void handleHttpResponse(BaseResponseBean<T> httpResponse, Subject<T> subject,
                                               boolean needShowToast) {
        int status = httpResponse.getStatus();
        int code = httpResponse.getCode();
        T data = httpResponse.getData();
        String msg = httpResponse.getMessage();
        // This is checked before the status, so the dialog shows for both successful and failed
        // responses with code 401 or a pop status.
        if (httpResponse.getCode() == 401 || httpResponse.isPopStatus()) {
            AppCompatActivity topActivity = ActivityUtils.getAppManager().getTopActivity();
            DialogFragmentHelper.showBuyvipDialog(topActivity.getSupportFragmentManager(), topActivity);
        }

        if (status == 1) {
            if (data == null) {
                // RxJava rejects null items, so a missing payload is sent as a plain Object.
                data = (T) new Object();
            }
            subject.onNext(data);
        } else {
            if (commonLogicErrorHandler != null) {
                commonLogicErrorHandler.handle(code, msg, needShowToast);
            }
            // The error carries the code and message so subscribers can branch on the server's
            // code.
            subject.onError(new HttpLogicError(code, msg));
        }
        // After onError this has no effect, since a subject ends once; after a success it closes
        // the stream, so each subject delivers at most one response.
        subject.onComplete();
    }

    public static <T> T create(Class<T> service) {
        // Builds the service from the Retrofit that init handed to RetrofitHolder.
        return RetrofitHolder.INSTANCE.getRetrofit().create(service);
    }

    public static <T> ObservableTransformer<BaseResponseBean<T>, T> process() {
        return process(true);
    }

    public static <T> ObservableTransformer<BaseResponseBean<T>, T> process(boolean needShowToast) {
        // The upstream is subscribed when compose applies this transformer, so the request starts
        // as soon as it is composed, before anyone subscribes to the result.
        return httpResponseObservable -> {
            PublishSubject<T> subject = PublishSubject.create();
            httpResponseObservable
                    .compose(RxJavaUtil.scheduleIoToMainThread())
                    .compose(RxUtil.INSTANCE.autoBind())
                    .subscribe(new Observer<BaseResponseBean<T>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponseBean<T> httpResponse) {
                            handleHttpResponse(httpResponse, subject, needShowToast);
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

    public static <T> ObservableTransformer<T, T> process2() {
        return process2(true);
    }

    public static <T> ObservableTransformer<T, T> process2(boolean needShowToast) {
        return httpResponseObservable -> {
            PublishSubject<T> subject = PublishSubject.create();
            httpResponseObservable
                    .compose(RxJavaUtil.scheduleIoToMainThread())
                    .compose(RxUtil.INSTANCE.autoBind())
                    .subscribe(new Observer<T>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(T httpResponse) {
                            // The first item is emitted and the subject completed at once, so any
                            // later items from the upstream are dropped.
                            subject.onNext(httpResponse);
                            subject.onComplete();
                            // The dialog check runs only for BaseResponseBean items, and only
                            // after the item has been delivered.
                            if (httpResponse instanceof BaseResponseBean) {
                                BaseResponseBean mhttpResponse = (BaseResponseBean) httpResponse;
                                if (mhttpResponse.getCode() == 401 || mhttpResponse.isPopStatus()) {
                                    AppCompatActivity topActivity = ActivityUtils.getAppManager().getTopActivity();
                                    DialogFragmentHelper.showBuyvipDialog(topActivity.getSupportFragmentManager(), topActivity);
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
