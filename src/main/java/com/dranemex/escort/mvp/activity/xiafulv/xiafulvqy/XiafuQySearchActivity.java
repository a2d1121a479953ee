/*
 * Lets the user type a company name, pick one of two company types, and open a results list for
 * them. As text is entered, the presenter is asked for matching names, and the replies fill a
 * suggestion list under the field. That list is shown only while the field has focus. Choosing a
 * suggestion fills the field without triggering another lookup. The query button passes the name
 * and the chosen type to XiafuQiyeListActivity.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.TipsAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.xiafulv.qylist.XiafuQiyeListActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.StringSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiafuQySearchActivity extends BaseActivity<XiafuQySearchPresenter> implements XiafuQySearchView, StringSelector.onSelectListener {


    @BindView(R.id.rela_back)
    LinearLayout relaBack;

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    @BindView(R.id.tv_company_name)
    EditText tvCompanyName;

    @BindView(R.id.spinner_company_type)
    TextView spinnerCompanyType;

    @BindView(R.id.tv_btn)
    TextView tvButton;

    @BindView(R.id.rec_his)
    RecyclerView mRecHis;

    private StringSelector typeSelector;


    /**
     * Company type sent to the list screen. It is one more than the entry's index in types, so the
     * initial 2 matches the second entry that initData shows.
     */
    private int type = 2;
    /**
     * Reused across queries; each tap on the query button overwrites its companyName entry before
     * the map is sent.
     */
    private Map<String, Object> mMap = new HashMap<>();
    private List<String> types = new ArrayList<>();

    private TipsAdapter mAdapter;
    /**
     * When false, the next text change skips the name lookup. onTextChanged resets it to true
     * after every change, so only one change is skipped.
     */
    private boolean search = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_xiafu_qy;
    }

    @Override
    protected XiafuQySearchPresenter createPresenter() {
        return new XiafuQySearchPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("企业下浮率查询");
        tvButton.setText("查询");
        // The button starts disabled until onTextChanged sees non-blank text.
        tvButton.setClickable(false);

        types.add("招标人");
        types.add("中标人");

        // Shows the second type, which agrees with the initial type value of 2.
        spinnerCompanyType.setText(types.get(1));

        mRecHis.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecHis.setLayoutManager(layoutManager);
        mAdapter = new TipsAdapter(R.layout.item_tips_window, null);
        // Clearing search first stops the setText below from firing a new lookup for the chosen
        // name. The cursor then moves to the end and the list is hidden.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            search = false;
            tvCompanyName.setText((String) adapter.getData().get(position));
            tvCompanyName.setSelection(tvCompanyName.getText().toString().length());
            mRecHis.setVisibility(View.GONE);
        });
        mRecHis.setAdapter(mAdapter);
        // Regaining focus re-runs the lookup if the text is non-blank; losing focus hides the
        // suggestions.
        tvCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (!StringUtil.isEmpty(tvCompanyName.getText().toString().trim())) {
                        mPresenter.queryByName(tvCompanyName.getText().toString().trim());
                    }
                } else {
                    mRecHis.setVisibility(View.GONE);
                }
            }
        });

        tvCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only input counts as empty here, which disables the button and dims
                // its text.
                if (s.toString().trim().length() > 0) {
                    tvButton.setClickable(true);
                    tvButton.setBackgroundResource(R.drawable.button_login_clickble);
                    tvButton.setTextColor(Color.parseColor("#ffffff"));

                } else {
                    tvButton.setClickable(false);
                    tvButton.setBackgroundResource(R.drawable.button_login_un_click);
                    tvButton.setTextColor(Color.parseColor("#66ffffff"));
                }

                // Blank text hides the list without sending a request. Otherwise a lookup is made,
                // unless a suggestion click has just set the text.
                if (StringUtil.isEmpty(s.toString().trim())) {
                    mRecHis.setVisibility(View.GONE);
                } else {
                    if (search) {
                        mPresenter.queryByName(s.toString().trim());
                    }
                }
                search = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The selector is built once, with index 1 preselected to match the initial text; later calls
     * show the same instance.
     */
    public void showTypeDialog() {
        if (typeSelector == null) {
            typeSelector = new StringSelector(mContext, types);
            typeSelector.setTitle("请选择企业类型");
            typeSelector.setSelected(1);
            typeSelector.setOnSelectListener(this);
            typeSelector.show();
        } else {
            typeSelector.show();
        }
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed. A press outside the
     * suggestion list's rectangle, built from its window position and size, hides the list. For
     * example, a list at (0, 300) sized 1080 by 400 covers y from 300 to 700.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            mRecHis.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
            Rect rect = new Rect(location[0], location[1], location[0] + mRecHis.getWidth(),
                    location[1] + mRecHis.getHeight());
            Point point = new Point(location[0], location[1]);

            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                mRecHis.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.rela_back, R.id.tv_btn, R.id.spinner_company_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.spinner_company_type:
                showTypeDialog();
                break;
            case R.id.tv_btn:

                // The check uses the untrimmed text, so the prompt appears only for an empty
                // field. The name and type travel to the list screen as the bundle extras parmsMap
                // and type.
                String s = tvCompanyName.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.getInstanc().showToast("请输入企业名称");
                    return;
                }
                mMap.put("companyName", s);

                Intent intent = new Intent(mContext, XiafuQiyeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("parmsMap", (Serializable) mMap);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onSelect(String s) {

        spinnerCompanyType.setText(s);
        // Index plus one: the first entry gives 1, the second gives 2, and a string not in types
        // would give 0.
        type = types.indexOf(s) + 1;

    }

    @Override
    public void queryByNameResult(BaseResponseBean<List<String>> result) {
        // Status 1 is handled as success, and any other status shows the response message.
        // Suggestions are shown only if the field still has focus when the reply arrives. An empty
        // or null list leaves the current suggestions as they are.
        if (result.getStatus() == 1) {

            if (result.getData() != null && result.getData().size() > 0) {
                if (tvCompanyName.hasFocus()) {
                    mAdapter.setNewData(result.getData());
                    mRecHis.setVisibility(View.VISIBLE);
                } else {
                    mRecHis.setVisibility(View.GONE);
                }


            }

        } else {
            ToastUtils.getInstanc().showToast(result.getMessage());
        }
    }
}
