/*
 * Shows one invoice: the buyer details, the amount and the status, plus either the mailing details
 * of a paper invoice or a button that opens the file of an electronic one. Callers choose between
 * two entries. Passing a ready InvoiceDetailBean fills the screen at once, with no request.
 * Passing an amount and an order number makes the presenter fetch the invoices for that order, and
 * the first one arrives through onGetInvoiceDetail. Both paths end in setData, which needs the
 * views that initView looks up.
 */
package com.dranemex.escort.mvp.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceDetailActivity extends BaseActivity<InvoicePresenter> implements InvoiceView {
    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;

    private TextView mTvMoney;
    private TextView mTvState;
    private TextView mTvExpressNumber;
    private TextView mTvCompanyName;
    private TextView mTvTaxpayerNumber;
    private TextView mTvCompanyAddress;
    private TextView mTvCompanyPhone;
    private TextView mTvCompanyAccount;
    private TextView mTvBank;
    private TextView mTvAddress;
    private TextView mTvName;
    private TextView mTvPhone;
    /**
     * Request parameters for the detail fetch; only the orderNo key is put here.
     */
    private Map<String, Object> map = new HashMap<>();
    private double money;
    private String orderNo;
    private InvoiceDetailBean invoiceDetailBean;
    private View cl_express_number,cl_address,cl_name,cl_phone,bg_line2;
    private Button btn_look;

    /**
     * Entry for the fetch path: the order number becomes the request parameter and the amount is
     * kept in money.
     */
    public static void gotoActivity(Context context, double money,String orderNo) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }
    /**
     * Entry for the path with no request; the bean travels as a Serializable extra, since initData
     * reads it back with getSerializableExtra and casts it.
     */
    public static void gotoActivity(Context context, InvoiceDetailBean detailBean) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("detailBean", detailBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected InvoicePresenter createPresenter() {
        return new InvoicePresenter();
    }

    @Override
    protected void initData() {

        // initView must run first, because setData and the later callback write to the views it
        // looks up.
        this.initView();
        this.iniListener();
        mTvTitleCenter.setText("发票详情");
        // The presence of the detailBean extra decides the path; without it the screen shows
        // layout defaults until a response arrives.
        if(getIntent()!=null && getIntent().hasExtra("detailBean")){
            invoiceDetailBean = (InvoiceDetailBean) getIntent().getSerializableExtra("detailBean");
            setData(invoiceDetailBean);
        }else {
            // A missing extra gives 0 for the amount and null for the order number, and that null
            // is still put into the request map.
            money = getIntent().getDoubleExtra("money",0);
            orderNo = getIntent().getStringExtra("orderNo");
            map.put("orderNo", orderNo);
            mPresenter.getInvoiceDetail(map);
        }


    }


    private void iniListener() {
        mRelaBack.setOnClickListener(v -> finish());
    }

    private void initView() {
        mRelaBack = findViewById(R.id.ll_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mTvMoney = findViewById(R.id.tv_money);
        mTvState = findViewById(R.id.tv_state);
        mTvExpressNumber = findViewById(R.id.tv_express_number);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvTaxpayerNumber = findViewById(R.id.tv_taxpayer_number);
        mTvCompanyAddress = findViewById(R.id.tv_company_address);
        mTvCompanyPhone = findViewById(R.id.tv_company_phone);
        mTvCompanyAccount = findViewById(R.id.tv_company_account);
        mTvBank = findViewById(R.id.tv_bank);
        mTvAddress = findViewById(R.id.tv_address);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);

        cl_express_number = findViewById(R.id.cl_express_number);
        cl_address = findViewById(R.id.cl_address);
        cl_name = findViewById(R.id.cl_name);
        cl_phone = findViewById(R.id.cl_phone);
        bg_line2 = findViewById(R.id.bg_line2);
        btn_look = findViewById(R.id.btn_look);
        // The button starts enabled here, but setData then re-enables it only for status 40.
        btn_look.setTextColor(Color.parseColor("#224ae3"));
        btn_look.setEnabled(true);
        // Opens the invoice file only once setData has stored a non-empty fileUrl.
        btn_look.setOnClickListener(v -> {
            if(!StringUtil.isEmpty(fileUrl)){
                Intent intent=new Intent();
                // ACTION_VIEW with the BROWSABLE category asks the system for an app that can open
                // the URI as a web link, such as a browser.
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri uri = Uri.parse(fileUrl);
                intent.setData(uri);
                startActivity(intent);
            }

        });
    }

    /**
     * Link to the invoice file, set in setData from getFormatFileMethod and read by the view
     * button's click handler.
     */
    String fileUrl;


    /**
     * Fills every field from one bean, then sets the state text, the button's enabled state and
     * which rows show. Each call sets every visibility flag again, so a second call fully replaces
     * the first.
     */
    private void setData(InvoiceDetailBean data) {
        fileUrl=data.getFormatFileMethod();
        mTvCompanyName.setText(data.getBuyerName());
        mTvTaxpayerNumber.setText(data.getBuyerTaxNo());
        mTvCompanyAddress.setText(data.getBuyerAddress());
        mTvCompanyPhone.setText(data.getBuyerPhone());
        mTvCompanyAccount.setText(data.getBuyerBankAccount());
        mTvBank.setText(data.getBuyerBank());
        // The amount comes from getInvoiceTotalPriceTax, not from the money extra, with the yuan
        // sign appended directly.
        mTvMoney.setText(data.getInvoiceTotalPriceTax()+"元");
        mTvAddress.setText(data.getMailAddress());
        mTvName.setText(data.getReciveName());
        mTvPhone.setText(data.getRecivePhone());
        mTvExpressNumber.setText(data.getExpressNumber());
        // Maps status codes to labels. Only 40 (issued) enables the view button, and any code
        // other than 20, 30, 40 or 50 reads as not yet issued. For example, 50 shows 已寄出 with the
        // button disabled.
        switch (data.getFapiaoStatus()){
            case 20:  //开票中
                mTvState.setText("开票中");
                btn_look.setEnabled(false);
                break;
            case 30:  //开票失败

                mTvState.setText("开票失败");
                btn_look.setEnabled(false);
                break;
            case 40:  //已开票

                mTvState.setText("已开票");
                btn_look.setEnabled(true);
                break;
            case 50:    //已寄出
                mTvState.setText("已寄出");
                btn_look.setEnabled(false);
                break;
            default:  //未开票
                mTvState.setText("未开票");
                btn_look.setEnabled(false);
                break;
        }


        // Type 1 is electronic, so the mailing rows and the second divider are hidden and the
        // button is shown. Any other type is treated as paper, which hides the button and shows
        // the mailing rows.
        if(data.getFapiaoType()==1){    //电子发票
            cl_express_number.setVisibility(View.GONE);
            cl_address.setVisibility(View.GONE);
            cl_name.setVisibility(View.GONE);
            cl_phone.setVisibility(View.GONE);
            bg_line2.setVisibility(View.GONE);
            btn_look.setVisibility(View.VISIBLE);
        }else {
            btn_look.setVisibility(View.GONE);
            cl_express_number.setVisibility(View.VISIBLE);
            cl_address.setVisibility(View.VISIBLE);
            cl_name.setVisibility(View.VISIBLE);
            cl_phone.setVisibility(View.VISIBLE);
            bg_line2.setVisibility(View.VISIBLE);
            // A paper invoice shows its express number only at status 50. For example, a paper
            // invoice at status 40 shows the address, name and phone but no tracking number.
            if(data.getFapiaoStatus()!=50){
                cl_express_number.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Applying and uploading are not started from this screen, so these callbacks do nothing.
     */
    @Override
    public void onApplyInvoice(BaseResponseBean<Boolean> responseBean) {

    }

    @Override
    public void onGetInvoiceDetail(BaseResponseBean<List<InvoiceDetailBean>> responseBean) {
        // Only status 1 counts as success. Any other status, or an empty list, leaves the screen
        // as it is and shows no message.
        if(responseBean.getStatus()==1){
            if(responseBean.getData()!=null && Lists.notEmpty(responseBean.getData())){
                // The order-number query can return several invoices; this screen shows only the
                // first.
                InvoiceDetailBean data = responseBean.getData().get(0);
                setData(data);
            }

        }
    }

    @Override
    public void onUploadImg(BaseResponseBean<String> responseBean) {

    }
}
