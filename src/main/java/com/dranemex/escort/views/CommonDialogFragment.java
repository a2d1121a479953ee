package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose dialog is built by the OnCallDialog given to newInstance. The same fragment
 * can be shown again after it was dismissed; each show builds a fresh dialog.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Builds the dialog with the context of the fragment's host.
     */
    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }

    private OnCallDialog mOnCallDialog;
    private OnDialogCancelListener mCancelListener;
    private boolean mBackgroundDimEnabled = true;

    public static CommonDialogFragment newInstance(OnCallDialog callDialog, boolean cancelable,
                                                   OnDialogCancelListener cancelListener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        // OnDialogCancelListener runs only on cancel (back or a tap outside when cancelable),
        // never on dismiss.
        fragment.setCancelable(cancelable);
        fragment.mOnCallDialog = callDialog;
        fragment.mCancelListener = cancelListener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mOnCallDialog == null) {
            // Recreated by the system after a restart of the activity: the builder is gone, so the
            // fragment removes itself instead of showing a dialog.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Reached only with mOnCallDialog set: without it, onCreate has already turned showsDialog
        // off.
        return mOnCallDialog.getDialog(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Applied on every start, so setBackgroundDimEnabled must come before the dialog is
            // shown.
            if (mBackgroundDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing from code or by a dialog's own buttons does not reach here.
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
    }

    public void setBackgroundDimEnabled(boolean enabled) {
        mBackgroundDimEnabled = enabled;
    }

    /**
     * True while the fragment is added or its dialog is on screen, so a second show() is not
     * called on it.
     */
    public boolean isShow() {
        Dialog dialog = getDialog();
        // isAdded is true right after show(), before the dialog is on screen, so a quick second
        // call is still caught.
        return isAdded() || (dialog != null && dialog.isShowing());
    }
}
