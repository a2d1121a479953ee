/*
 * Keeps a submit button's look and clickability in step with the text of one or two input fields.
 * Each public isClickable method builds a check for its rule, attaches it as a text watcher and
 * runs it once, so the state is right before any typing. setState applies the active or inactive
 * background and text colour, sets clickability, then tells an optional listener which state it
 * chose; a separate helper toggles password visibility from a check box.
 */
package com.dranemex.escort.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.escort.R;

/**
 * 根据输入内容切换按钮是否可点击
 */
public class TextViewUtil {

    private static final int PHONE_LENGTH = 11;

    /**
     * Clickable while the field is not blank.
     */
    public static void isClickable(final EditText editText, final TextView button, final OnViewContentChangedListener listener) {
        // The check reads the field afresh each time, so it reflects any later edit.
        Runnable check = () -> setState(button, notBlank(editText), listener);
        watch(check, editText);
        // Run once now because watchers fire only on later edits, so text already in the field
        // would otherwise be ignored.
        check.run();
    }

    /**
     * Clickable while neither field is blank.
     */
    public static void isClickable(final EditText first, final EditText second, final TextView button, final OnViewContentChangedListener listener) {
        // Both fields must have non-space text, e.g. filled account with an empty password leaves
        // the button inactive.
        Runnable check = () -> setState(button, notBlank(first) && notBlank(second), listener);
        watch(check, first, second);
        check.run();
    }

    /**
     * Clickable while at least one of the fields is not blank.
     */
    public static void isClickableOne(final EditText first, final EditText second, final TextView button, final OnViewContentChangedListener listener) {
        Runnable check = () -> setState(button, notBlank(first) || notBlank(second), listener);
        watch(check, first, second);
        check.run();
    }

    /**
     * Clickable while the field holds 11 characters; the callers check the number format on click.
     */
    public static void isPhoneClickable(final EditText phone, final TextView button, final OnViewContentChangedListener listener) {
        // Surrounding spaces are trimmed before counting, e.g. " 13800000000 " counts as 11;
        // content is not checked here.
        Runnable check = () -> setState(button, phone.getText().toString().trim().length() == PHONE_LENGTH, listener);
        watch(check, phone);
        check.run();
    }

    /**
     * 勾选时显示密码, 否则隐藏; the cursor stays at the end.
     */
    public static void addCheckListener(CheckBox checkBox, final EditText editText) {
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            editText.setSelection(editText.getText().length());
        });
    }

    private static boolean notBlank(EditText editText) {
        // Text of only spaces counts as blank.
        return editText.getText().toString().trim().length() > 0;
    }

    private static void watch(final Runnable check, EditText... editTexts) {
        // One watcher is shared by all the fields, so an edit in any of them reruns the same
        // combined check.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                check.run();
            }
        };
        // The same field may be passed twice; it is watched once.
        EditText last = null;
        for (EditText editText : editTexts) {
            // Only the previous field is compared, so a repeat is caught when adjacent, as in
            // passing the same field twice in a row.
            if (editText != last) {
                editText.addTextChangedListener(watcher);
            }
            last = editText;
        }
    }

    /**
     * Same look the screens use by hand: full white text on the active background, or 40% white
     * text on the inactive one.
     */
    private static void setState(TextView button, boolean enable, OnViewContentChangedListener listener) {
        if (enable) {
            button.setBackgroundResource(R.drawable.button_login_clickble);
            button.setTextColor(Color.parseColor("#ffffff"));
        } else {
            button.setBackgroundResource(R.drawable.button_login_un_click);
            button.setTextColor(Color.parseColor("#66ffffff"));
        }
        // Only clickability changes; the enabled state is left alone.
        button.setClickable(enable);
        // Called on every check, not only when the state flips, so the listener sees repeated
        // onTrue or onFalse while typing.
        if (listener != null) {
            if (enable) {
                listener.onTrue();
            } else {
                listener.onFalse();
            }
        }
    }

    public interface OnViewContentChangedListener {
        void onTrue();

        void onFalse();
    }
}
