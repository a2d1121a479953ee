/*
 * Runs the VIP purchase screen: it loads the VIP levels into a horizontal gallery, lets the user
 * pick a coupon and check a recommend code for a rebate, and then pays through Alipay, WeChat, a
 * bank screen or a zero-amount call. initData wires the listeners, registers two LiveDataBus
 * observers (coupon choice and WeChat result), selects Alipay by default and requests the level
 * list. The amount is held in a few shared fields (current level bean, coupon amount, rebate type
 * and rebate amount) and is recomputed by calculatePayMoney each time the button text is refreshed
 * and again before payment. Switching level or coupon clears the rebate, so the recommend code
 * must be checked again against the new amount. Each channel reports back on its own path: Alipay
 * through mHandler, WeChat through the "pay_state" bus, and zero or bank payments through their
 * own calls.
 */
package com.dranemex.escort.mvp.activity.vip.pay

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dranemex.escort.R
import com.dranemex.escort.adapter.VipShowAdapter
import com.dranemex.escort.application.Constant
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.PayResult
import com.dranemex.escort.bean.VipBannerBean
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
import com.dranemex.escort.utils.AmountUtils
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.DialogFragmentHelper
import com.dranemex.escort.views.popupwindow.PopuWinVip1Explain
import com.dranemex.escort.wxapi.WeChatUtils

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager

import kotlinx.android.synthetic.main.activity_vip_pay.*

import java.math.BigDecimal

class VipPayActivity : BaseActivity<EmptyPresenter>() {


    private var rebateType: Int = 0             //积分选中状态 1京东积分 2抵现金
    private var currentVipLevel = 1             //当前选中的vip级别
    private var payAmount = BigDecimal.ZERO     //应支付金额
    private var discountMoney = BigDecimal.ZERO //优惠券金额
    private var userCouponGuid = ""             //优惠券guid
    private var rebateMoney = BigDecimal.ZERO   //积分抵现金额
    /**
     * Bean of the level now selected in the gallery; it stays null until the first onItemSelected,
     * and until then calculatePayMoney returns the stored payAmount unchanged.
     */
    private var currentPayInfoBean: VipLevelPayInfoBean?=null


    /**
     * Set by the payment-row click listeners and read by payForOrder to choose the channel;
     * initData sets it to 1 and then clicks the Alipay row so the check marks match it.
     */
    private var payType = 0
    private var popWin: PopuWinVip1Explain? = null
    override fun getLayout() = R.layout.activity_vip_pay
    /**
     * Gallery index passed in by open(); it is the first item shown and is also used for the
     * success dialog's level number.
     */
    private var position = 0

    override fun createPresenter() = EmptyPresenter()

    override fun initData() {

        //vip会员购买界面
        tv_title_center.text = "开通VIP"
        rela_back.setOnClickListener { finish() }
        // A missing extra falls back to 0, the first gallery item, which gives level 1.
        position = intent.getIntExtra("position", 0)
        currentVipLevel = position + 1

        // Created before queryJFComment runs, so the explanation text that comes back has a popup
        // to go into.
        popWin = PopuWinVip1Explain(mContext, "优惠及积分说明")

        // Must run before the performClick below, because the Alipay row's click listener is only
        // set here; without it the click would do nothing.
        initListener()

        getSelectResult() //注册获取选中的优惠券
        getWeChatPayResult() //注册获取微信支付结果
        payType = 1
        // Simulates a tap so the Alipay check mark shows and payType is set through the same
        // listener a user tap would use.
        findViewById<RelativeLayout>(R.id.rl_Alipay).performClick()
        //禁止微信支付
        findViewById<RelativeLayout>(R.id.rl_wechat_pay).visibility = View.GONE
        //获取当前vip级别的产品
        getPayInfo()

        //查询积分商城文案
        queryJFComment()
    }

    /**
     * Receives the coupon chosen in VipSelDiscountActivity on the bus key that activity defines;
     * the observer is tied to this activity's lifecycle, so results are delivered while it is
     * active.
     */
    private fun getSelectResult() {
        LiveDataBus.get().with(VipSelDiscountActivity.sel_result, DiscountListBean.DataBean.RecordsBean::class.java)
                .observe(this, Observer {
                    it?.run {
                        // The coupon amount is stored in full even when it exceeds the price;
                        // calculatePayMoney later clamps the amount to zero, e.g. price 300 with
                        // coupon 500 gives 0.
                        discountMoney = BigDecimal.valueOf(couponAmount)
                        this@VipPayActivity.userCouponGuid = this.userCouponGuid
                        // Only warns; the coupon is still applied, and the surplus is not carried
                        // over.
                        if (currentPayInfoBean != null && currentPayInfoBean!!.price < discountMoney.toDouble()) {
                            DialogFragmentHelper.payError(supportFragmentManager, "因所需支付金额小于该优惠券金额\n使用优惠券后不返还剩余金额", null, null)
                        }

                        setDiscountText()
                        // Clears the code field and any rebate, because the rebate was checked
                        // against the amount before this coupon changed it.
                        clearRebateInfo(false)
                    }
                })
    }


    /**
     * @describe 查询积分文案
     */
    private fun queryJFComment() {
        val map = HashMap<String, Any>()
        // Fixed document id sent to the server to fetch the points explanation text.
        map["docGuid"] = "6e7b6911d87ac3d86a852525b34695f3"
        Http.create(RecommendService2::class.java)
                .queryJFComment(map)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<String>() {
                    override fun onSuccess(strs: String?) {
                        super.onSuccess(strs)
                        // An empty or null reply keeps whatever text the popup already has.
                        strs?.run {
                            if (!StringUtil.isEmpty(strs)) {
                                popWin?.apply {
                                    this.setShowDoc(strs) //显示积分说明文案
                                }
                            }

                        }

                    }

                    override fun onLogicError(e: HttpLogicError) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e.msg)
                    }
                })
    }

    /**
     * @describe 校验用户输入的推荐码
     */
    private fun checkRecommendCode() {
        // Reset before computing the amount so that any earlier cash rebate is not subtracted;
        // jinE is then price minus coupon only, e.g. 1000 − 100 gives 900.00.
        rebateType = 0
        val code = et_code.text.toString().trim()
        if (StringUtil.isEmpty(code)) {
            ToastUtils.getInstanc().showToast("请输入推荐码")
            return
        }
        val payAmount = calculatePayMoney()
        // The scaled result is discarded; the local value keeps the scale calculatePayMoney
        // already gave it.
        payAmount.setScale(2, BigDecimal.ROUND_HALF_UP)
        val map = HashMap<String, Any?>()
        map["userGuid"] = UserUtils.getUserGuid()
        map["recommendCode"] = code
        map["jinE"] = payAmount
        Http.create(RecommendService2::class.java)
                .checkRecommendCode(map)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<RecommendCodeBean>() {
                    override fun onSuccess(data: RecommendCodeBean?) {
                        super.onSuccess(data)
                        showIntegralTips(data)
                    }

                    // On a rejected code, the rebate area stays visible to show the server
                    // message, with both rebate options hidden, so nothing can be selected.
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
     * Sends fixed query values; the whole list of levels comes back in one reply and is handed to
     * setVipPayInfo.
     */
    private fun getPayInfo() {
        val map = mutableMapOf<String, Any>()
        map["areaCode"] = "0"
        map["levelCode"] = 1
        map["platform"] = "android"
        Http.create(VipService2::class.java)
                .getVipLevelInfo(map)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<List<VipLevelPayInfoBean>?>() {
                    override fun onSuccess(payList: List<VipLevelPayInfoBean>?) {
                        super.onSuccess(payList)
                        setVipPayInfo(payList)
                    }

                    override fun onLogicError(e: HttpLogicError?) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e?.msg)
                    }
                })
    }

    /**
     * Builds one banner per level whose levelName matches one of the five names below and attaches
     * the gallery; a null list leaves the gallery empty.
     */
    private fun setVipPayInfo(payList: List<VipLevelPayInfoBean>?) {
        val vipBeanList = ArrayList<VipBannerBean>()
        if (payList == null) return
        payList.forEach { bean ->
            when (bean.levelName) {
                "白金会员" -> {
                    //会员服务集大成者
                    val money = "¥" + bean.price.toInt() + "/年"
                    val oriPrice = "¥" + bean.oriPrice.toInt() + "/年"
                    val textColor = Color.parseColor("#FF3E1190")
                    vipBeanList.add(VipBannerBean("白金会员", "会员服务集大成者", "服务时间和次数大幅提升", money, oriPrice, R.mipmap.vip_bg_4, textColor, R.mipmap.vip_tag_4))
                }
                "黄金会员" -> {
                    //提升服务质量
                    val money = "¥" + bean.price.toInt() + "/年"
                    val oriPrice = "¥" + bean.oriPrice.toInt() + "/年"
                    val textColor = Color.parseColor("#FFAD4A0C")
                    vipBeanList.add(VipBannerBean("黄金会员", "提升服务质量", "助您懂市场,避风险,多中标", money, oriPrice, R.mipmap.vip_bg_3, textColor, R.mipmap.vip_tag_3))
                }
                "高级会员" -> {
                    //获取全网商机
                    val money = "¥" + bean.price.toInt() + "/年"
                    val oriPrice = "¥" + bean.oriPrice.toInt() + "/年"
                    val textColor = Color.parseColor("#FF1A64C2")
                    vipBeanList.add(VipBannerBean("高级会员", "获取全网商机", "实现业绩大幅度增长", money, oriPrice, R.mipmap.vip_bg_1, textColor, R.mipmap.vip_tag_1))
                }
                "超级会员" -> {
                    //企业、人员交易深度洞察
                    val money = "¥" + bean.price.toInt() + "/年"
                    val oriPrice = "¥" + bean.oriPrice.toInt() + "/年"
                    val textColor = Color.parseColor("#FF632807")
                    vipBeanList.add(VipBannerBean("超级会员", "企业、人员交易深度洞察", "助您懂市场,避风险,多中标", money, oriPrice, R.mipmap.vip_bg_2, textColor, R.mipmap.vip_tag_2))
                }
                "钻石会员" -> {
                    //标事通的重要合作伙伴
                    val money = "¥" + bean.price.toInt() + "/年"
                    val oriPrice = "¥" + bean.oriPrice.toInt() + "/年"
                    val textColor = Color.parseColor("#FF1B1C24")
                    vipBeanList.add(VipBannerBean("钻石会员", "标事通的重要合作伙伴", "实现业绩100%增长", money, oriPrice, R.mipmap.vip_bg_5, textColor, R.mipmap.vip_tag_5))
                }
            }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycleview_vip.layoutManager = layoutManager
        val manager = GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL)
        // Starts the gallery at the launch position, so that item becomes the first selection and
        // sets currentPayInfoBean.
        manager.attach(recycleview_vip, position)
        recycleview_vip.adapter = VipShowAdapter(this.mContext, vipBeanList)
        manager.setOnItemSelectedListener(object : GalleryLayoutManager.OnItemSelectedListener {
            // The same index is used for payList and vipBeanList, so the two stay in step only
            // while every entry's levelName is one of the five handled names.
            override fun onItemSelected(recyclerView: RecyclerView, item: View, position: Int) {
                tv_money1.text=payList[position].price.toString()
                tv_tips.text = "正在为您开通" + vipBeanList[position].vipName
                // The previous bean is kept so the first selection, which has no previous level,
                // leaves a coupon that arrived earlier in place.
                val previousPayInfoBean = currentPayInfoBean
                currentPayInfoBean = payList[position]
                // A coupon or rebate chosen for another level no longer applies to this one.
                if (previousPayInfoBean != null && previousPayInfoBean !== currentPayInfoBean) {
                    discountMoney = BigDecimal.ZERO
                    userCouponGuid = ""
                    setDiscountText()
                    clearRebateInfo(false)
                }
            }
        })
    }

    /**
     * @describe 推荐码返回积分信息，显示积分情况
     */
    private fun showIntegralTips(data: RecommendCodeBean?) {
        if (data != null) {
            ly_integral_sel.visibility = View.VISIBLE
            var tips = ""
            when (data.recommendType) {
                1 -> tips = "来自普通用户推荐，您可获得以下权益"
                2 -> tips = "来自会员用户推荐，您可获得以下权益"
                3 -> tips = "来自销售人员推荐，您可获得以下权益"
                // Any other recommendType leaves the tips text empty.
                4 -> tips = "来自渠道商推荐，您可获得以下权益"

            }
            iv_integral_integral.visibility = View.GONE
            iv_integral_money.visibility = View.GONE
            tv_integral_tips.text = tips
            if (data.isBuyerJE) {
                ly_integral_money_sel.visibility = View.VISIBLE
            } else {
                ly_integral_money_sel.visibility = View.GONE
            }

            if (data.isBuyerJF) {
                ly_integral_integral_sel.visibility = View.VISIBLE
            } else {
                ly_integral_integral_sel.visibility = View.GONE
            }

            // Points are preselected only when there is a positive count; otherwise rebateType
            // stays 0 (reset in checkRecommendCode) until the user taps an option.
            if (data.num > 0 && data.isBuyerJF) {
                rebateType = 1
                iv_integral_integral.visibility = View.VISIBLE
            }
            tv_integral_integral.text = "京东积分商城${data.num}积分（1:1换购商品）"
            tv_integral_money.text = "本次订单金额立减${data.num}元"
            // Stored for both options but only subtracted when rebateType is 2; e.g. num 50 with
            // cash chosen lowers 900.00 to 850.00.
            rebateMoney = BigDecimal(data.num)
        }

    }

    /**
     * @describe 清空订单积分信息
     */
    private fun clearRebateInfo(isOnListener: Boolean) {
        if (!isOnListener) {
            et_code.setText("")
        }
        ly_integral_sel.visibility = View.GONE
        rebateMoney = BigDecimal.ZERO
        rebateType = 0
        // Refreshes the button so it drops any cash rebate that was shown.
        showPayMoneyText()
    }

    /**
     * Every change that affects the amount ends here, so the button text always comes from a fresh
     * calculatePayMoney.
     */
    private fun showPayMoneyText() {
        btn_pay.text = "确认支付 ¥" + AmountUtils.formatNum2decimal(calculatePayMoney().toString())
    }

    /**
     * @describe 计算支付订单的的金额
     */
    private fun calculatePayMoney(): BigDecimal {
        if (currentPayInfoBean == null) return payAmount
        payAmount = BigDecimal(currentPayInfoBean!!.price).subtract(discountMoney)
        if (payAmount < BigDecimal.ZERO) payAmount = BigDecimal.ZERO
        payAmount = payAmount.setScale(2, BigDecimal.ROUND_HALF_UP)
        // A points rebate (type 1) leaves the amount unchanged; only the cash option reduces it.
        if (rebateType == 2) {
            payAmount = payAmount.subtract(rebateMoney)
        }
        if (payAmount < BigDecimal.ZERO) payAmount = BigDecimal.ZERO
        return payAmount
    }

    /**
     * @describe set优惠券金额
     */
    private fun setDiscountText() {
        // compareTo is used so that 0 and 0.00 both count as no coupon; equals would treat
        // different scales as different.
        if (discountMoney.compareTo(BigDecimal.ZERO) == 0) {
            tv_discount_money.text = "请选择优惠券"
            tv_discount_money.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
        } else {
            currentPayInfoBean?.run {
                // When the coupon is larger than the price, the discount shown is capped at the
                // price, matching the clamp in calculatePayMoney.
                if (price < discountMoney.toDouble()) {
                    tv_discount_money.text = "-" + AmountUtils.formatNum2decimal(price)
                } else {
                    tv_discount_money.text = "-" + AmountUtils.formatNum2decimal(discountMoney.toString())
                }
            }

            tv_discount_money.setTextColor(ContextCompat.getColor(this, R.color.text_red))
        }
    }

    /**
     * Dims the whole activity window to half alpha while the points popup is open; the dismiss
     * listener restores full alpha.
     */
    private fun showPopWin() {
        popWin?.apply {
            showAtLocation(rootLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
        val lp = window.attributes
        lp.alpha = 0.5f //0.0-1.0
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
        popWin?.apply {
            setOnDismissListener {
                val lp = window.attributes
                lp.alpha = 1f //0.0-1.0
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = lp
            }
        }
    }

    /**
     * @describe 订单支付方法
     */
    internal fun payForOrder() {
        val payMap = mutableMapOf<String, Any?>()

        // Called for its side effect of refreshing the payAmount field, which the lines below
        // read.
        calculatePayMoney()
        val code = et_code.text.toString().trim()
        payAmount = payAmount.setScale(2, BigDecimal.ROUND_HALF_UP)
        payMap["userGuid"] = UserUtils.getUserGuid()
        payMap["payType"] = payType.toString() //1支付宝 2微信 5银行
        payMap["deductionMoney"] = "0"
        payMap["userCouponGuid"] = userCouponGuid
        payMap["payAmount"] = payAmount.toString()
        // orderAmount is the full level price, while payAmount is after coupon and cash rebate, so
        // the server gets both.
        payMap["orderAmount"] = currentPayInfoBean?.price
        payMap["vipGuid"] = currentPayInfoBean?.guid
        payMap["vip"] = currentPayInfoBean?.levelCode
        payMap["sourceType"] = 4   //4开通VIP
        payMap["nums"] = 1        //充值数量，vip就是1

        // The code and rebate type are sent only when a rebate option is selected; a code typed
        // but never checked, or checked without any option taken, is left out.
        if (rebateType > 0) {
            payMap["recommendCode"] = code
            payMap["rebateType"] = rebateType
        }

        // A fully covered order skips every payment channel, e.g. a 500 coupon on a 300 level goes
        // straight to payZero.
        if (payAmount.compareTo(BigDecimal.ZERO) == 0) {
            payZero(payMap)
            return
        }
        when (payType) {
            1 -> aliAppPay(payMap)
            2 -> weChatPay(payMap)
            // The bank flow continues in BankPayActivity with the prepared map, so that screen
            // reports its own result.
            5 -> BankPayActivity.gotoActivity(this, payMap,currentPayInfoBean)
        }

    }

    private fun initListener() {
        rl_discount.setOnClickListener {
            val intent = Intent(this, VipSelDiscountActivity::class.java)
            // Passes the selected level's guid so the coupon list can match it; it is null if no
            // level has loaded yet.
            intent.putExtra("vipLevel", currentPayInfoBean?.guid)
            startActivity(intent)
        }

        tv_check_code.setOnClickListener {
            checkRecommendCode()
        }

        tv_agreement.setOnClickListener {
            WebViewActivity.goWebViewActivity(mContext, Constant.WEB_URL + "my/vip/vipAgreement", "会员服务协议", false)

        }

        // Changing the rebate option only refreshes the button; the checked code and rebateMoney
        // stay as they are.
        ly_integral_integral_sel.setOnClickListener {
            rebateType = 1
            iv_integral_integral.visibility = View.VISIBLE
            iv_integral_money.visibility = View.GONE
            showPayMoneyText()
        }

        ly_integral_money_sel.setOnClickListener {
            rebateType = 2
            iv_integral_money.visibility = View.VISIBLE
            iv_integral_integral.visibility = View.GONE
            showPayMoneyText()
        }

        iv_jf_question.setOnClickListener {
            showPopWin()
        }

        et_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Erasing the code drops the rebate at once, and the button falls back to price
                // minus coupon.
                if (StringUtil.isEmpty(s.toString())) {
                    clearRebateInfo(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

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
            // When paying is not enabled for this user, an info page opens instead and no order is
            // created.
            if (!UserUtils.isEnablePay()) {
                WebViewActivity.goWebViewActivity(this, Constant.WEB_URL + "my/vip/beta", "温馨提示", false)
                return@setOnClickListener
            }
            payForOrder()
        }
    }

    //支付成功
    internal fun showPaySuccessInfo() {
        // The level number comes from the launch position, not from the item selected later in the
        // gallery.
        DialogFragmentHelper.showBuyVipFinishDialog(supportFragmentManager, position + 1
        ) { finish() }

    }

    /**
     * WeChat results come back on the "pay_state" bus key rather than from weChatPay itself; 0
     * means success, -1 and -2 offer a retry, and any other value is ignored.
     */
    private fun getWeChatPayResult() {
        LiveDataBus.get().with("pay_state", Int::class.java).observe(this, Observer {
            val t = it ?: return@Observer
            if (t == 0) {
                showPaySuccessInfo()
            } else if (t == -1) {
                DialogFragmentHelper.payError(supportFragmentManager, "支付失败，请重新支付", "继续支付") { payForOrder() }
            } else if (t == -2) {
                DialogFragmentHelper.payError(supportFragmentManager, "支付失败，请重新支付", "继续支付") { payForOrder() }
            }
        })
    }

    /**
     * Marks Alipay result messages so handleMessage can tell them apart from any other message.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Created with the no-argument Handler constructor during activity construction, so it uses
     * the main looper and the Alipay result posted from the worker thread is handled on the UI
     * thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
            //支付宝支付返回
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val resultMap = msg.obj as Map<String?, String?>
                    val payResult = PayResult(resultMap)
                    @Suppress("UNUSED_VARIABLE")
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showPaySuccessInfo()
                    } else {
                        // Any status other than "9000" shows a retry dialog plus a toast with the
                        // memo; the retry rebuilds the order through payForOrder.
                        DialogFragmentHelper.payError(supportFragmentManager, "支付失败，请重新支付", "继续支付") {
                            payForOrder()
                        }
                        ToastUtils.getInstanc().showToast("支付失败：" + payResult.memo)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * @describe 支付宝支付
     */
    private fun aliAppPay(payMap: Map<String, Any?>) {
        // The server returns the signed order string, which is passed unchanged to payV2.
        Http.create(VipService2::class.java)
                .vipAliAppPay(payMap)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<String?>() {
                    override fun onSuccess(s: String?) {
                        super.onSuccess(s)

                        RxPermissions(this@VipPayActivity)
                                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe { granted ->
                                    if (granted) { // Always true pre-M
                                        // payV2 blocks until the Alipay flow ends, so it runs on a
                                        // new thread and hands its result back through mHandler.
                                        val payRunnable = Runnable {
                                            val alipay = PayTask(this@VipPayActivity)
                                            // The second argument asks the Alipay SDK to show its
                                            // loading indicator.
                                            val result = alipay.payV2(s, true)
                                            val msg = Message()
                                            msg.what = SDK_PAY_FLAG
                                            msg.obj = result
                                            mHandler.sendMessage(msg)
                                        }

                                        val payThread = Thread(payRunnable)
                                        payThread.start()
                                    } else {
                                        // Without the permissions no payment is started, though
                                        // the server has already created the order.
                                        ToastUtils.getInstanc().showToast("无法获取支付宝所需的权限, 请到系统设置开启")
                                    }
                                }
                    }

                    override fun onLogicError(e: HttpLogicError?) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e?.msg)
                    }
                })

    }

    /**
     * @describe 购买VIP 微信支付
     */
    private fun weChatPay(payMap: Map<String, Any?>) {
        Http.create(VipService2::class.java)
                .vipWechatPay(payMap)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<WeChatPayBean>() {
                    override fun onSuccess(weChatPayBean: WeChatPayBean?) {
                        super.onSuccess(weChatPayBean)
                        // The server order is created before the install check, so a missing
                        // WeChat leaves that order unpaid on the client side.
                        if (!WeChatUtils.isWeChatAvilible(mContext)) {
                            ToastUtils.getInstanc().showToast("您的手机未安装微信！")
                            return
                        }
                        // Only launches WeChat; the outcome arrives later through the observer set
                        // up in getWeChatPayResult.
                        WeChatUtils.wXPay(mContext, weChatPayBean)
                    }

                    override fun onLogicError(e: HttpLogicError?) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e?.msg)
                    }
                })


    }

    /**
     * Confirms an order whose payable amount is zero. Any successful reply shows the success
     * dialog, whatever Boolean comes back, and it uses HttpRetrofit's transformer instead of
     * Http's.
     */
    private fun payZero(payMap: Map<String, Any?>) {
        Http.create(VipService2::class.java)
                .payZero(payMap)
                .compose(HttpRetrofit.process())
                .subscribe(object : HttpResponseObserver<Boolean?>() {
                    override fun onSuccess(t: Boolean?) {
                        super.onSuccess(t)
                        showPaySuccessInfo()
                    }

                    override fun onLogicError(e: HttpLogicError?) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e?.msg)
                    }
                })
    }

    companion object {
        /**
         * Entry point for other screens; position is the gallery index to preselect, and the
         * starting level is position + 1.
         */
        fun open(context: Context, position: Int) {
            val intent = Intent(context, VipPayActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
