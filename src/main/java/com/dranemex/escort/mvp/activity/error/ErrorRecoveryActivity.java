/*
 * Lets the user enter a problem description and a contact, then submit them as a report tied to an
 * htmlKey taken from the launching intent. initData fills the title and button text, reads htmlKey
 * and has TextViewUtil watch the two fields, flipping clickAble. A click on the submit button
 * reaches the presenter only while clickAble is true. The presenter answers through
 * onSaveProblems, which clears the fields and closes on status 1, or shows the server message
 * otherwise.
 */
package com.dranemex.escort.mvp.activity.error;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.ErrorRecoveryBeans;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;

public class ErrorRecoveryActivity extends BaseActivity<ErrorRecoveryPresenter> implements ErrorRecoveryView {

    @BindView(R.id.edt_problem)
    EditText mEdtProblem;
    @BindView(R.id.edt_QQ)
    EditText mEdtQQ;
    /**
     * Stays 0 when the intent carries no htmlKey extra.
     */
    private long htmlKey;
    /**
     * Starts false, so submit does nothing until the content listener first reports true.
     */
    private boolean clickAble = false;
    @BindView(2131231832)
    TextView mTvButton;

    @BindView(R.id.tv_title_center)
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_error_recovery;
    }

    @Override
    protected ErrorRecoveryPresenter createPresenter() {
        return new ErrorRecoveryPresenter();
    }

    @Override
    protected void initData() {
        tvTitle.setText("问题反馈");
        mTvButton.setText("提交");

        Intent intent = getIntent();
        // Checking hasExtra first avoids calling getExtras on an intent that has none.
        if (intent.hasExtra("htmlKey")) {
            htmlKey = intent.getExtras().getLong("htmlKey", 0);
        }
        // The callbacks only flip clickAble; the button itself is not disabled here.
        TextViewUtil.isClickable(mEdtProblem, mEdtQQ, mTvButton, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                clickAble = true;
            }

            @Override
            public void onFalse() {
                clickAble = false;
            }
        });
    }

    @OnClick({R.id.rela_back, 2131231832})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case 2131231832:
                // A click while clickAble is false is dropped with no message to the user.
                if (clickAble) {
                    mPresenter.save(mEdtProblem, mEdtQQ,htmlKey);
                }
                break;
        }
    }

    @Override
    public void onSaveProblems(ErrorRecoveryBeans bean) {
        // Only status 1 counts as success; any other value shows the server's message and keeps
        // the screen open with the text intact.
        if (bean.getStatus() ==1) {
            ToastUtils.getInstanc().showToast("提交成功");
            mEdtProblem.setText("");
            mEdtQQ.setText("");
            finish();
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }
}
