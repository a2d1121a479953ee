/*
 * Shows a company's registered staff as a paged list with pull-to-refresh and load-more, filtered
 * by staff name, a selected condition and a data source. One mutable map holds every request
 * parameter: the search button, the condition view, the source selector and the refresh callbacks
 * each write into it, and every list request hands that same map to the presenter. onRefreshBack
 * replaces the contents of dataList and onLoadMoreBack appends to it, and the adapter was built on
 * dataList, so both only need to notify it. The page field and map["page"] are kept apart: refresh
 * and search reset both to 1, while load-more writes only page + 1 into the map.
 */
package com.dranemex.escort.mvp.fragment.companyperson

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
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
import com.dranemex.escort.utils.getDataSourceList
import com.dranemex.escort.views.ClearableEditText
import com.dranemex.escort.views.SelectPersonConditionView
import com.dranemex.escort.views.StringSelector
import com.dranemex.escort.views.shape.ShapeTextView
import com.dranemex.escort.views.statusView.StateLayoutManager
import com.dranemex.escort.views.statusView.StatusViewBuilder

//注册人员集合页面
class RegistPersonFragment : BaseLazyFragment<PersonMorePresenter>(),SelectPersonConditionView.OnStateChangeListener, PersonMoreView,
        StringSelector.onSelectListener,OnRefreshLoadMoreListener{
    /**
     * Stays 0 when the arguments hold no companyKey; onViewCreateLazy copies it into map so every
     * request carries it.
     */
    var companyKey: Long=0
    /**
     * Holds the last condition response whose status was 1, as set by onGetPersonCondition.
     */
    private var conditionBean: PersonConditionBean? = null
    var mAdapter //列表适配器
            : CompanyStaffAdapter? = null
    var mSkeleton: RecyclerViewSkeletonScreen? = null
    /**
     * Written into map only once, in initData, so changing this field later has no effect on
     * requests unless map["zzType"] is written again.
     */
    var zzType = 1
    var stringSelector: StringSelector? = null
    /**
     * Number of the last page loaded. Refresh and search reset it to 1, and only a successful
     * onLoadMoreBack raises it.
     */
    var page = 1
    /**
     * The map stores Int values rather than a link to the page field, so every change to page must
     * also be written to map["page"].
     */
    var map: MutableMap<String, Any> = mutableMapOf()
    var sourceTypes: MutableList<String> = mutableListOf()
    /**
     * This same list object is given to the adapter, so it is changed in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    var dataList: MutableList<StaffBean.StaffListBean> = mutableListOf()
    override fun initLayoutResID(): Int {
        return R.layout.fragment_regist_person
    }

    companion object {
        @JvmStatic
        fun instance(companyKey: Long): RegistPersonFragment {
            val args = Bundle()
            val fragment = RegistPersonFragment()
            args.putLong("companyKey", companyKey)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {

        arguments?.let {
            companyKey = it.getLong("companyKey", 0)
            map["companyKey"] = companyKey
        }
    }

    override fun initStatusView() {
        super.initStatusView()
        // Maps each status (empty, error, network error, time-out) to its own layout inside
        // R.id.layout_status.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .errorView(R.layout.layout_status_empty_view)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.layout_status)
        // The time-out and network-error reload buttons do the same thing: they show the content
        // view first so the refresh layout is visible again, then start a refresh.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out,R.id.btn_reload, View.OnClickListener {
            mStateLayoutManager.showContentView()
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).autoRefresh()
        })
        mStateLayoutManager.addListener(R.layout.layout_status_net_error,R.id.btn_reload, View.OnClickListener {
            mStateLayoutManager.showContentView()
            requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).autoRefresh()
        })
        // Bound below to btn_error_recovery in the empty-view configuration.
        val retryListener: View.OnClickListener = View.OnClickListener {
            //跳转勘误
            startActivity(
                    Intent(
                            mContext,
                            ErrorRecoveryActivity::class.java
                    )
            )
        }
        val statusViewBuilder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service) {
                    UserLevelUtils.gotoService(
                            mContext
                    )
                }
                .setOnClickListener(
                        R.id.btn_error_recovery,
                        retryListener
                ).build()
        // The service and error-recovery buttons are attached to the empty view, which
        // onRefreshBack shows when a page has no staff.
        mStateLayoutManager.getStatusView().setEmptyViewConfig(statusViewBuilder)
    }

    override fun initData(view: View) {
        super.initData(view)
        // Must come before Skeleton.bind below, because the skeleton is given mAdapter and would
        // get null if the adapter were not built yet.
        initRecycleView()
        requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView)
                .setTitleVisible(View.GONE)

        requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView)
                .setStateChangeListener(this)
        sourceTypes = getDataSourceList() //数据来源
        stringSelector = StringSelector(mContext, sourceTypes)
        stringSelector?.setTitle("请选择数据来源")
        stringSelector?.setOnSelectListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_select_source).setOnClickListener {
            stringSelector?.show()
        }
        // Default parameters set before any user input: 10 rows per page, page 1, and empty
        // strings for the name and source filters.
        map["staffName"] = ""
        map["rows"] = 10
        map["page"] = page
        map["userGuid"] = UserUtils.getUserGuid()
        map["zzType"] = zzType
        map["pingTai"] = ""

        // Covers the RecyclerView with 5 placeholder rows; onRefreshBack hides them when any list
        // result arrives.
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
        // Search starts over at page 1 and takes the trimmed text from the name field. Any zzCode
        // and pingTai already written by the listeners are sent along with it.
        requireView().findViewById<ShapeTextView>(R.id.tv_search).setOnClickListener {
            page = 1
            map["staffName"] = requireView().findViewById<ClearableEditText>(R.id.et_staff_name).text.toString().trim()
            map["page"] = page
            getCompanyPerson()
        }
        // Runs last in initData, after the list and the skeleton have been set up.
        initStatusView()
    }

    /**
     * Shows the content view and the skeleton before requesting, so an empty view left by an
     * earlier search does not stay on screen. It passes the same true flag as a pull-to-refresh.
     */
    private fun getCompanyPerson() {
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

    /**
     * 初始化列表
     */
    private fun initRecycleView() {
        //是否启用下拉刷新功能
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        //是否启用上拉加载功能
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        //是否在列表不满一页时候开启上拉加载功能
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout)
                .setEnableLoadMoreWhenContentNotFull(false)
        //是否在加载完成时滚动列表显示新的内容
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout)
                .setEnableScrollContentWhenLoaded(true)
        //是否在刷新完成时滚动列表显示新的内容
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout)
                .setEnableScrollContentWhenRefreshed(true)
        //是否在刷新的时候禁止列表的操作
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout)
                .setDisableContentWhenRefresh(true)
        //是否在加载的时候禁止列表的操作
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout)
                .setDisableContentWhenLoading(true)
        //是否启用列表惯性滑动到底部时自动加载更多
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        // This fragment gets both the refresh callback and the load-more callback.
        requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.RecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The adapter takes dataList itself, not a copy, so later changes made through dataList
        // plus a notify are enough to update the screen.
        mAdapter = CompanyStaffAdapter(mContext, R.layout.layout_item_company_staff, dataList, 0)
        requireView().findViewById<RecyclerView>(R.id.RecyclerView).adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }

    override fun createPresenter(): PersonMorePresenter {
        return PersonMorePresenter()
    }

    override fun lazyLoadData() {
        // Sends two requests: one for the filter conditions and one for the list, using whatever
        // the map holds at that moment.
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
     * The condition view's getResult() value becomes the zzCode parameter. It is sent on the next
     * search, refresh or load-more, not right away.
     */
    override fun onPersonStateChange(select: Boolean, position: Int) {
        // Deselecting removes zzCode from map, so later requests are no longer filtered by it.
        if (select) {
            map["zzCode"] = requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView).getResult()
        } else {
            map.remove("zzCode")
        }
    }

    /**
     * 刷新列表
     * @param personBean
     */
    override fun onRefreshBack(personBean: BaseResponseBean<StaffBean>) {
        mSkeleton?.hide()
        // Only status 1 counts as success. Any other status leaves the list as it was and shows
        // the server's message in a toast.
        if (personBean.status == 1) {
            // The list is cleared before the data is checked, so a response with no staff drops
            // the rows from the earlier query, and the empty view is shown in their place.
            dataList.clear()
            if (personBean.data != null && Lists.notEmpty(personBean.data.staffList)) {
                dataList.addAll(personBean.data.staffList)
                requireView().findViewById<RecyclerView>(R.id.RecyclerView).adapter?.notifyDataSetChanged()
            } else {
                mStateLayoutManager.showEmptyView()
            }
        } else {
            ToastUtils.getInstanc().showToast(personBean.message)
        }
    }

    /**
     * 加载列表
     * @param personBean
     */
    override fun onLoadMoreBack(personBean: BaseResponseBean<StaffBean>) {
        if (personBean.status == 1) {
            // page rises on every successful response, even an empty one. Example: page is 1,
            // load-more sends 2, success sets page to 2, and the next load-more sends 3.
            page++
            if (personBean.data != null && Lists.notEmpty(personBean.data.staffList)) {
                dataList.addAll(personBean.data.staffList)
                requireView().findViewById<RecyclerView>(R.id.RecyclerView).adapter?.notifyDataSetChanged()
            } else {
                // An empty page marks the refresh layout as having no more data, which stops any
                // further load-more.
                requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
            }
        } else {
            ToastUtils.getInstanc().showToast(personBean.message)
        }
    }

    /**
     * 获取筛选条件
     * @param conditionBean
     */
    override fun onGetPersonCondition(conditionBean: PersonConditionBean) {
        // A response with a status other than 1 is ignored, so the condition view keeps whatever
        // it showed before.
        if (conditionBean.status == 1) {
            this.conditionBean = conditionBean
            requireView().findViewById<SelectPersonConditionView>(R.id.personConditionView).setData(conditionBean)
        }
    }

    /**
     * The label is changed only for a non-empty choice, but pingTai is always written. Removing
     * "不限" turns that choice into an empty string, which is the same value as the default pingTai.
     */
    override fun onSelect(`object`: String) {
        if (`object`.length > 0) {
            requireView().findViewById<TextView>(R.id.tv_select_source).setText(`object`, TextView.BufferType.EDITABLE)
        }
        map["pingTai"] = `object`.replace("不限", "")
    }

    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        Log.e("TAG", "onRefresh: 刷新")
        // Refresh keeps every other filter in the map. staffName stays the last searched text, not
        // what is typed in the field now.
        page = 1
        map["page"] = page
        mPresenter.getCompanyPerson(
                mActivitySelf,
                map,
                requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout),
                mStateLayoutManager,
                true
        )
    }

    /**
     * 加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page is requested, but page rises only when the load succeeds, so a failed
        // load-more asks for the same page again. The final false marks this as an append
        // request, which the presenter answers through onLoadMoreBack rather than onRefreshBack.
        map["page"] = page + 1
        mPresenter.getCompanyPerson(
                mActivitySelf,
                map,
                requireView().findViewById<MyRefreshLayout>(R.id.refreshLayout),
                mStateLayoutManager,
                false
        )
    }
}
