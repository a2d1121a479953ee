/*
 * A placeholder VIP page that inflates fragment_vip3 with no presenter; both of its lazy hooks are
 * empty, so the page shows only what that layout itself contains.
 */
package com.dranemex.escort.mvp.fragment.vip;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.base.BasePresenter;

@Deprecated
public class Vip3WaitFragment extends BaseLazyFragment {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_vip3;
    }

    @Override
    protected void onViewCreateLazy(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoadData() {

    }


}
