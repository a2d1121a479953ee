/*
 * Crops the image held by the ClipViewLayout and writes it as a JPEG into the app's cache
 * directory. It then hands the file's Uri back to the calling screen as the intent data of a
 * RESULT_OK result and closes the crop screen. If the crop yields no bitmap, it logs the failure
 * and leaves the screen open.
 */
package com.dranemex.escort.mvp.activity.clipheadphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.views.headphoto.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipHeadPhotoPresenter extends BasePresenter<ClipHeadPhotoView> {


    private ClipHeadPhotoModel model = new ClipHeadPhotoModel();

    public void generateUriAndReturn(ClipHeadPhotoActivity clipHeadPhotoActivity, ClipViewLayout mClipViewLayout) {
        //调用返回剪切图
        Bitmap nb = mClipViewLayout.clip();
        Bitmap zoomedCropBitmap = nb;

        // With no cropped bitmap there is nothing to save, so the method returns with no result
        // set and the screen stays open.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        // The name uses the current time in milliseconds, for example
        // 1700000000000_temp_photo.jpg, so each crop writes a new file in the cache directory.
        Uri mSaveUri = Uri.fromFile(new File(clipHeadPhotoActivity.getCacheDir(), System.currentTimeMillis() + "_temp_photo" + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = clipHeadPhotoActivity.getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // JPEG at quality 90, written through the content resolver stream opened on
                    // the file Uri.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                // The stream is closed in finally, so it is released whether compress succeeded or
                // threw.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The caller reads the saved file's location from the intent data of this RESULT_OK
            // result.
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            clipHeadPhotoActivity.setResult(Activity.RESULT_OK, intent);
            clipHeadPhotoActivity.finish();
        }
    }
}
