/*
 * Shows one company's credit records as four swipeable tabs under a fixed screen title. initData
 * reads the company key from the extras written by gotoActivity and calls getData, which sends the
 * user guid and the key to queryCompanyInfoCore. initTab builds the tabs only after that call
 * ends. All four pages share one fragment type, numbered 1 to 4, and each gets the same
 * CmpQyxxBean, or null when the request fails.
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
import com.dranemex.escort.mvp.fragment.companyinfo.CmpQyxyFra
import com.dranemex.escort.net.beans.responsebeans.CmpQyxxBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.UserUtils

import kotlinx.android.synthetic.main.activity_cmp_credit.*

class CmpCreditActivity : BaseActivity<EmptyPresenter>() {
    private var companyKey: Long = 0L
    private val fragments = ArrayList<Fragment>()
    // Four titles, one for each page added in initTab, matched by position.
    private val titles = arrayOf("行政处罚", "失信人", "被执行人", "严重违法")
    private var companyName = ""
    override fun getLayout(): Int {
        return R.layout.activity_cmp_credit
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        tv_title_center.text = "企业信用"
        companyKey = intent.getLongExtra("companyKey", 0L)
        // Falls back to an empty string if the extra is missing, or if gotoActivity was passed a null companyName.
        companyName = intent.getStringExtra("companyName") ?: ""
        rela_back.setOnClickListener { finish() }
        getData()
    }

    private fun initTab(bean: CmpQyxxBean?) {
        val fra1 = CmpQyxyFra.newInstance(1)
        fra1.setCmpQyxxBean(bean)
        val fra2 = CmpQyxyFra.newInstance(2)
        fra2.setCmpQyxxBean(bean)
        val fra3 = CmpQyxyFra.newInstance(3)
        fra3.setCmpQyxxBean(bean)
        val fra4 = CmpQyxyFra.newInstance(4)
        fra4.setCmpQyxxBean(bean)
        // The order of these adds decides which title each page gets, so fra1 sits under the first
        // title.
        fragments.add(fra1)
        fragments.add(fra2)
        fragments.add(fra3)
        fragments.add(fra4)
        val viewpagerAdapter = ViewPagerAdapter(
            supportFragmentManager, fragments, 1
        )
        viewpager?.adapter = viewpagerAdapter
        tabLayout?.setViewPager(viewpager, titles)
        // Unlike the company info screen, no starting tab is passed in or selected here.
        viewpager?.offscreenPageLimit = 3
    }

    private fun getData() {
        val map = HashMap<String, Any>()
        val userGuid = UserUtils.getUserGuid()
        map["userGuid"] = userGuid
        // companyKey is 0 when the extra was missing, and it is sent as is.
        map["companyKey"] = companyKey
        Http.create(CompanyService2::class.java).queryCompanyInfoCore(map)
            .compose(Http.process())
            .safeSubscribe(object : HttpResponseObserver<CmpQyxxBean>() {
                override fun onSuccess(bean: CmpQyxxBean) {
                    super.onSuccess(bean)
                    initTab(bean)
                }

                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    // A failure still builds the four pages, passing null rather than leaving the
                    // pager empty.
                    initTab(null)
                }
            })
    }

    companion object {
        /**
         * Makes the launcher callable from Java as a static method, as well as from Kotlin.
         */
        @JvmStatic
        fun gotoActivity(context: Context, companyKey: Long, companyName: String?) {
            val intent = Intent(context, CmpCreditActivity::class.java)
            intent.putExtra("companyKey", companyKey)
            intent.putExtra("companyName", companyName)
            context.startActivity(intent)
        }
    }
}
