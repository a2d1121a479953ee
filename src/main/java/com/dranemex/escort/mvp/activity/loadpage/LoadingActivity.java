/*
 * Builds a keyword-and-job form with up to five keyword input rows and five fixed job tags, of
 * which at most one is selected at a time. initData sizes the tag padding, adds two rows, builds
 * the tags and wires the confirm button. On confirm, the button reads the rows through
 * mTextViewList and the chosen tag through zhiwuString.
 */
package com.dranemex.escort.mvp.activity.loadpage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.SystemUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.TextFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class LoadingActivity extends BaseActivity<LoadingPresenter> implements LoadingView {

    @BindView(R.id.layout_keyword)
    LinearLayout mLinearLayout;
    @BindView(R.id.textflowlayout)
    TextFlowLayout textflowlayout;
    @BindView(R.id.tv_btn_sure)
    TextView tvButton;
    @BindView(R.id.image_add)
    ImageView imgAdd;

    /**
     * Text of the selected job tag; empty means no selection, which confirm rejects.
     */
    String zhiwuString = "";
    List<String> keyWords = new ArrayList<>();
    /**
     * One EditText per keyword row in the order the rows were added, kept in step with
     * mLinearLayout's children by addView.
     */
    List<EditText> mTextViewList = new ArrayList<>();
    private int padding;

    @Override
    protected int getLayout(){
        return R.layout.activity_loading;
    }

    @Override
    protected LoadingPresenter createPresenter() {
        return new LoadingPresenter();
    }

    @Override
    protected void initData() {

        // Horizontal tag padding is what remains of Width() after 13 characters at 13sp and 104dp,
        // divided by 6. If Width() were 1080, 13sp 39px and 104dp 312px, then (1080 - 507 - 312) /
        // 6 = 43 by integer division, and the vertical padding would be 43 / 2 + 1 = 22.
        padding = (SystemUtil.Width() -  DensityUtils.sp2px(this, 13)*13 - DensityUtils.dip2px(this, 104)) / 6;
        List<String> list = new ArrayList<>();
        list.add("文员");
        list.add("市场人员");
        list.add("招投标部门员工");
        list.add("招投标部门主管");
        list.add("老板或CEO");

        addView();
        addView();

        imgAdd.setOnClickListener(v -> addView());

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The margins are in pixels, and every tag shares this one params object.
        layoutParams.setMargins(8, 8, 8, 8);
        if (textflowlayout != null) {
            textflowlayout.removeAllViews();
        }

        List<TextView> textViewList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(this);
            tv.setPadding(padding, padding/2 + 1, padding, padding / 2 + 1);
            final String s = list.get(i);
            tv.setText(s);
            tv.setTextSize(13);
            tv.setSingleLine();
            tv.setTextColor(Color.parseColor("#262730"));
            tv.setBackgroundResource(R.drawable.shape_edit_text_grey);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tag whose text is not in the current selection selects it and
                    // greys all other tags. Tapping the selected tag clears the selection and
                    // resets only that tag.
                    if (!zhiwuString.contains(s)) {
                        zhiwuString = s;
                        tv.setBackgroundResource(R.drawable.edittext_focus_true);
                        for (int i = 0; i < textViewList.size(); i++) {
                            if (i != textViewList.indexOf(tv)) {
                                textViewList.get(i).setBackgroundResource(R.drawable.edittext_focus_false);
                            }
                        }
                    } else {
                        tv.setBackgroundResource(R.drawable.edittext_focus_false);
                        zhiwuString = "";
                    }
                }
            });
            tv.setLayoutParams(layoutParams);
            textViewList.add(tv);
            textflowlayout.addView(tv, layoutParams);
        }


        tvButton.setOnClickListener(v -> {
            // Keywords are collected afresh on every tap, so earlier taps leave no entries behind.
            keyWords.clear();
            for (int i = 0; i < mTextViewList.size(); i++) {
                // Blank rows are skipped; kept entries are trimmed and then stripped of inner
                // spaces, so "a b" becomes "ab".
                if (!TextUtils.isEmpty(mTextViewList.get(i).getText().toString().trim())) {
                    keyWords.add(mTextViewList.get(i).getText().toString().trim().replace(" ", ""));
                }
            }
            if (keyWords.size() == 0) {
                ToastUtils.getInstanc().showToast("请输入至少一个关键词");
                return;
            }

            if (TextUtils.isEmpty(zhiwuString)) {
                ToastUtils.getInstanc().showToast("请选择一个职务");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("userGuid", UserUtils.getUserGuid());
            // The selected job is sent as it is shown on the tag.
            map.put("job", zhiwuString);
            // List.toString gives "[a, b]", so dropping the brackets leaves "a, b".
            map.put("keywords", keyWords.toString().replace("[", "").replace("]", ""));

        });

    }

    private void addView() {
        // Rows stop at five, after which the add icon does nothing; titles count from the child
        // total, so the third row gets suffix 3.
        if (mLinearLayout.getChildCount() < 5) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_load_keyword, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            EditText tvKeyword = view.findViewById(R.id.tv_keywords);
            tvTitle.setText("关键词" + (mLinearLayout.getChildCount() + 1));
            mTextViewList.add(tvKeyword);
            mLinearLayout.addView(view);
        }
    }
}
