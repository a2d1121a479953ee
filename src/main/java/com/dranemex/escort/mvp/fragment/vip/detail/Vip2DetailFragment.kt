/*
 * Shows the detail page for one VIP membership level: a header card with a fixed title,
 * description, logo, background and yearly price, plus a tab strip of five pages of feature
 * descriptions. The price bean arrives as a Serializable argument set by newInstance, is read in
 * onViewCreateLazy, and can be replaced on screen later through setPrice. lazyLoadData fills five
 * lists of VipDetailBean entries, then initTab wraps each list in a VipDetailContentFra page,
 * attaches the pages to the ViewPager and binds the SlidingTabLayout to it with the titles array.
 */
package com.dranemex.escort.mvp.fragment.vip.detail

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.VipDetailBean
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean
import com.dranemex.escort.utils.AmountUtils

class Vip2DetailFragment : BaseLazyFragment<EmptyPresenter>() {

    /**
     * Null until onViewCreateLazy reads the "bean" argument; if the fragment has no arguments it
     * stays null and the price texts keep whatever the layout gives them.
     */
    private var payInfoBean: VipLevelPayInfoBean? = null

    override fun initLayoutResID(): Int {
        // The layout is restyled at runtime in onViewCreateLazy, so every view id looked up in
        // this class must exist in this layout.
        return R.layout.fragment_vip1_detail
    }

    override fun createPresenter(): EmptyPresenter {
        // No presenter work is needed here, because all content is either hard-coded or passed in
        // as an argument.
        return EmptyPresenter()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        arguments?.let {
            // Precondition: when arguments are set, they must hold a VipLevelPayInfoBean under
            // "bean", as newInstance does. The non-null cast throws if the key is missing or holds
            // another type.
            payInfoBean = it.getSerializable("bean") as VipLevelPayInfoBean
        }
        // The title, colours and images of this level are fixed in code rather than read from the
        // bean.
        requireView().findViewById<TextView>(R.id.tv_level_name).text = "资质业绩会员"
        requireView().findViewById<TextView>(R.id.tv_level_name).setTextColor(Color.parseColor("#87422F"))
        requireView().findViewById<TextView>(R.id.tv_des).setTextColor(Color.parseColor("#87422F"))
        requireView().findViewById<TextView>(R.id.tv_des).text =
                "企业、人员、交易深度洞察\n助您懂市场，避风险，多中标"
        requireView().findViewById<ImageView>(R.id.iv_vip_logo).setImageResource(R.mipmap.vip2_logo)
        requireView().findViewById<ConstraintLayout>(R.id.cl_info).setBackgroundResource(R.mipmap.vip2_fra_bg)
        // Uses the same formatting as setPrice, for example a price that formatNum2decimal renders
        // as 99.00 is shown as "¥99.00/年".
        payInfoBean?.let {
            requireView().findViewById<TextView>(R.id.tv_price).text =
                "¥${AmountUtils.formatNum2decimal(it.price)}/年"
            requireView().findViewById<TextView>(R.id.tv_original_price).text =
                "¥${AmountUtils.formatNum2decimal(it.oriPrice)}/年"
            // Assigning flags replaces every paint flag with exactly strike-through plus
            // anti-alias, so the original price is drawn crossed out.
            requireView().findViewById<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    }

    /**
     * Appends to the five lists and then builds the tabs. If it ran twice on one instance, the
     * lists would gain duplicate rows and the pager would get five more pages.
     */
    override fun lazyLoadData() {

        // dataList1 to dataList5 become tabs 0 to 4 in initTab, and the order of the add calls
        // sets the row order within each page.
        dataList1.add(
            VipDetailBean(
                "项目经理资质信息",
                "可根据姓名、证书编号、地区等条件筛选项目经理，辨别真伪"
            )
        )
        dataList1.add(
            VipDetailBean(
                "项目经理中标业绩",
                "查询项目经理最近的中标绑定情况。防止中标后查出项目经理有在建项目，也可查询竞争对手项目经理是否已绑定其它在建项目，维护公平投标环境"
            )
        )

        dataList2.add(
            VipDetailBean(
                "企业资质查询",
                "可查询拥有特定资质的企业。支持所有资质分类。同时支持对企业注册地进行筛选，同时可以根据企业名称查询企业的资质"
            )
        )
        dataList2.add(
            VipDetailBean(
                "企业中标业绩查询",
                "可查询拥有特定业绩的企业。可根据中标时间、中标金额、项目关键词、地区进行筛选、同时可以根据企业名称查询企业的业绩"
            )
        )
        dataList2.add(
            VipDetailBean(
                "人员资质查询",
                "可查询拥有特定人员资质的企业。可根据资格类别、登记、姓名、证书编号等条件筛选"
            )
        )
        // Only some entries pass the third argument true; the two-argument calls rely on
        // VipDetailBean also accepting two arguments.
        dataList2.add(
            VipDetailBean(
                "公路库、水利库、信息化数据专查",
                "查询公路库和水利库、信息化数据库的企业业绩、企业资质、人员资质等",
                true
            )
        )
        dataList2.add(
            VipDetailBean(
                "组合查询",
                "根据企业资质、信誉要求、业绩要求、人员资格、项目经理情况、地区情况提前筛查出潜在竞争对手，做好投标前决策，知己知彼",
                true
            )
        )

        dataList3.add(
            VipDetailBean(
                "历史中标关系",
                "查询关注的竞争对手或者企业的历史中标关系，提前了解竞争对手的关系分布图，做好投标决策",
                true
            )
        )
        dataList3.add(
            VipDetailBean(
                "历史招标关系",
                "查询业主、招标代理、总包商与其他投标单位、施工单位、货物服务提供商之间的招标关系数据，提前掌握信息，省去陪标风险",
                true
            )
        )
        dataList3.add(
            VipDetailBean(
                "企业关系查询",
                "根据法人关系、投资关系等多维度查询企业与企业之间的隐秘关系，协助投标前的决策，远离陪标风险",
                true
            )
        )
        dataList3.add(
            VipDetailBean(
                "项目下浮率查询",
                "查询地区、行业工程类别或者相关的竞争对手对应的下浮率数据，更了解地区招投标趋势及竞争对手的报价习惯",
                true
            )
        )
        dataList3.add(
            VipDetailBean(
                "地区/平台新增注册企业查询",
                "查看在对应地区公共资源交易平台新注册的企业，及时发现新进入的竞争对手"
            )
        )
        dataList3.add(
            VipDetailBean(
                "地区及行业招投标数据查询",
                "支持按照地市、行业、时间等不同组合维度查询各自招标和投标的数据排名及公司业务排名"
            )
        )
        dataList3.add(
            VipDetailBean(
                "企业画像-整体概况",
                "企业基本的中标及招标情况，中标金额及排名、数量及排名。对企业的规模和地位有更直观的认识"
            )
        )
        dataList3.add(
            VipDetailBean(
                "企业画像-投标习惯",
                "了解企业在特定地区、特定时间范围内的平均下浮率及历史中标项目规模情况"
            )
        )
        dataList3.add(
            VipDetailBean(
                "企业画像-历史中标项目情况",
                "直观展示以月、年为维度的历史中标金额及项目明细"
            )
        )
        dataList3.add(
            VipDetailBean(
                "企业画像-业务地区分布",
                "透视企业业务分布、核心业务地区、累计中标金额以及近一年表现"
            )
        )

        // The fourth tab holds this single entry.
        dataList4.add(
            VipDetailBean(
                "新闻发稿宣传",
                "可以在青禾公司16年间深度合作的媒体渠道（中华网、网易新闻、凤凰网等进行企业信息的精准投放，增加线上信息覆盖，提升品牌曝光，让企业的客户更容易找到你，2000元/次"
            )
        )

        dataList5.add(
            VipDetailBean(
                "APP客户端",
                "支持Android、IOS客户端，随时随地享受基于大数据的AI投标工具带来的便利"
            )
        )
        dataList5.add(
            VipDetailBean("网站", "支持PC客户端，青禾标事通产品服务全渠道覆盖，助力投标更轻松更成功")
        )

        initTab()
    }

    /**
     * The tab strip labels pages by index, so this order must match the order of fragments.add in
     * initTab.
     */
    private val titles = arrayOf(
        "项目经理查询",
        "企业资质及业绩",
        "招投标大数据服务",
        "专属增值服务",
        "多端共享"
    )
    /**
     * Filled only by initTab and then handed to the adapter that feeds the ViewPager.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Each of these lists backs one tab page.
     */
    private val dataList1 = mutableListOf<VipDetailBean>()
    private val dataList2 = mutableListOf<VipDetailBean>()
    private val dataList3 = mutableListOf<VipDetailBean>()
    private val dataList4 = mutableListOf<VipDetailBean>()
    private val dataList5 = mutableListOf<VipDetailBean>()

    private fun initTab() {
        fragments.add(VipDetailContentFra.newInstance(dataList1))
        fragments.add(VipDetailContentFra.newInstance(dataList2))
        fragments.add(VipDetailContentFra.newInstance(dataList3))
        fragments.add(VipDetailContentFra.newInstance(dataList4))
        fragments.add(VipDetailContentFra.newInstance(dataList5))
        // The pages are created from lists that are already filled, so lazyLoadData must finish
        // adding entries before this runs.
        val viewPagerAdapter = ViewPagerAdapter(childFragmentManager, fragments, 1)
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = viewPagerAdapter
        // The adapter is set first because the tab layout builds its tabs from the pager's pages
        // and from the titles, and the two must count the same: five each.
        requireView().findViewById<SlidingTabLayout>(R.id.mTabLayout)
            .setViewPager(requireView().findViewById(R.id.mViewPager), titles)
        // With five pages and a limit of five on each side of the current one, no page is torn
        // down while the pager exists, so switching tabs keeps content alive.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = titles.size
    }


    /**
     * Rewrites both price lines from the given bean without storing it in payInfoBean. requireView
     * throws IllegalStateException if the view does not exist at the time of the call.
     */
    fun setPrice(bean: VipLevelPayInfoBean) {
        requireView().findViewById<TextView>(R.id.tv_price).text =
            "¥${AmountUtils.formatNum2decimal(bean.price)}/年"
        requireView().findViewById<TextView>(R.id.tv_original_price).text =
            "¥${AmountUtils.formatNum2decimal(bean.oriPrice)}/年"
        requireView().findViewById<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }


    companion object {
        @JvmStatic
        fun newInstance(bean: VipLevelPayInfoBean): Vip2DetailFragment {
            // Putting the bean in the arguments Bundle keeps it across fragment recreation, so
            // onViewCreateLazy can read the price again.
            val args = Bundle()
            args.putSerializable("bean", bean)
            val fragment = Vip2DetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
