/*
 * Shows the dialog_offline layout as a centered dialog whose tv_login view calls back into a
 * registered offLineListener. The content and click handler are set in onCreate, which Dialog runs
 * when the dialog is first shown. setOffLineListener must therefore be called before that first
 * show, or the view gets no click handler. The listener is kept in one field and is read only when
 * the click is wired.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dranemex.escort.R;

public class OffLineDialog extends Dialog {

    public interface offLineListener {
        void onOffLine();
    }

    private offLineListener offLineListener;

    public OffLineDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public OffLineDialog(Context context,int themeResId) {
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline);

        // getWindow can return null, so gravity is applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }

        final View tv_login = findViewById(R.id.tv_login);

//        初始化界面控件的事件
        if (offLineListener != null){
            tv_login.setOnClickListener(v -> offLineListener.onOffLine());
        }
    }

    private void init(Context context) {
        try {
            View localView = LayoutInflater.from(context).inflate(R.layout.dialog_offline, null);
            setContentView(localView);
            setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
            // Together with the line above, this blocks both outside taps and the back key, so the
            // dialog can then only be closed from code.
            setCancelable(false);


            final View tv_login = localView.findViewById(R.id.tv_login);
            if (offLineListener != null){
                tv_login.setOnClickListener(v -> offLineListener.onOffLine());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected OffLineDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOffLineListener(offLineListener offLineListener) {
        this.offLineListener = offLineListener;
    }
}
