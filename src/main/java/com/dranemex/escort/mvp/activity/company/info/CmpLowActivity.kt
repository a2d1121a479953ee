/*
 * Shows a company's legal-record screen. open() packs the company key, company name and starting
 * tab into the Intent, and initData() reads them back, sets the title and back button, then calls
 * getData(). The network result, or null if the request fails, goes to initTab(). initTab() builds
 * four CmpLawFra pages that all share that bean and binds them to the pager and the tab strip. The
 * tabs only appear after the request finishes, and the starting tab is applied last, once the
 * pager has its adapter.
 */
package com.dranemex.escort.mvp.activity.company.info

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.fragment.companyinfo.CmpLawFra
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.MyViewPager

//法律诉讼
class CmpLowActivity: BaseActivity<EmptyPresenter>() {

    companion object {
        /**
         * position is the 0-based tab to show first, in the order of titles; for example, 1 opens
         * "法律诉讼".
         */
        fun open(context: Context, companyKey: Long, companyName: String?, position: Int) {
            val intent = Intent(context, CmpLowActivity::class.java)
            intent.putExtra("companyKey", companyKey)
            intent.putExtra("companyName", companyName)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    private var companyKey = 0L

    private var companyName = ""

    private var position = 0

    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Index i of this array labels the page built with type i+1 in initTab, so the two orders must
     * stay in step.
     */
    private val titles = arrayOf("开庭公告", "法律诉讼", "法院公告", "立案信息")

    override fun getLayout(): Int {
        return R.layout.activity_cmp_low
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        companyKey = intent.getLongExtra("companyKey", 0L)
        // A missing name becomes "" so that the field and the title text are never null.
        companyName = intent.getStringExtra("companyName") ?: ""
        position = intent.getIntExtra("position", 0)
        findViewById<LinearLayout>(R.id.rela_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_center).text = companyName
        getData()
    }

    /**
     * The same bean goes to every page, including null after a failed request, so the tabs are
     * built either way.
     */
    private fun initTab(bean: CmpLawBean?) {
//        1 开庭公告  2 法律诉讼  3 法院公告  4 立案信息
        val fget = CmpLawFra.newInstance(1)
        fget.setLawBean(bean)

        val fsend = CmpLawFra.newInstance(2)
        fsend.setLawBean(bean)

        val frece = CmpLawFra.newInstance(3)
        frece.setLawBean(bean)

        val rood = CmpLawFra.newInstance(4)
        rood.setLawBean(bean)

        fragments.add(fget)
        fragments.add(fsend)
        fragments.add(frece)
        fragments.add(rood)
        val adapter = com.dranemex.escort.adapter.ViewPagerAdapter(supportFragmentManager, fragments, 1)
        findViewById<MyViewPager>(R.id.viewpager)?.adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tabLayout)?.setViewPager(findViewById<MyViewPager>(R.id.viewpager), titles)
        // With four pages, a limit of 3 keeps every other page alive whichever one is showing, so
        // swiping never recreates a page.
        findViewById<MyViewPager>(R.id.viewpager)?.offscreenPageLimit = 3
        // This runs after setViewPager so the strip and the pager change tab together; for
        // example, position 2 selects "法院公告".
        findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(position)

    }

    private fun getData() {
        val map = HashMap<String, Any>()
        map["userGuid"] = com.dranemex.escort.utils.UserUtils.getUserGuid()
        // This is 0 when the Intent carried no companyKey, and it is sent as is.
        map["companyKey"] = companyKey

        Http.create(CompanyService2::class.java)
            .queryCompanyInfoSiFa(map)
            .compose(Http.process())
            .safeSubscribe(object : HttpResponseObserver<CmpLawBean>() {
                override fun onSuccess(bean: CmpLawBean?) {
                    super.onSuccess(bean)
                    initTab(bean)

                }

                override fun onFail(e: Throwable?) {
                    super.onFail(e)
                    // On failure the tabs are still built, with null data, so the screen is not
                    // left empty.
                    initTab(null)
                }
            })

    }

}
