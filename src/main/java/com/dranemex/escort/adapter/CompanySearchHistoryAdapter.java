/*
 * Lists search keywords in one of two modes chosen by setHistory: history mode shows a delete icon
 * that reports the record's guid and row position to onDeleteListener, otherwise a search icon is
 * shown. In both modes tapping the keyword sends its displayed text to onSearchClickListener. Both
 * listeners are optional and are checked for null at tap time.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;

import java.util.List;

/**
 * ------------- Description -------------
 * 历史搜索列表
 */
public class CompanySearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    private onSearchClickListener onSearchClickListener;
    private onDeleteListener onDeleteListener;
    private boolean isHistory;
    public CompanySearchHistoryAdapter(Context context, int layoutResId, List<SearchHistoryBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void setOnSearchClickListener(onSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public void setOnDeleteListener(CompanySearchHistoryAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Affects only rows bound after the call, so existing rows need a refresh to switch icons.
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        TextView tv_company_name = helper.getView(R.id.tv_company_name);
        ImageView iv_delete_history =helper.getView(R.id.iv_delete_history);
        // The keyword is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        tv_company_name.setText(Html.fromHtml(item.getSousuoWord()));
        if (isHistory){
            iv_delete_history.setImageResource(R.mipmap.icon_delete1);
            //点击删除某个搜索记录
            iv_delete_history.setOnClickListener(view -> {
                if (onDeleteListener != null){
                    // getAdapterPosition is read at tap time, so the reported position reflects
                    // inserts or removals made after the row was bound.
                    onDeleteListener.onDelete(item.getHistoryGuid(), helper.getAdapterPosition());
                }
            });
        }else {
            iv_delete_history.setImageResource(R.mipmap.company_search);
        }


        // 热门  或者 搜索框
        tv_company_name.setOnClickListener(view -> {
            if (onSearchClickListener != null){
                // The search uses the rendered, trimmed text, so HTML tags in the stored word
                // never reach the listener.
                onSearchClickListener.onSearchClick(tv_company_name.getText().toString().trim());
            }
        });
    }

    public interface onSearchClickListener{
        void onSearchClick(String keyword);
    }
    public interface onDeleteListener{
        void onDelete(String historyGuid,int position);
    }
}
