/*
 * Targeted search form. The user enters two organisation names, picks start and end months with
 * one shared date picker, and may pick an area from a bottom address dialog. The search button
 * checks that both names are filled, puts them into mMap with the month labels, the area code and
 * the user GUID, and passes that map as a Serializable extra to DxXiafulvResultActivity.
 * currentTextView records which date label opened the picker so its callback updates the matching
 * label and date field.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.mvp.activity.xiafulv.dxresult.DxXiafulvResultActivity;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.DatePicker.CustomDatePicker;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class XiafuDxSearchActivity extends BaseActivity<XiafuDxSearchPresenter> implements XiafuDxSearchView,
        AddressSelector.OnDialogCloseListener, OnAddressSelectedListener {

    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    //投标人企业名称 zhongbOrganization
    @BindView(R.id.tv_tubiao_name)
    EditText tvTubiaoName;
    //招标人企业名称 zhaobOrganization
    @BindView(R.id.tv_zhaobiao_name)
    EditText tvZhaobiaoName;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_select_regist_addr_xiafu)
    TextView tv_select_regist_addr_xiafu;
    @BindView(R.id.image_icon_xiafulv)
    ImageView imageIconXiafulv;
    @BindView(R.id.layout_select_area_xiafu)
    LinearLayout layoutSelectAreaXiafu;
    @BindView(R.id.tv_button)
    TextView tvButton;

    /**
     * startDate and endDate hold the yyyy-MM-dd part of the last pick for each label and only seed
     * the picker when it reopens; the query reads the labels instead.
     */
    private String startDate = "";
    private String endDate = "";
    private String now;

    private CustomDatePicker customDatePicker;
    /**
     * Set just before the shared picker opens; the picker callback writes into whichever label
     * this points at.
     */
    private TextView currentTextView;
    /**
     * Province or city code from the last address pick; empty when no area was chosen, which the
     * search still accepts.
     */
    private String cityCode = "";
    private AddressBottomDialog addressDialog;
    /**
     * Kept across searches; each search overwrites the same keys, so the map holds the latest
     * values.
     */
    private Map<String,Object> mMap = new HashMap<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_xiafu_dx;
    }

    @Override
    protected XiafuDxSearchPresenter createPresenter() {
        return new XiafuDxSearchPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("下浮率定向查询");
        // now is formatted as yyyy-MM-dd HH:mm, the same pattern the date picker's bounds and
        // show() calls use.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());//获取当前时间
        tvStartDate.setText("2015-01");
        // The first seven characters of now give the yyyy-MM form of the current month.
        tvEndDate.setText(now.substring(0,7));
        // tvButton's clickability follows TextViewUtil's callbacks: onTrue enables it and onFalse
        // disables it.
        TextViewUtil.isClickable(tvTubiaoName, tvTubiaoName, tvButton, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                tvButton.setClickable(true);
            }

            @Override
            public void onFalse() {
                tvButton.setClickable(false);
            }
        });
        // Must run after now is set, because now becomes the picker's upper bound; the date cases
        // in onClick also need the picker to exist.
        initDatePicker();
    }

    @OnClick({R.id.rela_back,R.id.tv_button,R.id.tv_start_date,R.id.tv_end_date,R.id.layout_select_area_xiafu})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rela_back:
                finish();
                break;
            case R.id.layout_select_area_xiafu:
                showAddressDialog();
                break;
            case R.id.tv_end_date:
                // The target label is chosen before show() so the callback knows which label and
                // field to update.
                currentTextView = tvEndDate;
                if (!TextUtils.isEmpty(endDate)) {
                    // Reopens at the previous pick for this label, or at the current time when
                    // nothing has been picked yet.
                    customDatePicker.show(endDate);
                } else {
                    customDatePicker.show(now);
                }
                break;
            case R.id.tv_start_date:
                currentTextView =tvStartDate;
                if (!TextUtils.isEmpty(startDate)) {
                    customDatePicker.show(startDate);
                } else {
                    customDatePicker.show(now);
                }
                break;
            case R.id.tv_button:
                //查询按钮
                mMap.put("startTime",tvStartDate.getText().toString());
                mMap.put("endTime",tvEndDate.getText().toString());
                // zhongbName holds tvZhaobiaoName's text and is sent as zhaobOrganization;
                // tubiaoName holds tvTubiaoName's text and is sent as zhongbOrganization.
                String zhongbName = tvZhaobiaoName.getText().toString();//招标人名称
                String tubiaoName = tvTubiaoName.getText().toString();//投标人名称
                if (TextUtils.isEmpty(zhongbName)) {
                    ToastUtils.getInstanc().showToast("请输入招标人企业名称");
                    return;
                }
                if (TextUtils.isEmpty(tubiaoName)) {
                    ToastUtils.getInstanc().showToast("请输入投标人企业名称");
                    return;
                }
                mMap.put("zhaobOrganization", zhongbName);
                mMap.put("zhongbOrganization", tubiaoName);
                mMap.put("areas", cityCode);
                mMap.put("userGuid", UserUtils.getUserGuid());
                Intent intent = new Intent(mContext, DxXiafulvResultActivity.class);
                Bundle bundle = new Bundle();
                // HashMap is Serializable, and every value put here is a String or the GUID, so
                // the map can travel as one extra under the key parms.
                bundle.putSerializable("parms", (Serializable) mMap);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //选择地区
    private void showAddressDialog() {
        // Created on first use and then reused, so the listeners are attached only once.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(mContext);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setTextSize(14f);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setCheckVip1(false);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
    }
    @Override
    public void onAddressSelected(AddressBean provinceBean, AddressBean.ChildrenBean cityBean) {
        if (addressDialog != null) addressDialog.dismiss();
        // An entry whose name contains 全 means the whole province, so the province code and name
        // are used; any other entry uses the city's own code and name.
        if (cityBean.getName().contains("全")) {
            cityCode = provinceBean.getCode();
            tv_select_regist_addr_xiafu.setText(provinceBean.getName());
        } else {
            cityCode = cityBean.getCode();
            tv_select_regist_addr_xiafu.setText(cityBean.getName());
        }
    }
    @Override
    public void dialogclose() {
        if (addressDialog != null) addressDialog.dismiss();
    }

    private void initDatePicker() {
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {// 回调接口，获得选中的时间
                if(currentTextView==tvStartDate){
                    // time arrives as yyyy-MM-dd HH:mm; splitting on the space keeps the
                    // yyyy-MM-dd part for reopening the picker.
                    startDate = time.split(" ")[0];
                }else{
                    endDate = time.split(" ")[0];
                }
                // The label shows only yyyy-MM, matching the picker settings below that hide the
                // day, hour and minute.
                currentTextView.setText(time.substring(0,7));
            }
        }, "1900-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        customDatePicker.setDayVisible(false);//隐藏日
    }
}
