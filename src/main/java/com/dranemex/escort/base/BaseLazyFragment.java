/*
 * Abstract fragment base that adds presenter wiring and lazy data loading, done once per created
 * view. onViewCreated creates and attaches the presenter, then calls onViewCreateLazy, then
 * initData. The first onResume calls tryLoadData, which calls lazyLoadData only after
 * onActivityCreated has marked the view created. tryLoadData1 is the show/hide path: it loads
 * depending on the parent's hidden flag, then cascades to child lazy fragments. onDestroyView
 * resets every flag, so a recreated view loads again.
 */
package com.dranemex.escort.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.List;

public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment {

    private static final String TAG = "BaseLazyFragment";
    /**
     * fragment对用户可见 && 布局创建完成(可以通过这两个条件来联合判断,是否数据已经加载过, 从而不需要再加载数据了)
     */
    private boolean isHidden = true, isViewCreated;
    /**
     * 标记数据是否已经加载过,可根据项目实际需求, 看是否需要每次进入界面都为加载过, 都需要重新请求一次
     */
    protected boolean isDataLoaded;
    protected P mPresenter;//presenter

    protected StateLayoutManager mStateLayoutManager;//通用状态View管理

    //首次加载
    private boolean isFirstLoad = true;

    protected void initData(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume:");
        // Example: the first resume triggers tryLoadData; a later pause and resume on the same
        // view skips this block, until onDestroyView sets the flag back to true.
        if (isFirstLoad) {
            tryLoadData();//tab切换第一次加载
            isFirstLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
        isHidden = true;
        isFirstLoad = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so tryLoadData cannot load before the
        // subclass has finished onViewCreateLazy and initData.
        isViewCreated = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reuses a presenter the subclass set earlier; createPresenter may return null, and then
        // attachView is skipped.
        if (this.mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (this.mPresenter != null) {//关联View
            this.mPresenter.attachView(this);
        }

        onViewCreateLazy(savedInstanceState);

        // 初始化完成后再加载数据
        initData(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 是否不缓存fragment内容
     */
    protected boolean isNeedReload() {
        // Returning true makes every tryLoadData and tryLoadData1 call load again, whatever
        // isDataLoaded says.
        return false;
    }

    /**
     * ViewPager场景下的懒加载
     */
    public void tryLoadData() {
        if (isViewCreated && (isNeedReload() || !isDataLoaded)) {
            Log.i(TAG, "tryLoadData: ViewPager场景下懒加载");
            lazyLoadData();
            // Set only after lazyLoadData returns, so an exception thrown inside it leaves the
            // data marked as not loaded.
            isDataLoaded = true;
        }
    }

    //通知未隐藏的子Fragment加载数据
    private void dispatchParentHiddenState() {
        // Children that are not BaseLazyFragment, or whose isHidden flag is set, are skipped.
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            if (!(child instanceof BaseLazyFragment) || ((BaseLazyFragment) child).isHidden) {
                continue;
            }
            ((BaseLazyFragment) child).tryLoadData1();
        }
    }

    /**
     * Returns false only when there is no parent fragment. A parent that is not a BaseLazyFragment
     * counts as hidden; a lazy parent counts by its isHidden flag.
     */
    private boolean isParentHidden() {
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return false;
        }
        return !(fragment instanceof BaseLazyFragment) || ((BaseLazyFragment) fragment).isHidden;
    }

    /**
     * Unlike tryLoadData, this path does not check isViewCreated.
     */
    public void tryLoadData1() {
        if (!isParentHidden()) {
            if (isNeedReload() || !isDataLoaded) {
                Log.i(TAG, "tryLoadData1: show()、hide()场景下懒加载");
                lazyLoadData();
                isDataLoaded = true;
                dispatchParentHiddenState();
            }
        }
    }

    /**
     * 懒加载请求网络
     */
    protected abstract void lazyLoadData();

    /**
     * onViewCreated(view, savedInstanceState)
     *
     * @param savedInstanceState
     */
    protected abstract void onViewCreateLazy(Bundle savedInstanceState);

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    protected void initStatusView() {
    }

    protected void showContent() {
    }

    protected void showLoading() {
    }

    //    通用网络错误显示
    protected void showNetWorkError() {
    }

    // 空布局处理
    protected void showEmptyData() {
    }

    // 通用错误显示
    protected void showError() {
    }
}
