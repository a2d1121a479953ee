/*
 * Shows a company's supplier relationships as two swipeable tabs, each a ProviderListFragment for
 * the company name passed in the launch intent. The companion open method puts the name into the
 * intent. initData reads it back before calling initTab, so the fragments are created with that
 * name. Fragments and titles are matched by position.
 */
package com.dranemex.escort.mvp.activity.company.provider

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.mvp.fragment.companyinfo.ProviderListFragment

import kotlinx.android.synthetic.main.activity_provider.*

/**
 * 供应商关系
 */
class ProviderActivity : BaseActivity<EmptyPresenter>() {

    private val fragments = ArrayList<Fragment>()
    // Index 0 labels fragments[0] and index 1 labels fragments[1], so reordering one without the
    // other mislabels the tabs.
    private val titles = arrayOf("中标关系","招标关系")

    private var companyName:String?=null

    override fun getLayout(): Int {
        return R.layout.activity_provider
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        tv_title_center.text = "供应商关系"
        rela_back.setOnClickListener {
            finish()
        }

        companyName = intent.getStringExtra("companyName")

        initTab()
    }

    private fun initTab() {
        // The first tab is created with 2 and the second with 1, and a null companyName is passed
        // on as it is.
        fragments.add(ProviderListFragment.newInstance(2,companyName))
        fragments.add(ProviderListFragment.newInstance(1,companyName))

        val adapter = ViewPagerAdapter(
                supportFragmentManager,
                fragments,
                1
        )
        if (mViewPager != null) {
            mViewPager!!.adapter = adapter
        }
        if (mTabLayout != null) {
            mTabLayout!!.setViewPager(mViewPager, titles)
        }

    }

    companion object{
        fun open(context: Context,companyKey:Long,companyName:String?){
            var intent = Intent(context,ProviderActivity::class.java)
            intent.putExtra("companyKey",companyKey)
            intent.putExtra("companyName",companyName)
            context.startActivity(intent)
        }
    }
}
