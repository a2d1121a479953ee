/*
 * Shows a company's operating-status screen. It has the same flow as the legal screen: open()
 * stores the company key, name and starting tab in the Intent, and initData() reads them, sets the
 * header and calls getData(). The response goes to initTab(), or null goes there if the request
 * fails. initTab() creates three CmpManageFra pages, types 1 to 3, that share one bean, and
 * attaches them to the pager and tab strip. The page list, the titles and the starting tab are
 * fixed only after the network call returns.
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
import com.dranemex.escort.mvp.fragment.companyinfo.CmpManageFra
import com.dranemex.escort.net.beans.responsebeans.CmpManageBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.MyViewPager

//经营状态
class CmpManageActivity: BaseActivity<EmptyPresenter>() {

    companion object {
        /**
         * position picks the first tab, counted from 0 in titles order; for example, 2 opens
         * "动产抵押".
         */
        fun open(context: Context, companyKey: Long, companyName: String?, position: Int) {
            val intent = Intent(context, CmpManageActivity::class.java)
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
     * titles[i] labels the page created with type i+1 below, so adding a tab means changing both
     * places.
     */
    private val titles = arrayOf("股权出质", "经营异常", "动产抵押")

    override fun getLayout(): Int {
        return R.layout.activity_cmp_manage
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        companyKey = intent.getLongExtra("companyKey", 0L)
        // A null name falls back to "" so the header shows empty text.
        companyName = intent.getStringExtra("companyName") ?: ""
        position = intent.getIntExtra("position", 0)
        findViewById<LinearLayout>(R.id.rela_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_center).text = companyName
        getData()
    }

    /**
     * Every page receives the same bean, or null when the request failed, and each page is told
     * its type by the number passed to newInstance.
     */
    private fun initTab(bean: CmpManageBean?) {
//        1 股权出质  2 经营异常  3 动产抵押
        val fget = CmpManageFra.newInstance(1)
        fget.setCmpManageBean(bean)

        val fsend = CmpManageFra.newInstance(2)
        fsend.setCmpManageBean(bean)

        val frece = CmpManageFra.newInstance(3)
        frece.setCmpManageBean(bean)


        fragments.add(fget)
        fragments.add(fsend)
        fragments.add(frece)
        val adapter = com.dranemex.escort.adapter.ViewPagerAdapter(supportFragmentManager, fragments, 1)
        findViewById<MyViewPager>(R.id.viewpager)?.adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tabLayout)?.setViewPager(findViewById<MyViewPager>(R.id.viewpager), titles)
        // With only three pages, a limit of 3 already keeps both other pages in memory, so no page
        // is rebuilt when switching tabs.
        findViewById<MyViewPager>(R.id.viewpager)?.offscreenPageLimit = 3
        // The tab is selected only after the strip is linked to the pager, so that the pager
        // follows the selection.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(position)

    }

    private fun getData() {
        val map = HashMap<String, Any>()
        map["userGuid"] = com.dranemex.escort.utils.UserUtils.getUserGuid()
        // If the Intent had no companyKey, this is the default 0.
        map["companyKey"] = companyKey

        Http.create(CompanyService2::class.java)
            .queryCompanyInfoJY(map)
            .compose(Http.process())
            .safeSubscribe(object : HttpResponseObserver<CmpManageBean>() {
                override fun onSuccess(bean: CmpManageBean?) {
                    super.onSuccess(bean)
                    initTab(bean)

                }

                override fun onFail(e: Throwable?) {
                    super.onFail(e)
                    // A failed call still produces the three tabs, each holding null data.
                    initTab(null)
                }
            })

    }

}
