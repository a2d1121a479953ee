/*
 * Search screen for querying by area and industry. On start it fetches the industry and type lists
 * and builds a picker for each non-empty list; the user picks a province or city from a bottom
 * address dialog. Each choice is written to the fields selectCity, cityName, industry, type and
 * address. The search button reads those fields and opens XiafulvDetailActivity with them as
 * extras. An area must be chosen first; industry, type and keyword may stay empty. A question icon
 * shows a tip bubble above itself, and onCurveResultBack opens the same detail screen from a
 * CurveResult the presenter delivers.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdq;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.xiafulv.result.XiafulvDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;
import com.dranemex.escort.net.beans.responsebeans.IndustryBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.StringSelector;

import java.util.HashMap;
import java.util.Map;

public class XiafuDqSearchActivity extends BaseActivity<XiafuDqSearchPresenter> implements XiafuDqSearchView,
        AddressSelector.OnDialogCloseListener, OnAddressSelectedListener {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.et_keyword)
    EditText eTkeyword;
    @BindView(R.id.tv_selected_diqu)
    TextView tvSelectedDiqu;
    @BindView(R.id.tv_spinner_industry)
    TextView tvSpinnerIndustry;
    @BindView(R.id.tv_spinner_type)
    TextView tvSpinnerType;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;

    private PopupWindow mPopupWindow;
    private View popContentView;
    private int popupWidth;//popupWindow的宽度
    private int popupHeight;
    Map<String,Object> mMap = new HashMap<>();
    private AddressBottomDialog addressDialog;
    /**
     * Code of the last address choice: the province code when a whole-province entry was picked,
     * otherwise the city code; empty until a choice is made.
     */
    private String selectCity = "";
    private StringSelector mIndustrySelector, mTypeSelector;
    private String cityName = "全国";
    private String industry = "";
    private String type = "";
    /**
     * Province name followed by city name, set only in onAddressSelected, so a non-empty value
     * also marks that an area has been chosen.
     */
    private String address = "";
    @Override
    protected int getLayout() {
        return R.layout.activity_xiafu_diqu;
    }

    @Override
    protected XiafuDqSearchPresenter createPresenter() {
        return new XiafuDqSearchPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("地区行业下浮率查询");
        tvButton.setBackgroundResource(R.drawable.button_login_clickble);
        tvButton.setClickable(true);
        tvButton.setTextColor(Color.parseColor("#ffffff"));
        tvSelectedDiqu.setText("请选择");
        // Pickers are built only when this request succeeds, so the industry and type spinners do
        // nothing until the response arrives.
        getNetData();
    }
    private void getNetData() {
        Map<String, Object> map = new HashMap<>();
        NewRetrofitService newRetrofitService = HttpRetrofit.createApi(NewRetrofitService.class, map);
        newRetrofitService.getIndustryAndType().compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<IndustryBean>() {
            @Override
            protected void onSuccess(IndustryBean industryTypeResponseBean) {
                super.onSuccess(industryTypeResponseBean);
                // A null body builds no pickers, leaving both selectors null.
                if (null == industryTypeResponseBean) return;
                initSpinner(industryTypeResponseBean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 初始化行业和类型选择器
     */
    private void initSpinner(IndustryBean bean) {
        // Each picker is created only for a non-empty list; an empty or missing list leaves that
        // selector null, which onClick checks before showing it.
        if (Lists.notEmpty(bean.getIndustry())) {
            mIndustrySelector = new StringSelector(mContext,bean.getIndustry());
            mIndustrySelector.setTitle("请选择工程行业");
            // The label and the field are updated together, so what the user sees is what the
            // search button sends.
            mIndustrySelector.setOnSelectListener(selectString -> {
                tvSpinnerIndustry.setText(selectString);
                industry = selectString;
            });
        }
        if (Lists.notEmpty(bean.getType())) {
            mTypeSelector = new StringSelector(mContext,bean.getType());
            mTypeSelector.setTitle("请选择工程类别");
            mTypeSelector.setOnSelectListener(selectString -> {
                tvSpinnerType.setText(selectString);
                type = selectString;
            });
        }
    }

    @OnClick({R.id.rela_back,R.id.tv_selected_diqu,R.id.tv_button,R.id.tv_spinner_industry,R.id.tv_spinner_type,R.id.iv_question})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_spinner_industry:
                // Null-guarded because the selector exists only after a successful fetch returned
                // a non-empty list.
                if (null != mIndustrySelector) mIndustrySelector.show();
                break;
            case R.id.tv_spinner_type:
                if (null != mTypeSelector) mTypeSelector.show();
                break;
            case R.id.tv_selected_diqu:
                showAddressDialog();
                break;
            case R.id.iv_question:
                showPopWin(ivQuestion);
                break;
            case R.id.tv_button:
                //请选择地区
                if (StringUtil.isEmpty(address)) {
                    ToastUtils.getInstanc().showToast("请选择地区");
                    return;
                }
                mMap.put("area",selectCity);
                Intent intent = new Intent(mContext, XiafulvDetailActivity.class);
                intent.putExtra("cityCode",selectCity);
                // Type is fixed to 1 on both paths from this screen into XiafulvDetailActivity,
                // here and in onCurveResultBack.
                intent.putExtra("Type",1);
                intent.putExtra("cityName",cityName);
                // industry and type are sent as empty strings when the user never opened their
                // pickers.
                intent.putExtra("industry",industry);
                intent.putExtra("type",type);
                intent.putExtra("address",address);
                // Surrounding spaces are trimmed; an empty keyword is still sent.
                intent.putExtra("keyword",eTkeyword.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog is created once and kept, so its listeners are registered a single time and later
     * taps reopen the same instance.
     */
    private void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(this, "只要四个省");
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setTextSize(14f);
            addressDialog.setCheckVip1(false);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
    }
    @Override
    public void dialogclose() {
        if (addressDialog != null) addressDialog.dismiss();
    }

    @Override
    public void onCurveResultBack(CurveResult curveResult) {
        // Status 1 counts as success and opens the detail screen with the whole result; any other
        // status only shows the server's message.
        if(curveResult.getStatus() == 1){
            Intent mIntent = new Intent(mContext, XiafulvDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("resultBean", curveResult);
            mBundle.putInt("Type",1);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }else {
            ToastUtils.getInstanc().showToast(curveResult.getMessage());
        }
    }

    @Override
    public void onAddressSelected(AddressBean provinceBean, AddressBean.ChildrenBean cityBean) {
        if (addressDialog != null) addressDialog.dismiss();
        // An entry whose name contains 全 stands for the whole province, so the province's code and
        // name are used. For example, province P with city entry C stores C's code and name, but
        // with a 全 entry stores P's code and name.
        if (cityBean.getName().contains("全")) {
            selectCity = provinceBean.getCode();
            tvSelectedDiqu.setText(provinceBean.getName());
            cityName = provinceBean.getName();
        } else {
            selectCity = cityBean.getCode();
            tvSelectedDiqu.setText(cityBean.getName());
            cityName = cityBean.getName();
        }
        // Built from both names whichever branch ran, so a whole-province pick still appends the 全
        // entry's name.
        address = provinceBean.getName()+cityBean.getName();
    }
    /*显示气泡*/
    private void showPopWin(View view) {
        // The popup and its content are built on the first tap only; later taps reuse them and
        // only recompute the position.
        if (mPopupWindow==null){
            mPopupWindow = new PopupWindow();
            popContentView = LayoutInflater.from(mContext).inflate(R.layout.popwin_dq_xfl_tips,null);
            TextView textView = popContentView.findViewById(R.id.tv_content);
            textView.setText("其他地区数据正在处理中，敬请期待！");
            //设置内容布局
            mPopupWindow.setContentView(popContentView);
            //设置默认的背景，空背景
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            //设置宽高
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //触碰外部隐藏
            mPopupWindow.setOutsideTouchable(true);
            //获得焦点
            mPopupWindow.setFocusable(true);
            // Tapping the bubble itself also closes it, in addition to touches outside it.
            popContentView.setOnClickListener((v) -> mPopupWindow.dismiss());
        }
        //测量view的宽高
        popContentView.measure(0,0);
        popupHeight = popContentView.getMeasuredHeight();
        popupWidth = popContentView.getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bubble's bottom edge sits on the anchor's top edge, shifted 40px left. For example,
        // an anchor at screen (300, 800) with a measured popup height of 120 shows the popup at
        // (260, 680).
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0]-40,location[1]-popupHeight);
    }
}
