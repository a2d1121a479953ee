/*
 * Wraps a platform Dialog around an inflated layout. builder() inflates the layout and keeps its
 * title, message, two buttons and divider; the setters then fill and reveal those views, and
 * show() decides on the divider before showing. Each button runs its listener and then dismisses
 * the dialog.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.DensityUtils;

/**
 * Confirm dialog with a title, a message and up to two buttons. builder() must be called before
 * any setter or show(), because the views and the dialog are created there.
 */
public class AlertDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvNeg;
    private TextView tvPos;
    private View vLine;

    public AlertDialog(Context context) {
        this.mContext = context;
    }

    public AlertDialog builder() {
        // Inflated without a parent, so the width and height come from the LayoutParams given to
        // setContentView below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_alert_dialog, null);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        tvNeg = view.findViewById(R.id.tv_alert_neg);
        tvPos = view.findViewById(R.id.tv_alert_pos);
        vLine = view.findViewById(R.id.v_alert_line);

        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        // 270dp wide, height wraps the content
        mDialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 270),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        // When false, the back key and touches outside the dialog no longer cancel it; the buttons
        // still dismiss it explicitly.
        mDialog.setCancelable(cancel);
        return this;
    }

    /**
     * The listener runs first, then the dialog closes.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        tvPos.setText(text);
        // Marked visible here; show() reads this visibility to decide whether the divider appears.
        tvPos.setVisibility(View.VISIBLE);
        tvPos.setOnClickListener(v -> {
            // A null listener is allowed; the button then only closes the dialog.
            if (listener != null) {
                listener.onClick(v);
            }
            mDialog.dismiss();
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        tvNeg.setText(text);
        tvNeg.setVisibility(View.VISIBLE);
        // Same order as the positive button, and the dialog is dismissed even when the listener is
        // null.
        tvNeg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            mDialog.dismiss();
        });
        return this;
    }

    public void show() {
        // The divider only stands between two buttons.
        boolean both = tvPos.getVisibility() == View.VISIBLE && tvNeg.getVisibility() == View.VISIBLE;
        // Example: with only setPositiveButton called, the divider is gone; with both buttons set,
        // it is visible.
        vLine.setVisibility(both ? View.VISIBLE : View.GONE);
        mDialog.show();
    }
}
