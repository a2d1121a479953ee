/*
 * Downloads an update APK with the system DownloadManager into the app's external Downloads
 * folder, then opens the installer for it. downloadApk enqueues the request and keeps its id.
 * resume() registers two things: a content observer whose changes trigger a progress query for
 * that id, and a completion receiver that installs the file once its id matches. onPause()
 * unregisters both. getApkFile names the same path for the download target, the old-file cleanup
 * and the install, so all three stay in step.
 */
package com.dranemex.escort.updateApp;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用更新下载: downloads the APK with the system DownloadManager, reports progress while
 * registered (resume() .. onPause()) and installs it when the download completes.
 */
public class AppDownloadManager {
    private static final String APK_NAME = "update.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Activity activity;
    private final DownloadManager mDownloadManager;
    private final DownloadChangeObserver mDownloadChangeObserver;
    private final DownloadReceiver mDownloadReceiver;
    private OnUpdateListener mUpdateListener;
    /**
     * -1 means nothing has been enqueued yet; progress queries and the completion check both
     * compare against this id.
     */
    private long mReqId = -1;
    /**
     * Keeps resume/onPause paired, so repeated calls neither register twice nor unregister a
     * receiver that is not registered, which unregisterReceiver rejects with an exception.
     */
    private boolean isRegistered = false;

    public AppDownloadManager(Activity activity) {
        this.activity = activity;
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // A main-looper handler makes onChange, and so the listener's update call, run on the main
        // thread.
        mDownloadChangeObserver = new DownloadChangeObserver(new Handler(Looper.getMainLooper()));
        mDownloadReceiver = new DownloadReceiver();
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    public void downloadApk(String apkUrl, String title, String desc) {
        // An old file of the same name would make DownloadManager pick another name.
        File apkFile = getApkFile();
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType(APK_MIME);
        // The notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Same folder and name as getApkFile, so the install step finds exactly this file.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        // A new enqueue replaces the kept id, so progress and completion of an earlier download
        // are then ignored.
        mReqId = mDownloadManager.enqueue(request);
    }

    /**
     * Starts progress reports and the completion receiver.
     */
    public void resume() {
        if (isRegistered) {
            return;
        }
        // Watches all of this app's downloads, descendants included; updateProgress then filters
        // to the kept id.
        activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadChangeObserver);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The broadcast comes from the system download provider, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mDownloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(mDownloadReceiver, filter);
        }
        isRegistered = true;
    }

    public void onPause() {
        if (!isRegistered) {
            return;
        }
        activity.getContentResolver().unregisterContentObserver(mDownloadChangeObserver);
        // Both registrations from resume are undone together, matching the flag.
        activity.unregisterReceiver(mDownloadReceiver);
        isRegistered = false;
    }

    /**
     * 安装下载好的APK
     */
    public void installApkForOutside(Activity activity) {
        File apkFile = getApkFile();
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws if no FileProvider with this authority covers the file, so the
            // manifest's provider must use packageName + ".fileprovider".
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            // The installer needs read permission on the content URI to open the APK.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android N a plain file URI is passed instead.
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME);
        activity.startActivity(intent);
    }

    private File getApkFile() {
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
    }

    private void updateProgress() {
        // No query is made until a download was enqueued and someone is listening.
        if (mReqId == -1 || mUpdateListener == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mReqId);
        // try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = mDownloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int current = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // DownloadManager reports -1 here while the total size is still unknown, so
                // listeners can get a negative total.
                int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                mUpdateListener.update(current, total);
            }
        }
    }

    private class DownloadChangeObserver extends ContentObserver {
        DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for every download of the app; only the one enqueued here is
            // acted on.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == mReqId) {
                // A last progress report, normally full, is sent before the installer opens.
                updateProgress();
                installApkForOutside(activity);
            }
        }
    }

    public interface OnUpdateListener {
        void update(int currentByte, int totalByte);
    }
}
