/*
 * Base for fragments. onAttach records the context, the fragment itself and, when the host is a
 * BaseActivity, that activity. onCreateView inflates the subclass's layout into mRootView and
 * binds ButterKnife fields to it, and onDestroyView unbinds them. The bound fields and
 * findViewById are usable only between those two calls.
 */
package com.dranemex.escort.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates initLayoutResID() into mRootView and binds ButterKnife fields to it.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    protected View mRootView;
    protected Context mContext;
    /**
     * Stays null when the host is not a BaseActivity.
     */
    protected BaseActivity mActivitySelf;
    protected BaseFragment mFragmentSelf;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mFragmentSelf = this;
        if (context instanceof BaseActivity) {
            mActivitySelf = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(initLayoutResID(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. Resetting to null keeps a second onDestroyView
        // from unbinding twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Finds a view in this fragment's layout.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        // Throws before onCreateView has run, because mRootView is still null then.
        return mRootView.findViewById(id);
    }

    protected abstract int initLayoutResID();
}
