/*
 * Shows the dialog_net layout as a centered modal dialog that stays open when the user taps
 * outside it. Both public constructors run the same setup after choosing a theme. The protected
 * constructor only passes its cancel settings to Dialog and sets no content.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dranemex.escort.R;

public class NetDialog extends Dialog {
    public NetDialog(Context context) {
        // Uses the app's MyDialogStyle theme when the caller gives none.
        super(context, R.style.MyDialogStyle);
        init(context);
    }

    public NetDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        // Any failure while inflating or setting up the window is printed and swallowed, so the
        // constructor still returns a dialog.
        try {
            View localView = LayoutInflater.from(context).inflate(R.layout.dialog_net, null);
            setContentView(localView);
            getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
            setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected NetDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
