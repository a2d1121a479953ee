/*
 * Shows one string in a full-screen dialog that closes on a tap anywhere on its root layout, on a
 * tap outside, or on the back key. The text is kept from the constructor and only put into the
 * view in onCreate, when the dialog is first shown.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.StatusBarUtils;

public class KeywordsDialog extends Dialog {
    private TextView mTvKeywordsDialog;
    private RelativeLayout mRelativeLayout;
    private String mString;

  public KeywordsDialog(Context context,String string) {
        super(context, R.style.keywordsdialog);
        this.mString=string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keywords);
        mRelativeLayout=(RelativeLayout)findViewById(R.id.RelativeLayout);
        mTvKeywordsDialog = (TextView) findViewById(R.id.tv_keywords_dialog);
        mTvKeywordsDialog.setText(mString);
        // Filling the screen makes the root layout cover everything, so its click listener below
        // catches a tap anywhere.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        StatusBarUtils.setWindowStatusBarColor(this, Color.WHITE);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event dismisses the dialog; repeats from holding the key fall
        // through to the default handling. Returning false reports the key as not consumed.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
