/*
 * Lets the user pick a bank: it loads the list through RecommendPresenter, shows it in a
 * RecyclerView, supports search by name, and posts the tapped entry on LiveDataBus before closing.
 * dateList holds the last full list from the server, while bankLists is what the adapter displays.
 * A search narrows bankLists to a single match, and an edit at the start of the text restores the
 * full list. initView must run before initRecyclerView and before the listeners are set in
 * initData, because both use the views it finds.
 */
package com.dranemex.escort.mvp.activity.recommend;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SelectBankAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.BankList;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.RebateHistory;
import com.dranemex.escort.net.beans.responsebeans.WithDrawHistory;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectBankActivity extends BaseActivity<RecommendPresenter> implements RecommendView {

    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private RecyclerView mRecyclerView;
    private SelectBankAdapter bankAdapter;
    private EditText mEtBankName;
    private ImageView mIvSearch;

    /**
     * This same list object is given to the adapter and is only changed in place, followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<BankList> bankLists = new ArrayList<>();
    /**
     * Starts empty, so a search or a restore made before the response arrives finds nothing.
     * onGetBankList replaces it with the response's own list.
     */
    private List<BankList> dateList = new ArrayList<>();

    /**
     * Key under which the chosen BankList is posted; a receiver must observe the same string to
     * get the selection.
     */
    public static final String selet_bank_name = "selet_bank_name";

    @Override
    protected int getLayout() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initData() {
        initView();
        initRecyclerView();
        mTvTitleCenter.setText("选择银行");
        mRelaBack.setOnClickListener(view -> {
            finish();
        });
        // Requests all banks with no filter parameters; the result arrives in onGetBankList.
        mPresenter.getBankList(new HashMap<>());
        mEtBankName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Restore the full bank list when editing starts at the beginning of the text
                if (start == 0) {
                    bankLists.clear();
                    bankLists.addAll(dateList);
                    bankAdapter.notifyDataSetChanged();
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable ss) {
            }
        });
        mIvSearch.setOnClickListener(view -> {
            // Input is not trimmed, so surrounding spaces become part of the substring searched
            // for.
            String searchBankName = mEtBankName.getText().toString();
            if (StringUtil.isEmpty(searchBankName)) {
                ToastUtils.getInstanc().showToast("请输入需要查找的银行名称");
                return;
            }
            boolean have = false;
            BankList bankList = null;
            // With no data loaded the loop is skipped, have stays false, and the not-found toast
            // is shown.
            if (!Lists.isEmpty(dateList)) {
                for (int i = 0; i < dateList.size(); i++) {
                    // Case-sensitive substring match that stops at the first hit. For example, if
                    // two bank names both contain the input, only the earlier one in dateList is
                    // kept.
                    if (dateList.get(i).getBankName().contains(searchBankName)) {
                        have = true;
                        bankList = dateList.get(i);
                        break;
                    }
                }
            }
            if (!have) {
                ToastUtils.getInstanc().showToast("对不起，没有该银行或暂时不支持");
            } else {
                // Narrows the display to that single bank; editing from the start of the text
                // brings the full list back.
                bankLists.clear();
                bankLists.add(bankList);
                bankAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        bankAdapter = new SelectBankAdapter(this, R.layout.item_select_bank, bankLists);
        mRecyclerView.setAdapter(bankAdapter);
        bankAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Posts the BankList at the tapped position of the adapter's current data, so after a
            // search position 0 is the matched bank.
            LiveDataBus.get().with(selet_bank_name).postValue(bankAdapter.getData().get(position));
            finish();
        });
    }

    private void initView() {
        // Finds the views used by initRecyclerView and by the listeners set in initData.
        mRelaBack = (LinearLayout) findViewById(R.id.rela_back);
        mTvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        mEtBankName = (EditText) findViewById(R.id.et_bank_name);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_bank_select);
        mTvTitleCenter.setText("选择银行");
        mRelaBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * This screen requests only the bank list, so this callback and the next two have empty
     * bodies.
     */
    @Override
    public void onPostWithDraw(BaseResponseBean<Boolean> bean) {

    }

    @Override
    public void onGetRebateHistory(BaseResponseBean<List<RebateHistory>> bean) {

    }

    @Override
    public void onGetWithDrawHistory(BaseResponseBean<WithDrawHistory> bean) {

    }

    @Override
    public void onGetBankList(BaseResponseBean<List<BankList>> bean) {
        // Only status 1 replaces the list. Any other status, or empty data, leaves the current
        // list and display unchanged.
        if (bean.getStatus() == 1) {
            if (!Lists.isEmpty(bean.getData())) {
                bankLists.clear();
                // dateList now refers to the response's list, while bankLists receives its
                // elements, so later clears of bankLists do not touch dateList.
                dateList = bean.getData();
                bankLists.addAll(bean.getData());
                bankAdapter.notifyDataSetChanged();
            }
        }

    }
}
