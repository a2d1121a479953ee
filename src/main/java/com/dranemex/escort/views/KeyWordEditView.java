/*
 * Builds one keyword input row from an inflated layout that holds an edit box plus an add and a
 * close button. The type and position given to the constructor pick the hint text and which button
 * shows: position 0 shows add, any other position shows close. Button clicks go to the host's
 * listener, where close reports the row's position and add reports its type. The host can then
 * insert another row of the same type or remove this one, and it reads the typed text back with
 * getKeyWords.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.StringUtil;

/**
 *
 * 新增关键词View
 *
 */
public class KeyWordEditView extends FrameLayout {

    private View mRootView;
    private Context mContext;
    private OnViewClickListener onViewClickListener;
    private ClearableEditText editText;
    private TextView tvAdd, tvClose;

    //1：单个关键词  2：多个关键词（空格隔开）
    private int type;
    /**
     * Row index; 0 marks the first row, which gets the add button instead of close.
     */
    private int position;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * init is not run again, so button visibility keeps its first setting, but the close click
     * reads this field at click time and reports the new value.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * This constructor inflates nothing, so editText stays null; getKeyWords then returns an empty
     * string and setKeyWord does nothing.
     */
    public KeyWordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyWordEditView(Context context, int type, int position) {
        super(context);
        this.type = type;
        mContext = context;
        this.position = position;

        // With this as the root, the layout is attached to this FrameLayout and the returned view
        // is this, so the lookups below search its children.
        mRootView = LayoutInflater.from(context)
                .inflate(R.layout.view_key_word_edit, this);
        editText = mRootView.findViewById(R.id.et_word);
        tvAdd = mRootView.findViewById(R.id.tv_add);
        tvClose = mRootView.findViewById(R.id.tv_close);
        init();
    }

    private void init() {
        if (type == 1) {
            if (editText != null)
                editText.setHint("请输入关键词名称，如：“装修”");
        } else if (type == 2) {
            if (editText != null)
                editText.setHint("多个关键词空格隔开，如：“装修 厂房”");
        }
        if (position == 0) {
            tvAdd.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.GONE);
            tvClose.setVisibility(View.VISIBLE);
        }
        // The listener is checked on each click, so it may be set after construction.
        tvClose.setOnClickListener(v -> {
            if (onViewClickListener != null) onViewClickListener.onDeleteView(position);
        });
        tvAdd.setOnClickListener(v -> {
            if (onViewClickListener != null) onViewClickListener.onAddView(type);
        });
    }

    public String getKeyWords() {
        if (editText != null) {
            // Trimmed, so input of only spaces gives an empty string; for type 2 the
            // space-separated words come back as one string.
            return editText.getText().toString().trim();
        }
        return "";
    }

    public void setKeyWord(String word) {
        // A word that StringUtil.notEmpty rejects leaves the current text as it is rather than
        // clearing it.
        if (editText != null && StringUtil.notEmpty(word)) {
            editText.setText(word);
        }
    }

    public interface OnViewClickListener {
        void onDeleteView(int position);

        void onAddView(int type);
    }

}
