/*
 * Pull-up footer drawn as one centered line of gray text that changes with the load state. The
 * refresh layout drives it through onStateChanged, then onFinish, whose return value is how long
 * the footer stays before collapsing. setNoMoreData switches the footer into a sticky mode. In
 * that mode the "no more data" text stays put: state changes are ignored, and onFinish asks for no
 * delay. The other drag, release and color callbacks do nothing.
 */
package com.dranemex.escort.refreshlayout.footer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranemex.escort.refreshlayout.api.RefreshFooter;
import com.dranemex.escort.refreshlayout.api.RefreshKernel;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.constant.RefreshState;
import com.dranemex.escort.refreshlayout.constant.SpinnerStyle;
import com.dranemex.escort.refreshlayout.util.DensityUtil;

/**
 * 经典上拉底部：一行居中的文字，随状态变化
 */
@SuppressLint("AppCompatCustomView")
public class ClassicsFooter extends TextView implements RefreshFooter {

    private static final String REFRESH_FOOTER_PULLING = "上拉加载更多";
    private static final String REFRESH_FOOTER_RELEASE = "释放立即加载";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_FINISH = "加载完成";
    private static final String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    /**
     * While true, onStateChanged and onFinish leave the text alone, so the no-more-data message
     * stays until setNoMoreData(false).
     */
    private boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#8c8c99"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Minimum height is 50dp in pixels, for example 100px at density 2.0.
        setMinHeight(DensityUtil.dp2px(50));
        setText(REFRESH_FOOTER_PULLING);
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, so the layout places this TextView directly.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int extendHeight, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    /**
     * 返回收起前停留的毫秒数
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // With no more data there is nothing to show as finished, so it collapses at once and
        // keeps the no-more-data text.
        if (mNoMoreData) {
            return 0;
        }
        setText(REFRESH_FOOTER_FINISH);
        // Shows the finished text and asks the layout to keep the footer visible for 300 ms before
        // collapsing.
        return 300;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // 固定配色，不跟随主题色
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    /**
     * 没有更多数据时一直显示"没有更多数据了"
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The text is rewritten only when the flag really changes. Turning it off restores the
        // pull prompt, and the call always reports true.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case PullUpToLoad:
                setText(REFRESH_FOOTER_PULLING);
                break;
            case ReleaseToLoad:
                setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                setText(REFRESH_FOOTER_LOADING);
                break;
            // Refresh states, None and LoadFinish keep the current text; the finished text is set
            // by onFinish instead.
            default:
                break;
        }
    }
}
