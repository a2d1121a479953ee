/*
 * Shows the four VIP tiers as swipeable tabs, with buttons to dial support, open the service page
 * and buy. initData wires the buttons and reads the starting tab from the "position" extra. It
 * then calls getPayInfo, which requests tier pricing. Only a non-empty reply fills payInfoList and
 * calls initTab, which builds one fragment per tab and attaches the pager and the tab strip.
 * mCurrentTab is shared by the pager listener and the pay button, so the pay screen receives the
 * last tier tab the user selected.
 */
package com.dranemex.escort.mvp.activity.vip.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.application.Constant
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.UserLog
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.vip.pay.NewVipPayActivity
import com.dranemex.escort.mvp.fragment.vip.detail.Vip1DetailFragment
import com.dranemex.escort.mvp.fragment.vip.detail.Vip2DetailFragment
import com.dranemex.escort.mvp.fragment.vip.detail.Vip3DetailFragment
import com.dranemex.escort.mvp.fragment.vip.detail.VipCustomFragment
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean
import com.dranemex.escort.net.service.VipService2
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserLogUtil
import com.dranemex.escort.views.PersonAlertDialog

/**
 * VIP全等级信息
 */
class NewVipDetailActivity : BaseActivity<EmptyPresenter>() {
    /**
     * Tab labels in pager order. Label i names fragments[i], so this order must match the order in
     * which initTab adds fragments.
     */
    private val titles = arrayOf("商机会员", "资质业绩会员", "超级会员", "企业定制")
    /**
     * Starts as the "position" extra, or 0 when the extra is absent. onPageSelected updates it for
     * every page except index 3, so it holds the last tier page shown.
     */
    private var mCurrentTab: Int = 0
    private val fragments = mutableListOf<Fragment>()
    /**
     * Filled once from the pricing reply. initTab reads it to pick each tier's data.
     */
    private val payInfoList = mutableListOf<VipLevelPayInfoBean>()

    /**
     * @return 布局文件
     * 应返回一个布局文件
     */
    override fun getLayout(): Int {
        return R.layout.activity_new_vip_detail
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * 各种回调，初始化数据的地方
     * 即View创建完成，进行初始化数据操作
     */
    override fun initData() {
        findViewById<LinearLayout>(R.id.rela_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_center).text = "会员特权"
        // Read before getPayInfo runs, so initTab can select this tab when the reply arrives.
        mCurrentTab = intent.getIntExtra("position", 0)
        findViewById<LinearLayout>(R.id.bnt_phone).setOnClickListener {
            showPhoneDialog(this)
        }
        findViewById<LinearLayout>(R.id.layout_title_right).setOnClickListener {
            UserLevelUtils.gotoService(mContext)
        }
        findViewById<TextView>(R.id.btn_pay).setOnClickListener {
            // Hands over mCurrentTab. After paging, this is 0, 1 or 2, because page 3 never
            // updates it.
            NewVipPayActivity.open(mContext, mCurrentTab, false, false)
            UserLogUtil.saveUserLog(UserLog.userLog104.type)
        }
        getPayInfo()
    }


    private fun getPayInfo() {
        // The query is fixed: area code "0", level code 1 and the android platform. Every launch
        // therefore requests the same list.
        val param = mutableMapOf<String, Any>()
        param["areaCode"] = "0"
        param["levelCode"] = 1
        param["platform"] = "android"
        Http.create(VipService2::class.java)
            .getVipLevelInfo(param)
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<List<VipLevelPayInfoBean>>() {
                override fun onSuccess(payList: List<VipLevelPayInfoBean>?) {
                    super.onSuccess(payList)
                    // An empty or null list skips initTab, so the pager gets no adapter and no
                    // tabs appear.
                    if (Lists.notEmpty(payList)) {
                        if (payList != null) {
                            payInfoList.addAll(payList)
                        }
                        initTab()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    // e?.msg yields null when e itself is null.
                    ToastUtils.getInstanc().showToast(e?.msg)
                }

            })
    }

    private fun showPhoneDialog(context: Activity) {
        val builder = PersonAlertDialog().builder(context).setIcon(R.mipmap.dialog_call)
            .setTitle("是否拨打客服电话?")
            .setSubtitle(getString(R.string.service_phone)).show()
        // The dial intent is only started after the user confirms the dialog.
        builder.setOnDatermineListener {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + "400-0000-000")
            intent.data = data
            // The dial screen needs no permission; the user places the call there.
            context.startActivity(intent)
        }
    }

    /**
     * Each tier starts with a fragment over an empty VipLevelPayInfoBean, so a tier missing from
     * the reply still gets a page. The loop replaces that fragment with one built from the bean
     * whose guid matches the tier's constant. If two beans share a guid, the later one wins. For
     * example, a reply holding only the super-tier bean yields empty pages 0 and 1 and a filled
     * page 2.
     */
    private fun initTab() {
        var vip1Fragment = Vip1DetailFragment.newInstance(VipLevelPayInfoBean())
        var vip2Fragment = Vip2DetailFragment.newInstance(VipLevelPayInfoBean())
        var vip3Fragment = Vip3DetailFragment.newInstance(VipLevelPayInfoBean())
        for (payType in payInfoList) {
            if (payType.guid == Constant.SHANGJI_SERVICE_GUID) {
                vip1Fragment = Vip1DetailFragment.newInstance(payType)
                continue
            }
            if (payType.guid == Constant.ZIZHIYEJI_SERVICE_GUID) {
                vip2Fragment = Vip2DetailFragment.newInstance(payType)
                continue
            }
            if (payType.guid == Constant.SUPER_SERVICE_GUID) {
                vip3Fragment = Vip3DetailFragment.newInstance(payType)
            }
        }

        // The add order fixes page indices 0 to 3 and must stay aligned with titles.
        fragments.add(vip1Fragment)
        fragments.add(vip2Fragment)
        fragments.add(vip3Fragment)
        fragments.add(VipCustomFragment.newInstance())

        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, fragments, 1)
        findViewById<ViewPager>(R.id.mViewPager).adapter = viewPagerAdapter
        // The adapter is set first because the strip builds its tabs from this pager, using the
        // titles array.
        findViewById<SlidingTabLayout>(R.id.mTabLayout).setViewPager(findViewById<ViewPager>(R.id.mViewPager), titles)


        // With four pages, a limit of 4 keeps every page's fragment alive while the user swipes.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        // Selecting this tab moves the pager to the launch position.
        findViewById<SlidingTabLayout>(R.id.mTabLayout).currentTab = mCurrentTab
        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Page 3 is the custom page. It hides recycleview_vip and leaves mCurrentTab
                // unchanged, so the pay button still refers to the last tier page.
                if (position == 3) {
                    findViewById<LinearLayout>(R.id.recycleview_vip).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.recycleview_vip).visibility = View.VISIBLE
                    mCurrentTab = position
                }
            }
        })
    }

    companion object {
        /**
         * 打开会员服务页面
         * @param position 位置
         */
        fun open(context: Context, position: Int) {
            // This extra key must match the one initData reads.
            val intent = Intent(context, NewVipDetailActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
