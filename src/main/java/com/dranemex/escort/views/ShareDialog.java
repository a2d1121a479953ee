/*
 * Bottom sheet with six share and feedback tiles that passes each tap to an OnShareDialogClick
 * listener. The views exist only after onCreate, which Dialog runs when the dialog is first shown,
 * and the listener must be set before the user can tap a tile. The sheet fills the screen width at
 * the bottom edge and closes on an outside touch or the back key.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranemex.escort.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private LinearLayout mImageWechat;           //微信图标
    private LinearLayout mImageCircleOfFFriends; //朋友圈图标
    private LinearLayout mImageQq;               //qq图标
    private LinearLayout mImageError;            //纠错
    private LinearLayout mImageDing;            //钉钉分享
    private LinearLayout lyShareMore;            //shareMore
    /**
     * Must be set before a tile can be tapped, because onClick calls it directly.
     */
    private OnShareDialogClick mOnShareDialogClick;

    public void setOnShareDialogClick(OnShareDialogClick onShareDialogClick) {
        mOnShareDialogClick = onShareDialogClick;
    }

    public ShareDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialong_share);
        mImageWechat = (LinearLayout) findViewById(R.id.linear_wechat);
        mImageCircleOfFFriends = (LinearLayout) findViewById(R.id.linear_circle_of_friends);
        mImageQq = (LinearLayout) findViewById(R.id.linear_qq);
        mImageError = (LinearLayout) findViewById(R.id.linear_error);
        mImageDing = (LinearLayout) findViewById(R.id.linear_ding);
        lyShareMore = findViewById(R.id.ly_share_more);

        // Pins the sheet to the bottom edge and makes it full width with height fitted to its
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        //点击窗口外部关闭对话框
        setCanceledOnTouchOutside(true);
        //对话框是否可以取消
        setCancelable(true);


        mImageWechat.setOnClickListener(this);
        mImageCircleOfFFriends.setOnClickListener(this);
        mImageQq.setOnClickListener(this);
        mImageError.setOnClickListener(this);
        lyShareMore.setOnClickListener(this);
        mImageDing.setOnClickListener(this);

    }



    /**
     * 按下Back键时关闭对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press dismisses; repeats from a held key fall through to the default
        // handling. Returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id to the matching listener method; an id outside the six wired in
        // onCreate does nothing.
        switch (v.getId()) {
            case R.id.linear_ding:
                mOnShareDialogClick.clickDingDing();
                break;
            case R.id.linear_wechat:
                mOnShareDialogClick.clickWeChat();
                break;
            case R.id.linear_circle_of_friends:
                mOnShareDialogClick.clickFriendsCircle();
                break;
            case R.id.linear_qq:
                mOnShareDialogClick.clickQQ();
                break;
            case R.id.linear_error:
                mOnShareDialogClick.clickError();
                break;

            case R.id.ly_share_more:
                mOnShareDialogClick.clickShareMore();
                break;
        }
    }

    public interface OnShareDialogClick {
        void clickWeChat();

        void clickFriendsCircle();

        void clickQQ();

        void clickError();

        void clickShareMore();

        void clickDingDing();
    }
}
