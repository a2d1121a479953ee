/*
 * Shows a paged, searchable list of one company's staff, with the company chosen through the
 * companyKey argument. A single mutable query map is filled in step by step: companyKey in
 * onViewCreateLazy, paging and user fields in initData, zzCode from the condition view, and
 * staffName from the search button. That map is passed as-is to
 * PersonMorePresenter.getCompanyPerson. Replies come back through onRefreshBack, which replaces
 * the rows, or onLoadMoreBack, which appends them. Both callbacks edit dataList in place, and the
 * adapter shares that same list.
 */
package com.dranemex.escort.mvp.fragment.companyperson

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.dranemex.escort.R
import com.dranemex.escort.adapter.CompanyStaffAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.mvp.activity.companyPerson.PersonMorePresenter
import com.dranemex.escort.mvp.activity.companyPerson.PersonMoreView
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean
import com.dranemex.escort.net.beans.responsebeans.StaffBean
import com.dranemex.escort.refreshlayout.MyRefreshLayout
import com.dranemex.escort.refreshlayout.api.RefreshLayout
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.ClearableEditText
import com.dranemex.escort.views.SelectPersonConditionView
import com.dranemex.escort.views.shape.ShapeTextView
import com.dranemex.escort.views.statusView.StateLayoutManager
import com.dranemex.escort.views.statusView.StatusViewBuilder

/**
 * 岗位人员
 */
class PositionPersonFragment : BaseLazyFragment<PersonMorePresenter>(),
    SelectPersonConditionView.OnStateChangeListener, PersonMoreView,
    OnRefreshLoadMoreListener {
    /**
     * Stays 0 when the fragment has no arguments, because getLong falls back to 0.
     */
    var companyKey : Long=0
    var mAdapter: CompanyStaffAdapter? = null
    private var conditionBean: PersonConditionBean? = null
     /**
      * Copied into map only once, in initData, so changing this field later does not change
      * requests.
      */
     var zzType = 2
    /**
     * Number of the last page loaded successfully; onRefresh and the search button reset it to 1,
     * and onLoadMoreBack raises it.
     */
    var page = 1
    /**
     * Values stay in the map between requests, so a search name or zzCode keeps filtering every
     * later refresh and load-more until it is overwritten or removed.
     */
    var map: MutableMap<String, Any> = mutableMapOf()
    /**
     * The adapter is built around this exact list, so callbacks must mutate it and notify rather
     * than assign a new list.
     */
    var dataList: MutableList<StaffBean.StaffListBean> = mutableListOf()
    var mSkeleton: RecyclerViewSkeletonScreen? = null

    companion object{
        @JvmStatic
        fun instance(companyKey:Long): PositionPersonFragment {
            // Keeping companyKey in the arguments Bundle lets onViewCreateLazy read it back when
            // the view is created.
            return PositionPersonFragment().apply {
                arguments = Bundle().apply {
                    putLong("companyKey",companyKey)
                }
            }
        }
    }
    override fun createPresenter(): PersonMorePresenter {
        return PersonMorePresenter()
    }

    override fun initLayoutResID(): Int {
        return R.layout.fragment_position_person
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        // With no arguments, companyKey stays 0 and map gets no companyKey entry at all.
        arguments?.let {
            companyKey =it.getLong("companyKey",0)
            map["companyKey"] = companyKey
        }
    }

    override fun initStatusView() {
        super.initStatusView()
        mStateLayoutManager = StateLayoutManager.newBuilder()
            .emptyDataView(R.layout.layout_status_empty_for_search)
            .errorView(R.layout.layout_status_empty_view)
            .netWorkErrorView(R.layout.layout_status_net_error)
            .timeOutView(R.layout.layout_status_time_out).build(this, R.id.ll_main)
        // Both reload buttons switch back to the content view and start the refresh layout's auto
        // refresh, so a retry takes the same first-page path as a pull-down.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload) {
            mStateLayoutManager.showContentView()
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload) {
            mStateLayoutManager.showContentView()
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }

        val onErrorRecoveryClickListener = View.OnClickListener {
            startActivity(Intent(mContext, ErrorRecoveryActivity::class.java))
        }

        val errorViewConfig = StatusViewBuilder.newBuilder()
            .setOnClickListener(
                R.id.btn_go_service
            ) {
                UserLevelUtils.gotoService(mContext)
            }
            .setOnClickListener(R.id.btn_error_recovery, onErrorRecoveryClickListener)
            .build()
        // Attached to the empty-data view, which is the one onRefreshBack shows when the first
        // page has no rows.
        mStateLayoutManager.statusView.setEmptyViewConfig(errorViewConfig)
    }

    override fun initData(view: View) {
        super.initData(view)
        // Must run before Skeleton.bind below, because the skeleton is given mAdapter and would
        // get null if the adapter did not exist yet.
        initRecycleView()
        requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView).setTitleVisible(View.GONE)
        requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView).setStateChangeListener(this)
        //初始化http查询条件
        map["staffName"] = ""
        // Page size; together with page it decides which rows the server returns.
        map["rows"] = 10
        map["page"] = page
        map["userGuid"] = UserUtils.getUserGuid()
        map["zzType"] = zzType
        map["pingTai"] = ""
        // Shown at once and hidden only in onRefreshBack; load-more replies leave it untouched.
        mSkeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.RecyclerView))
            .adapter(mAdapter)
            .shimmer(true)
            .angle(20)
            .frozen(true)
            .duration(1700)
            .count(5)
            .color(R.color.skeleton_dar_color)
            .load(R.layout.item_skeleton_pm_search)
            .show()
        // A new search starts again from page 1 with trimmed input, so "  Li " is sent as "Li".
        requireView().findViewById<ShapeTextView>(R.id.tv_search).setOnClickListener {
            page = 1
            map["staffName"] = requireView().findViewById<ClearableEditText>(R.id.et_staff_name).text.toString().trim()
            map["page"] = page
            getCompanyPerson()
        }
        // Runs last, after the refresh layout and list exist, because the reload listeners look up
        // the refresh layout.
        initStatusView()
    }

    private fun getCompanyPerson() {
        // Shows the content view and skeleton first, so an empty or error view from an earlier
        // search is replaced while this request is running.
        mStateLayoutManager?.showContentView()
        mSkeleton?.show()
        mPresenter.getCompanyPerson(
            mActivitySelf,
            map,
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout),
            mStateLayoutManager,
            true
        )

    }

    private fun initRecycleView() {
        //启用上拉下拉刷新
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setEnableScrollContentWhenLoaded(true)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout)
            .setEnableScrollContentWhenRefreshed(true)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setDisableContentWhenLoading(true)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.RecyclerView).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mAdapter = CompanyStaffAdapter(
                mContext,
            R.layout.layout_item_company_staff,
                dataList,1
            )
        requireView().findViewById<RecyclerView>(R.id.RecyclerView).adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
    }


    override fun lazyLoadData() {
        // The condition options and the first staff page are requested together; page is still 1
        // from initData.
        mPresenter.requestConditions()
        mPresenter.getCompanyPerson(
            mActivitySelf,
            map,
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout),
            mStateLayoutManager,
            true
        )
    }

    /**
     * zzCode is written when the state is true and removed when it is false, so a deselected
     * condition no longer filters later requests.
     */
    override fun onPersonStateChange(state: Boolean, position: Int) {
        if (state) {
            map["zzCode"] = requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView).result
        } else {
            map.remove("zzCode")
        }
    }

    //进入页面以及下拉刷新时触发
    override fun onRefreshBack(bean: BaseResponseBean<StaffBean>) {
        mSkeleton?.hide()
        if (bean.status == 1) {
            // Cleared before adding, so a refresh replaces the old rows. If the reply has no rows,
            // the list stays empty and the empty view is shown.
            dataList.clear()
            if (bean.data != null && Lists.notEmpty(bean.data.staffList)) {
                dataList.addAll(bean.data.staffList)
                requireView().findViewById<RecyclerView>(R.id.RecyclerView).adapter?.notifyDataSetChanged()
            } else {
                mStateLayoutManager.showEmptyView()
            }
        } else {
            // On a failed status, dataList is left as it was and only the message is shown.
            ToastUtils.getInstanc().showToast(bean.message)
        }
    }

    override fun onLoadMoreBack(bean: BaseResponseBean<StaffBean>?) {
        // The !! throws if a null bean arrives. On success, page goes up even when the reply has
        // no rows.
        if (bean!!.status == 1) {
            // For example, after page 1 loads, onLoadMore sends page 2. Success makes page 2, so
            // the next load-more sends page 3.
            page++
            if (bean.data != null && Lists.notEmpty(bean.data.staffList)) {
                dataList.addAll(bean.data.staffList)
                requireView().findViewById<RecyclerView>(R.id.RecyclerView).adapter?.notifyDataSetChanged()
            } else {
                // An empty page stops further load-more until setNoMoreData is reset.
                requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
            }
        } else {
            ToastUtils.getInstanc().showToast(bean.message)
        }
    }

    override fun onGetPersonCondition(personConditionBean: PersonConditionBean?) {
        // The !! throws on null. Only status 1 fills the condition view; any other status leaves
        // it empty.
        if (personConditionBean!!.status == 1) {
            this.conditionBean = personConditionBean
            requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView)
                .setData(personConditionBean)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Unlike getCompanyPerson, a pull-down does not show the skeleton or switch the state view
        // before requesting.
        page = 1
        map["page"] = page
        mPresenter.getCompanyPerson(
            mActivitySelf,
            map,
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout),
            mStateLayoutManager, true
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page is requested, but page rises only when the load succeeds, so a failed
        // load-more asks for the same page again.
        map["page"] = page + 1
        // The final false marks this as a load-more request, unlike the true passed for first-page
        // requests elsewhere.
        mPresenter.getCompanyPerson(
            mActivitySelf,
            map,
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout),
            mStateLayoutManager, false
        )
    }
}
