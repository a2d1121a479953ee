/*
 * Lists every invoice returned for one order number. initData builds the RecyclerView over
 * beanList and then asks the presenter for the invoices. onGetInvoiceDetail either refills
 * beanList in place and tells the adapter to redraw, or shows the server's message.
 */
package com.dranemex.escort.mvp.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.InvoiceAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceListActivity extends BaseActivity<InvoicePresenter> implements InvoiceView {
    private InvoiceAdapter invoiceAdapter;
    /**
     * The adapter gets this list at construction, so results must be copied into this same
     * instance rather than replacing it.
     */
    private List<InvoiceDetailBean> beanList=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private Map<String, Object> map = new HashMap<>();
    private String orderNo;

    public static void gotoActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, InvoiceListActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected InvoicePresenter createPresenter() {
        return new InvoicePresenter();
    }

    @Override
    protected void initData() {
        initView();
        // The adapter is attached before the request is sent, so the callback finds it in place to
        // notify.
        initRecyclerView();

        if(getIntent()!=null){
            orderNo = getIntent().getStringExtra("orderNo");
            // A missing extra leaves orderNo null, and that null is still sent as the parameter.
            map.put("orderNo", orderNo);
            mPresenter.getInvoiceDetail(map);
        }

    }

    private void initRecyclerView() {
        invoiceAdapter = new InvoiceAdapter(this, R.layout.item_invoice, beanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(invoiceAdapter);
    }


    private void initView() {
        mRecyclerView = findViewById(R.id.rv_invoice_list);
        mRelaBack = findViewById(R.id.ll_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mRelaBack.setOnClickListener(v -> finish());
        mTvTitleCenter.setText("查看发票");
    }


    @Override
    public void onApplyInvoice(BaseResponseBean<Boolean> responseBean) {

    }

    @Override
    public void onGetInvoiceDetail(BaseResponseBean<List<InvoiceDetailBean>> responseBean) {
        // A status other than 1 toasts the server message, while status 1 with a null or empty
        // list keeps whatever rows were already shown.
        if(responseBean.getStatus()==1){
            if(responseBean.getData()!=null && Lists.notEmpty(responseBean.getData())){
                // Clearing and then adding keeps the adapter's list instance. For example, a
                // response of 3 invoices replaces any earlier rows with exactly 3.
                beanList.clear();
                beanList.addAll(responseBean.getData());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

        }else {
            ToastUtils.getInstanc().showToast(responseBean.getMessage());
        }
    }

    @Override
    public void onUploadImg(BaseResponseBean<String> responseBean) {

    }
}
