package com.dranemex.escort.views.headphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the uri of a picked or taken picture into a file path that can be uploaded.
 */
public class FileUtil {

    /**
     * The file behind uri. When the uri gives no readable path (a content uri of a provider
     * without files, or scoped storage), its content is copied into the cache dir and that copy's
     * path is returned. null when the content cannot be read.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        String path = getRealFilePath(context, uri);
        // A path can exist and still be unreadable, so readability is checked before falling back
        // to a copy.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * The path of a file uri, or the _data column of a content uri; null when neither is there.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            // The cursor is closed by try-with-resources; a null cursor is allowed there.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // providers that have no _data column refuse the projection
                Log.w("FileUtil", "no path for " + uri, e);
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        if (uri == null) return null;
        ContentResolver resolver = context.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The copy is named pick_<millis>.<ext>, with jpg when the type has no known extension.
        // Copies are not deleted here, so they stay in the cache dir.
        File out = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null. try-with-resources skips closing a null resource.
            if (in == null) {
                out.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w("FileUtil", "cannot read " + uri, e);
            // A partly written copy is removed.
            out.delete();
            return null;
        }
    }
}
