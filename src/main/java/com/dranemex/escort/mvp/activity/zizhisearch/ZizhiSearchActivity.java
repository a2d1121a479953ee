/*
 * Lets the user build up to five condition rows, pick an area, choose match-any or match-all
 * logic, choose one of three domestic/foreign options and optionally type a company name, then
 * opens the result screen with all of it in one parameter map. The presenter fetches the condition
 * data while the first row already exists; onRequestZizhiCondition fills existing rows, and later
 * rows get it from conditionDate. viewList and stateList are kept parallel, one entry per row, and
 * each row reports its position back through onZizhiStateChange and onZizhiDelete. The search
 * button is enabled only while at least one row reports a true state.
 */
package com.dranemex.escort.mvp.activity.zizhisearch;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;
import com.dranemex.escort.utils.AddressUtil;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.SelectZizhiConditionView;
import com.dranemex.escort.views.shape.ShapeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZizhiSearchActivity extends BaseActivity<ZizhiSearchPresenter> implements ZizhiSearchView,
        OnAddressSelectedListener, AddressSelector
        .OnDialogCloseListener, SelectZizhiConditionView.OnZizhiDeleteListener, SelectZizhiConditionView
        .OnStateChangeListener {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.layout_add_selence_zizhi)
    LinearLayout layoutAddSelence;
    @BindView(R.id.tv_company_city)
    TextView tvCompanyCity;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.layout_zizhi_search)
    LinearLayout layoutZizhiSearch;
    @BindView(R.id.layout_select_conditions_zizhi)
    LinearLayout layoutSelectConditions;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.layout_select_area)
    LinearLayout layoutSelectArea;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.btn_at_will)
    ShapeTextView btnAtWill;
    @BindView(R.id.btn_all)
    ShapeTextView btnAll;
    @BindView(R.id.ly_btn)
    LinearLayout lyBtn;
    @BindView(R.id.tv_nei)
    TextView tvNei;
    @BindView(R.id.tv_wai)
    TextView tvWai;
    @BindView(R.id.cb_nei)
    CheckBox cbNei;
    @BindView(R.id.cb_wai)
    CheckBox cbWai;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.ly_option)
    View lyOtion;
    /**
     * Built on the first area tap and reused for every later tap.
     */
    private AddressBottomDialog addressDialog;
    /**
     * Rebuilt from scratch on every search click.
     */
    private List<String> zizhiList = new ArrayList<>();
    /**
     * Condition rows in display order, capped at five; after a delete each row's position is reset
     * to its index so callbacks address the right entry.
     */
    private List<SelectZizhiConditionView> viewList = new ArrayList<>();
    /**
     * Stays empty until an area is chosen; sent as areaJson.
     */
    private String cityCode = "";
    /**
     * Null until the presenter delivers data; addView uses it to fill rows created after the
     * response.
     */
    private ZizhiConditionBean conditionDate;
    /**
     * Reused across searches, so an optional key such as companyName must be removed explicitly
     * when it no longer applies.
     */
    private Map<String, Object> mMap = new HashMap<>();
    /**
     * One flag per row, at the same index as in viewList; refreshState enables the search button
     * when any flag is true.
     */
    private List<Boolean> stateList = new ArrayList<>();
    private int logic = 0; //满足任一
    /**
     * Set to 0, 1 or 2 by cbNei, cbWai or cbAll; starts at 0 to match cbNei being checked at
     * startup.
     */
    private int foreign = 0;

    @Override
    protected int getLayout() {
        return R.layout.actiivty_zizhi_search;
    }

    @Override
    protected ZizhiSearchPresenter createPresenter() {
        return new ZizhiSearchPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("资质查询");
        // The button starts disabled because the first row enters stateList as false.
        tvButton.setBackgroundResource(R.drawable.button_login_un_click);
        tvButton.setTextColor(Color.parseColor("#66ffffff"));
        tvButton.setClickable(false);
        // The first row is added before the request, so it exists when onRequestZizhiCondition
        // arrives and gets filled there.
        addView();
        mPresenter.requestConditions();
        // Highlights the match-any button to agree with logic = 0.
        setSelected(btnAtWill, btnAll);
        lyOtion.setVisibility(View.GONE);
        // Checked before the listeners are attached, so no listener fires here; foreign is already
        // 0.
        cbNei.setChecked(true);
        // The three boxes behave like a radio group: checking one sets foreign and unchecks the
        // other two. Unchecking a box by hand leaves foreign at its last value.
        cbNei.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                foreign = 0;
                cbWai.setChecked(false);
                cbAll.setChecked(false);
            }
        });
        cbWai.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                foreign = 1;
                cbNei.setChecked(false);
                cbAll.setChecked(false);
            }
        });
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                foreign = 2;
                cbNei.setChecked(false);
                cbWai.setChecked(false);
            }
        });
    }

    /**
     * Appends a row whose position is the current list size, up to five; a sixth attempt only
     * shows a toast. The only row hides its close button so it cannot be deleted, and adding a
     * second row shows the close button on the first. A false flag is appended to stateList at the
     * same time so both lists keep the same indexes. lyBtn is recomputed on every call, the
     * blocked case included, and is shown only when more than one row exists.
     */
    private void addView() {
        if (viewList.size() < 5) {
            SelectZizhiConditionView selectZizhiConditionView = new SelectZizhiConditionView(mContext, viewList.size
                    ());
            if (conditionDate != null) {
                selectZizhiConditionView.setDate(conditionDate);
            }
            selectZizhiConditionView.setOnStateChangeListener(this);
            if (viewList.size() == 0) {
                selectZizhiConditionView.setCloseVisible(View.INVISIBLE);
            } else {
                selectZizhiConditionView.setCloseVisible(View.VISIBLE);
                viewList.get(0).setCloseVisible(View.VISIBLE);
            }
            selectZizhiConditionView.setOnZizhiDeleteListener(this);
            viewList.add(selectZizhiConditionView);

            stateList.add(false);
            layoutSelectConditions.addView(selectZizhiConditionView, new LinearLayoutCompat.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else
            ToastUtils.getInstanc().showToast("最多选择5个条件");
        if (viewList.size() > 1) {
            lyBtn.setVisibility(View.VISIBLE);
        } else {
            lyBtn.setVisibility(View.GONE);
        }
    }

    /**
     * btn1 gets a theme-colour fill and stroke with white text; btn2 gets a white fill, a grey
     * stroke and black text.
     */
    private void setSelected(ShapeTextView btn1, ShapeTextView btn2) {
        btn1.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color));
        btn1.setStrokeColor(ContextCompat.getColor(mContext, R.color.theme_color));
        btn2.setSolidColor(ContextCompat.getColor(mContext, R.color.white));
        btn2.setStrokeColor(ContextCompat.getColor(mContext, R.color.line_gray));
        btn1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        btn2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

    /**
     * Dispatches by view id; the any/all buttons only set logic and swap the highlight, and the
     * search case builds the request map.
     */
    @OnClick({R.id.rela_back, R.id.tv_button, R.id.layout_add_selence_zizhi, R.id.layout_select_area, R.id.btn_at_will, R.id.btn_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all:
                logic = 1;
                setSelected(btnAll, btnAtWill);
                break;
            case R.id.btn_at_will:
                logic = 0;
                setSelected(btnAtWill, btnAll);
                break;
            case R.id.tv_button:
                // Only rows whose isComplete is true contribute a value: with three rows where the
                // second is incomplete, zizhiList holds two values.
                zizhiList.clear();
                for (SelectZizhiConditionView view : viewList) {
                    if (view.isComplete()) {
                        zizhiList.add(view.getZizhiValue());
                    }
                }
                // Always asks for the first page of ten rows with orderNo 0.
                mMap.put("userGuid", UserUtils.getUserGuid());
                mMap.put("quaJson", StringUtil.toString(zizhiList));
                mMap.put("areaJson", cityCode);
                mMap.put("page", 1);
                mMap.put("rows", 10);
                mMap.put("orderNo", 0);
                mMap.put("logic", logic);
                // The trimmed name is sent only when it is not empty; otherwise an earlier value
                // is removed from the reused map.
                String companyName = etCompanyName.getText().toString().trim();
                if (StringUtil.notEmpty(companyName)) {
                    mMap.put("companyName", companyName);
                } else {
                    mMap.remove("companyName");
                }
                mMap.put("foreign", foreign);
                // Passes request code 1001 along with the title and the map.
                SearchResultActivity.open(mContext, "资质查询结果", mMap, 1001);
                break;
            case R.id.rela_back:
                finish();
                break;
            case R.id.layout_add_selence_zizhi:
                addView();
                break;
            case R.id.layout_select_area:
                showAddressDialog();
                break;
        }
    }

    /**
     * The first call registers this activity for the selection and close callbacks before showing
     * the dialog; later calls only show it again.
     */
    private void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(this.mContext);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setTextSize(14);
            addressDialog.setDialogDismisListener(this);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
    }

    @Override
    public void onRequestZizhiCondition(ZizhiConditionBean zizhiConditionBean) {
        // Stored even when null; rows are updated only when the bean is not null and at least one
        // row exists.
        conditionDate = zizhiConditionBean;
        if (zizhiConditionBean != null && viewList.size() > 0)
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setDate(zizhiConditionBean);
            }
    }

    @Override
    public void onAddressSelected(AddressBean province, AddressBean.ChildrenBean child) {
        // Closes the dialog first, then updates the area state.
        if (addressDialog != null)
            addressDialog.dismiss();
        // A child whose name contains the character 全 stands for the whole province, so the
        // province code and name are used; otherwise the child's code and name are used.
        if (child.getName().contains("全")) {
            cityCode = province.getCode();
            tvCompanyCity.setText(province.getName());
        } else {
            cityCode = child.getCode();
            tvCompanyCity.setText(child.getName());
        }
        // Each new area resets the option to cbNei, whose listener sets foreign back to 0.
        cbNei.setChecked(true);
        // The option row is hidden when the province is named 全国; otherwise its two labels get
        // tips from AddressUtil for the province code with types 1 and 2.
        if (!"全国".equals(province.getName())) {
            lyOtion.setVisibility(View.VISIBLE);
            tvNei.setText(AddressUtil.getTipsByCode(mContext, province.getCode(), 1));
            tvWai.setText(AddressUtil.getTipsByCode(mContext, province.getCode(), 2));
        } else {
            lyOtion.setVisibility(View.GONE);
        }
    }

    @Override
    public void dialogclose() {
        if (addressDialog != null)
            addressDialog.dismiss();
    }

    /**
     * Does nothing when only one row remains or the position is out of range. Otherwise it removes
     * the row from viewList and the layout, renumbers the remaining rows so each position equals
     * its index, hides the close button when one row is left and drops the matching state flag.
     */
    @Override
    public void onZizhiDelete(int position) {
        if (viewList.size() > 1 && position < viewList.size()) {
            if (position < stateList.size()) {
                viewList.remove(position);
                // The layout child index is one past the list index.
                layoutSelectConditions.removeViewAt(position + 1);
                for (int i = 0; i < viewList.size(); i++) {
                    viewList.get(i).setPosition(i);
                }
                if (viewList.size() == 1)
                    viewList.get(0).setCloseVisible(View.INVISIBLE);

                stateList.remove(position);
            }
        }
        // lyBtn visibility and the button state are recomputed even when nothing was removed.
        if (viewList.size() > 1) {
            lyBtn.setVisibility(View.VISIBLE);
        } else {
            lyBtn.setVisibility(View.GONE);
        }
        refreshState();
    }

    /**
     * Replaces the flag when position already has an entry and appends it otherwise. For example,
     * position 2 with three flags overwrites index 2, while position 2 with two flags appends at
     * index 2.
     */
    @Override
    public void onZizhiStateChange(boolean state, int position) {

        if (stateList.size() >= position + 1) {
            stateList.remove(position);
            stateList.add(position, state);
        } else
            stateList.add(state);

        refreshState();
    }

    /**
     * Enables the button if any flag is true: [false, true] enables it, while [] or all false
     * disables it and restores the dimmed style from initData.
     */
    private void refreshState() {
        if (stateList.contains(true)) {
            tvButton.setBackgroundResource(R.drawable.button_login_clickble);
            tvButton.setTextColor(Color.parseColor("#ffffff"));
            tvButton.setClickable(true);
        } else {
            tvButton.setBackgroundResource(R.drawable.button_login_un_click);
            tvButton.setTextColor(Color.parseColor("#66ffffff"));
            tvButton.setClickable(false);
        }
    }
}
