/*
 * Collects a project-manager search (name, certificate number, company name and region) and opens
 * ManagerListActivity with the criteria. When at least one of name or certificate number is
 * filled, the button packs the trimmed fields into a map with page 1 and 10 rows and passes it as
 * the Serializable extra "ParmsMap". The region comes from a bottom address dialog, whose callback
 * stores a code in currentCityCode for the "diQu" key. Company-name suggestions come back from
 * ManagerSearchPresenter through queryByNameResult and fill a list under the field. The list hides
 * when the field is empty or loses focus, when an entry is picked, or when a touch falls outside
 * it.
 */
package com.dranemex.escort.mvp.activity.managersearch;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.TipsAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.mvp.activity.managerlist.ManagerListActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.utils.KeyBoardShowListener;
import com.dranemex.escort.utils.ScreenUtil;
import com.dranemex.escort.utils.SoftKeyBoardListener;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.ClearableEditText;
import com.dranemex.escort.views.CompanyAutoCompleteTextView;
import com.dranemex.escort.views.InsetFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package: com.dranemex.escort.mvp.activity.managersearch
 * @Description: 项目经理搜索
 */
public class ManagerSearchActivity extends BaseActivity<ManagerSearchPresenter> implements ManagerSearchView, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.edt_manager_name)
    ClearableEditText edtManagerName;
    @BindView(R.id.edt_cert_num)
    ClearableEditText edtCertNum;
    @BindView(R.id.edt_cert_company)
    CompanyAutoCompleteTextView edtCertCompany;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.layout_recyclerview)
    RelativeLayout layoutRecyclerview;
    @BindView(R.id.mRec_his)
    RecyclerView mRecHis;
    @BindView(R.id.tv_company_city)
    TextView tvCompanyCity;
    @BindView(R.id.insetFrameLayout)
    InsetFrameLayout insetFrameLayout;
    /**
     * When false, the next text change in the company field skips the lookup. A suggestion click
     * clears it before calling setText, so filling in the picked name does not query again;
     * onTextChanged sets it back to true after each change.
     */
    private boolean search = true;
    private TipsAdapter mAdapter;
    /**
     * Empty until a region is chosen, so a search without a region sends an empty "diQu".
     */
    private String currentCityCode = "";
    /**
     * Set on a touch-down in the company field and cleared on focus loss or after a scroll, so the
     * keyboard-show scroll only happens when the keyboard was opened from that field.
     */
    private boolean isActionDown;
    /**
     * Marks that addLayoutListener scrolled the layout up, so the next keyboard hide scrolls it
     * back and clears the mark.
     */
    private boolean isScroll;

    @Override
    protected int getLayout() {
        return R.layout.activity_manager_search;
    }

    @Override
    protected ManagerSearchPresenter createPresenter() {
        return new ManagerSearchPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("项目经理查询");
        relaBack.setOnClickListener(view -> finish());
        // The suggestion list starts hidden and only appears when queryByNameResult receives
        // results while the company field has focus.
        layoutRecyclerview.setVisibility(View.GONE);
        initListener2();
    }

    /**
     * Only the area row is routed here. The binding class attaches a debouncing listener to it
     * that calls this method.
     */
    @OnClick({R.id.layout_select_area_company,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_area_company:
                showAddressDialog();
                break;

        }
    }

    /**
     * Compares the root view height with the bottom of the visible window frame. For example, a
     * 1920 root with rect.bottom 1100 leaves 820 hidden, which is more than 250. In that case the
     * main view scrolls up by a third of the screen height (640 on a 1920 screen). Otherwise its
     * scroll resets to 0.
     */
    private void addLayoutListener(final View main, final View scroll) {
        Rect rect = new Rect();
        main.getWindowVisibleDisplayFrame(rect);
        main.getWindowVisibleDisplayFrame(rect);
        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;

        // more than 250px hidden means the soft keyboard is showing
        if (mainInvisibleHeight > 250) {
            int[] location = new int[2];
            scroll.getLocationInWindow(location);
            int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
            // A positive y in scrollTo moves the content upward, which lifts the lower fields
            // above the keyboard.
            main.scrollTo(0, (ScreenUtil.getScreenHeight(this) / 3));
            isScroll = true;
            // Cleared here so a later keyboard show without a fresh touch in the company field
            // does not scroll again.
            isActionDown = false;
        } else {
            main.scrollTo(0, 0);
        }
    }

    /**
     * The adapter starts with no data. queryByNameResult fills it with setNewData, and it must
     * exist before results arrive.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecHis.setLayoutManager(layoutManager);
        mAdapter = new TipsAdapter(R.layout.item_tips_window, null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            search = false;
            edtCertCompany.setText((String) adapter.getData().get(position));
            // Puts the cursor at the end of the picked name instead of at position 0.
            edtCertCompany.setSelection(edtCertCompany.getText().toString().length());
            layoutRecyclerview.setVisibility(View.GONE);
        });
        mRecHis.setAdapter(mAdapter);
    }

    /**
     * Wires the keyboard-driven scrolling, the button styling on keyboard hide, the suggestion
     * lookups on focus and text change, and the search button.
     */
    private void initListener() {
        SoftKeyBoardListener.setListener(insetFrameLayout, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (isActionDown) {
                    addLayoutListener(insetFrameLayout, tvButton);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Only undoes a scroll this class made, so a keyboard hide with no earlier scroll
                // leaves the layout alone.
                if (isScroll) {
                    addLayoutListener(insetFrameLayout, tvButton);
                    isScroll = false;
                }
            }
        });

        KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(mContext);
        keyBoardShowListener.setKeyboardListener(visible -> {
            // Uses the same rule as the search button: the button looks disabled only when both
            // the name and the certificate number are blank.
            if (!visible) {
                if (TextUtils.isEmpty(edtManagerName.getText().toString().trim()) && TextUtils.isEmpty(edtCertNum.getText().toString().trim())) {
                    tvButton.setTextColor(Color.parseColor("#66ffffff"));
                    tvButton.setBackgroundResource(R.drawable.button_login_un_click);
                } else {
                    tvButton.setTextColor(Color.parseColor("#ffffff"));
                    tvButton.setBackgroundResource(R.drawable.button_login_clickble);
                }
            }
        }, this);

        edtCertCompany.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isActionDown = true;
                }
                // Returning false lets the field still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        edtCertCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFous) {
                if (hasFous) {
                    // Regaining focus with text already present asks again, so the list reappears
                    // for the current text.
                    if (!StringUtil.isEmpty(edtCertCompany.getText().toString().trim())) {
                        mPresenter.queryByName(edtCertCompany.getText().toString().trim());
                    }
                } else {
                    isActionDown = false;
                    layoutRecyclerview.setVisibility(View.GONE);
                }
            }
        });

        edtCertCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text hides the list and sends no query.
                if (StringUtil.isEmpty(s.toString().trim())) {
                    layoutRecyclerview.setVisibility(View.GONE);
                } else {
                    if (search) {
                        mPresenter.queryByName(s.toString().trim());
                    }
                }
                search = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(edtManagerName.getText().toString().trim()) && TextUtils.isEmpty(edtCertNum.getText().toString().trim())) {
                ToastUtils.getInstanc().showToast("项目经理名称和证书编号必须填写至少一个");
            } else {
                // Blank fields are sent as empty strings rather than left out, so every key is
                // always present in the map.
                Map<String, Object> map = new HashMap<>();
                map.put("staffName", TextUtils.isEmpty(edtManagerName.getText().toString().trim()) ? "" : edtManagerName.getText().toString().trim());
                map.put("licenceNo", TextUtils.isEmpty(edtCertNum.getText().toString().trim()) ? "" : edtCertNum.getText().toString().trim());
                map.put("companyName", !TextUtils.isEmpty(edtCertCompany.getText().toString().trim()) ? edtCertCompany.getText().toString().trim() : "");
                map.put("page", 1);
                map.put("rows", 10);
                map.put("diQu", currentCityCode);
                Intent intent = new Intent(ManagerSearchActivity.this, ManagerListActivity.class);
                Bundle bundle = new Bundle();
                // The cast works because HashMap implements Serializable; the list screen reads
                // the map back under "ParmsMap".
                bundle.putSerializable("ParmsMap", (Serializable) map);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * This is the setup initData calls. It prepares the company field through its own init and
     * hands the name field, the certificate field and the button to TextViewUtil.isClickableOne.
     * It then installs the same search-button handler as initListener.
     */
    private void initListener2() {
        edtCertCompany.init();
        TextViewUtil.isClickableOne(edtManagerName,edtCertNum,tvButton,null);
        tvButton.setOnClickListener(v -> {
            // At least one of name or certificate number is required; the company and region alone
            // do not start a search.
            if (TextUtils.isEmpty(edtManagerName.getText().toString().trim()) && TextUtils.isEmpty(edtCertNum.getText().toString().trim())) {
                ToastUtils.getInstanc().showToast("项目经理名称和证书编号必须填写至少一个");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("staffName", TextUtils.isEmpty(edtManagerName.getText().toString().trim()) ? "" : edtManagerName.getText().toString().trim());
                map.put("licenceNo", TextUtils.isEmpty(edtCertNum.getText().toString().trim()) ? "" : edtCertNum.getText().toString().trim());
                map.put("companyName", !TextUtils.isEmpty(edtCertCompany.getText().toString().trim()) ? edtCertCompany.getText().toString().trim() : "");
                map.put("page", 1);
                map.put("rows", 10);
                map.put("diQu", currentCityCode);
                Intent intent = new Intent(ManagerSearchActivity.this, ManagerListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ParmsMap", (Serializable) map);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 选择省市区面板
     */
    private void showAddressDialog() {
        // The dialog is built once, with this activity as its selection and close listener, and
        // the same instance is shown on later clicks.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(mContext);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setTextSize(14.0F);
            addressDialog.setDialogDismisListener(this);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
    }


    private AddressBottomDialog addressDialog;

    @Override
    public void onAddressSelected(AddressBean province, AddressBean.ChildrenBean city) {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        // A city entry whose name contains "全" is treated as an unfinished pick, so the province
        // code is used instead of the city code.
        if (!city.getName().contains("全")) {
            currentCityCode = city.getCode();//省市区，选到区县一级获取区县的ID
        } else {
            currentCityCode = province.getCode();//若未选完市区，就只选省级的ID
        }
        // With a city name present the label reads "province-city"; otherwise it shows the
        // province alone.
        if (StringUtil.notEmpty(city.getName())) {
            tvCompanyCity.setText(province.getName() + "-" + city.getName());
        } else {
            tvCompanyCity.setText(province.getName());
        }
    }

    @Override
    public void queryByNameResult(BaseResponseBean<List<String>> result) {
        // Nothing changes unless the status is 1 and the list is non-empty. Failed or empty
        // responses leave the list as it was.
        if (result.getStatus() == 1 && result.getData() != null && result.getData().size() > 0) {
            // Results that arrive after the field has lost focus hide the list instead of showing
            // stale suggestions.
            if (edtCertCompany.hasFocus()) {
                mAdapter.setNewData(result.getData());
                layoutRecyclerview.setVisibility(View.VISIBLE);
            } else {
                layoutRecyclerview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches that no view consumed. A touch-down outside the
        // suggestion list's window bounds hides the list.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            mRecHis.getLocationInWindow(location);
            Rect rect = new Rect(location[0], location[1], location[0] + mRecHis.getWidth(), location[1] + mRecHis.getHeight());
            Point point = new Point(location[0], location[1]);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                layoutRecyclerview.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void dialogclose() {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }
}
