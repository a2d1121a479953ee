/*
 * Builds request parameters for registration and for SMS code requests, sends them through
 * RegistModel, and routes each reply to the attached RegistView. Each request type has its own
 * listener field, so registration results reach onRegist and code results reach onRequestCode. A
 * reply that arrives after the view has detached is dropped.
 */
package com.dranemex.escort.mvp.activity.regist;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.utils.AesUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RegistPresenter extends BasePresenter<RegistView> {
    private RegistModel mModel;

    public RegistPresenter() {
        mModel = new RegistModel();
    }

    /*注册*/
    public void register(String phoneNum, String code, String password) {
        //用户名 userAccount，密码password,短信验证码verificationCode
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", phoneNum);
        map.put("loginType", 1);
        map.put("source", "baidu");
        try {
            map.put("password", AesUtil.aesEncryptString(password));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("verificationCode", code);
        mModel.register(map, mListener);
    }

    /*获取验证码*/
    public void requestCode(String PhoneNum){
        /*
         * Tel 电话号码
         * */
        Map<String, Object> map = new HashMap<>();
        map.put("tel", PhoneNum);
        map.put("messageType", 1);
        mModel.requestCode(map,requeseCodeListener);
    }

    /*注册状态*/
    HttpOnNextListener mListener = new HttpOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean bean) {
            if (getView() != null)
                getView().onRegist(bean);
        }
    };

    /*请求验证码状态*/
    HttpOnNextListener requeseCodeListener = new HttpOnNextListener<RequestCodeResulBean>() {
        @Override
        public void onNext(RequestCodeResulBean bean) {
            if (getView() != null)
                getView().onRequestCode(bean);
        }
    };
}
