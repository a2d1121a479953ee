/*
 * Connects the VIP pay screen to its network requests. Each public method starts a request, and
 * its listener forwards the response wrapper to the matching VipPayView callback. Results are
 * delivered only while getView() is non-null. Failures go to the base listener's onError and are
 * printed, without reaching the view. Most requests go through mModel. The WeChat, Alipay-app and
 * bank-pay requests call VipApiModel directly, using the same helpers that VipPayModel forwards
 * to. Two methods take a dialog and dismiss it when their request finishes.
 */
package com.dranemex.escort.mvp.activity.vip.pay;

import androidx.fragment.app.DialogFragment;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.net.beans.responsebeans.VipDeductionBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;
import com.dranemex.escort.net.model.VipApiModel;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.NetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class VipPayPresenter extends BasePresenter<VipPayView> {
    /**
     * Holds the dialog passed to the latest getVipLevelPayInfo call, so the shared listener can
     * dismiss it on success or error; it is null until that method is first called.
     */
    private NetDialog netDialog;
    /**
     * This listener is a single field instance, reused for every getVipLevelPayInfo call. It
     * dismisses the stored dialog before it forwards the response.
     */
    private HttpOnNextListener onGetVipLevelPayInfoListener = new HttpOnNextListener<BaseResponseBean<List<VipLevelPayInfoBean>>>() {
        @Override
        public void onNext(BaseResponseBean<List<VipLevelPayInfoBean>> baseResponseBean) {
            if (netDialog != null) {
                netDialog.dismiss();
            }
            // The view can detach before the response arrives, so the callback is skipped when
            // getView() returns null.
            if (getView() != null) {
                getView().onGetVipMoney(baseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (netDialog != null) {
                netDialog.dismiss();
            }
            // The dialog is dismissed before the base error handling runs, so the progress
            // indicator closes even when the request fails.
            super.onError(e);
            e.printStackTrace();
        }
    };
    /**
     * This listener and the next three follow the same pattern: each is a field reused across
     * calls, and each forwards the response only to an attached view.
     */
    private HttpOnNextListener onQueryDeductionMoneyListener = new HttpOnNextListener<BaseResponseBean<VipDeductionBean>>() {
        @Override
        public void onNext(BaseResponseBean<VipDeductionBean> baseResponseBean) {
            if (getView() != null) {
                getView().onQueryDeductionMoney(baseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    private HttpOnNextListener onGetDiscountMoneyListener = new HttpOnNextListener<BaseResponseBean<DiscountListBean.DataBean.RecordsBean>>() {
        @Override
        public void onNext(BaseResponseBean<DiscountListBean.DataBean.RecordsBean> baseResponseBean) {
            if (getView() != null) {
                getView().onGetDiscount(baseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    private HttpOnNextListener onWechatPayListener = new HttpOnNextListener<BaseResponseBean<WeChatPayBean>>() {
        @Override
        public void onNext(BaseResponseBean<WeChatPayBean> weChatPayBeanBaseResponseBean) {
            if (getView() != null) {
                getView().onWechatPay(weChatPayBeanBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    private HttpOnNextListener onAliAppPayListener = new HttpOnNextListener<BaseResponseBean<String>>() {
        @Override
        public void onNext(BaseResponseBean<String> stringBaseResponseBean) {
            if (getView() != null) {
                getView().onAliAppPay(stringBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Created in the constructor and used by every request except the three that call VipApiModel
     * directly.
     */
    private VipPayModel mModel;

    public VipPayPresenter() {
        mModel = new VipPayModel();
    }

    /**
     * The request is started before the dialog is stored. The listener reads the field only when
     * the response arrives, so it dismisses whichever dialog was stored most recently.
     */
    public void getVipLevelPayInfo(Map<String, Object> map, NetDialog netDialog) {
        mModel.getVipLevelPayInfo(map, onGetVipLevelPayInfoListener);
        this.netDialog = netDialog;
    }

    public void queryDeductionMoney(Map<String, Object> map) {
        mModel.queryDeductionMoney(map, onQueryDeductionMoneyListener);
    }

    public void getDiscountMoney(BaseActivity activity, Map<String, Object> map) {
        mModel.getDiscountMoney(map, onGetDiscountMoneyListener);
    }

    /**
     * Uses VipApiModel.vipWechatPay, the same helper that VipPayModel.wechatPay forwards to, so
     * skipping mModel here does not change the request.
     */
    public void wechatPay(Map<String, Object> map) {
        VipApiModel.vipWechatPay(map, onWechatPayListener);
    }

    public void aliAppPay(Map<String, Object> map) {
        VipApiModel.vipAliAppPay(map, onAliAppPayListener);
    }

    /**
     * Unlike the field listeners, a new anonymous listener is created for each call. The payload
     * type is Object, so the view receives the wrapper untyped.
     */
    public void vipBankPay(Map<String, Object> map) {
        VipApiModel.vipBankPay(map, new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> objectBaseResponseBean) {
                if (getView() != null) {
                    getView().onVipBankPay(objectBaseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Each call creates its own listener, which forwards a Boolean-typed response to
     * onAgainBankPay.
     */
    public void againBankPay(Map<String, Object> map) {
        mModel.againBankPay(map, new HttpOnNextListener<BaseResponseBean<Boolean>>() {
            @Override
            public void onNext(BaseResponseBean<Boolean> bankPayBeanBaseResponseBean) {
                if (getView() != null) {
                    getView().onAgainBankPay(bankPayBeanBaseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * This follows the same pattern as againBankPay, but the result goes to onPayZero.
     */
    public void payZero(Map<String, Object> map) {
        mModel.payZero(map, new HttpOnNextListener<BaseResponseBean<Boolean>>() {
            @Override
            public void onNext(BaseResponseBean<Boolean> payZerobaseResponseBean) {
                if (getView() != null) {
                    getView().onPayZero(payZerobaseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取用户支付次数
     */
    public void getUserPayNum() {
        // The caller supplies no parameters: the map is built here and holds only the current
        // user's guid from UserUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        mModel.getUserPayNum(map, new HttpOnNextListener<BaseResponseBean<Integer>>() {
            @Override
            public void onNext(BaseResponseBean<Integer> integerBaseResponseBean) {
                if (getView() != null) {
                    getView().onGetUserPayNum(integerBaseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImg(MultipartBody.Part part, DialogFragment dialogProgress) {
        // The progress dialog is dismissed on both success and error. Only success reaches the
        // view, through onUploadImg.
        mModel.uploadImg(part, new HttpOnNextListener<BaseResponseBean<String>>() {
            @Override
            public void onNext(BaseResponseBean<String> baseResponseBean) {
                if (dialogProgress != null) {
                    dialogProgress.dismiss();
                }
                if (getView() != null) {
                    getView().onUploadImg(baseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Without this dismissal a failed upload would leave the progress dialog open,
                // because onNext is never called.
                if (dialogProgress != null) {
                    dialogProgress.dismiss();
                }
                e.printStackTrace();
            }
        });
    }
}
