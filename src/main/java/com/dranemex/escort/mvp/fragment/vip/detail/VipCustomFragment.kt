/*
 * Shows a six-tab pager of membership detail items inside a shared detail layout. When the view is
 * created, onViewCreateLazy swaps which header section is visible and wires that section's click
 * to a dialog. Later, lazyLoadData fills six row lists and only then calls initTab, which wraps
 * each list in a VipDetailContentFra page. The titles array, the six lists and the fragments list
 * stay in step by index, so tab i shows the rows of list i.
 */
package com.dranemex.escort.mvp.fragment.vip.detail

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.VipDetailBean
import com.dranemex.escort.views.DialogFragmentHelper

class VipCustomFragment : BaseLazyFragment<EmptyPresenter>() {

    /**
     * These are the tab captions, one per page. Their order must match the order in which initTab
     * adds fragments, with six entries in each.
     */
    private val titles = arrayOf("项目信息", "项目经理查询", "企业资质及业绩", "招投标大数据服务", "专属增值服务", "多端共享")
    /**
     * Holds the pager's pages and is filled only by initTab. Position i here pairs with titles[i].
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Holds the rows for the first tab. dataList2 to dataList6 follow the same pattern for tabs
     * two to six.
     */
    private val dataList1: MutableList<VipDetailBean> = ArrayList()
    private val dataList2: MutableList<VipDetailBean> = ArrayList()
    private val dataList3: MutableList<VipDetailBean> = ArrayList()
    private val dataList4: MutableList<VipDetailBean> = ArrayList()
    private val dataList5: MutableList<VipDetailBean> = ArrayList()
    private val dataList6: MutableList<VipDetailBean> = ArrayList()

    override fun initLayoutResID(): Int = R.layout.fragment_vip1_detail

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    /**
     * The layout also holds an info section, which this screen hides while showing the custom
     * section instead. The click handler passes childFragmentManager, so the dialog is attached to
     * this fragment rather than to the activity.
     */
    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_info).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_custom).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_custom).setOnClickListener(View.OnClickListener { DialogFragmentHelper.showVipCustom(childFragmentManager) })
    }

    /**
     * Rows are only ever appended here, so the order of the add calls is the order in which rows
     * appear on each page. initTab must run last, after every list is filled, because each page is
     * built from its list at that point.
     */
    override fun lazyLoadData() {
        dataList1.add(VipDetailBean("拟建项目信息", "全国拟在建项目信息查询、订阅、推送", true))
        dataList1.add(VipDetailBean("招标公告", "每日更新90000+公告，包含5000+政府、企业、招标代理、行业网站发布的所有招标信息", true))
        dataList1.add(VipDetailBean("招标预告", "第一时间获取比招标公告的时间提前7天到3个月左右的预告信息。包含政府、企业、行业网站发布的所有招标预告信息"))
        dataList1.add(VipDetailBean("变更公告", "补充公告、变更公告、废标公告、重新招标等信息早知道，避免因投标要求变化造成投标文件响应和投标流程等造成的投标失败"))
        dataList1.add(VipDetailBean("中标候选人公告", "全国政府平台，各地企业平台、招标代理发布的所有中标候选信息"))
        dataList1.add(VipDetailBean("中标公告", "提供全国政府平台，各地企业平台、招标代理发布的所有中标公告信息，包括中标单位、中标项目、中标金额，方便分包商寻求与中标企业的合作机会，做好提前布局", true))
        dataList1.add(VipDetailBean("流标公告", "流标公告及时获知，监控竞争较少、容易被忽略的流标项目，珍贵商机抢先一步", true))
        dataList1.add(VipDetailBean("商机雷达", "支持按照关键词、按照地区自定义相关项目推送，省去主动查询得烦恼", true))


        dataList2.add(VipDetailBean("项目经理资质信息", "可根据姓名、证书编号、地区等条件筛选项目经理，辨别真伪"))
        dataList2.add(VipDetailBean("项目经理中标业绩", "查询项目经理最近的中标绑定情况。防止中标后查出项目经理有在建项目，也可查询竞争对手项目经理是否已绑定其它在建项目，维护公平投标环境"))

        dataList3.add(VipDetailBean("企业资质查询", "可查询拥有特定资质的企业。支持所有资质分类。同时支持对企业注册地进行筛选，同时可以根据企业名称查询企业的资质"))
        dataList3.add(VipDetailBean("企业中标业绩查询", "可查询拥有特定业绩的企业。可根据中标时间、中标金额、项目关键词、地区进行筛选、同时可以根据企业名称查询企业的业绩"))
        dataList3.add(VipDetailBean("人员资质查询", "可查询拥有特定人员资质的企业。可根据资格类别、登记、姓名、证书编号等条件筛选"))
        dataList3.add(VipDetailBean("公路库、水利库、信息化数据专查", "查询公路库和水利库、信息化数据库的企业业绩、企业资质、人员资质等", true))
        dataList3.add(VipDetailBean("组合查询", "根据企业资质、信誉要求、业绩要求、人员资格、项目经理情况、地区情况提前筛查出潜在竞争对手，做好投标前决策，知己知彼", true))

        dataList4.add(VipDetailBean("历史中标关系", "查询关注的竞争对手或者企业的历史中标关系，提前了解竞争对手的关系分布图，做好投标决策", true))
        dataList4.add(VipDetailBean("历史招标关系", "查询业主、招标代理、总包商与其他投标单位、施工单位、货物服务提供商之间的招标关系数据，提前掌握信息，省去陪标风险", true))
        dataList4.add(VipDetailBean("企业关系查询", "根据法人关系、投资关系等多维度查询企业与企业之间的隐秘关系，协助投标前的决策，远离陪标风险", true))
        dataList4.add(VipDetailBean("项目下浮率查询", "查询地区、行业工程类别或者相关的竞争对手对应的下浮率数据，更了解地区招投标趋势及竞争对手的报价习惯", true))
        dataList4.add(VipDetailBean("地区/平台新增注册企业查询", "查看在对应地区公共资源交易平台新注册的企业，及时发现新进入的竞争对手"))
        dataList4.add(VipDetailBean("地区及行业招投标数据查询", "支持按照地市、行业、时间等不同组合维度查询各自招标和投标的数据排名及公司业务排名"))
        dataList4.add(VipDetailBean("企业画像-整体概况", "企业基本的中标及招标情况，中标金额及排名、数量及排名。对企业的规模和地位有更直观的认识"))
        dataList4.add(VipDetailBean("企业画像-投标习惯", "了解企业在特定地区、特定时间范围内的平均下浮率及历史中标项目规模情况"))
        dataList4.add(VipDetailBean("企业画像-历史中标项目情况", "直观展示以月、年为维度的历史中标金额及项目明细"))
        dataList4.add(VipDetailBean("企业画像-业务地区分布", "透视企业业务分布、核心业务地区、累计中标金额以及近一年表现"))

        dataList5.add(VipDetailBean("定制化信息查询服务", "数据工程师一对一根据项目要求帮企业做定制化查询，让企业提前筛选出可能存在的竞争对手有哪些并提供表格导出，1次/月\n根据用户需求定制化导出不同地区、不同时间点、不同金额的的中标业绩等，1次/月\n导出特定企业的历史投标数据表格，1次/月", true))

        dataList5.add(VipDetailBean("企业荣誉奖项专查", "根据客户需求查询对应企业的荣誉奖项等，1次/月"))
        dataList5.add(VipDetailBean("招投标技能培训", "标书制作培训、政策解读培训、法律法规培训、投标风险规避等培训"))
        dataList5.add(VipDetailBean("新闻发稿宣传", "可以在星河公司16年间深度合作的媒体渠道（中华网、网易新闻、凤凰网等进行企业信息的精准投放，增加线上信息覆盖，提升品牌曝光，让企业的客户更容易找到你，1次/年"))

        dataList6.add(VipDetailBean("APP客户端", "支持Android、IOS客户端，随时随地享受基于大数据的AI投标工具带来的便利"))
        dataList6.add(VipDetailBean("网站", "支持PC客户端，星河慧标产品服务全渠道覆盖，助力投标更轻松更成功"))


        initTab()
    }

    /**
     * Builds one page per list, installs the adapter, and then binds the tab strip to the pager.
     */
    private fun initTab() {

        fragments.add(VipDetailContentFra.newInstance(dataList1))
        fragments.add(VipDetailContentFra.newInstance(dataList2))
        fragments.add(VipDetailContentFra.newInstance(dataList3))
        fragments.add(VipDetailContentFra.newInstance(dataList4))
        fragments.add(VipDetailContentFra.newInstance(dataList5))
        fragments.add(VipDetailContentFra.newInstance(dataList6))
        val viewPagerAdapter = ViewPagerAdapter(childFragmentManager, fragments, 1)
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = viewPagerAdapter
        // The pager must already have its adapter when setViewPager runs, so this line has to stay
        // after the adapter assignment above.
        requireView().findViewById<SlidingTabLayout>(R.id.mTabLayout).setViewPager(requireView().findViewById<ViewPager>(R.id.mViewPager), titles)
        // With six pages, a limit of six keeps every page alive on either side of the current one,
        // so switching tabs does not rebuild any page.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = 6

    }

    companion object {

        @JvmStatic
        fun newInstance(): VipCustomFragment {
            val fragment = VipCustomFragment()
            return fragment
        }

    }

}
