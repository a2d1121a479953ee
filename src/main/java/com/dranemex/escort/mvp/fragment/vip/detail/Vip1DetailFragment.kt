/*
 * Shows the details of one membership level: a fixed header with title, slogan, logo and
 * background, the price and struck-through original price from a VipLevelPayInfoBean, and three
 * tabs of feature descriptions. The bean travels through the fragment arguments under the key
 * "bean", written by newInstance and read back in onViewCreateLazy. lazyLoadData fills three lists
 * of VipDetailBean and only then calls initTab, which wraps each list in a VipDetailContentFra
 * page. setPrice lets a caller refresh the two price labels after creation.
 */
package com.dranemex.escort.mvp.fragment.vip.detail

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.VipDetailBean
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean
import com.dranemex.escort.utils.AmountUtils
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_vip1_detail.*

/**
 * 展示会员详情数据
 */
class Vip1DetailFragment : BaseLazyFragment<EmptyPresenter>() {

    override fun initLayoutResID(): Int = R.layout.fragment_vip1_detail

    // Stays null when the fragment has no arguments, and then the price labels keep their layout
    // text.
    private var payInfoBean: VipLevelPayInfoBean? = null

    companion object {
        @JvmStatic
        fun newInstance(bean: VipLevelPayInfoBean): Vip1DetailFragment {
            val fragment = Vip1DetailFragment()
            val bundle = Bundle()
            // Stored as Serializable so the bean survives fragment recreation together with the
            // arguments Bundle.
            bundle.putSerializable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        arguments?.let {
            // The arguments are read before any label is set, so the price block below can see the
            // bean.
            payInfoBean = it.getSerializable("bean") as VipLevelPayInfoBean
        }
        tv_level_name.text = "商机会员"
        tv_level_name.setTextColor(Color.parseColor("#3E517A"))
        tv_des.setTextColor(Color.parseColor("#3E517A"))
        tv_des.text = "获取全网商机\n实现业绩100%增长"
        iv_vip_logo.setImageResource(R.mipmap.vip1_logo)
        cl_info.setBackgroundResource(R.mipmap.vip1_fra_bg)
        payInfoBean?.let {
            // A value that formatNum2decimal renders as 99.00 is shown as ¥99.00/年.
            tv_price.text = "¥${AmountUtils.formatNum2decimal(it.price)}/年"
            tv_original_price.text = "¥${AmountUtils.formatNum2decimal(it.oriPrice)}/年"
            // Assigns the flags instead of adding them, so only strike-through and anti-alias stay
            // set on this paint, and the original price appears crossed out.
            tv_original_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    }

    override fun lazyLoadData() {
        // Some entries pass true as a third argument; the others use the constructor's default for
        // it.
        dataList1.add(VipDetailBean("拟建项目信息", "全国拟在建项目信息查询、订阅、推送", true))
        dataList1.add(VipDetailBean("招标公告", "每日更新90000+公告，包含5000+政府、企业、招标代理、行业网站发布的所有招标信息", true))
        dataList1.add(VipDetailBean("招标预告", "第一时间获取比招标公告的时间提前7天到3个月左右的预告信息。包含政府、企业、行业网站发布的所有招标预告信息"))
        dataList1.add(VipDetailBean("变更公告", "补充公告、变更公告、废标公告、重新招标等信息早知道，避免因投标要求变化造成投标文件响应和投标流程等造成的投标失败"))
        dataList1.add(VipDetailBean("中标候选人公告", "全国政府平台，各地企业平台、招标代理发布的所有中标候选信息"))
        dataList1.add(VipDetailBean("中标公告", "提供全国政府平台，各地企业平台、招标代理发布的所有中标公告信息，包括中标单位、中标项目、中标金额，方便分包商寻求与中标企业的合作机会，做好提前布局", true))
        dataList1.add(VipDetailBean("流标公告", "流标公告及时获知，监控竞争较少、容易被忽略的流标项目，珍贵商机抢先一步", true))
        dataList1.add(VipDetailBean("商机雷达", "支持按照关键词、按照地区自定义相关项目推送，省去主动查询得烦恼", true))

        // The second tab holds one entry and the third holds two.
        dataList2.add(VipDetailBean("新闻发稿宣传", "可以在示例公司16年间深度合作的媒体渠道（中华网、网易新闻、凤凰网等进行企业信息的精准投放，增加线上信息覆盖，提升品牌曝光，让企业的客户更容易找到你，2000元/次"))

        dataList3.add(VipDetailBean("APP客户端", "支持Android、IOS客户端，随时随地享受基于大数据的AI投标工具带来的便利"))
        dataList3.add(VipDetailBean("网站", "支持PC客户端，示例平台产品服务全渠道覆盖，助力投标更轻松更成功"))

        // Must run after the lists are filled, because each list is handed to its page fragment
        // when initTab builds it.
        initTab()
    }

    // These titles match the pages created in initTab by index, so the two orders must stay the
    // same.
    private val titles = arrayOf("项目信息", "专属增值服务", "多端共享")
    private val fragments: MutableList<Fragment> = ArrayList()
    private val dataList1: MutableList<VipDetailBean> = ArrayList()
    private val dataList2: MutableList<VipDetailBean> = ArrayList()
    private val dataList3: MutableList<VipDetailBean> = ArrayList()

    private fun initTab() {
        fragments.add(VipDetailContentFra.newInstance(dataList1))
        fragments.add(VipDetailContentFra.newInstance(dataList2))
        fragments.add(VipDetailContentFra.newInstance(dataList3))
        // childFragmentManager makes the page fragments children of this fragment.
        val mViewPagerAdapter = ViewPagerAdapter(childFragmentManager, fragments, 1)
        mViewPager.adapter = mViewPagerAdapter
        mTabLayout.setViewPager(mViewPager, titles)
        // With three pages, a limit of 2 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.offscreenPageLimit = 2
    }

    // Writes to the views directly, so it must be called after the view exists. It does not update
    // payInfoBean, so a recreated view shows the price from the arguments again.
    fun setPrice(bean: VipLevelPayInfoBean) {
        tv_price.text = "¥${AmountUtils.formatNum2decimal(bean.price)}/年"
        tv_original_price.text = "¥${AmountUtils.formatNum2decimal(bean.oriPrice)}/年"
        tv_original_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }
}
