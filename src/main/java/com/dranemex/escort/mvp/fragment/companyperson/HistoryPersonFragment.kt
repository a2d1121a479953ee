/*
 * Shows a company's staff in a four-column grid that is searchable, refreshable and loaded page by
 * page. One mutable request map is built from the fragment arguments and from initData, and then
 * reused for every call to PersonMorePresenter.getCompanyPerson. A search, a pull-down refresh and
 * a load-more each change only the page and name entries before sending a request. The presenter's
 * results come back through onRefreshBack and onLoadMoreBack, which update the shared dataList,
 * the skeleton and the status views.
 */
package com.dranemex.escort.mvp.fragment.companyperson

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.dranemex.escort.R
import com.dranemex.escort.adapter.HistoryStaffAdapter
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
import com.dranemex.escort.views.shape.ShapeTextView
import com.dranemex.escort.views.statusView.StateLayoutManager
import com.dranemex.escort.views.statusView.StatusViewBuilder
import kotlinx.android.synthetic.main.fragment_history_person.*

class HistoryPersonFragment:BaseLazyFragment<PersonMorePresenter>(),PersonMoreView,OnRefreshLoadMoreListener{


    //公司Key
    var companyKey : Long = 0
    // This value is sent unchanged as the zzType request parameter in every query.
    var zzType = 3

    // These are the shared request parameters. companyKey comes from the arguments, the other keys
    // from initData, and page and staffName change with each search, refresh or load-more.
    var map: MutableMap<String, Any> = mutableMapOf()

    var mAdapter: HistoryStaffAdapter? = null

    // This list is the adapter's backing data. It is changed in place and then the adapter is
    // notified, so it must stay the same list instance.
    var dataList: MutableList<StaffBean.StaffListBean> = arrayListOf()
    var mSkeleton: RecyclerViewSkeletonScreen? = null

    //页数
    var page = 1
    //公司名
    var companyName = ""
    companion object {
        @JvmStatic
        fun instance(companyKey: Long,companyName:String): HistoryPersonFragment {
            val fragment = HistoryPersonFragment()
            val bundle = Bundle()
            bundle.putLong("companyKey", companyKey)
            bundle.putString("companyName",companyName)
            fragment.arguments=bundle
            return fragment
        }
    }
    override fun initLayoutResID(): Int = R.layout.fragment_history_person

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        arguments?.let {
            companyKey = it.getLong("companyKey", 0)
            // The !! relies on instance always storing a name under this key.
            companyName = it.getString("companyName")!!
            map["companyKey"]=companyKey
        }
    }

    override fun createPresenter(): PersonMorePresenter = PersonMorePresenter()

    override fun lazyLoadData() {
        // The first load sends the map as it is, with true as the final argument. onRefresh also
        // passes true, and onLoadMore passes false.
        mPresenter.getCompanyPerson(mActivitySelf, map, refreshLayout, mStateLayoutManager, true)

    }
    override fun initStatusView(){
        super.initStatusView()
        mStateLayoutManager = StateLayoutManager.newBuilder()
            .emptyDataView(R.layout.layout_status_empty_for_search)
            .errorView(R.layout.layout_status_empty_view)
            .netWorkErrorView(R.layout.layout_status_net_error)
            .timeOutView(R.layout.layout_status_time_out)
            .build(this, R.id.refreshLayout)

        // The time-out and network-error views both show the content again and then start a
        // refresh, which asks for page 1 again.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, View.OnClickListener {
            mStateLayoutManager.showContentView()
            refreshLayout.autoRefresh()
        })

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, View.OnClickListener {
            mStateLayoutManager.showContentView()
            refreshLayout.autoRefresh()
        })
        val mOnClickListener = View.OnClickListener {
            startActivity(Intent(mContext, ErrorRecoveryActivity::class.java))
        }

        // These listeners are applied to the empty-data view. One button opens the service page
        // and the other opens ErrorRecoveryActivity.
        val builder = StatusViewBuilder.newBuilder()
            .setOnClickListener(R.id.btn_go_service, View.OnClickListener {
                UserLevelUtils.gotoService(mContext)
            }) // 替换按钮设置监听事件
            .setOnClickListener(R.id.btn_error_recovery, mOnClickListener) // 替换按钮设置监听事件
            .build()
        mStateLayoutManager.statusView.setEmptyViewConfig(builder)
    }
    override fun initData(view: View) {
        super.initData(view)

        initRecycleView()

        // Each request asks for 40 rows, starting with an empty name filter, which means all
        // staff.
        map["staffName"] = ""
        map["rows"] = 40
        map["page"] = page
        map["userGuid"] = UserUtils.getUserGuid()
        map["zzType"] = zzType
        map["pingTai"]=""

        // Five shimmering placeholder items cover the list until onRefreshBack hides them. A
        // load-more result never hides them.
        mSkeleton = Skeleton.bind(RecyclerView)
            .adapter(mAdapter)
            .shimmer(true)
            .angle(20)
            .frozen(true)
            .duration(1700)
            .count(5)
            .color(R.color.skeleton_dar_color)
            .load(R.layout.item_skeleton_pm_search)
            .show()

        tv_search.setOnClickListener {
            page = 1
            // A search starts from page 1 again with the trimmed name. For example, entering "  Li
            // " sends staffName "Li" with page 1.
            map["staffName"] = et_staff_name.text.toString().trim()
            map["page"] = page
            getCompanyPerson()
        }
        initStatusView()

    }
    private fun getCompanyPerson() {

        // The status views are reset to the content view so that the list and skeleton can be seen
        // during the new search.
        if(mStateLayoutManager!=null){
            mStateLayoutManager.showContentView()
        }
        mSkeleton?.show()
        mPresenter.getCompanyPerson(mActivitySelf, map, refreshLayout, mStateLayoutManager, true)

    }
    private fun initRecycleView(){
        refreshLayout.isEnableRefresh = true//是否启用下拉刷新功能
        refreshLayout.isEnableLoadMore = true//是否启用上拉加载功能
        // With this false, a short first page that does not fill the screen does not start a
        // load-more by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setEnableScrollContentWhenRefreshed(true)//是否在刷新完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(true)//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true)//是否在加载的时候禁止列表的操作
        refreshLayout.setEnableAutoLoadMore(true)//关联内容视图，惯性滑动到底部时自动加载更多
        refreshLayout.setOnRefreshLoadMoreListener(this)

        mAdapter = HistoryStaffAdapter(R.layout.layout_item_staff_his, dataList,companyName)
        // Staff are shown four to a row.
        RecyclerView.layoutManager = GridLayoutManager(mContext, 4)
        RecyclerView.adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }

    override fun onRefreshBack(bean: BaseResponseBean<StaffBean>) {
        mSkeleton?.hide()
        // A non-1 status only shows a toast, so the list already on screen stays as it is.
        if (bean.status == 1) {
            dataList.clear()
            bean.data?.let {
                if (Lists.notEmpty(it.staffList)) {
                    dataList.addAll(bean.data!!.staffList!!)
                    RecyclerView.adapter?.notifyDataSetChanged()
                    return
                }
            }
            // This is reached when status is 1 but data is null or staffList is empty. The list
            // has already been cleared, so the empty-data view replaces it.
            mStateLayoutManager.showEmptyView()
        } else {
            ToastUtils.getInstanc().showToast(bean.message)
        }
    }

    // Appends only. page rises only on status 1, so after a failed load-more the next one asks for
    // the same page again.
    override fun onLoadMoreBack(bean: BaseResponseBean<StaffBean>) {
        if (bean.status == 1) {
            // page rises even when the returned list is empty. For example, if page 2 is requested
            // and comes back empty, page becomes 2, no-more-data is set and nothing is appended.
            page++
            bean.data?.let {
                if (Lists.notEmpty(it.staffList)) {
                    dataList.addAll(bean.data!!.staffList!!)
                    RecyclerView.adapter?.notifyDataSetChanged()
                    return
                }
            }
            refreshLayout.setNoMoreData(true)
        } else {
            ToastUtils.getInstanc().showToast(bean.message)
        }
    }

    // Person conditions are ignored here.
    override fun onGetPersonCondition(personConditionBean: PersonConditionBean) {

    }
    override fun onRefresh(RefreshLayout: RefreshLayout) {
        // Resetting page keeps later load-more requests counting from page 2. The staffName from
        // the last search stays in the map, so the refresh keeps that filter.
        page = 1
        map["page"] = page
        mPresenter.getCompanyPerson(mActivitySelf, map, refreshLayout, mStateLayoutManager, true)
    }

    override fun onLoadMore(RefreshLayout: RefreshLayout) {
        // The next page is requested, but page rises only when the load succeeds, so a failed
        // load-more asks for the same page again.
        map["page"] = page + 1
        mPresenter.getCompanyPerson(mActivitySelf, map, refreshLayout, mStateLayoutManager, false)
    }
}
