/*
 * Shows a paged list of one company's announcements, fetched from CompanyService2 into
 * ItemGgInfoAdapter and narrowed by keyword and announcement type. onViewCreateLazy copies the
 * newInstance arguments into fields and seeds one shared request map, then builds the list, the
 * type popup and the listeners. Every fetch goes through getData, which sends that same map, so a
 * search, a type pick, pull-to-refresh and load-more all build on one query. lazyLoadData starts
 * the first refresh, whose listener calls getData(true).
 */
package com.dranemex.escort.mvp.fragment.companydynamic

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ItemGgInfoAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.RadarTypeBean
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.company.jointbidding.JointBiddingInfoActivity
import com.dranemex.escort.net.beans.responsebeans.JointBiddingBean
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.refreshlayout.MyRefreshLayout
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.popupwindow.SelectTypePopupWindow
import kotlinx.android.synthetic.main.fragment_company_dynamic.*

class CompanyDynamicFragment : BaseLazyFragment<EmptyPresenter>() {

    private var selectTypePopupWindow: SelectTypePopupWindow? = null

    private var companyName: String = ""
    private var companyKey: Long = 0
    private val searchKeyWord = ""
    private var isSearchKeyWord = false
    // Chooses the popup options and the initial ggTypes value in initPopupWindow; it is read from
    // the arguments and defaults to 0.
    private var type = 0 // 0 所有 1 中标 2 意向

    private var mAdapter: ItemGgInfoAdapter? = null
    // Holds every query parameter across requests, so a keyword stays in force after a later type
    // change and the other way round.
    private var map: MutableMap<String, Any> = mutableMapOf()
    // Next 1-based page to request; refresh resets it to 1 and it grows only when a response has
    // rows, so after a refresh that returns rows it is 2 and the next load-more asks for page 2.
    private var page = 1
    companion object {
        @JvmStatic
        fun newInstance(companyKey: Long, companyName: String, type: Int): CompanyDynamicFragment {
            // These keys must match the ones read back in onViewCreateLazy.
            val args = Bundle()
            args.putLong("companyKey", companyKey)
            args.putString("companyName", companyName)
            args.putInt("type", type)
            val fragment = CompanyDynamicFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initLayoutResID(): Int {
        return R.layout.fragment_company_dynamic
    }

    override fun lazyLoadData() {
        (mRefreshLayout as MyRefreshLayout).autoRefresh()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        // The arguments must be read first, because companyKey is copied into the map just below.
        arguments?.apply {
            companyKey = getLong("companyKey")
            companyName = getString("companyName", "")
            type = getInt("type", 0)
        }
        // 请求公司动态
        map["userGuid"] = UserUtils.getUserGuid()
        map["companyKey"] = companyKey
        map["page"] = page
        // Each page asks for 15 rows.
        map["rows"] = 15

        // initPopupWindow puts the initial ggTypes into the map, so it must run before any fetch.
        initRecyclerView()
        initPopupWindow()
        initListener()
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    // 初始化监听
    private fun initListener() {
        tv_select_type.setOnClickListener {
            selectTypePopupWindow?.show()
        }

        et_keyword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty keyword is still sent, replacing any earlier keyword.
                val searchKeyWord = et_keyword.text.toString().trim()
                map["keyword"]=searchKeyWord
                mAdapter?.setKeyWord(searchKeyWord)
                isSearchKeyWord = true
                (mRefreshLayout as MyRefreshLayout).autoRefresh()
                // Returning true consumes the search action; other actions return false so default
                // handling continues.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    // 初始化弹框
    private fun initPopupWindow() {
        val typeData = ArrayList<RadarTypeBean>()
        // 0 所有 1 中标 2 意向
        when (type) {
            // Type 0 adds no popup options, hides recycleview_vip and sends ggTypes 99.
            0 -> {
                recycleview_vip.visibility=View.GONE
                map["ggTypes"]=99
            }
            1 -> {
                typeData.add(RadarTypeBean("中标公告", true, "4"))
                typeData.add(RadarTypeBean("全部", false, "4,5"))
                map["ggTypes"]=4
            }
            2 -> {
                typeData.add(RadarTypeBean("招标公告", true, "2"))
                typeData.add(RadarTypeBean("拟建项目", true, "1"))
                typeData.add(RadarTypeBean("招标预告", true, "3"))
                typeData.add(RadarTypeBean("流标公告", true, "6"))
                typeData.add(RadarTypeBean("变更公告", true, "8"))
                typeData.add(RadarTypeBean("其他公告", true, "14"))
                // The initial ggTypes string for type 2 matches the option codes listed
                // above; the listener replaces it once the user picks types.
                map["ggTypes"]="2,1,3,6,8,14"
            }
        }

        selectTypePopupWindow = SelectTypePopupWindow(mContext, typeData, tv_select_type,
            null, tv_select_type)
        // Only type 1 limits the popup to a single choice and shows its tips.
        if (type == 1) {
            selectTypePopupWindow?.setSingleSelect(true)
            selectTypePopupWindow?.setTipsVisible(true)
        }
        // The chosen types string replaces ggTypes, and the refresh that follows resets page to 1.
        selectTypePopupWindow?.setOnSelectTypeListener { types ->
            map["ggTypes"]=types
            (mRefreshLayout as MyRefreshLayout).autoRefresh()
        }
    }

    // 初始化RecyclerView
    private fun initRecyclerView() {
        mAdapter = ItemGgInfoAdapter(mContext, null, 0)
        this.mRecyclerView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        this.mRecyclerView.adapter = mAdapter

        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as JointBiddingBean.RowsBean

            JointBiddingInfoActivity.open(mContext, data.detail)
        }

        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Load-more asks for the current page, which is not advanced when a load fails.
            getData(false)
        }, this.mRecyclerView)

        mRefreshLayout.setOnRefreshListener { getData(true) }
    }

    // 获取数据
    private fun getData(isRefresh: Boolean) {
        // A refresh restarts at page 1, whatever filter changed.
        if (isRefresh) {

            page = 1
        }
        map["page"] = page
        Http.create(CompanyService2::class.java).queryCompanyDynamic2(map).compose(Http.process())
            .subscribe(object : HttpResponseObserver<NewCompanyDynamicBean>() {
                override fun onSuccess(bean: NewCompanyDynamicBean?) {
                    super.onSuccess(bean)
                    // The empty-view text is set again on every successful response.
                    mAdapter?.setEmpView("抱歉，未找到相关内容")
                    mAdapter?.loadMoreComplete()
                    // With no rows, a refresh clears the list, while a load-more ends paging; page
                    // stays as it was in both cases.
                    if (ObjectUtils.isEmpty(bean?.rows)) {
                        if (isRefresh) {
                            mAdapter?.data?.clear()
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            mAdapter?.loadMoreEnd()
                        }
                    } else {
                        // page grows only after a page that had rows.
                        page++
                        if (isRefresh) {
                            mAdapter?.setNewData(bean?.rows)
                        } else {
                            bean?.rows?.let { mAdapter?.addData(it) }
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Both indicators are stopped, since this observer serves refresh and
                    // load-more alike.
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                    isSearchKeyWord = false
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    // Only a message is shown; page is unchanged, so the next load-more repeats
                    // the same page.
                    ToastUtils.getInstanc().showToast(e?.msg)
                }

                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    // A failure likewise keeps page, so retrying asks for the same page.
                    ToastUtils.getInstanc().showToast(e.message)
                }
            })
    }
}
