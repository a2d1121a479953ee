/*
 * Builds the performance search form: one to five condition rows plus an optional region, then
 * opens SearchResultActivity with request code 1002. Each row reports whether it is complete, and
 * stateList keeps those reports in the same order as viewList. refreshState turns them into an
 * enabled or disabled search button. Deleting a row renumbers the rest so that their later reports
 * land at the right index.
 */
package com.dranemex.escort.mvp.activity.yejisearch;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.bean.ProjectJson;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.utils.KeyBoardShowListener;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.SelectYejiConditionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe <业绩查询> up to five performance conditions and an optional project region; the
 * search opens SearchResultActivity with request code 1002.
 */
public class YejiSearchActivity extends BaseActivity implements OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener, SelectYejiConditionView.OnYejiDeleteListener,
        SelectYejiConditionView.OnStateChangeListener {

    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    //业绩筛选输入框布局
    @BindView(R.id.layout_select_conditions_yeji)
    LinearLayout layoutSelectConditionsYeji;
    @BindView(R.id.tv_project_city)
    TextView tvProjectCity;
    //查询按钮
    @BindView(R.id.tv_button)
    TextView tvButton;

    /**
     * Rows in screen order. A row's index here equals the position it reports in callbacks.
     */
    private List<SelectYejiConditionView> viewList = new ArrayList<>();
    /**
     * Parallel to viewList: the last state each row reported.
     */
    private List<Boolean> stateList = new ArrayList<>();
    /**
     * Rebuilt from the complete rows on each search.
     */
    private List<ProjectJson> projectJsonList = new ArrayList<>();
    private Map<String, Object> map = new HashMap<>();
    private AddressBottomDialog addressDialog;
    /**
     * Empty until a region is chosen, so the search sends an empty areaJson with no region filter.
     */
    private String projectCityCode = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_yeji_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("业绩查询");
        // Called before addView while stateList is still empty, so the button starts disabled.
        refreshState();
        addView();
        // Text edits report no state, so every row reports again when the keyboard hides.
        new KeyBoardShowListener(mContext).setKeyboardListener(visible -> {
            if (!visible) {
                for (SelectYejiConditionView view : viewList) {
                    view.onState();
                }
            }
        }, (Activity) mContext);
    }

    private void addView() {
        // Capped at five rows. The sixth add shows a toast and changes nothing.
        if (viewList.size() < 5) {
            // projectType 1: keyword title "项目名称", no exclude-keyword row
            SelectYejiConditionView view = new SelectYejiConditionView(mContext, viewList.size(), 1);
            view.setOnDeleteListener(this);
            view.setStateChangeListener(this);
            // The only row cannot be closed; once there are two, the first row's close shows too.
            if (viewList.size() == 0) {
                view.setCloseVisible(View.INVISIBLE);
            } else {
                view.setCloseVisible(View.VISIBLE);
                viewList.get(0).setCloseVisible(View.VISIBLE);
            }
            viewList.add(view);
            // A new row counts as incomplete until it reports otherwise, so adding one never
            // enables the button.
            stateList.add(false);
            layoutSelectConditionsYeji.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            ToastUtils.getInstanc().showToast("最多选择5个条件");
        }
    }

    @OnClick({R.id.rela_back, R.id.layout_add_selence_yeji, R.id.layout_select_project_city, R.id.tv_button})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.layout_add_selence_yeji:
                addView();
                break;
            case R.id.layout_select_project_city:
                showAddressDialog();
                break;
            case R.id.tv_button:
                search();
                break;
        }
    }

    /**
     * Only complete rows go into the search. If a complete money row has max below min, for
     * example min 500 and max 100, a toast is shown and nothing is opened.
     */
    private void search() {
        projectJsonList.clear();
        for (SelectYejiConditionView view : viewList) {
            if (view.isComplete()) {
                if (view.isInputMoney()) {
                    // Both bounds are parsed as long before the comparison, so "90" and "100"
                    // compare as numbers and not as text.
                    long maxMoney = Long.parseLong(view.getProJson().getMaxMoney());
                    long minMoney = Long.parseLong(view.getProJson().getMinMoney());
                    if (maxMoney < minMoney) {
                        ToastUtils.getInstanc().showToast("请选择正确的金额区间！");
                        return;
                    }
                }
                projectJsonList.add(view.getProJson());
            }
        }
        // With no complete row, the method returns silently. The button is then also not
        // clickable, because refreshState disabled it.
        if (projectJsonList.isEmpty()) {
            return;
        }
        map.put("userGuid", UserUtils.getUserGuid());
        // JSON array of ProjectJson; SearchResultModel reads the keywords back from it (code 1002)
        map.put("projectJson", projectJsonList.toString());
        map.put("areaJson", projectCityCode);
        map.put("page", 1);
        map.put("rows", 10);
        // The first request always sends orderNo 0, page 1 and 10 rows.
        map.put("orderNo", 0);
        SearchResultActivity.open(mContext, "业绩查询结果", map, 1002);
    }

    private void showAddressDialog() {
        // The dialog is built once and reused, so the listeners and text size are set only on
        // first use.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(mContext);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setTextSize(14);
            addressDialog.setDialogDismisListener(this);
        }
        addressDialog.show();
    }

    @Override
    public void onAddressSelected(AddressBean province, AddressBean.ChildrenBean city) {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        // An entry containing "全" stands for the whole province.
        if (city.getName().contains("全")) {
            // projectCityCode and tvProjectCity are always set from the same entry, so the label
            // shown matches the code that is searched.
            projectCityCode = province.getCode();
            tvProjectCity.setText(province.getName());
        } else {
            projectCityCode = city.getCode();
            tvProjectCity.setText(city.getName());
        }
    }

    @Override
    public void dialogclose() {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    @Override
    public void onYejiDelete(int position) {
        //保证至少有一个筛选条件
        if (viewList.size() > 1 && position < viewList.size()) {
            layoutSelectConditionsYeji.removeView(viewList.remove(position));
            // Removed at the same index as the view, so stateList stays parallel to viewList.
            stateList.remove(position);
            //重新设置位置
            for (int i = 0; i < viewList.size(); i++) {
                // After a removal, the positions are renumbered. For example, deleting row 1 of
                // rows [0,1,2] makes the old row 2 report as 1.
                viewList.get(i).setPosition(i);
            }
            // Once one row is left, its close button is hidden again, matching the state from
            // addView.
            if (viewList.size() == 1) {
                viewList.get(0).setCloseVisible(View.INVISIBLE);
            }
        }
        refreshState();
    }

    @Override
    public void onYejiStateChange(boolean state, int position) {
        // A report with a position outside stateList is dropped, but the button state is still
        // recomputed.
        if (position < stateList.size()) {
            stateList.set(position, state);
        }
        refreshState();
    }

    /**
     * The search button is enabled only while some row reports complete.
     */
    private void refreshState() {
        // One complete row is enough to enable the button. An empty list or all-false states
        // disable it.
        if (stateList.contains(true)) {
            tvButton.setBackgroundResource(R.drawable.button_login_clickble);
            tvButton.setTextColor(Color.parseColor("#ffffff"));
            tvButton.setClickable(true);
        } else {
            tvButton.setBackgroundResource(R.drawable.button_login_un_click);
            tvButton.setTextColor(Color.parseColor("#66ffffff"));
            // Besides the greyed look, setClickable(false) is what actually blocks taps on the
            // button.
            tvButton.setClickable(false);
        }
    }
}
