/*
 * Builds a combined-query screen with three groups of condition rows: qualification (zizhi),
 * performance (yeji) and personnel, each capped at five rows. Each row is a custom view that
 * reports a Boolean state into a list parallel to the view list, indexed by the row's position.
 * refreshState turns those lists into the enabled or disabled look of the query button. It counts
 * only groups whose layout is currently visible. Condition data loaded by the presenter is pushed
 * into existing rows when it arrives and into later rows when they are created. The query click
 * collects completed rows from visible groups, plus the chosen cities and any/all logic, into one
 * parameter map and opens SearchResultActivity.
 */
package com.dranemex.escort.mvp.activity.zuhesearch;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.bean.ProjectJson;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;
import com.dranemex.escort.utils.KeyBoardShowListener;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.SelectPersonConditionView;
import com.dranemex.escort.views.SelectYejiConditionView;
import com.dranemex.escort.views.SelectZizhiConditionView;
import com.dranemex.escort.views.shape.ShapeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe <组合查询>
 */
public class ZuheSearchActivity extends BaseActivity<ZuheSearchPresenter> implements ZuheSearchView, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, SelectPersonConditionView.OnPersonDeleteListener,
        SelectYejiConditionView.OnYejiDeleteListener, SelectZizhiConditionView.OnZizhiDeleteListener, SelectPersonConditionView.OnStateChangeListener, SelectYejiConditionView.OnStateChangeListener, SelectZizhiConditionView.OnStateChangeListener {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_zizhi_search)
    LinearLayout layoutZizhiSearch;
    @BindView(R.id.layout_yeji_search)
    LinearLayout layoutYejiSearch;
    @BindView(R.id.layout_person_search)
    LinearLayout layoutPersonSearch;
    @BindView(R.id.layout_add_selence_zizhi)
    LinearLayout layoutAddSelenceZizhi;
    //资质筛选输入框布局
    @BindView(R.id.layout_select_conditions_zizhi)
    LinearLayout layoutSelectConditionsZizhi;
    //业绩筛选输入框布局
    @BindView(R.id.layout_select_conditions_yeji)
    LinearLayout layoutSelectConditionsYeji;
    //增加业绩条件
    @BindView(R.id.layout_add_selence_yeji)
    LinearLayout layoutAddSelenceYeji;
    //人员筛选输入框布局
    @BindView(R.id.layout_select_conditions_person)
    LinearLayout layoutSelectConditionsPerson;
    //增加人员条件
    @BindView(R.id.layout_add_selence_person)
    LinearLayout layoutAddSelencePerson;
    //查询按钮
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    //资质查询逻辑（任意 包含所有）
    @BindView(R.id.ly_btn)
    LinearLayout lyBtn;
    @BindView(R.id.btn_at_will)
    ShapeTextView btnAtWill;
    @BindView(R.id.btn_all)
    ShapeTextView btnAll;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;
    @BindView(R.id.tv_company_city)
    TextView tvCompanyCity;
    @BindView(R.id.tv_project_city)
    TextView tvProjectCity;
    @BindView(R.id.ly_btn_p)
    LinearLayout lyBtnP;
    @BindView(R.id.btn_at_will_p)
    ShapeTextView btnAtWillP;
    @BindView(R.id.btn_all_p)
    ShapeTextView btnAllP;
    /**
     * Row views in display order; the index of a row here is the position it was given and must
     * match its slot in the matching state list.
     */
    private List<SelectZizhiConditionView> zizhiViewList = new ArrayList<>();
    private List<SelectYejiConditionView> yejiViewList = new ArrayList<>();
    private List<SelectPersonConditionView> personViewList = new ArrayList<>();
    private List<ProjectJson> projectJsonList = new ArrayList<>();
    /**
     * Filled afresh on every query click from complete qualification rows, then serialized into
     * the quaJson entry.
     */
    private List<String> zhizhiList = new ArrayList<>();
    private List<String> personList = new ArrayList<>();
    /**
     * One flag per row, kept parallel to the row lists; a true entry anywhere in a visible group
     * enables the query button.
     */
    private List<Boolean> zizhiStateList = new ArrayList<>();
    private List<Boolean> personStateList = new ArrayList<>();
    private List<Boolean> yejiStateList = new ArrayList<>();
    /**
     * Reused across query clicks; each click writes the same keys again, so no stale values
     * survive between searches.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Sent as projectJson whenever no performance row is complete or the performance group is
     * hidden: one entry with a wide date range, minMoney 0, maxMoney "inf" and an empty keyword.
     */
    private String defaultYeji = "[{\"startTime\":\"1900-01\",\"endTime\":\"2999-01\",\"minMoney\":\"0\",\"maxMoney\":\"inf\",\"keyWord\":\"\"}]";
    private ZizhiConditionBean zizhiConditionBean;
    private PersonConditionBean personConditionBean;
    private AddressBottomDialog addressDialog;
    /**
     * Region codes chosen in the address dialog; both stay empty until a region is picked, and an
     * empty string is what gets sent.
     */
    private String projectCityCode = "";
    private String companyCityCode = "";
    /**
     * 1 means the company-region picker is open and 2 the project-region picker; onAddressSelected
     * treats every value other than 2 as the company region.
     */
    private int currentSelectWindowType;
    private boolean personState, zizhiState, yejiState;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_zuhe;
    }

    @Override
    protected ZuheSearchPresenter createPresenter() {
        return new ZuheSearchPresenter();
    }

    @Override
    protected void initData() {
        //初始化所有线性布局
        mPresenter.initMyLinearLayoutView(mContext, layoutZizhiSearch, layoutYejiSearch, layoutPersonSearch, layoutParent);
        tvTitleCenter.setText("组合查询");
        // Whatever posts refreshLayoutVisible triggers a recount here, because refreshState reads
        // group visibility and must rerun when a group is shown or hidden.
        LiveDataBus.get().with(Constant.refreshLayoutVisible, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                refreshState();
            }
        });
        // The button starts unclickable because every row starts with a false state; refreshState
        // enables it later.
        tvButton.setClickable(false);
        // With these two groups hidden, refreshState and the query click only consider
        // qualification rows until the groups are made visible.
        layoutYejiSearch.setVisibility(View.GONE);
        layoutPersonSearch.setVisibility(View.GONE);
        // One row per group is added before the condition requests, so the presenter callbacks
        // always have at least one row to fill.
        addPersonView();
        addZizhiView();
        addYejiView();
        mPresenter.requestZizhiCondition();
        mPresenter.requestPersonCondition();
        // Matches the initial logicZ and logicP values of 0, so the highlighted "any" buttons
        // agree with what is sent.
        setSelected(btnAtWill, btnAll);
        setSelected(btnAtWillP, btnAllP);

        new KeyBoardShowListener(mContext).setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Each time the soft keyboard hides, onState is called on every performance row.
                if (visible == false) {
                    for (int i = 0; i < yejiViewList.size(); i++) {
                        yejiViewList.get(i).onState();
                    }
                }
            }
        }, (Activity) mContext);
    }

    private void addZizhiView() {
        // Adding past five rows only shows a toast; the any/all bar visibility is still recomputed
        // below.
        if (zizhiViewList.size() < 5) {
            // The new row's position is the current list size, so positions run 0..n-1 in the same
            // order as the list and the layout.
            SelectZizhiConditionView selectZizhiConditionView = new SelectZizhiConditionView(mContext, zizhiViewList.size());
            // If the qualification conditions have already loaded, the row is filled now;
            // otherwise onRequestZizhiCondition fills it when they arrive.
            if (zizhiConditionBean != null) {
                selectZizhiConditionView.setDate(zizhiConditionBean);
            }
            selectZizhiConditionView.setOnZizhiDeleteListener(this);
            selectZizhiConditionView.setOnStateChangeListener(this);
            // The first row alone cannot be deleted, so its close control is INVISIBLE, keeping
            // its space. Once a second row exists, both rows show it.
            if (zizhiViewList.size() == 0) {
                selectZizhiConditionView.setCloseVisible(View.INVISIBLE);
            } else {
                selectZizhiConditionView.setCloseVisible(View.VISIBLE);
                zizhiViewList.get(0).setCloseVisible(View.VISIBLE);
            }
            // View and state lists grow together, which keeps the state index equal to the row
            // position.
            zizhiViewList.add(selectZizhiConditionView);
            zizhiStateList.add(false);
            layoutSelectConditionsZizhi.addView(selectZizhiConditionView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        } else {
            ToastUtils.getInstanc().showToast("最多选择5个条件");
        }
        // The any/all choice only matters with two or more rows, so the bar is shown only then.
        // For example, 1 row hides it and 2 rows show it.
        if (zizhiViewList.size() > 1) {
            lyBtn.setVisibility(View.VISIBLE);
        } else {
            lyBtn.setVisibility(View.GONE);
        }
    }

    private void addYejiView() {
        if (yejiViewList.size() < 5) {
            // Performance rows have no any/all bar and no condition data to load; the view takes
            // its position plus a constant of 2.
            SelectYejiConditionView selectYejiConditionView = new SelectYejiConditionView(mContext, yejiViewList.size(), 2);
            selectYejiConditionView.setOnDeleteListener(this);
            selectYejiConditionView.setStateChangeListener(this);
            if (yejiViewList.size() == 0) {
                selectYejiConditionView.setCloseVisible(View.INVISIBLE);
            } else {
                selectYejiConditionView.setCloseVisible(View.VISIBLE);
                yejiViewList.get(0).setCloseVisible(View.VISIBLE);
            }
            yejiStateList.add(false);
            yejiViewList.add(selectYejiConditionView);
            layoutSelectConditionsYeji.addView(selectYejiConditionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            ToastUtils.getInstanc().showToast("最多选择5个条件");
        }
    }

    /**
     * Paints text1 as the selected option (theme fill, white text) and text2 as unselected (white
     * fill, gray border, black text).
     */
    private void setSelected(ShapeTextView text1, ShapeTextView text2) {
        text1.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color));
        text1.setStrokeColor(ContextCompat.getColor(mContext, R.color.theme_color));
        text2.setSolidColor(ContextCompat.getColor(mContext, R.color.white));
        text2.setStrokeColor(ContextCompat.getColor(mContext, R.color.line_gray));
        text1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        text2.setTextColor(ContextCompat.getColor(mContext, R.color.black));

    }

    private void addPersonView() {
        if (personViewList.size() < 5) {
            // Same add pattern as qualification rows: position equals list size, the close control
            // is hidden only on a lone first row, and the cap is five.
            SelectPersonConditionView selectPersonConditionView = new SelectPersonConditionView(this, personViewList.size());
            //用于外部获得状态
            selectPersonConditionView.setStateChangeListener(this);
            if (personViewList.size() == 0) {
                selectPersonConditionView.setCloseVisible(View.INVISIBLE);
            } else {
                selectPersonConditionView.setCloseVisible(View.VISIBLE);
                personViewList.get(0).setCloseVisible(View.VISIBLE);
            }
            // Fills the row with loaded personnel conditions if the response has already arrived;
            // onPersonCondition covers the other order.
            if (personConditionBean != null) {
                selectPersonConditionView.setData(personConditionBean);
            }
            //删除
            selectPersonConditionView.setDeleteListener(this);
            personViewList.add(selectPersonConditionView);
            personStateList.add(false);
            layoutSelectConditionsPerson.addView(selectPersonConditionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            ToastUtils.getInstanc().showToast("最多选择5个条件");
        }
        // Shows the personnel any/all bar only when at least two personnel rows exist.
        if (personViewList.size() > 1) {
            lyBtnP.setVisibility(View.VISIBLE);
        } else {
            lyBtnP.setVisibility(View.GONE);
        }
    }

    private void showAddressDialog() {
        // The dialog is created once and reused; only the setCheckVip1 flag is refreshed on each
        // open, according to which picker was requested.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(mContext);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setTextSize(14);
            addressDialog.setDialogDismisListener(this);
            if (currentSelectWindowType == 1) {

                addressDialog.setCheckVip1(true);
            } else if (currentSelectWindowType == 2) {
                addressDialog.setCheckVip1(false);
            }

            addressDialog.show();
        } else {
            if (currentSelectWindowType == 1) {
                addressDialog.setCheckVip1(true);
            } else if (currentSelectWindowType == 2) {
                addressDialog.setCheckVip1(false);
            }
            addressDialog.show();

        }


    }

    @OnClick({R.id.rela_back, R.id.layout_add_selence_zizhi, R.id.layout_add_selence_yeji, R.id.layout_add_selence_person, R.id.tv_button
            , R.id.layout_select_area_zuhe, R.id.btn_at_will, R.id.btn_all, R.id.layout_select_project_city, R.id.btn_at_will_p, R.id.btn_all_p})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.layout_add_selence_zizhi:
                addZizhiView();
                break;
            case R.id.layout_add_selence_yeji:
                addYejiView();
                break;
            case R.id.layout_add_selence_person:
                addPersonView();
                break;
            case R.id.tv_button:
                // The three collection lists are cleared so rows from a previous click are not
                // sent twice.
                projectJsonList.clear();
                zhizhiList.clear();
                personList.clear();
                // Hidden groups contribute empty values even if their rows hold selections.
                if (layoutZizhiSearch.getVisibility() == View.VISIBLE) {
                    for (SelectZizhiConditionView view1 : zizhiViewList) {
                        if (view1.isComplete()) {
                            zhizhiList.add(view1.getZizhiValue());
                        }
                    }
                    // A visible group with no complete rows sends an empty string rather than an
                    // empty serialized list.
                    if (zhizhiList.size() > 0) {
                        map.put("quaJson", StringUtil.toString(zhizhiList));
                    } else {
                        map.put("quaJson", "");
                    }
                } else {
                    map.put("quaJson", "");
                }

                if (layoutYejiSearch.getVisibility() == View.VISIBLE) {
                    for (SelectYejiConditionView view1 : yejiViewList) {
                        if (view1.isComplete()) {
                            // Amounts are only checked when the row reports typed money. Both
                            // values must parse as long; with min 500 and max 100, the toast is
                            // shown and the method returns before opening results.
                            if (view1.isInputMoney()) {
                                long MaxMoney = 0;
                                long MinMoney = 0;
                                MaxMoney = Long.parseLong(view1.getProJson().getMaxMoney());
                                MinMoney = Long.parseLong(view1.getProJson().getMinMoney());
                                if (MaxMoney < MinMoney) {
                                    ToastUtils.getInstanc().showToast("请选择正确的金额区间！");
                                    return;
                                }
                            }
                            projectJsonList.add(view1.getProJson());
                        }
                    }
                    // The request always carries a performance filter: the complete rows when
                    // there are any, otherwise defaultYeji.
                    if (projectJsonList.size() > 0) {
                        map.put("projectJson", projectJsonList.toString());
                    } else {
                        map.put("projectJson", defaultYeji);
                    }
                    // The project region is only sent while the performance group is visible;
                    // otherwise areaJson2 is cleared.
                    map.put("areaJson2", projectCityCode);
                } else {
                    map.put("areaJson2", "");
                    map.put("projectJson", defaultYeji);
                }
                if (layoutPersonSearch.getVisibility() == View.VISIBLE) {
                    for (SelectPersonConditionView view1 : personViewList) {
                        if (view1.isComplete()) {
                            personList.add(view1.getResult());
                        }
                    }
                    if (personList.size() > 0) {
                        map.put("staffJson", StringUtil.toString(personList));
                    } else {
                        map.put("staffJson", "");
                    }
                } else {
                    map.put("staffJson", "");
                }
                map.put("userGuid", UserUtils.getUserGuid());
                map.put("page", 1);
                map.put("rows", 20);
                map.put("orderNo", 0);
                // The company region is sent whatever the group visibility is.
                map.put("areaJson1", companyCityCode);
                // 0 for "any" and 1 for "all", set by the button pairs below.
                map.put("certifyLogic", logicZ);
                map.put("personLogic", logicP);
                map.put("useES", true);
                // Opens the results screen with the shared map and request code 1004.
                SearchResultActivity.open(mContext, "组合查询结果", map, 1004);
                break;
            case R.id.layout_select_area_zuhe:
                currentSelectWindowType = 1;
                showAddressDialog();
                break;
            case R.id.layout_select_project_city:
                currentSelectWindowType = 2;
                showAddressDialog();
                break;
            case R.id.btn_at_will:
                logicZ = 0;
                setSelected(btnAtWill, btnAll);
                break;
            case R.id.btn_all:
                logicZ = 1;
                setSelected(btnAll, btnAtWill);
                break;
            case R.id.btn_at_will_p:
                logicP = 0;
                setSelected(btnAtWillP, btnAllP);
                break;
            case R.id.btn_all_p:
                logicP = 1;
                setSelected(btnAllP, btnAtWillP);
                break;
        }
    }

    /**
     * Default 0 corresponds to the "any" buttons highlighted in initData.
     */
    private int logicZ = 0;
    private int logicP = 0;

    @Override
    public void onRequestZizhiCondition(ZizhiConditionBean bean) {
        this.zizhiConditionBean = bean;
        // Fills rows that already exist when the response arrives; rows added later are filled in
        // addZizhiView from the stored bean.
        if (zizhiConditionBean != null && zizhiViewList.size() > 0) {
            for (int i = 0; i < zizhiViewList.size(); i++) {
                zizhiViewList.get(i).setDate(zizhiConditionBean);
            }
        }
    }

    @Override
    public void onPersonCondition(PersonConditionBean personConditionBean) {
        this.personConditionBean = personConditionBean;
        // Same fill for personnel rows; the stored bean is also applied to rows added afterward.
        if (personConditionBean != null && personViewList.size() > 0) {
            for (int i = 0; i < personViewList.size(); i++) {
                personViewList.get(i).setData(personConditionBean);
            }
        }
    }

    @Override
    public void onAddressSelected(AddressBean provinces, AddressBean.ChildrenBean citys) {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        if (currentSelectWindowType == 2) {
            // An entry whose name contains "全" stands for the whole province, so the province's
            // code and name are used instead of the city's.
            if (citys.getName().contains("全")) {
                projectCityCode = provinces.getCode();
                tvProjectCity.setText(provinces.getName());
            } else {
                projectCityCode = citys.getCode();
                tvProjectCity.setText(citys.getName());
            }
        } else {
            if (citys.getName().contains("全")) {
                companyCityCode = provinces.getCode();
                tvCompanyCity.setText(provinces.getName());
            } else {
                companyCityCode = citys.getCode();
                tvCompanyCity.setText(citys.getName());
            }
        }

    }


    @Override
    public void dialogclose() {
        // Closing the dialog only hides it; addressDialog stays non-null and is shown again on the
        // next pick.
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    //人员
    @Override
    public void onPersonDelete(int position) {
        //保证至少有一个筛选条件
        if (personViewList.size() > 1) {
            // Both index checks guard against a position reported by a row that is out of range
            // for either parallel list.
            if (position < personViewList.size()) {
                if (position < personStateList.size()) {

                    personViewList.remove(position);
                    // The layout child index is position + 1, which assumes one child precedes the
                    // rows in this container.
                    layoutSelectConditionsPerson.removeViewAt(position + 1);

                    //重新设置位置
                    for (int i = 0; i < personViewList.size(); i++) {
                        personViewList.get(i).setPosition(i);
                    }
                    // A single remaining row gets its close control hidden again so the last
                    // condition cannot be removed.
                    if (personViewList.size() == 1) {
                        personViewList.get(0).setCloseVisible(View.INVISIBLE);
                    }
                    // Removing the same index from the state list keeps it aligned with the
                    // renumbered rows.
                    personStateList.remove(position);
                }
            }
        }
        // The any/all bar is recomputed after a deletion so it hides once only one personnel row
        // is left.
        if (personViewList.size() > 1) {
            lyBtnP.setVisibility(View.VISIBLE);
        } else {
            lyBtnP.setVisibility(View.GONE);
        }
        refreshState();
    }

    @Override
    public void onYejiDelete(int position) {
        //保证至少有一个筛选条件
        if (yejiViewList.size() > 1) {
            // Same removal steps as for personnel rows; performance rows have no any/all bar to
            // update.
            if (position < yejiViewList.size()) {
                if (position < yejiStateList.size()) {

                    yejiViewList.remove(position);
                    layoutSelectConditionsYeji.removeViewAt(position + 1);

                    //重新设置位置
                    for (int i = 0; i < yejiViewList.size(); i++) {
                        yejiViewList.get(i).setPosition(i);
                    }
                    if (yejiViewList.size() == 1) {
                        yejiViewList.get(0).setCloseVisible(View.INVISIBLE);
                    }
                    yejiStateList.remove(position);

                }
            }
        }
        refreshState();
    }

    @Override
    public void onZizhiDelete(int position) {
        //保证至少有一个筛选条件
        if (zizhiViewList.size() > 1) {
            if (position < zizhiViewList.size()) {
                if (position < zizhiStateList.size()) {

                    zizhiViewList.remove(position);
                    // Same child offset of one as the other groups' containers.
                    layoutSelectConditionsZizhi.removeViewAt(position + 1);

                    //重新设置位置
                    for (int i = 0; i < zizhiViewList.size(); i++) {
                        zizhiViewList.get(i).setPosition(i);
                    }
                    if (zizhiViewList.size() == 1) {
                        zizhiViewList.get(0).setCloseVisible(View.INVISIBLE);
                    }
                    zizhiStateList.remove(position);
                }
            }
        }
        // Hides the qualification any/all bar once only one row is left.
        if (zizhiViewList.size() > 1) {
            lyBtn.setVisibility(View.VISIBLE);
        } else {
            lyBtn.setVisibility(View.GONE);
        }
        // A deleted row may have been the only true state, so the button is re-evaluated.
        refreshState();
    }

    @Override
    public void onZizhiStateChange(boolean state, int xuhuan) {
        // Removing and re-inserting at the same index replaces the flag for the row at position
        // xuhuan without changing the list size.
        zizhiStateList.remove(xuhuan);
        zizhiStateList.add(xuhuan, state);
        refreshState();
    }

    @Override
    public void onYejiStateChange(boolean state, int xuhuan) {
        yejiStateList.remove(xuhuan);
        yejiStateList.add(xuhuan, state);
        refreshState();
    }

    @Override
    public void onPersonStateChange(boolean state, int xuhuan) {
        personStateList.remove(xuhuan);
        personStateList.add(xuhuan, state);
        refreshState();
    }

    /**
     * Scratch list holding one "has any true state" flag per visible group; it is rebuilt on every
     * refresh.
     */
    private List<Boolean> temlist = new ArrayList<>();

    public void refreshState() {
        Log.e("=========", "refreshState: ");
        temlist.clear();
        // Only visible groups are counted. For example, if qualification is visible with states
        // [false, true] and the others are hidden, the list is [true] and the button is enabled.
        if (layoutZizhiSearch.getVisibility() == View.VISIBLE) {
            temlist.add(zizhiStateList.contains(true));
        }
        if (layoutYejiSearch.getVisibility() == View.VISIBLE) {
            temlist.add(yejiStateList.contains(true));
        }
        if (layoutPersonSearch.getVisibility() == View.VISIBLE) {
            temlist.add(personStateList.contains(true));
        }
        // One visible group with any ready row is enough; with all groups hidden the list is empty
        // and the button stays disabled.
        if (temlist.contains(true)) {
            tvButton.setBackgroundResource(R.drawable.button_login_clickble);
            tvButton.setTextColor(Color.parseColor("#ffffff"));
            tvButton.setClickable(true);
        } else {
            tvButton.setBackgroundResource(R.drawable.button_login_un_click);
            // The same white with a partly transparent alpha marks the disabled state, alongside
            // turning off clicks.
            tvButton.setTextColor(Color.parseColor("#66ffffff"));
            tvButton.setClickable(false);
        }
    }
}
