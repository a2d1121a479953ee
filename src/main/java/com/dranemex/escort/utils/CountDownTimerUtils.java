package com.dranemex.escort.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Countdown text for a verification-code button; clickState is false while the count runs and true
 * after it ends.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private boolean clickState = true;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public boolean isClickState() {
        return clickState;
    }

    public void setClickState(boolean clickState) {
        this.clickState = clickState;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        clickState = false;

        // Integer division truncates, so 59999 ms left shows as "59(s)".
        mTextView.setText(millisUntilFinished / 1000 + "(s)");
        mTextView.setTextColor(Color.parseColor("#66224ae3"));
        // Rebuilding the text as a SpannableString drops any spans it had before.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());//获取按钮上的文字
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setTextColor(Color.parseColor("#224ae3"));
        clickState = true;
    }
}
