/*
 * Footer for the list library's load-more row, built on view_load_more and its loading, fail and
 * end views. convert lets the library set which state view shows, then applies any text or loading
 * image a setter gave. Values never set leave the layout's own content. A setter takes effect the
 * next time the footer is bound.
 */
package com.dranemex.escort.base;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dranemex.escort.R;

/**
 * 列表加载更多的底部: loading text, end text and loading image can be changed.
 */
public class CustomLoadMoreView extends LoadMoreView {
    private String mLoadingTxt;
    private String mLoadEndTxt;
    /**
     * 0 means no image was set, since 0 is never a valid resource id.
     */
    private int mLoadingImg;

    @Override
    public void convert(BaseViewHolder holder) {
        // Runs first, so the library sets which state view is visible before the custom content is
        // applied.
        super.convert(holder);
        if (mLoadingTxt != null) {
            holder.setText(R.id.tv_loading, mLoadingTxt);
        }
        if (mLoadEndTxt != null) {
            // The text goes onto the load-end view id itself, so that view must be a TextView in
            // the layout.
            holder.setText(R.id.load_more_load_end_view, mLoadEndTxt);
        }
        // A set image replaces the default spinner.
        if (mLoadingImg != 0) {
            ImageView imageView = holder.getView(R.id.iv_loading);
            imageView.setImageResource(mLoadingImg);
            imageView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.pb_loading, false);
        }
    }

    public void setLoadEndTxt(String loadEndTxt) {
        this.mLoadEndTxt = loadEndTxt;
    }

    public void setmLoadingTxt(String loadingTxt) {
        this.mLoadingTxt = loadingTxt;
    }

    public void setmLoadingImg(int loadingImg) {
        this.mLoadingImg = loadingImg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
