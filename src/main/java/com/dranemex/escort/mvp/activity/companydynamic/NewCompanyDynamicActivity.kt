/*
 * Shows a company's dynamics in two tabs, each a CompanyDynamicFragment for the same company key
 * and name but created with a different type value. The companion open method is the entry point:
 * it checks the user's level first and builds the intent only when that check passes. initData
 * then reads the key and name back from the intent, shows the name in the header and builds the
 * tabs, so both fields are set before initTab creates the fragments.
 */
package com.dranemex.escort.mvp.activity.companydynamic

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.fragment.companydynamic.CompanyDynamicFragment
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils

import kotlinx.android.synthetic.main.activity_new_company_dynamic.*

/**
 * 企业动态
 */
class NewCompanyDynamicActivity: BaseActivity<EmptyPresenter>() {

    private val fragments: ArrayList<Fragment> = ArrayList()
    // Titles pair by index with fragments: the first labels the fragment created with 1, and the
    // second labels the one created with 2.
    private val titles: Array<String> = arrayOf("中标动态", "招标/代理动态")

    private var companyName = ""

    private var companyKey = 0L

    override fun getLayout() = R.layout.activity_new_company_dynamic

    override fun createPresenter() = EmptyPresenter()

    override fun initData() {
        tv_title_center.text = "企业动态"
        rela_back.setOnClickListener {
            finish()
        }

        // Falls back to an empty name if the extra is missing, or if open was passed a null name.
        companyName = intent.getStringExtra("companyName") ?: ""
        // A missing key falls back to 0, and that value is handed to both fragments.
        companyKey = intent.getLongExtra("companyKey", 0L)
        tv_company_name.text = companyName

        initTab()
    }

    private fun getData() {
        var map: MutableMap<String, Any> = LinkedHashMap()
        map["userGuid"] = UserUtils.getUserGuid()
        map["companyKey"] = companyKey
        map["page"] = 1
        map["rows"] = 10
        map["ggTypes"] = 99
        Http.create(CompanyService2::class.java).queryCompanyDynamic2(map).compose(Http.process()).subscribe(object : HttpResponseObserver<NewCompanyDynamicBean?>(){
            override fun onSuccess(t: NewCompanyDynamicBean?) {
                super.onSuccess(t)
                if (t!=null){
                    if (t.total==0L){
                        if (mTabLayout.getTitleView(1)!=null){
                            mTabLayout.getTitleView(1).visibility = View.GONE
                        }
                    }
                }
            }

            override fun onLogicError(t: HttpLogicError?) {
                super.onLogicError(t)
                ToastUtils.getInstanc().showToast(t?.msg)
            }
        })

    }


    private fun initTab() {
        fragments.add(CompanyDynamicFragment.newInstance(companyKey, companyName, 1))
        fragments.add(CompanyDynamicFragment.newInstance(companyKey, companyName, 2))


        val adapter = ViewPagerAdapter(
            supportFragmentManager,
            fragments,
            1
        )
        // Each view is checked before use, so a layout without the pager or the tab strip skips
        // that step instead of throwing.
        if (mViewPager != null) {
            mViewPager!!.adapter = adapter
        }
        if (mTabLayout != null) {
            mTabLayout!!.setViewPager(mViewPager, titles)
        }
        if (mViewPager != null) {
            // A limit of 2 covers both tabs, so neither page is dropped when the user switches
            // between them.
            mViewPager!!.offscreenPageLimit = 2
        }

    }

    companion object{
        fun open(context: Context, companyKey: Long, companyName: String?) {
            // When notV2 reports true, the user is sent to doForLevelVIP2 and the method returns
            // without starting the activity. Otherwise the key and name go into the intent that
            // initData reads.
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(context)
                return
            }
            val intent = Intent(context, NewCompanyDynamicActivity::class.java)
            intent.putExtra("companyKey", companyKey)
            intent.putExtra("companyName", companyName)
            context.startActivity(intent)
        }
    }

}
