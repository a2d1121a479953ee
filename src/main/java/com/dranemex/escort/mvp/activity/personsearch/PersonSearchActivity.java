package com.dranemex.escort.mvp.activity.personsearch;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.SelectPersonConditionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe <人员查询> staff name, certificate number and one qualification condition; the search
 * opens SearchResultActivity with request code 1003.
 */
public class PersonSearchActivity extends BaseActivity<PersonSearchPresenter> implements PersonSearchView,
        SelectPersonConditionView.OnStateChangeListener {

    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.et_staff_name)
    EditText etStaffName;
    @BindView(R.id.et_licence_no)
    EditText etLicenceNo;
    //人员资质筛选布局
    @BindView(R.id.layout_select_conditions_person)
    LinearLayout layoutSelectConditionsPerson;
    @BindView(R.id.tv_button)
    TextView tvButton;

    private SelectPersonConditionView conditionView;
    /**
     * Set once the conditions have arrived; before that the condition view has no adapter and
     * cannot be asked whether it is complete.
     */
    private boolean hasCondition = false;
    /**
     * Reused for every search; all keys are rewritten each time.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_person_search;
    }

    @Override
    protected PersonSearchPresenter createPresenter() {
        return new PersonSearchPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("人员查询");
        conditionView = new SelectPersonConditionView(mContext, 0);
        // There is a single fixed row, so its close button is hidden but keeps its space.
        conditionView.setCloseVisible(View.INVISIBLE);
        conditionView.setStateChangeListener(this);
        layoutSelectConditionsPerson.addView(conditionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The answer arrives in onPersonCondition. Until then a search uses only the two text
        // fields.
        mPresenter.requestConditions();
    }

    @Override
    public void onPersonCondition(PersonConditionBean bean) {
        // setData needs data, otherwise it throws on a view that has no adapter yet.
        if (bean != null && bean.getStatus() == 1 && bean.getData() != null) {
            conditionView.setData(bean);
            // Stays false on a failed or empty answer, so the condition is never read.
            hasCondition = true;
        }
    }

    @Override
    public void onPersonStateChange(boolean isComplete, int position) {
        // The view calls this on every pick, so a listener must be set; the state is read on search.
    }

    @OnClick({R.id.rela_back, R.id.tv_button})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_button:
                search();
                break;
        }
    }

    private void search() {
        // Trimmed, so blank input counts as empty.
        String staffName = etStaffName.getText().toString().trim();
        String licenceNo = etLicenceNo.getText().toString().trim();
        List<String> staffList = new ArrayList<>();
        // At most one condition, taken only when the row is fully chosen; a half-filled row is
        // ignored.
        if (hasCondition && conditionView.isComplete()) {
            staffList.add(conditionView.getResult());
        }
        // Any one of the three is enough to search.
        if (StringUtil.isEmpty(staffName) && StringUtil.isEmpty(licenceNo) && staffList.isEmpty()) {
            ToastUtils.getInstanc().showToast("请输入人员姓名、证书编号或选择资质");
            return;
        }
        map.put("userGuid", UserUtils.getUserGuid());
        // SearchResultActivity reads staffName and licenceNo back for 1003 to mark matches.
        map.put("staffName", staffName);
        map.put("licenceNo", licenceNo);
        // Sent as an empty string, not an empty array, when no condition is chosen.
        map.put("staffJson", staffList.isEmpty() ? "" : StringUtil.toString(staffList));
        map.put("page", 1);
        // Starts at page 1 with 10 rows per page.
        map.put("rows", 10);
        SearchResultActivity.open(mContext, "人员查询结果", map, 1003);
    }
}
