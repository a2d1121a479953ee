package com.dranemex.escort.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择图片
 */
public class PictureUtils {

    /**
     * Request code of the gallery pick, the same one the app uses elsewhere for the album.
     */
    public static final int REQUEST_GALLERY = 1006;

    /**
     * A new, not yet created file in the app's own pictures folder, named by the current second.
     */
    public static File createFile() {
        // getExternalFilesDir gives null when shared storage is not available, so the internal
        // cache is used instead.
        File dir = SystemUtil.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = SystemUtil.context.getCacheDir();
        }
        // The name is only second-precise (yyyyMMdd_HHmmss), so two calls within the same second
        // return the same path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    /**
     * Opens the system gallery; the picked image comes back in onActivityResult under
     * REQUEST_GALLERY. The folder of file is made first.
     */
    public static void openGallery(Activity activity, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The file is not put in the intent. The pick comes back as a uri in the result data, not
        // written to this file.
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
