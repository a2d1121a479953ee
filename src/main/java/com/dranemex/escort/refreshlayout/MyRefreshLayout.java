/*
 * Moves a content view, a header laid out just above it and a footer just below it together by one
 * shared offset, mSpinner, which drags set directly and a ValueAnimator sets otherwise. A gesture
 * flows from onInterceptTouchEvent or onTouchEvent into tryStartDrag, which picks a direction only
 * when the scroll target is at its top or bottom edge, then onDrag, then onRelease, which starts a
 * refresh or load or springs back. Every RefreshState change passes through setState so the header
 * and footer hear each transition. A view-tree scroll listener starts a load when the content
 * first reaches its end.
 */
package com.dranemex.escort.refreshlayout;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.dranemex.escort.refreshlayout.api.RefreshFooter;
import com.dranemex.escort.refreshlayout.api.RefreshHeader;
import com.dranemex.escort.refreshlayout.api.RefreshKernel;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.constant.RefreshState;
import com.dranemex.escort.refreshlayout.constant.SpinnerStyle;
import com.dranemex.escort.refreshlayout.footer.ClassicsFooter;
import com.dranemex.escort.refreshlayout.listener.OnLoadMoreListener;
import com.dranemex.escort.refreshlayout.listener.OnRefreshListener;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.refreshlayout.util.DensityUtil;

import java.util.ArrayDeque;

/**
 * 下拉刷新、上拉加载布局：包住一个内容视图，顶部是文字头部，底部是 RefreshFooter（XML 里没有就用 ClassicsFooter）。
 * 刷新/加载只在设置了对应监听器时才会触发；finishRefresh/finishLoadMore 在下一轮消息里结束，
 * 所以调用之后同一段代码里 getState() 还是 Refreshing/Loading。
 */
public class MyRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /**
     * Offset per finger pixel: a 100 px drag beyond the start point moves the content 50 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in ms of every spinner animation; the header or footer finish delay is added as a
     * start delay, not to this length.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Resolved in onMeasure, so it is null before the first measure and the touch paths bail out
     * until then.
     */
    private View mContentView;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableScrollContentWhenRefreshed = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mEnableAutoLoadMore = true;
    /**
     * Blocks both auto load and release-to-load, but a pull-up still reveals the footer.
     */
    private boolean mNoMoreData = false;

    /**
     * Both fields may point to one object after setOnRefreshLoadMoreListener.
     */
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * Change only through setState, otherwise the header and footer miss the transition.
     */
    private RefreshState mState = RefreshState.None;
    /**
     * 内容的偏移：正数露出头部，负数露出底部
     */
    private int mSpinner;
    /**
     * At most one animation runs; animateSpinner and the start of a drag cancel any running one
     * first.
     */
    private ValueAnimator mAnimator;
    /**
     * Guards onInitialized so the header and footer receive it once, on the first layout.
     */
    private boolean mInitialized;

    private final int mTouchSlop;
    private float mDownY;
    /**
     * mDownY moved by the touch slop toward the drag, so the offset starts near 0 when dragging
     * begins instead of jumping by the slop.
     */
    private float mDragStartY;
    private boolean mDragging;
    /**
     * Fixed for the whole gesture once the drag starts; moving back past the start clamps to 0
     * rather than switching to the footer.
     */
    private boolean mPullingDown;
    /**
     * 内容上次是否已滚到底，自动加载只在"刚滚到底"时触发一次
     */
    private boolean mContentAtEnd;

    /**
     * Held in a field so the very same instance can be removed on detach; a fresh method reference
     * would not match the one added.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = this::onContentScrolled;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The defaults are added before any XML children are inflated, so onFinishInflate can find
        // and replace them.
        mHeader = new Header(context);
        mFooter = new ClassicsFooter(context);
        addView(mHeader.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * XML 里放了 Header/Footer 的，替换掉默认的
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && child != mHeader.getView()) {
                removeView(mHeader.getView());
                mHeader = (RefreshHeader) child;
                // removeView shifts later indices, so the scan restarts from 0 after the loop's
                // i++. A header already installed is skipped, so with two XML headers the second
                // replaces the first and the last one declared wins.
                i = -1;
            } else if (child instanceof RefreshFooter && child != mFooter.getView()) {
                removeView(mFooter.getView());
                mFooter = (RefreshFooter) child;
                i = -1;
            }
        }
    }

    // ------------------------------------------------------------------ 设置

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /**
     * 列表不满一页时是否也能上拉加载
     */
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        // Read only in tryStartDrag: when false, a pull-up also needs the target to be scrollable
        // upward, so a list that fits on one screen cannot load by dragging.
        mEnableLoadMoreWhenContentNotFull = enabled;
    }

    /**
     * 加载完成时把内容往上滚一个底部的高度，露出新加的条目
     */
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
    }

    /**
     * 刷新完成时把内容往下滚一个头部的高度（内容不在顶部时），头部收起后原来的条目不跳动
     */
    public void setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
    }

    /**
     * 刷新时是否屏蔽内容的触摸
     */
    public void setDisableContentWhenRefresh(boolean disable) {
        // Enforced in dispatchTouchEvent, which swallows every event, so this layout's own drag
        // handling is blocked as well.
        mDisableContentWhenRefresh = disable;
    }

    /**
     * 加载时是否屏蔽内容的触摸
     */
    public void setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
    }

    /**
     * 内容滚到底时是否自动加载更多
     */
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Replaces both listeners, including any set separately before.
     */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public RefreshState getState() {
        return mState;
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * 在下一轮消息里开始刷新，所以紧接着设置的监听器也会收到 onRefresh；已在刷新/加载中或禁用刷新时不做事
     */
    @Override
    public void autoRefresh() {
        // The check sees any dragging state as not None, so an auto refresh requested during a
        // drag does nothing.
        post(() -> {
            if (mState == RefreshState.None && canRefresh()) {
                startRefresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // A second call, or a call when no refresh is running, returns here and does nothing.
        post(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            // RefreshFinish is set before asking the header for its delay so the header can show
            // its finished look first.
            setState(RefreshState.RefreshFinish);
            int delay = mHeader.onFinish(this, true);
            // Back to None at once, before the collapse animation, so a new gesture can start
            // during the delay; tryStartDrag cancels the pending animation.
            setState(RefreshState.None);
            // The default header returns 300, so the collapse starts 300 ms later and then runs
            // 250 ms.
            finishSpinner(mEnableScrollContentWhenRefreshed, delay);
        });
    }

    @Override
    public void finishLoadMore() {
        post(() -> {
            if (mState != RefreshState.Loading) {
                return;
            }
            setState(RefreshState.LoadFinish);
            int delay = mFooter.onFinish(this, true);
            setState(RefreshState.None);
            finishSpinner(mEnableScrollContentWhenLoaded, delay);
        });
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // Only updates the flag and the footer; it neither ends a running load nor changes the
        // state.
        mNoMoreData = noMoreData;
        mFooter.setNoMoreData(noMoreData);
    }

    // ------------------------------------------------------------------ 刷新/加载

    private boolean canRefresh() {
        // Both a flag and a listener are needed; clearing either stops new refreshes but leaves a
        // running one alone.
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void startRefresh() {
        // The state is set before the listener runs, so onRefresh sees Refreshing and may call
        // finishRefresh at once, which is posted anyway.
        setState(RefreshState.Refreshing);
        int height = mHeader.getView().getMeasuredHeight();
        mHeader.onStartAnimator(this, height, height);
        // Animates from wherever the drag left the offset, e.g. from 250 down to a 180 px header,
        // and holds there until finished.
        animateSpinner(height, 0);
        // Called synchronously on the UI thread.
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        int height = mFooter.getView().getMeasuredHeight();
        mFooter.onStartAnimator(this, height, height);
        animateSpinner(-height, 0);
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * 收起头部/底部；scrollContent 时把内容滚过刚才露出的高度，等新数据排版后再滚
     */
    private void finishSpinner(boolean scrollContent, int delay) {
        // Captured before the collapse, because the animation will drive mSpinner back toward 0.
        int shown = mSpinner;
        View target = findScrollTarget();
        if (scrollContent && shown != 0 && target != null) {
            // Posted to the target's queue so it runs after the target handles work already
            // queued, not after the collapse delay.
            target.post(() -> {
                // Scrolls only if the content can still move that way: after a load with offset
                // -150 it scrolls down 150 px to reveal new rows; after a refresh with offset 180
                // it scrolls up 180 px.
                if (target.canScrollVertically(shown < 0 ? 1 : -1)) {
                    scrollContentBy(target, -shown);
                }
            });
        }
        animateSpinner(0, delay);
    }

    private static void scrollContentBy(View target, int dy) {
        // Lists get scrollListBy so their items move; scrollBy on an AbsListView would shift the
        // view's own scroll position instead.
        if (target instanceof AbsListView) {
            ((AbsListView) target).scrollListBy(dy);
        } else {
            target.scrollBy(0, dy);
        }
    }

    private void setState(RefreshState state) {
        // Same-state calls are ignored, so listeners get only real transitions.
        if (mState != state) {
            RefreshState old = mState;
            mState = state;
            mHeader.onStateChanged(this, old, state);
            mFooter.onStateChanged(this, old, state);
        }
    }

    private boolean isBusy() {
        return mState == RefreshState.Refreshing || mState == RefreshState.Loading;
    }

    // ------------------------------------------------------------------ 偏移

    private void setSpinner(int spinner, boolean dragging) {
        // The content, header and footer all move by the same amount; positive offsets bring the
        // header, which sits above the top edge, into view.
        mSpinner = spinner;
        if (mContentView != null) {
            mContentView.setTranslationY(spinner);
        }
        mHeader.getView().setTranslationY(spinner);
        mFooter.getView().setTranslationY(spinner);
        // At 0 both the header and footer are notified, so each can reset its own look.
        if (spinner >= 0) {
            int height = mHeader.getView().getMeasuredHeight();
            // Percent example: a 180 px header at offset 90 gives 0.5; a zero height yields 0
            // instead of dividing by zero.
            mHeader.onMoving(dragging, height == 0 ? 0 : 1f * spinner / height, spinner, height, height);
        }
        if (spinner <= 0) {
            int height = mFooter.getView().getMeasuredHeight();
            mFooter.onMoving(dragging, height == 0 ? 0 : -1f * spinner / height, -spinner, height, height);
        }
    }

    private void animateSpinner(int to, int delay) {
        // Canceled before the equality check, so a running animation stops even when the offset is
        // already at the target.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setStartDelay(delay);
        // Updates pass dragging=false, letting the header and footer tell animation from finger
        // movement.
        mAnimator.addUpdateListener(animation -> setSpinner((int) animation.getAnimatedValue(), false));
        mAnimator.start();
    }

    // ------------------------------------------------------------------ 触摸

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            // Consumes the event without dispatching it, so neither the content nor this layout's
            // handlers see it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false during a refresh or load lets the content scroll normally.
        if (!isEnabled() || mContentView == null || isBusy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // Once true, the content receives ACTION_CANCEL and the rest of the gesture goes to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容不接收触摸时由这里接手整个手势
                mDownY = ev.getY();
                mDragging = false;
                // Returning false here means no further events of this gesture arrive.
                return isEnabled() && mContentView != null && !isBusy();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev.getY());
                }
                if (mDragging) {
                    onDrag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A tap or a small move never began a drag, so it is not treated as a release.
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * 内容已到顶（下拉）或已到底（上拉）且移动超过 touchSlop 时开始拖动
     */
    private void tryStartDrag(float y) {
        float dy = y - mDownY;
        View target = findScrollTarget();
        // Moves within the slop are ignored, e.g. with a 16 px slop a 10 px move leaves the
        // gesture with the content.
        if (Math.abs(dy) <= mTouchSlop || target == null || !isEnabled() || isBusy()) {
            return;
        }
        // Pull-down counts only when the target cannot scroll further up, that is, it is at its
        // top.
        if (dy > 0 && canRefresh() && !target.canScrollVertically(-1)) {
            mPullingDown = true;
        } else if (dy < 0 && canLoadMore() && !target.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || target.canScrollVertically(-1))) {
            mPullingDown = false;
        } else {
            return;
        }
        // Stops any spring-back or finish animation so the finger takes over from the current
        // offset.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mDragging = true;
        // Example: slop 16, down at 100, now at 120, so the start becomes 116 and the first offset
        // is (120-116)*0.5 = 2.
        mDragStartY = mDownY + (dy > 0 ? mTouchSlop : -mTouchSlop);
        if (getParent() != null) {
            // Keeps parents such as a scrolling container from stealing the rest of the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setState(mPullingDown ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
    }

    private void onDrag(float y) {
        // Raw finger distance from the slop-adjusted start, halved by DRAG_RATE.
        float offset = (y - mDragStartY) * DRAG_RATE;
        int max = getHeight() / 2;
        // Clamped to half this view's height in the chosen direction: with a height of 1000, a
        // 1200 px finger pull gives 600 and is capped at 500.
        int spinner = mPullingDown ? (int) Math.min(Math.max(0, offset), max) : (int) Math.max(Math.min(0, offset), -max);
        setSpinner(spinner, true);
        if (mPullingDown) {
            // Reaching the header's full measured height arms a release; the default header is at
            // least 60 dp, so the finger must travel at least 120 dp beyond the slop.
            boolean release = spinner >= mHeader.getView().getMeasuredHeight();
            setState(release ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            // 没有更多数据时只露出"没有更多数据了"，松手不加载
            boolean release = !mNoMoreData && -spinner >= mFooter.getView().getMeasuredHeight();
            setState(release ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        // Only the armed states start work; everything else, including a pull-up with no more
        // data, springs back.
        if (mState == RefreshState.ReleaseToRefresh) {
            int height = mHeader.getView().getMeasuredHeight();
            mHeader.onReleased(this, height, height);
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            int height = mFooter.getView().getMeasuredHeight();
            mFooter.onReleased(this, height, height);
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0, 0);
        }
    }

    /**
     * 内容刚滚到底时自动加载更多
     */
    private void onContentScrolled() {
        View target = findScrollTarget();
        if (target == null) {
            return;
        }
        // Content that cannot scroll up, such as a list shorter than the view, never counts as at
        // the end, so it never auto-loads.
        boolean atEnd = target.canScrollVertically(-1) && !target.canScrollVertically(1);
        // True only on the step from not-at-end to at-end, so resting at the bottom does not load
        // again.
        boolean reached = atEnd && !mContentAtEnd;
        // Updated on every call, so scrolling away from the end re-arms the trigger.
        mContentAtEnd = atEnd;
        // The listener fires for scrolls anywhere in the window's view tree, hence the isShown and
        // state checks.
        if (reached && mEnableAutoLoadMore && !mNoMoreData && mState == RefreshState.None && !mDragging
                && canLoadMore() && isEnabled() && isShown()) {
            startLoadMore();
        }
    }

    /**
     * 内容本身或其中第一个可滚动的视图，用来判断是否到顶/到底
     */
    private View findScrollTarget() {
        if (mContentView == null) {
            return null;
        }
        // Breadth-first, so a scrollable view nearer the top of the tree wins over a deeper one.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContentView);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // With no scrollable descendant, the content itself answers canScrollVertically.
        return mContentView;
    }

    // ------------------------------------------------------------------ 测量/布局

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with the current window's observer; it is removed again in
        // onDetachedFromWindow.
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mAnimator != null) {
            // end() jumps the animation to its final value, so the offset ends where it was
            // heading rather than stuck midway.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内容可能被换过（如 StatusView 把它包进 FrameLayout），每次确认还是自己的子视图
        if (mContentView == null || mContentView.getParent() != this) {
            mContentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The first other child becomes the content; any further children are neither
                // measured nor laid out.
                if (child != mHeader.getView() && child != mFooter.getView()) {
                    mContentView = child;
                    break;
                }
            }
        }
        int width = 0;
        int height = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            // The cast to MarginLayoutParams below holds because checkLayoutParams accepts nothing
            // else.
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            width = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // The size is the content plus its margins and this view's padding, at least the suggested
        // minimum, then fitted to the parent's spec.
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

        // The header and footer take the full inner width exactly.
        int edgeWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // UNSPECIFIED lets them take their natural height, which does not feed into this layout's
        // own size.
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.getView().measure(edgeWidth, edgeHeight);
        mFooter.getView().measure(edgeWidth, edgeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
        }
        View header = mHeader.getView();
        // The header's bottom edge sits on the top padding line, so at offset 0 it is above the
        // content.
        header.layout(left, top - header.getMeasuredHeight(), right, top);
        View footer = mFooter.getView();
        // The footer starts at the bottom padding line, just below the content.
        footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
        if (!mInitialized) {
            mInitialized = true;
            // maxDragHeight is half the height, matching the cap used in onDrag.
            mHeader.onInitialized(this, header.getMeasuredHeight(), getMeasuredHeight() / 2);
            mFooter.onInitialized(this, footer.getMeasuredHeight(), getMeasuredHeight() / 2);
        }
        // autoRefresh 在测量前开始的，排版后补上头部的位置
        if (mState == RefreshState.Refreshing && mSpinner == 0 && (mAnimator == null || !mAnimator.isRunning())) {
            animateSpinner(header.getMeasuredHeight(), 0);
        } else {
            // Reapplies the current offset after each layout so the header and footer get onMoving
            // with the heights just measured.
            setSpinner(mSpinner, mDragging);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout; the constructor instead passes
        // WRAP_CONTENT height for the default header and footer.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // addView with any other params converts them through generateLayoutParams(p), so
        // onMeasure and onLayout can always cast.
        return p instanceof MarginLayoutParams;
    }

    /**
     * 默认头部：一行居中的文字，随状态变化
     */
    @SuppressLint("AppCompatCustomView")
    private static class Header extends TextView implements RefreshHeader {

        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#8c8c99"));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Under the UNSPECIFIED measure this minimum sets the header height, and with it the
            // release threshold in onDrag.
            setMinHeight(DensityUtil.dp2px(60));
            setText("下拉可以刷新");
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @NonNull
        @Override
        public SpinnerStyle getSpinnerStyle() {
            // The layout moves this view by translation rather than stretching it.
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
            return 300;
        }

        @Override
        public void setPrimaryColors(int... colors) {
            // 固定配色，不跟随主题色
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            // Only refresh states change the text; on None the last text stays, so "刷新完成" remains
            // through the 300 ms hold and until the next pull sets it again.
            switch (newState) {
                case PullDownToRefresh:
                    setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    setText("释放立即刷新");
                    break;
                case Refreshing:
                    setText("正在刷新...");
                    break;
                case RefreshFinish:
                    setText("刷新完成");
                    break;
                default:
                    break;
            }
        }
    }
}
