/*
 * Popup that shows a title and a block of HTML-formatted text, spanning the screen width and three
 * quarters of its height. The constructor inflates and wires the view, so setShowDoc works any
 * time after construction. The close icon and touches outside the window dismiss it.
 */
package com.dranemex.escort.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.ScreenUtil;

public class PopuWinVip1Explain extends PopupWindow {


    private Context mContext;
    private TextView tvShowDoc;
    private TextView tvTitle;

    public PopuWinVip1Explain(Context context, String title) {
        super(context);
        mContext = context;
        initView(title);
    }

    private void initView(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_vip1_explain, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Multiplying before dividing keeps integer precision; e.g. a 2400px screen gives 2400 * 3
        // / 4 = 1800px.
        setHeight(ScreenUtil.getScreenHeight(mContext) * 3 / 4);
        setOutsideTouchable(true);
        tvShowDoc = view.findViewById(R.id.tv_show_doc);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        // Black at alpha 0xB0 (176 of 255) dims what lies behind the popup's content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
    }

    public void setShowDoc(String str) {
        if (tvShowDoc != null) {
            // Html.fromHtml turns the markup in str into styled spans for display.
            tvShowDoc.setText(Html.fromHtml(str));
        }
    }
}
