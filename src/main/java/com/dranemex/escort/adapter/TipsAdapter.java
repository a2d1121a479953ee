package com.dranemex.escort.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;

import java.util.List;

/**
 * Company-name suggestions under a search box, one name per row (text view tv_tips).
 */
public class TipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout given must contain a TextView with id tv_tips, since convert writes each name
     * there.
     */
    public TipsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tips, item);
    }
}
