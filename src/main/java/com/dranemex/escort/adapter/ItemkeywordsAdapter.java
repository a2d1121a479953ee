/*
 * Feeds a RecyclerView one text cell per string. Each cell inflates item_keywords and shows the
 * string at its position in the held list. The list is kept by reference and is not copied, so
 * setDatas swaps it and redraws everything, while changes made to the list from outside show only
 * after a notify call.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;

import java.util.List;

/**
 * Grid of suggested keywords on the add-keywords screen, one word per cell.
 */
public class ItemkeywordsAdapter extends RecyclerView.Adapter<ItemkeywordsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Must not be null: getItemCount and onBindViewHolder read it without a check.
     */
    private List<String> mDatas;

    public ItemkeywordsAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Replaces the words and redraws the grid.
     */
    public void setDatas(List<String> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself; parent is passed
        // only so the layout's params are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_keywords, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvKeywords.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvKeywords;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only has to set the text.
            mTvKeywords = itemView.findViewById(R.id.tv_keywords);
        }
    }
}
