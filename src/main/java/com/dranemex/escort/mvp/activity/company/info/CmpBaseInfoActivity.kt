/*
 * Shows a company's detail records as six swipeable tabs under the company name. initData reads
 * the extras written by open, then getData requests one CmpBaseInfoBean for the company key and
 * the current user. Only when that request finishes does initTab build the pages, so the pager
 * stays empty until then. Every page gets the same bean, or null if the request fails, and the tab
 * given by the caller's position is selected once the pager is wired.
 */
package com.dranemex.escort.mvp.activity.company.info

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.fragment.companyinfo.CmpBaseGsInfoFra
import com.dranemex.escort.mvp.fragment.companyinfo.CmpBaseInfoFra
import com.dranemex.escort.net.beans.responsebeans.CmpBaseInfoBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.UserUtils

import kotlinx.android.synthetic.main.activity_cmp_base_info.*

class CmpBaseInfoActivity : BaseActivity<EmptyPresenter>() {
    // Defaults to 0 when the extra is absent, and that 0 is still sent in the request.
    private var companyKey: Long = 0L
    // Index into titles of the tab to show first; the default 0 picks the first tab.
    private var position = 0
    // Filled by initTab in the same order as titles, because the tab strip pairs each title with
    // the page at the same index.
    private val fragments = ArrayList<Fragment>()
    private val titles =
        arrayOf("工商信息", "主要人员", "股东信息", "分支机构", "企业变更", "对外投资")
    private var companyName = ""
    override fun getLayout(): Int {
        return R.layout.activity_cmp_base_info
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        companyKey = intent.getLongExtra("companyKey", 0L)
        // Falls back to an empty name if the extra is missing, or if open() was called with a null companyName.
        companyName = intent.getStringExtra("companyName") ?: ""
        position = intent.getIntExtra("position", 0)
        rela_back.setOnClickListener { finish() }
        tv_title_center.text = companyName
        getData()
    }

    private fun initTab(bean: CmpBaseInfoBean?) {
        val fra1 = CmpBaseInfoFra.newInstance(1)
        fra1.setCmpBaseInfoBean(bean)
        val fra2 = CmpBaseInfoFra.newInstance(2)
        fra2.setCmpBaseInfoBean(bean)
        val fra3 = CmpBaseInfoFra.newInstance(3)
        fra3.setCmpBaseInfoBean(bean)
        val fra4 = CmpBaseInfoFra.newInstance(4)
        fra4.setCmpBaseInfoBean(bean)
        val fra5 = CmpBaseInfoFra.newInstance(5)
        fra5.setCmpBaseInfoBean(bean)
        // The first page is a separate fragment type built straight from the bean. The next five
        // share one type, told apart by the numbers 1 to 5, which makes six pages for the six
        // titles.
        fragments.add(CmpBaseGsInfoFra.newInstance(bean))
        fragments.add(fra1)
        fragments.add(fra2)
        fragments.add(fra3)
        fragments.add(fra4)
        fragments.add(fra5)
        val viewpagerAdapter = ViewPagerAdapter(
            supportFragmentManager,
            fragments,
            1
        )
        viewpager?.adapter = viewpagerAdapter
        tabLayout?.setViewPager(viewpager, titles)
        viewpager?.offscreenPageLimit = 3
        // Runs after setViewPager, so the tab strip already holds its six tabs when position is
        // applied.
        tabLayout.currentTab = position
    }

    private fun getData() {
        val map = HashMap<String, Any>()
        val userGuid = UserUtils.getUserGuid()
        map["userGuid"] = userGuid
        map["companyKey"] = companyKey
        Http.create(CompanyService2::class.java).queryCompanyInfoBase(map)
            .compose(Http.process())
            .safeSubscribe(object : HttpResponseObserver<CmpBaseInfoBean>() {
                override fun onSuccess(bean: CmpBaseInfoBean) {
                    super.onSuccess(bean)
                    initTab(bean)
                }

                // A failed request still builds the tabs, passing null, so the pager is not left
                // empty.
                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    initTab(null)
                }
            })
    }

    companion object {
        /**
         * The extra keys here must match the ones initData reads; a null companyName arrives as a
         * missing string.
         */
        fun open(context: Context, companyKey: Long, companyName: String?, position: Int) {
            val intent = Intent(context, CmpBaseInfoActivity::class.java)
            intent.putExtra("companyKey", companyKey)
            intent.putExtra("companyName", companyName)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
