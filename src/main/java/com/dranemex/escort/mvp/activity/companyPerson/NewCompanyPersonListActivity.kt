/*
 * Shows a company's personnel in two or three tabs, and a network check decides the tab set before
 * any page exists. initData reads the company key and name from the intent, fills the request map
 * and queries the staff list. The callback then calls initFragments with whether that list had
 * entries. Fragments and titles are appended together, so each title labels the fragment at the
 * same index, and the view pager stays empty until the request answers.
 */
package com.dranemex.escort.mvp.activity.companyPerson

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.fragment.companyperson.HistoryPersonFragment
import com.dranemex.escort.mvp.fragment.companyperson.PositionPersonFragment
import com.dranemex.escort.mvp.fragment.companyperson.RegistPersonFragment
import com.dranemex.escort.net.beans.responsebeans.StaffBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.UserUtils

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_new_company_person.*

class NewCompanyPersonListActivity : BaseActivity<EmptyPresenter>() {

    private var companyKey = 0L
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    private var companyName = ""

    override fun getLayout() = R.layout.activity_new_company_person

    override fun createPresenter() = EmptyPresenter()

    // Request parameters for the staff query; LinkedHashMap keeps them in insertion order.
    var map: MutableMap<String, Any> = LinkedHashMap()


    override fun initData() {

        tv_title_center.text = "企业人员"

        rela_back.setOnClickListener {
            finish()
        }
        // A missing key falls back to 0, and that value is handed to every fragment.
        companyKey = intent.getLongExtra("companyKey", 0L)
        companyName = intent.getStringExtra("companyName")!!

        map!!["companyKey"] = companyKey
        map!!["staffName"] = ""
        // Only the first page of up to 10 rows is fetched, which is enough to tell whether any
        // staff exist.
        map!!["rows"] = 10
        map!!["page"] = 1
        map!!["userGuid"] = UserUtils.getUserGuid()
        map!!["zzType"] = 2//zzType == 1标示招标未中标人员，==2标示中标人员
        map!!["pingTai"] = ""

        //判断中标人员为不为空
        Http.create(CompanyService2::class.java).getCompanyPerson(map!!).compose(Http.process()).subscribe(object : HttpResponseObserver<StaffBean>() {
            override fun onSuccess(t: StaffBean?) {
                super.onSuccess(t)
                if (Lists.notEmpty(t?.staffList)) {
                    initFragments(true)
                } else initFragments(false)
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)
                // A failed request is handled like an empty list, so the screen still opens with
                // the two fixed tabs.
                initFragments(false)
            }
        })
    }


    // Appends to fragments and titles rather than replacing them. For example, hasZB false gives
    // the tabs 注册人员 and 历史人员, and true inserts 职称人员 between them, making three.
    private fun initFragments(hasZB: Boolean) {
        fragments.add(RegistPersonFragment.instance(companyKey))
        titles.add("注册人员")
        if (hasZB) {
            fragments.add(PositionPersonFragment.instance(companyKey))
            titles.add("职称人员")
        }
        fragments.add(HistoryPersonFragment.instance(companyKey, companyName))
        titles.add("历史人员")
        val adapter = ViewPagerAdapter(
            supportFragmentManager,
            fragments,
            1
        )
        viewpager_person.adapter = adapter
        if (tabLayout != null) {
            tabLayout.setViewPager(viewpager_person, titles.toTypedArray<String>())
        }

        // The limit equals the tab count (2 or 3), so every page stays loaded when the user swipes
        // away from it.
        viewpager_person.offscreenPageLimit = fragments.size
        tabLayout.currentTab = 0
    }

    override fun onResume() {
        super.onResume()

    }

    companion object {

        @JvmStatic
        fun goToActivity(context: Context, companyKey: Long, companyName: String) {
            val intent = Intent(context, NewCompanyPersonListActivity::class.java)
            intent.putExtra("companyKey", companyKey)
            intent.putExtra("companyName", companyName)
            context.startActivity(intent)
        }
    }
}
