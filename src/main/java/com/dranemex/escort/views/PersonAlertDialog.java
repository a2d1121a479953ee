package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.StringUtil;

/**
 * Builder that wraps a Dialog. builder(Context) must be called before any setter or show(),
 * because all views and mDialog are created there.
 */
public class PersonAlertDialog {

    private TextView tvCancel;
    private TextView tvDatermine;
    private TextView tvClose;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private Dialog mDialog;
    private ImageView imageIcon;
    private OnDatermineListener mOnDatermineListener;

    public void setOnDatermineListener(OnDatermineListener onDatermineListener) {
        mOnDatermineListener = onDatermineListener;
    }

    /**
     * This also shows the refuse button, so it needs builder() to have run first or tvCancel is
     * null.
     */
    public void setmOnCancelListener(OnCancelListener mOnCancelListener) {
        tvCancel.setVisibility(View.VISIBLE);
        this.mOnCancelListener = mOnCancelListener;
    }

    private OnCancelListener mOnCancelListener;

    public PersonAlertDialog builder(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dailog_person, null);

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        tvDatermine = (TextView) view.findViewById(R.id.dialog_tv_datermine);
        tvTitle = (TextView) view.findViewById(R.id.dialog_tv_titile);
        tvSubTitle = (TextView) view.findViewById(R.id.dialog_tv_subtitile);
        imageIcon = (ImageView) view.findViewById(R.id.dialog_image_icon);
        tvClose = (TextView) view.findViewById(R.id.dialog_close);
        tvCancel = (TextView) view.findViewById(R.id.dialog_tv_refuse);
        // Confirm calls the listener and then dismisses. If setOnDatermineListener was never
        // called, the click throws before the dismiss.
        tvDatermine.setOnClickListener(v -> {
            mOnDatermineListener.onClick(v);
            mDialog.dismiss();
        });

        // Same rule for refuse: it needs setmOnCancelListener, which is also what makes the button
        // visible.
        tvCancel.setOnClickListener(v -> {
            mOnCancelListener.onClick(v);
            mDialog.dismiss();
        });

        tvClose.setOnClickListener(v -> {
            mDialog.dismiss();
        });

        // Content is fixed at 255dp wide, converted to pixels for this device, with height
        // wrapping the content.
        mDialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 255), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setCancelable(true);

        return this;
    }

    public PersonAlertDialog setIcon(int resId) {
        imageIcon.setImageResource(resId);
        return this;
    }

    public PersonAlertDialog setTitle(String title) {
        // A null or empty title hides the title row instead of showing blank text.
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public PersonAlertDialog setSubtitle(String subtitle) {
        // A null subtitle keeps whatever text the layout already has.
        if (subtitle != null) {
            tvSubTitle.setText(subtitle);
        }
        return this;
    }


    public PersonAlertDialog show() {
        mDialog.show();
        return this;
    }

    public interface OnDatermineListener {
        void onClick(View v);
    }

    public interface OnCancelListener {
        void onClick(View v);
    }
}
