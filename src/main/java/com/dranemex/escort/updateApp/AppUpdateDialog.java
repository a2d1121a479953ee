/*
 * Shows an app-update prompt whose update button hands the dialog to a callback, which then
 * reports download percentage through setProgress; reaching 100 reveals the install button, which
 * calls the install callback. The text and the close-button flag are read only when the views are
 * built in onCreate, so setUpdateInfo and setBtnCloseVisibility take effect only if called before
 * the dialog is first shown. Progress calls made before onCreate find no views and change nothing.
 */
package com.dranemex.escort.updateApp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.udesk.widget.CircleProgressBar;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.NoDoubleClickListener;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.views.ProgressBarView;

public class AppUpdateDialog extends AlertDialog {

    private Context mContext;
    private Button btnUpdate;
    private Button btnInstall;
    private Button btnClose;
    private TextView tvContent;
    private ProgressBarView progressBarView;
    private CircleProgressBar circleProgressBar;

    private OnUpdateClickListener onUpdateClickListener;
    private OnInstallClickListener onInstallClickListener;

    private String updateInfo;
    /**
     * Read once in initView; false by default, so the close button stays hidden unless set
     * beforehand.
     */
    private boolean isShowClose;

    public AppUpdateDialog(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener must follow initView because it attaches to the buttons found there.
        setContentView(R.layout.dialog_update_pp);
        initView();
        initListener();
    }

    private void initListener() {
        if (null != btnUpdate) {
            btnUpdate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onUpdateClickListener != null) {
                        // The dialog itself is passed so the callback can call setProgress on it;
                        // the bar is then reset to 0. Nothing happens if no update callback is
                        // set.
                        onUpdateClickListener.update(AppUpdateDialog.this);
                        if (progressBarView != null) {
                            progressBarView.setProgress(0);
                        }
                    }
                }
            });
        }

        if (null != btnInstall){
            btnInstall.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onInstallClickListener != null) {
                        onInstallClickListener.install();
                    }
                }
            });
        }

        // This button is not null-checked like the others, so the layout must contain btn_close.
        btnClose.setOnClickListener(v -> dismiss());
    }

    private void initView() {

        btnUpdate = (Button) findViewById(R.id.btn_update);
        btnClose = findViewById(R.id.btn_close);
        tvContent = findViewById(R.id.tv_content);
        progressBarView = findViewById(R.id.ProgressBar);
        circleProgressBar = findViewById(R.id.ProgressBar2);
        btnInstall = findViewById(R.id.btn_install);

        if (!StringUtil.isEmpty(updateInfo))
            tvContent.setText(updateInfo);

        if (isShowClose)
            btnClose.setVisibility(View.VISIBLE);
        else
            btnClose.setVisibility(View.GONE);


        // Fixes the width at 350 dp converted to pixels and lets the height follow the content.
        if (getWindow() != null)
            getWindow().setLayout(DensityUtil.dp2px(350), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    public void setBtnCloseVisibility(boolean show) {
        isShowClose = show;
    }

    public void setUpdateInfo(String info){
        updateInfo = info;
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    public void setOnInstallClickListener(OnInstallClickListener listener){
        onInstallClickListener = listener;
    }

    /**
     * Each progress view that exists takes the same percentage and hides the update and close
     * buttons; with neither view the buttons stay as they are. Only a value of exactly 100 shows
     * the install button, so 99 followed by 101 never shows it.
     */
    public void setProgress(int pros) {
        if (progressBarView != null) {
            progressBarView.setProgress(pros);
            btnUpdate.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
        }

        if (circleProgressBar != null){
            circleProgressBar.setPercent(pros);
            btnUpdate.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
        }

        if (pros == 100 && btnInstall != null){
            btnInstall.setVisibility(View.VISIBLE);
        }
    }

    public interface OnUpdateClickListener {
        void update(AppUpdateDialog dialog);
    }

    public interface OnInstallClickListener{
        void install();
    }
}
