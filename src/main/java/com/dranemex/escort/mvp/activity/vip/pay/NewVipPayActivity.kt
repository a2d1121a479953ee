/*
 * Presents the VIP purchase screen. It loads price tiers from the server, splits them by service
 * guid into three level lists, and shows the chosen level's tiers in a three-column grid. The
 * selected tier, a coupon picked on another screen and delivered over LiveDataBus, and an optional
 * checked recommendation code all feed calculatePayMoney, which drives both the pay button label
 * and the order map built in payForOrder. Depending on payType, the order goes to an Alipay app
 * payment, a WeChat payment, the bank screen, or the zero-amount endpoint. Each success path ends
 * in showPaySuccessInfo.
 */
package com.dranemex.escort.mvp.activity.vip.pay

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dranemex.escort.R
import com.dranemex.escort.application.Constant
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.PayResult
import com.dranemex.escort.bean.WeChatPayBean
import com.dranemex.escort.http.HttpRetrofit
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.livedatabus.LiveDataBus
import com.dranemex.escort.mvp.activity.WebViewActivity
import com.dranemex.escort.mvp.activity.vip.bank.BankPayActivity
import com.dranemex.escort.mvp.activity.vip.seldiscount.VipSelDiscountActivity
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean
import com.dranemex.escort.net.beans.responsebeans.RecommendCodeBean
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean
import com.dranemex.escort.net.service.RecommendService2
import com.dranemex.escort.net.service.VipService2
import com.dranemex.escort.refreshlayout.util.DensityUtil
import com.dranemex.escort.utils.AmountUtils
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.DialogFragmentHelper
import com.dranemex.escort.views.popupwindow.PopuWinVip1Explain
import com.dranemex.escort.views.shape.ShapeLinearLayout
import com.dranemex.escort.wxapi.WeChatUtils

import kotlinx.android.synthetic.main.activity_vip_pay_new.*

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

@Deprecated("")
class NewVipPayActivity : BaseActivity<EmptyPresenter>() {

    /**
     * Filled by setVipPayInfo and handed to the adapter through reset, which rewrites the isSelect
     * flag of their items.
     */
    private var vip1PayList: MutableList<VipLevelPayInfoBean> = ArrayList()
    private var vip2PayList: MutableList<VipLevelPayInfoBean> = ArrayList()
    private var vip3PayList: MutableList<VipLevelPayInfoBean> = ArrayList()
    private var mPriceAdapter: PriceItemAdapter? = null
    override fun getLayout(): Int {
        return R.layout.activity_vip_pay_new
    }


    /**
     * Zero-based level index from the launching intent; currentVipLevel starts as position + 1,
     * and setVipPayInfo uses position to pick which level button to click by default.
     */
    private var position: Int = 0
    private var currentVipLevel: Int = 1
    /**
     * Set only by the grid's item callback, which fires from bindView when a selected item is
     * bound, so it stays null until the first price list is shown.
     */
    private var currentPayInfoBean: VipLevelPayInfoBean? = null //当前需要支付的价格
    /**
     * Holds the last result of calculatePayMoney; with no tier selected that method returns this
     * value unchanged, clamped at zero.
     */
    private var payAmount: BigDecimal = BigDecimal.ZERO //实际需要支付的金额
    private var discountMoney: BigDecimal = BigDecimal.ZERO //优惠券减免的金额
    /**
     * Empty when no coupon is chosen; level switches reset it, and payForOrder sends it as-is.
     */
    private var userCouponGuid: String = ""
    /**
     * Set from the code check's num, but subtracted only when rebateType is 2.
     */
    private var rebateMoney: BigDecimal = BigDecimal.ZERO //折让类型2 ：返还现金折让金额
    /**
     * 0 means no rebate applies; payForOrder sends the recommendation code only when this is above
     * 0.
     */
    private var rebateType: Int = 0 //推荐码折让类型（1：返还积分,2：返还现金）

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Order matters: the listeners and the adapter must exist before getPayInfo, because its
     * response clicks a level button, which resets the adapter and fires the item callback.
     */
    override fun initData() {
        tv_title_center.text = "开通VIP"
        rela_back.setOnClickListener {
            finish()
        }
        position = intent.getIntExtra("position", 0)
        currentVipLevel = position.plus(1)

        popWin = PopuWinVip1Explain(mContext, "优惠及积分说明")
        initListener()
        initRecyclerView()
        getSelectResult()
        getWeChatPayResult()
        // Alipay is preselected by a simulated click so the check icons match payType; hiding the
        // WeChat row leaves its click handler unreachable from the screen.
        payType = 1
        rl_Alipay.performClick()
        rl_wechat_pay.visibility = View.GONE
        getPayInfo()
        queryJFComment()
    }

    private fun initRecyclerView() {
        // Three price tiers per row.
        mRecyclerView_price.layoutManager = GridLayoutManager(mContext, 3)
        mPriceAdapter = PriceItemAdapter()
        mRecyclerView_price.adapter = mPriceAdapter
        // Called from bindView rather than on tap. Each rebind of the selected item stores it and
        // clears the rebate, including the typed code, then refreshes the pay label.
        mPriceAdapter?.setOnPriceItemClickListener(object : OnPriceItemClickListener {
            override fun onItemClick(bean: VipLevelPayInfoBean) {
                currentPayInfoBean = bean
                clearRebateInfo(false)
            }

        })
    }

    private fun setTips() {
        when (currentVipLevel) {
            1 ->
                tv_tips.text = "正在为您开通商机会员"

            2 ->
                tv_tips.text = "正在为您开通资质业绩会员"


            3 ->
                tv_tips.text = "正在为您开通超级会员"
        }
    }

    /**
     * Receives the coupon chosen in VipSelDiscountActivity; the activity is the lifecycle owner,
     * so updates only arrive while it is active.
     */
    private fun getSelectResult() {
        LiveDataBus.get()!!.with(
            VipSelDiscountActivity.sel_result,
            DiscountListBean.DataBean.RecordsBean::class.java
        ).observe(
            this,
            object : Observer<DiscountListBean.DataBean.RecordsBean?> {
                override fun onChanged(dataBean: DiscountListBean.DataBean.RecordsBean?) {
                    if (dataBean != null) {
                        discountMoney = BigDecimal.valueOf(dataBean.couponAmount)
                        userCouponGuid = dataBean.userCouponGuid
                        // A coupon larger than the price only triggers a warning; e.g. price 99
                        // with coupon 120 shows the dialog, and calculatePayMoney later clamps the
                        // amount to 0 rather than going negative.
                        if (currentPayInfoBean != null) {
                            if (currentPayInfoBean!!.price < discountMoney.toDouble()) {
                                //优惠券的金额大于支付的金额
                                DialogFragmentHelper.payError(
                                    supportFragmentManager,
                                    "因所需支付金额小于该优惠券金额\n使用优惠券后不返还剩余金额",
                                    null,
                                    null
                                )
                            }
                        }

                        setDiscountText()
                        // Clearing the rebate also recomputes the button label with the new
                        // coupon; a code checked earlier must be checked again, since that check
                        // sent the old amount as jinE.
                        clearRebateInfo(false)

                    }
                }
            })
    }

    /**
     * 积分说明
     */
    private fun queryJFComment() {
        // Request body for the points explanation document; the returned text is shown in popWin
        // when the question icon is tapped.
        val disposable = HashMap<String, Any>()
        disposable["docGuid"] = "6e7b6911d87ac3d86a852525b34695f3"
        Http.create(RecommendService2::class.java).queryJFComment(disposable)
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<String?>() {
                override fun onSuccess(strs: String?) {
                    super.onSuccess(strs)
                    // An empty response leaves the popup's existing text.
                    if (!StringUtil.isEmpty(strs)) {
                        popWin?.setShowDoc(strs)
                    }
                }

                override fun onLogicError(e: HttpLogicError) {
                    super.onLogicError(e)
                    ToastUtils.getInstanc().showToast(e.msg)
                }
            })
    }

    /**
     * 检测推荐码有效性
     */
    private fun checkRecommendCode() {
        // Reset before validation, so while the check is pending or after it fails,
        // calculatePayMoney applies no rebate.
        rebateType = 0
        var code: String? = et_code.text.toString()
        code = code!!.trim()

        if (StringUtil.isEmpty(code)) {
            ToastUtils.getInstanc().showToast("请输入推荐码")
            return
        }

        // The amount sent as jinE already includes the coupon and, with rebateType just reset, no
        // rebate.
        var payAmount: BigDecimal = calculatePayMoney()
        payAmount?.setScale(2, BigDecimal.ROUND_HALF_UP)

        val disposable = HashMap<String, Any?>()
        disposable["userGuid"] = UserUtils.getUserGuid()
        disposable["recommendCode"] = code
        disposable["jinE"] = payAmount

        Http.create(RecommendService2::class.java).checkRecommendCode(disposable)
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<RecommendCodeBean?>() {
                override fun onSuccess(bean: RecommendCodeBean?) {
                    super.onSuccess(bean)
                    showIntegralTips(bean)
                }

                // On a rejected code the rebate area stays visible, but both options are hidden,
                // leaving only the server message.
                override fun onLogicError(e: HttpLogicError) {
                    super.onLogicError(e)
                    ly_integral_sel.visibility = View.VISIBLE
                    ly_integral_money_sel.visibility = View.GONE
                    ly_integral_integral_sel.visibility = View.GONE
                    if (StringUtil.notEmpty(e.msg)) {
                        tv_integral_tips.text = e.msg
                    }

                }

            })

    }

    /**
     * 获取支付信息，如会员价格
     */
    private fun getPayInfo() {
        // Fixed request parameters; setVipPayInfo then separates the returned tiers by guid.
        val levelMap = LinkedHashMap<String, Any>()
        levelMap["areaCode"] = "0"
        levelMap["levelCode"] = 1
        levelMap["platform"] = "android"

        Http.create(VipService2::class.java)
            .getVipLevelInfo(levelMap)
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<List<VipLevelPayInfoBean>>() {
                override fun onSuccess(payList: List<VipLevelPayInfoBean>) {
                    super.onSuccess(payList)
                    setVipPayInfo(payList as MutableList<VipLevelPayInfoBean>)
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    ToastUtils.getInstanc().showToast(e?.msg)
                }
            })
    }

    /**
     * Appends to the lists; getPayInfo runs once from initData, so each list is filled once. Items
     * whose guid matches none of the three constants are dropped.
     */
    private fun setVipPayInfo(payList: MutableList<VipLevelPayInfoBean>?) {
        if (payList != null) {
            for (payInfoBean in payList) {
                when (payInfoBean.guid) {
                    Constant.SHANGJI_SERVICE_GUID -> {
                        vip1PayList.add(payInfoBean)
                    }
                    Constant.ZIZHIYEJI_SERVICE_GUID -> {
                        vip2PayList.add(payInfoBean)
                    }
                    Constant.SUPER_SERVICE_GUID -> {
                        vip3PayList.add(payInfoBean)
                    }
                }
            }
            //按照月份排序
            vip1PayList.sortBy { it.levelMonth }
            // Ascending by levelMonth, so reset selects the shortest term by default.
            vip2PayList.sortBy { it.levelMonth }
            vip3PayList.sortBy { it.levelMonth }
        }

        //默认点击
        when (position) {
            // Runs even when payList is null, so the level button still resets the grid and the
            // tips; a position outside 0..2 clicks nothing and leaves the grid empty.
            0 -> btn_vip1.performClick()
            1 -> btn_vip2.performClick()
            2 -> btn_vip3.performClick()
        }


    }

    /**
     * A null bean changes nothing on screen.
     */
    private fun showIntegralTips(bean: RecommendCodeBean?) {
        if (bean != null) {
            ly_integral_sel.visibility = View.VISIBLE

            var tips = ""
            // Any other type leaves the tips text empty.
            when (bean.recommendType) {
                1 -> {
                    tips = "来自普通用户推荐，您可获得以下权益"
                }
                2 -> {
                    tips = "来自会员用户推荐，您可获得以下权益"
                }
                3 -> {
                    tips = "来自销售人员推荐，您可获得以下权益"
                }
                4 -> {
                    tips = "来自渠道商推荐，您可获得以下权益"
                }
            }

            //默认全部没有选择，需要用户选择，然后支付
            iv_integral_integral.visibility = View.GONE
            iv_integral_money.visibility = View.GONE
            tv_integral_tips.text = tips

            //可用余额返回金额
            if (bean.isBuyerJE) {
                ly_integral_money_sel.visibility = View.VISIBLE
            } else {
                ly_integral_money_sel.visibility = View.GONE
            }

            //可用积分返回金额
            if (bean.isBuyerJF) {
                ly_integral_integral_sel.visibility = View.VISIBLE
            } else {
                ly_integral_integral_sel.visibility = View.GONE
            }

            //可用积分且返回积分大于0时默认选中返还积分
            if (bean.num > 0 && bean.isBuyerJF) {
                rebateType = 1
                iv_integral_integral.visibility = View.VISIBLE
            }
            tv_integral_integral.text = "京东积分商城" + bean.num + "积分（1:1换购商品）"
            tv_integral_money.text = "本次订单金额立减" + bean.num + "元"
            // The same num serves as both points and yuan; e.g. num 50 reads as 50 points or 50
            // off, and rebateMoney is 50 whichever option is picked.
            rebateMoney = BigDecimal(bean.num)
        }
    }

    /***
     * 重置折让信息
     */
    private fun clearRebateInfo(isOnListener: Boolean) {
        // isOnListener is true only from the text watcher, where the field is already empty, so
        // the text is not set again from inside its own change callback.
        if(!isOnListener) {
            et_code.setText("")
        }
        ly_integral_sel.visibility = View.GONE
        rebateMoney = BigDecimal.ZERO
        rebateType = 0
        showPayMoneyText()
    }

    private fun showPayMoneyText() {
        // The amount is formatted from its BigDecimal string form.
        btn_pay.text = "确认支付 ¥" + AmountUtils.formatNum2decimal(calculatePayMoney().toString())
    }

    /**
     * 计算需要支付的金额
     */
    private fun calculatePayMoney(): BigDecimal {
        if (currentPayInfoBean != null) {
            val userLevel = UserUtils.getUserLevel()
            //算出该使用的金额 ，根据逻辑算出具体付多少钱
            payAmount = BigDecimal(currentPayInfoBean?.price!!)
            //减去优惠券
            payAmount = payAmount.subtract(discountMoney)
            if (payAmount < BigDecimal.ZERO) payAmount =
                BigDecimal.ZERO //设为0，不能交易负数

            payAmount = payAmount.setScale(2, BigDecimal.ROUND_HALF_UP) //四舍五入保留两位小数
            //在此基础上减去折让金额，如果此时低于0，重置0
            val preAmount = payAmount
            // Type 1 returns points, so the amount is unchanged.
            when (rebateType) {
                1 -> {
                    //不能使用现金优惠
                }

                2 -> {
                    payAmount = preAmount.subtract(rebateMoney)
                }
            }
        }

        // The second clamp catches a cash rebate larger than what remains, e.g. 20.00 − 30 becomes
        // 0.
        if (payAmount < BigDecimal.ZERO) payAmount = BigDecimal.ZERO
        return payAmount
    }


    /**
     * 设置优惠券金额
     */
    private fun setDiscountText() {
        // compareTo ignores scale, so 0.00 also counts as no coupon.
        if (discountMoney.compareTo(BigDecimal.ZERO) == 0) {
            tv_discount_money.text = "请选择优惠券"
            tv_discount_money.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
        } else {
            // Shows the effective deduction, capped at the tier price; e.g. price 99 with coupon
            // 120 shows -99.00. With no tier selected the text keeps its value and is only
            // recolored.
            if (currentPayInfoBean != null) {
                if (currentPayInfoBean!!.price < discountMoney.toDouble()) {
                    //优惠券的金额大于支付的金额
                    tv_discount_money.text = "-" + AmountUtils.formatNum2decimal(currentPayInfoBean!!.price)
                } else {
                    tv_discount_money.text = "-" + AmountUtils.formatNum2decimal(discountMoney.toString())
                }
            }

            tv_discount_money.setTextColor(ContextCompat.getColor(this, R.color.text_red))
        }
    }


    private fun compareVipOfPay() {
    }

    private var payType = 1
    private var popWin: PopuWinVip1Explain? = null
    /**
     * Shows the explanation popup at the bottom and dims the activity window to half opacity while
     * it is open.
     */
    private fun showPopWin() {
        popWin?.showAtLocation(rootLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        //选择的点击后变暗
        val window = window
        val lp = window.attributes
        lp.alpha = 0.5f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
        //选择窗口消失时候背景变亮
        popWin?.setOnDismissListener {
            val dismissWindow = window
            val dismissLp = dismissWindow.attributes
            lp.alpha = 1f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = dismissLp
        }
    }

    /**
     * Builds the order from current state. The pay button and the retry buttons of every failure
     * dialog call it, so a retry uses whatever selection is on screen at that moment.
     */
    internal fun payForOrder() {
        val payMap = LinkedHashMap<String, Any?>()
        payAmount = calculatePayMoney()
        var code = et_code.text.toString();
        code = code.trim()
        // Gives the string form exactly two decimals, e.g. BigDecimal.ZERO is sent as 0.00.
        payAmount = payAmount.setScale(2, BigDecimal.ROUND_HALF_UP) //四舍五入保留两位小数
        payMap["userGuid"] = UserUtils.getUserGuid()
        payMap["payType"] = payType.toString()
        payMap["deductionMoney"] = "0"
        payMap["userCouponGuid"] = userCouponGuid
        payMap["payAmount"] = payAmount.toString()
        // These three fields are null when no tier has been selected.
        payMap["orderAmount"] = currentPayInfoBean?.price
        payMap["vipGuid"] = currentPayInfoBean?.guid
        payMap["vip"] = currentPayInfoBean?.levelCode
        payMap["sourceType"] = 4
        payMap["nums"] = 1


            // The code and rebate type travel together only when a rebate option is active.
            if (rebateType > 0) {
                payMap["recommendCode"] = code
                payMap["rebateType"] = rebateType
            }

        // compareTo is scale-insensitive, so 0.00 goes to the zero-amount endpoint instead of a
        // payment channel.
        if (payAmount.compareTo(BigDecimal.ZERO) == 0) {
            //实付金额为0
            payZero(payMap)
        } else {
            // payType 5 hands the map to the bank screen instead of sending a request here; any
            // other value does nothing.
            when (payType) {
                1 -> aliAppPay(payMap)
                2 -> weChatPay(payMap)
                5 -> {
                    BankPayActivity.gotoActivity(this, payMap, currentPayInfoBean)
                }
            }
        }
    }

    private fun initListener() {
        //选择优惠券
        rl_discount.setOnClickListener {
            // Passes the selected tier's guid so the coupon list can match it; the choice comes
            // back through getSelectResult.
            val intent = Intent(this, VipSelDiscountActivity::class.java)
            intent.putExtra("vipLevel", currentPayInfoBean?.guid)
            startActivity(intent)
        }
        //校验推荐码
        tv_check_code.setOnClickListener {
            checkRecommendCode()
        }
        //服务协议
        tv_agreement.setOnClickListener {
            WebViewActivity.goWebViewActivity(
                mContext,
                Constant.WEB_URL + "my/vip/vipAgreement", "会员服务协议", false
            )
        }

        //选择返回积分显示
        ly_integral_integral_sel.setOnClickListener {
            // Picking points leaves the amount unchanged; picking cash (type 2) subtracts
            // rebateMoney.
            rebateType = 1
            iv_integral_integral.visibility = View.VISIBLE
            iv_integral_money.visibility = View.GONE

            showPayMoneyText()
        }
        //选择返回返还
        ly_integral_money_sel.setOnClickListener {
            rebateType = 2
            iv_integral_money.visibility = View.VISIBLE
            iv_integral_integral.visibility = View.GONE
            showPayMoneyText()
        }
        //积分说明
        iv_jf_question.setOnClickListener {
            showPopWin()
        }

        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Only an emptied field resets the rebate; partial edits keep the checked result.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //清空状态
                if(StringUtil.isEmpty(s.toString())) {
                    clearRebateInfo(true)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        //微信
        rl_wechat_pay.setOnClickListener {
            iv_wechat_pay.visibility = View.VISIBLE
            iv_ali_pay.visibility = View.GONE
            iv_bank_pay.visibility = View.GONE
            payType = 2
        }
        rl_Alipay.setOnClickListener {
            iv_ali_pay.visibility = View.VISIBLE
            iv_wechat_pay.visibility = View.GONE
            iv_bank_pay.visibility = View.GONE
            payType = 1
        }
        rl_bank.setOnClickListener {
            iv_bank_pay.visibility = View.VISIBLE
            iv_ali_pay.visibility = View.GONE
            iv_wechat_pay.visibility = View.GONE
            payType = 5
        }
        btn_pay.setOnClickListener {
            // Users not enabled for payment get an info page instead of an order.
            if (!UserUtils.isEnablePay()) {
                WebViewActivity.goWebViewActivity(
                    this,
                    Constant.WEB_URL + "my/vip/beta", "温馨提示", false
                )
            } else {
                payForOrder()
            }
        }

        // Switching level drops any coupon, then reset selects the first tier; binding that tier
        // fires the item callback, which clears the rebate and recomputes the pay label.
        btn_vip1.setOnClickListener {
            btn_vip1.isSelected = true
            btn_vip2.isSelected = false
            btn_vip3.isSelected = false
            currentVipLevel = 1
            tv_discount_money.text = "请选择优惠券"
            discountMoney = BigDecimal.ZERO
            userCouponGuid = ""
            tv_discount_money.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
            mPriceAdapter?.reset(vip1PayList)
            compareVipOfPay()
            setTips()
        }

        btn_vip2.setOnClickListener {
            btn_vip2.isSelected = true
            btn_vip1.isSelected = false
            btn_vip3.isSelected = false
            currentVipLevel = 2
            tv_discount_money.text = "请选择优惠券"
            userCouponGuid = ""
            discountMoney = BigDecimal.ZERO
            tv_discount_money.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
            mPriceAdapter?.reset(vip2PayList)
            compareVipOfPay()
            setTips()
        }

        btn_vip3.setOnClickListener {
            btn_vip3.isSelected = true
            btn_vip1.isSelected = false
            btn_vip2.isSelected = false
            currentVipLevel = 3
            tv_discount_money.text = "请选择优惠券"
            userCouponGuid = ""
            discountMoney = BigDecimal.ZERO
            tv_discount_money.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
            mPriceAdapter?.reset(vip3PayList)
            compareVipOfPay()
            setTips()
        }
    }

    /**
     * Message code between the Alipay worker thread and mHandler.
     */
    private val SDK_PAY_FLAG = 1
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // payV2 returns its raw result map; PayResult reads the status, result and
                    // memo from it.
                    val result = msg.obj as Map<String, String>
                    val payResult =
                        PayResult(result as Map<String?, String?>)
                    val resultInfo = payResult.result //返回详情
                    val resultStatus = payResult.resultStatus // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功，显示结果
                        showPaySuccessInfo()
                    } else {
                        //显示失败dialog
                        DialogFragmentHelper.payError(supportFragmentManager, "支付失败，请重新支付", "继续支付", object : DialogFragmentHelper.OnConfirmClickListener {
                            override fun onConfirmClick() {
                                payForOrder()
                            }
                        })
                        ToastUtils.getInstanc().showToast("支付失败：${payResult.memo}")
                    }
                }
            }
        }
    }

    /**
     * Stores the bought level as the user level, so the previous level must be read first.
     */
    internal fun showPaySuccessInfo() {
        val yuanVipLevel = UserUtils.getUserLevel()//原VIP
        val temVipLevel = UserUtils.getTemVipLevel()
        UserUtils.setUserLevel(currentVipLevel)

        var title = "恭喜您账号升级成功！"

        //有体验VIP
        if (temVipLevel > 0) {
            //当前购买VIP不高于体验VIP
            if (currentVipLevel <= temVipLevel) {
                if (yuanVipLevel == 0) {
                    title = "恭喜您成功开通VIP，待当前体验VIP使用结束后生效！"
                } else if (yuanVipLevel > 0) {
                    if (yuanVipLevel < currentVipLevel) {
                        title = "恭喜您账号升级成功，待当前体验VIP使用结束后生效！"
                    } else if (yuanVipLevel == currentVipLevel) {
                        title = "恭喜您账号续费成功，待当前体验VIP使用结束后生效！"
                    }
                }
            } else {
                //高于体验VIP
                if (yuanVipLevel == 0) {
                    title = "恭喜您成功开通VIP！"
                } else if (yuanVipLevel > 0) {
                    if (yuanVipLevel < currentVipLevel) {
                        title = "恭喜您账号升级成功！"
                    } else if (yuanVipLevel == currentVipLevel) {
                        title = "恭喜您账号续费成功！"
                    }
                }
            }
        } else {
            //无体验VIP
            if (yuanVipLevel == 0) {
                title = "恭喜您成功开通VIP！"
            } else if (yuanVipLevel > 0) {
                if (yuanVipLevel < currentVipLevel) {
                    title = "恭喜您账号升级成功！"
                } else if (yuanVipLevel == currentVipLevel) {
                    title = "恭喜您账号续费成功！"
                }
            }
        }

        DialogFragmentHelper.paySuccessful(
            supportFragmentManager,
            title,
            false,
            object : DialogFragmentHelper.OnConfirmClickListener {

                override fun onConfirmClick() {
                    // Confirming the dialog closes the activity.
                    finish()
                }
            })
    }

    /**
     * Receives the WeChat result posted under "pay_state": 0 is success, -1 and -2 show the retry
     * dialog, and any other value is ignored.
     */
    private fun getWeChatPayResult() {
        LiveDataBus.get()!!.with("pay_state", Int::class.java)
            .observe(
                this,
                Observer { integer ->
                    if (integer == null) return@Observer
                    if (integer == 0) {
                        showPaySuccessInfo()
                    } else if (integer == -1) {
                        //支付失败
                        DialogFragmentHelper.payError(
                            supportFragmentManager,
                            "支付失败，请重新支付",
                            "继续支付",
                            object : DialogFragmentHelper.OnConfirmClickListener {
                                override fun onConfirmClick() {
                                    payForOrder()
                                }
                            })
                    } else if (integer == -2) {
                        //支付失败
                        DialogFragmentHelper.payError(
                            supportFragmentManager,
                            "支付失败，请重新支付",
                            "继续支付",
                            object : DialogFragmentHelper.OnConfirmClickListener {
                                override fun onConfirmClick() {
                                    payForOrder()
                                }
                            })
                    }
                })
    }


    /**
     * 支付宝支付
     */
    private fun aliAppPay(payMap: Map<String, Any?>) {
        // The server returns the order string for the SDK, which runs only after both permissions
        // are granted.
        Http.create(VipService2::class.java).vipAliAppPay(payMap)
            .compose(Http.process()).subscribe(object : HttpResponseObserver<String>() {
                override fun onSuccess(str: String) {
                    super.onSuccess(str)
                    val rxPermissions = RxPermissions(this@NewVipPayActivity)
                    rxPermissions.request(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                // payV2 blocks, so it runs on a new thread and posts its result
                                // back to mHandler.
                                val payRunnable =
                                    Runnable {
                                        val alipay = PayTask(this@NewVipPayActivity)
                                        val result = alipay.payV2(str, true)
                                        val msg = Message()
                                        msg.what = SDK_PAY_FLAG
                                        msg.obj = result
                                        mHandler.sendMessage(msg)
                                    }
                                val payThread = Thread(payRunnable)
                                payThread.start()
                            } else {
                                ToastUtils.getInstanc().showToast("无法获取支付宝所需的权限, 请到系统设置开启")
                            }
                        }
                }

                override fun onLogicError(err: HttpLogicError?) {
                    super.onLogicError(err)
                    ToastUtils.getInstanc().showToast(err?.msg)
                }
            })
    }

    /**
     * 微信支付
     */
    private fun weChatPay(payMap: Map<String, Any?>) {
        // The server returns payment parameters as WeChatPayBean; the outcome arrives later
        // through getWeChatPayResult, not here.
        Http.create(VipService2::class.java).vipWechatPay(payMap)
            .compose(Http.process()).subscribe(object : HttpResponseObserver<WeChatPayBean>() {
                override fun onSuccess(bean: WeChatPayBean?) {
                    super.onSuccess(bean)
                    // Without the WeChat app the order is created on the server but not paid.
                    if (!WeChatUtils.isWeChatAvilible(mContext)) {
                        ToastUtils.getInstanc().showToast("您的手机未安装微信！")
                    } else {
                        WeChatUtils.wXPay(mContext, bean)
                    }
                }

                override fun onLogicError(err: HttpLogicError?) {
                    super.onLogicError(err)
                    ToastUtils.getInstanc().showToast(err?.msg)
                }
            })
    }


    /**
     * 实际支付金额为0时的处理
     * */
    private fun payZero(payMap: Map<String, Any?>) {
        // Uses HttpRetrofit.process instead of Http.process; any onSuccess call is treated as a
        // completed purchase, whatever the Boolean holds.
        Http.create(VipService2::class.java).payZero(payMap).compose(HttpRetrofit.process())
            .subscribe(object : HttpResponseObserver<Boolean>() {
                override fun onSuccess(bean: Boolean?) {
                    super.onSuccess(bean)
                    showPaySuccessInfo()
                }

                override fun onLogicError(err: HttpLogicError?) {
                    super.onLogicError(err)
                    ToastUtils.getInstanc().showToast(err?.msg)
                }
            })
    }

    companion object {
        /**
         * position is zero-based: 0, 1 and 2 open on levels 1, 2 and 3.
         */
        fun open(context: Context, position: Int, isUpgrade: Boolean, isRenew: Boolean) {
            val intent = Intent(context, NewVipPayActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("isUpgrade", isUpgrade)
            intent.putExtra("isRenew", isRenew)
            context.startActivity(intent)
        }
    }

    /**
     * Selection lives in each bean's isSelect. A tap clears the flag on every row, sets it on the
     * tapped row and rebinds; binding the selected row is what reports it to the listener.
     */
    inner class PriceItemAdapter() : BaseSimpleAdapter<VipLevelPayInfoBean, BaseViewHolder>(mContext, R.layout.item_vip_pay_price) {
        private var itemClickListener: OnPriceItemClickListener? = null
        fun setOnPriceItemClickListener(listener: OnPriceItemClickListener) {
            itemClickListener = listener
        }

        override fun bindView(helper: BaseViewHolder, item: VipLevelPayInfoBean?) {
            if (item == null) {
                return
            }

            val shapeLinearLayout = helper.getView<ShapeLinearLayout>(R.id.shapeLinearLayout)
            shapeLinearLayout.setRadius(DensityUtil.dp2px(3f))
            shapeLinearLayout.setStrokeWidth(DensityUtil.dp2px(0.8f))
            if (item.isSelect) {
                helper.getView<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                shapeLinearLayout.setStrokeColor(ContextCompat.getColor(mContext, R.color.theme_color))
                shapeLinearLayout.setSolidColor(Color.parseColor("#F9F9FFFF"))
                // Reporting from bindView means the listener fires on every rebind of the selected
                // row, not only on taps.
                itemClickListener?.onItemClick(item)
            } else {
                helper.getView<ImageView>(R.id.iv_icon).visibility = View.GONE
                shapeLinearLayout.setStrokeColor(ContextCompat.getColor(mContext, R.color.white))
                shapeLinearLayout.setSolidColor(ContextCompat.getColor(mContext, R.color.white))
            }

            val strTime = StringBuilder()
            // The month label comes from the first service detail's serviceTime; with no details
            // it falls back to 12 months.
            if (item.vipServiceDetailList.size > 0) {
                val o = item.vipServiceDetailList[0]
                val m = (o as VipLevelPayInfoBean.VipServiceDetailListBean).serviceTime
                strTime.append(m)
                strTime.append("个月会员")
            } else {
                strTime.append("12个月会员")
            }

            val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)

            helper.setText(R.id.tv_month, strTime.toString()).setText(R.id.tv_price, "" + AmountUtils.formatNum2decimal(item.price))
                    .setText(R.id.tv_original_price, "原价：¥" + AmountUtils.formatNum2decimal(item.oriPrice))


            val paint: TextPaint = tvOriginalPrice.getPaint()
            // Strikes through the original price.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)

            helper.itemView.setOnClickListener {
                // data is the adapter's current list.
                if (Lists.isEmpty(this.data)) {
                    return@setOnClickListener
                }

                for (i in this.data) {
                    val bean = i
                    bean.isSelect = false
                }
                item.isSelect = true
                notifyDataSetChanged()
            }
        }

        /**
         * Marks only the first item selected, which is the shortest term after sorting, and
         * replaces the data. An empty list clears the grid without selecting anything, so
         * currentPayInfoBean keeps its previous tier.
         */
        fun reset(newData: List<VipLevelPayInfoBean>) {
            if (Lists.notEmpty(newData)) {
                val size = newData.size
                for (i in 0..size - 1) {
                    val bean = newData.get(i)
                    bean.isSelect = false
                }
                newData.get(0).isSelect = true
            }
            setNewData(newData)

        }
    }

    /**
     * Receives the bean of whichever row is bound as selected.
     */
    interface OnPriceItemClickListener {
        fun onItemClick(bean: VipLevelPayInfoBean)
    }

}
