/*
 * Lets the user choose how many pushes to receive, from 2 to 5, and saves that choice to the
 * server. initData places the check mark on the option that matches the frequency UserUtils has
 * stored, and it puts the user guid into the shared request map. Each option button records its
 * value in times and moves the mark to itself. Close or save then calls saveTimes. saveTimes adds
 * the frequency to the same map and posts it. On a status of 1 it stores the frequency the server
 * returns and closes the screen.
 */
package com.dranemex.escort.mvp.activity.push;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.observers.HttpObservers;
import com.dranemex.escort.http.observers.ObserverOnListener;
import com.dranemex.escort.net.beans.responsebeans.SaveEmailResultBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PushTimeActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView mTvTitleCenter;
    @BindView(R.id.iv_02)
    ImageView mIv02;
    @BindView(R.id.iv_03)
    ImageView mIv03;
    @BindView(R.id.iv_04)
    ImageView mIv04;
    @BindView(R.id.iv_05)
    ImageView mIv05;
    /**
     * Starts at 0 and is set only by the option buttons, never from the stored frequency. Until
     * the user taps an option it stays below 2, so close simply finishes and save asks for a
     * choice.
     */
    private int times;
    /**
     * Request body shared by initData and saveTimes. The keys repeat, so each saveTimes call
     * overwrites the previous frequency rather than adding a second entry.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * A null context returns without starting anything.
     */
    public static void gotoActivity(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, PushTimeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_push_time;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, so the screen sends its request directly in saveTimes.
        return null;
    }

    @Override
    protected void initData() {
        mTvTitleCenter.setText("推送时间设置");
        int pushFrequency = UserUtils.getPushFrequency();
        // Each case shows one mark and hides the other three. A stored value outside 2..5 matches
        // no case and leaves the layout's default visibility.
        switch (pushFrequency) {
            case 2:
                mIv02.setVisibility(View.VISIBLE);
                mIv03.setVisibility(View.GONE);
                mIv04.setVisibility(View.GONE);
                mIv05.setVisibility(View.GONE);
                break;
            case 3:
                mIv03.setVisibility(View.VISIBLE);
                mIv02.setVisibility(View.GONE);
                mIv04.setVisibility(View.GONE);
                mIv05.setVisibility(View.GONE);
                break;
            case 4:
                mIv04.setVisibility(View.VISIBLE);
                mIv02.setVisibility(View.GONE);
                mIv03.setVisibility(View.GONE);
                mIv05.setVisibility(View.GONE);
                break;
            case 5:
                mIv05.setVisibility(View.VISIBLE);
                mIv02.setVisibility(View.GONE);
                mIv03.setVisibility(View.GONE);
                mIv04.setVisibility(View.GONE);
                break;
        }
        map.put("userGuid", UserUtils.getUserGuid());
    }

    @OnClick({R.id.btn_close, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Closing after a choice saves it instead of discarding it. For example, tapping
                // btn04 and then close sets times to 4 and calls saveTimes. With no choice made,
                // times is 0 and the screen just finishes.
                if (times >= 2) {
                    saveTimes();
                } else {
                    finish();
                }
                break;
            case R.id.btn02:
                times = 2;
                mIv02.setVisibility(View.VISIBLE);
                mIv05.setVisibility(View.GONE);
                mIv04.setVisibility(View.GONE);
                mIv03.setVisibility(View.GONE);
                break;
            case R.id.btn03:
                times = 3;
                mIv03.setVisibility(View.VISIBLE);
                mIv05.setVisibility(View.GONE);
                mIv04.setVisibility(View.GONE);
                mIv02.setVisibility(View.GONE);
                break;
            case R.id.btn04:
                times = 4;
                mIv04.setVisibility(View.VISIBLE);
                mIv05.setVisibility(View.GONE);
                mIv03.setVisibility(View.GONE);
                mIv02.setVisibility(View.GONE);
                break;
            case R.id.btn05:
                times = 5;
                mIv05.setVisibility(View.VISIBLE);
                mIv04.setVisibility(View.GONE);
                mIv03.setVisibility(View.GONE);
                mIv02.setVisibility(View.GONE);
                break;
            case R.id.btn_save:
                // Any value below 2 means no option has been tapped in this session.
                if (times < 2) {
                    ToastUtils.getInstanc().showToast("请选择推送次数");
                    return;
                }
                saveTimes();
                break;
        }
    }

    private void saveTimes() {
        map.put("frequency", times);
        // The same map is used to build the API instance and is also sent as the request body.
        NewRetrofitService retrofitServer = HttpRetrofit.createApi(NewRetrofitService.class, map);
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // toasts and finish() run on the UI thread.
        retrofitServer.savePush(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObservers<>(new ObserverOnListener<SaveEmailResultBean>() {
                    @Override
                    public void onSucceed(SaveEmailResultBean bean) {
                        // Only status 1 counts as success. The local frequency is then taken from
                        // the server's reply, not from times, and only when data is present. On
                        // failure the screen stays open so the user can retry.
                        if (bean.getStatus() == 1) {
                            if (bean.getData() != null) {
                                UserUtils.setPushFrequency(bean.getData().getFrequency());
                            }
                            ToastUtils.getInstanc().showToast("设置成功");
                            finish();
                        } else {
                            ToastUtils.getInstanc().showToast("设置失败");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Network and server errors show the same failure toast and leave the
                        // screen open.
                        ToastUtils.getInstanc().showToast("设置失败");
                    }
                }, this));
    }
}
