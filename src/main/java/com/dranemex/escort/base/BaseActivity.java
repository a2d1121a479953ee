/*
 * Abstract base activity that locks portrait orientation, inflates the subclass layout, optionally
 * draws content behind the status bar, binds views with ButterKnife, creates and attaches a
 * presenter, and registers itself with the app-wide activity list. onCreate runs a fixed order:
 * the beforeSetContentView hook, then setContentView(getLayout()), then immersion, then init, then
 * initData. Because of that order, subclasses can use bound views and mPresenter inside initData.
 * Each lifecycle callback is mirrored into lifeSubject as an ActivityEvent. onDestroy undoes the
 * presenter link, the view binding and the registration.
 */
package com.dranemex.escort.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.ToolUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    private Unbinder mUnbinder;
    /**
     * Read only once, during onCreate after beforeSetContentView, so a subclass that wants no
     * immersion must call setmImmersion(false) in that hook or earlier.
     */
    private boolean mImmersion = true;//是否沉浸式，默认是true，不想沉浸式可以单独在activity管理
    public Context mContext;
    protected P mPresenter;//presenter
    /**
     * A BehaviorSubject replays the most recent event to each new subscriber; for example, a
     * subscriber added after onResume receives RESUME first. Each event is emitted after the
     * matching super call.
     */
    public final BehaviorSubject<ActivityEvent> lifeSubject = BehaviorSubject.create();//生命周期
    protected StateLayoutManager mStateLayoutManager;//通用状态View管理

    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局为竖屏不随重力改变
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Hook for subclasses to run code before the layout is inflated; it does nothing by
        // default.
        beforeSetContentView();

        setContentView(getLayout());

        // Runs after setContentView, so the decor view already exists when the flags are applied.
        if (mImmersion) {
            setImmersion();
        }


        // init must run before initData so that ButterKnife views and the presenter exist when the
        // subclass loads its data.
        init();
        initData();
        LiveDataBus.get().with("activity_destory", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null) {
                // A true value finishes every activity whose class name does not contain
                // "HomeActivity"; false or null leaves the activity open. Example: for a class
                // named ...HomeActivity, nothing happens.
                if (aBoolean && !this.getClass().getName().contains("HomeActivity")) {
                    finish();
                }
            }
        });
        // CREATE is emitted only after initData has returned.
        lifeSubject.onNext(ActivityEvent.CREATE);
    }

    private void init() {
        // ButterKnife needs the content view, so this only works after setContentView has run in
        // onCreate.
        mUnbinder = ButterKnife.bind(this);//ButterKnife

        mContext = this;
        // A subclass may set mPresenter itself, and createPresenter is skipped in that case.
        // createPresenter may return null, and then no view is attached.
        if (this.mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (this.mPresenter != null) {//关联View
            this.mPresenter.attachView(this);
        }

        ActivityUtils.getAppManager().addActivity(this);
    }

    protected abstract int getLayout();

    protected abstract P createPresenter();

    protected abstract void initData();

    @Override
    protected void onStart() {
        super.onStart();
        lifeSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeSubject.onNext(ActivityEvent.PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifeSubject.onNext(ActivityEvent.STOP);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifeSubject.onNext(ActivityEvent.DESTROY);
        // The presenter is detached and dropped here, so late callbacks must not rely on
        // mPresenter being non-null.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;

        }

        // mUnbinder is set only in init, so this relies on onCreate having reached init.
        mUnbinder.unbind();
        ActivityUtils.getAppManager().removeActivity(this);
        ToastUtils.getInstanc().destory();

    }


    protected void beforeSetContentView() {

    }

    protected boolean isRegisterNetReceiver() {
        return false;
    }

    protected void initStatusView() {
    }


    /**
     * * 是否沉浸，在setContentView之前调用此方法
     */
    public void setmImmersion(boolean mImmersion) {
        this.mImmersion = mImmersion;
    }

    /**
     * LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content draw under the status bar,
     * with insets that stay steady. The bar colour comes from setStatusBarColor; by default that
     * is getColorPrimary, whose value 0 is a fully transparent colour int.
     */
    private void setImmersion() {


            //5.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(setStatusBarColor());
            }



    }

    /**
     * 设置状态栏颜色，重写此方法
     */
    protected int setStatusBarColor() {
        return getColorPrimary();
    }

    public int getColorPrimary() {
        return 0;
    }

    /**
     * On ACTION_DOWN, if ToolUtils.isShouldHideKeyboard returns true for the focused view and this
     * event, the keyboard is hidden using that view's window token. The down event is still
     * dispatched normally. Other actions go to the window first, and fall back to onTouchEvent
     * only when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //解决软键盘点击空白位置关闭软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ToolUtils.isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * On each broadcast, checks the active network. When there is none, or it is unavailable, it
     * shows a toast and posts true to the "net_state" bus channel. An available network produces
     * no action.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                ToastUtils.getInstanc().showToast("当前网络不可用");
                LiveDataBus.get().with("net_state").postValue(true);
            }
        }
    }

}
