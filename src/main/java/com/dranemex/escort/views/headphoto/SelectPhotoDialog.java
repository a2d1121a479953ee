/*
 * Centered dialog with camera, gallery and cancel choices, each of which only forwards the click
 * to a listener the caller sets; the dialog never dismisses itself. Only the themed constructor
 * inflates the layout and wires the buttons, while the other two constructors give a bare dialog.
 * Callers must set all three listeners before showing it, since each click handler calls its
 * listener without a null check.
 */
package com.dranemex.escort.views.headphoto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.DensityUtils;

public class SelectPhotoDialog extends Dialog {

    /**
     * Runs when the cancel text is tapped; closing the dialog is left to the implementer.
     */
    public interface CancelListener {
        void cancel();
    }

    private CancelListener mCancelListener;

    public void setCancelListener(CancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public interface TakePhotolListener {
        void takePhoto();
    }

    private TakePhotolListener mTakePhotolListener;

    public void setTakePhotolListener(TakePhotolListener takePhotolListener) {
        mTakePhotolListener = takePhotolListener;
    }

    public interface GalleryListener {
        void gallery();
    }

    private GalleryListener mGalleryListener;

    public void setGalleryListener(GalleryListener galleryListener) {
        mGalleryListener = galleryListener;
    }


    public SelectPhotoDialog(Context context) {
        super(context);
    }

    public SelectPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Any exception while building the view is caught and printed, so construction still
        // succeeds but may leave the dialog with no content.
        try {
            View localView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_select_photo, null);
            TextView tv_camera = (TextView) localView.findViewById(R.id.tv_camera);
            TextView tv_gallery = localView.findViewById(R.id.tv_gallery);
            TextView tv_cancel = localView.findViewById(R.id.tv_cancel);
            setContentView(localView);
            getWindow().setGravity(Gravity.CENTER);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Width is the screen width minus 96dp, leaving 48dp on each side once centered; e.g.
            // a 1080px screen where 96dp is 288px gives 792px.
            localLayoutParams.width = dm.widthPixels - DensityUtils.dip2px(context, 96f);   // 设置宽度
            getWindow().setAttributes(localLayoutParams);
            // Outside touches do not close it, but Back still cancels through Dialog's default
            // cancelable setting, which does not call mCancelListener.
            setCanceledOnTouchOutside(false);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Throws NullPointerException if setCancelListener was never called.
                    mCancelListener.cancel();
                }
            });
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTakePhotolListener.takePhoto();
                }
            });
            tv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGalleryListener.gallery();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected SelectPhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
