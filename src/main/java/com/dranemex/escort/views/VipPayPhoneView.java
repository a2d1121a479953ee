/*
 * One row for entering an extra phone number to pay VIP for, checked as the user types. Rows share
 * two lists with their owner: every row's EditText and the numbers already accepted. At 11
 * characters the number is checked for format, against the logged-in account and against the other
 * rows, then by a server call. Only a reply with status 1 and data true accepts it, setting
 * isCheck, recording the number and calling afterTextChanged; any other length withdraws that
 * acceptance.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.observers.HttpObservers;
import com.dranemex.escort.http.observers.ObserverOnListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class VipPayPhoneView extends LinearLayout{
    private EditText etPhone;
    private TextView tvTips;
    private Context mContext;
    /**
     * Each row adds its own EditText in the constructor and removes it on delete.
     */
    private List<EditText> etPhoneTextLis;//所有的输入框

    /**
     * A row adds its number here on acceptance and removes it when the text length changes away
     * from 11 or when the row is deleted.
     */
    private List<String> phoneNumList;//已添加的手机号
    /**
     * The number this row added to phoneNumList, used to remove exactly that entry; empty or null
     * when none has been accepted.
     */
    private String phone;
    private boolean isCheck;


    public VipPayPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipPayPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private phoneViewListener viewListener;


    public interface phoneViewListener{
        void afterTextChanged(String phone);
        void onViewDelete(VipPayPhoneView vipPayPhoneView);
    }


    public VipPayPhoneView(Context context,List<EditText> etPhoneTextLis,List<String> phoneNumList) {
        super(context);
        this.mContext = context;
        this.etPhoneTextLis=etPhoneTextLis;
        this.phoneNumList=phoneNumList;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.vip_pay_phone_view, this);
        etPhone = rootView.findViewById(R.id.et_phone);
        tvTips = rootView.findViewById(R.id.et_tips);
        etPhoneTextLis.add(etPhone);

        // Without a listener nothing happens: both lists stay as they are and the view is not
        // removed.
        rootView.findViewById(R.id.tv_delete).setOnClickListener(v->{
            if (viewListener!=null) {
                if (!StringUtil.isEmpty(phone)) {
                        phoneNumList.remove(phone);
                }

                etPhoneTextLis.remove(etPhone);
                viewListener.onViewDelete(VipPayPhoneView.this);

            }
        });

        initListener();
    }

    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is measured before trimming, while the format and server checks use
                // the trimmed text.
                if (s!=null&&s.length()==11){
                    if (!TextMatchUtils.isChinaPhoneLegal(s.toString().trim())) {
                        tvTips.setText("请输入有效手机号");
                        tvTips.setVisibility(VISIBLE);
                    }else {
                        checkPhone( s.toString().trim());
                    }
                }

                // Runs after the 11-character branch, so at 10 or 12 characters the tip is hidden
                // and any earlier acceptance is undone; deleting one digit from an accepted number
                // removes it from phoneNumList.
                if (s!=null&&s.length()!=11){
                    tvTips.setVisibility(GONE);
                    if (!StringUtil.isEmpty(phone)) {

                        phoneNumList.remove(phone);

                    }
                    phone ="";
                    isCheck =false;
                }

            }
        });
    }

    private void checkPhone( String str) {
        final AtomicBoolean isVIP = new AtomicBoolean(false);//是否为VIP用户
        boolean existence = false;
        if (!StringUtil.isEmpty(str)){
            // The logged-in account cannot be added as one of its own payment numbers.
            if (str.equals(UserUtils.getUserAccount())){
                tvTips.setText("当前登录账号已添加，请输入其它手机号");
                tvTips.setVisibility(VISIBLE);
                return;
            }
        }
        // Compares with the raw text of the other rows, so a number typed but not yet accepted
        // elsewhere still counts as taken.
        for (int i = 0; i < etPhoneTextLis.size(); i++) {
            if (etPhoneTextLis.get(i)!=etPhone){
                String phoneStr = etPhoneTextLis.get(i).getText().toString().trim();
                if (!StringUtil.isEmpty(phoneStr)){
                    if (phoneStr.equals(str)){
                        existence = true;
                        tvTips.setText("该手机号已添加，请输入其它手机号");
                        tvTips.setVisibility(VISIBLE);
                        break;
                    }
                }
            }
        }

        if (existence){
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", str);
        // The request runs on the io scheduler with callbacks on the main thread, so the tip and
        // the shared list change on the UI thread. The reply always applies to str, the number
        // that was sent.
        HttpRetrofit.createApi(NewRetrofitService.class, map).checkIsVipUser(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObservers(new ObserverOnListener<BaseResponseBean<Boolean>>() {

            @Override
            public void onSucceed(BaseResponseBean<Boolean> responseBean) {
                // Any other status or a null data field accepts nothing and leaves the tip as it
                // was.
                if (responseBean.getStatus()==1&&responseBean.getData()!=null){
                    if (!responseBean.getData()){
                        isVIP.set(true);
                        tvTips.setText("请输入未开通VIP的手机号码");
                        tvTips.setVisibility(VISIBLE);
                    }else {
                        tvTips.setVisibility(GONE);
                        // isCheck is reset when the text length moves away from 11.
                        isCheck =true;
                        phone=str;
                        phoneNumList.add(str);
                        viewListener.afterTextChanged(str);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request only hides the tip; isCheck stays false, so the number is not
                // accepted.
                tvTips.setVisibility(GONE);

            }
        }, mContext));

    }


    public void setViewListener(phoneViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * True only after the server accepted the current 11-character number.
     */
    public boolean isCheck() {
        return isCheck;
    }


}
