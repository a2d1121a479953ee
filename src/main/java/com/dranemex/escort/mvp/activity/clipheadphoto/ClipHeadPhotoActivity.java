/*
 * Shows a head photo crop screen. On each resume it loads the image whose Uri arrived as the
 * intent data into a ClipViewLayout. Cancel closes the screen with no result. OK passes the layout
 * to the presenter, which saves the crop and returns it to the caller.
 */
package com.dranemex.escort.mvp.activity.clipheadphoto;

import android.view.View;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.views.headphoto.ClipViewLayout;

/**
 * 修改头像
 */
public class ClipHeadPhotoActivity extends BaseActivity<ClipHeadPhotoPresenter> implements ClipHeadPhotoView, View.OnClickListener {
    private ClipViewLayout mClipViewLayout;
    private TextView mBtnCancel;
    private TextView mBtOk;

    @Override
    protected int getLayout() {
        return R.layout.activity_clip_head_photo;
    }

    @Override
    protected ClipHeadPhotoPresenter createPresenter() {
        return new ClipHeadPhotoPresenter();
    }

    @Override
    protected void initData() {
        mClipViewLayout = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);
        mBtOk = (TextView) findViewById(R.id.bt_ok);

        mBtnCancel.setOnClickListener(this);
        mBtOk.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mClipViewLayout.setVisibility(View.VISIBLE);
        // The image is set on every resume, so coming back to this screen reloads it from the
        // intent data and the user's crop framing is lost.
        mClipViewLayout.setImageSrc(getIntent().getData());
    }

    @Override
    public void onClick(View v) {
        // Any exception from finishing or cropping is only printed, so a failed OK leaves the
        // screen open and the app does not crash.
        try {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    finish();
                    break;
                case R.id.bt_ok:
                    mPresenter.generateUriAndReturn(this, mClipViewLayout);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
