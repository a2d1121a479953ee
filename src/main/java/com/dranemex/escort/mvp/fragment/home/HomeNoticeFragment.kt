/*
 * Shows a paged, pull-to-refresh list of notices whose kind comes from the "type" argument,
 * fetched with HttpPostService2.queryZBNJgg into an ItemGgInfoAdapter. Every request goes through
 * getData, which reads the shared query map and the page counter. The refresh layout's refresh and
 * load-more callbacks and the "requestPermission" and "AddressSelected" bus events all lead there.
 * lazyLoadData needs onViewCreateLazy to have run first, because the skeleton binds to the adapter
 * that initRecyclerView creates. Scroll depth is reported on the "scrollState" bus channel, and
 * "scroll_to_top" events for position 0 jump back to the first item.
 */
package com.dranemex.escort.mvp.fragment.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ItemGgInfoAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.ScrollToTopBean
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.livedatabus.LiveDataBus
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity
import com.dranemex.escort.net.beans.responsebeans.ZBNJBean
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.refreshlayout.MyRefreshLayout
import com.dranemex.escort.refreshlayout.api.RefreshLayout
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener
import com.dranemex.escort.utils.AddressUtil
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.ScreenUtil
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.utils.ViewUtil

class HomeNoticeFragment : BaseLazyFragment<EmptyPresenter>() {
    private var mAdapter: ItemGgInfoAdapter? = null
    private var mSkeleton: SkeletonScreen? = null
    /**
     * Set in onViewCreateLazy; half of it is the threshold at which "scrollState" is posted as
     * true.
     */
    private var screenHeight = 0
    /**
     * Adds up each onScrolled dy and is reset to 0 by scrollToTop.
     */
    private var totalDy = 0
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a response that
     * has rows, so after a successful first load it is 2.
     */
    private var page = 1
    /**
     * Request body sent with every query. onViewCreateLazy fills its keys, and getData and the bus
     * observers change them; LinkedHashMap keeps them in insertion order.
     */
    var map: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Notice kind sent as "ggType"; it stays 1 when no argument was given.
     */
    private var type = 1

    override fun initLayoutResID(): Int {
        return R.layout.fragment_home_notice
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): HomeNoticeFragment {
            val fragment = HomeNoticeFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        if (arguments != null) {
            type = requireArguments().getInt("type", 1)
        }
        // Starting query: region cleared, page size 10, first page.
        map["diQu"] = ""
        map["ggType"] = type
        map["rows"] = 10
        map["page"] = page
        screenHeight = ScreenUtil.getScreenHeight(mContext)
        // The login prompt starts hidden; getData shows it only when a guest asks for page 2 or
        // later.
        requireView().findViewById<LinearLayout>(R.id.ly_go_login).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LoginRegisterGuideActivity.gotoActivity(mContext)
            }
        })
        initRecyclerView()
        // Null events, events that are not scroll requests and events for positions other than 0
        // are ignored.
        LiveDataBus.get().with("scroll_to_top", ScrollToTopBean::class.java)
            .observe(this, object : Observer<ScrollToTopBean?> {
                override fun onChanged(bean: ScrollToTopBean?) {
                    if (bean != null) {
                        if (bean.isScrollToTop) {
                            if (bean.position == 0) {
                                scrollToTop()
                            }
                        }
                    }
                }
            })
        LiveDataBus.get().with("requestPermission", Boolean::class.java).observe(this, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                // Acts only on a true value with a non-empty location city. The region becomes the
                // value AddressUtil.getCodeByName returns for that city, and the list reloads from
                // page 1.
                if (aBoolean != null && aBoolean && StringUtil.isEmpty(UserUtils.getLocationCity()).not()) {
                    map["diQu"] = AddressUtil.getCodeByName(mContext, UserUtils.getLocationCity())
                    getData(true)
                }
            }
        })
        LiveDataBus.get().with("AddressSelected", String::class.java)
            .observe(this, object : Observer<String?> {
                override fun onChanged(cityCode: String?) {
                    // A null or empty code clears the region. In both cases the skeleton is shown
                    // again, the list reloads from page 1, and the no-more-data flag is reset so
                    // load-more works again.
                    if (StringUtil.notEmpty(cityCode)) {
                        map["diQu"] = cityCode!!
                    } else {
                        map["diQu"] = ""
                    }
                    if (mSkeleton != null) {
                        mSkeleton!!.show()
                    }
                    getData(true)
                    requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(false)
                }
            })
    }

    override fun lazyLoadData() {
        // Needs mAdapter from initRecyclerView. It shows 7 shimmering placeholder rows over the
        // list until a refresh's onComplete hides them.
        mSkeleton = Skeleton.bind(view!!.findViewById<RecyclerView>(R.id.mRecyclerView))
            .adapter(mAdapter).shimmer(true).angle(20).frozen(true).duration(1700)
            .count(7).color(R.color.skeleton_dar_color).load(R.layout.item_skeleton_home_fragment)
            .show()
        requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    private fun scrollToTop() {
        // Posts false at once, matching the state the list is in after it jumps to position 0.
        LiveDataBus.get().with("scrollState").postValue(false)
        totalDy = 0
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(0)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        // Created with no data; rows arrive later through setNewData or addData in getData.
        mAdapter = ItemGgInfoAdapter(mContext, null, 3).apply {
            this.setHome(true)
        }
        mAdapter?.openLoadAnimation(2)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).let {
            it.layoutManager = layoutManager
            it.adapter = mAdapter
        }
        mAdapter?.setEmpView(mContext.getString(R.string.emptyView_tips))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Estimates scroll depth from the first visible item and assumes every item above
                // it has the same height.
                val position = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleChildView = layoutManager.findViewByPosition(position)
                if (firstVisibleChildView != null) {
                    val itemHeight = firstVisibleChildView.height
                    val itemTop = firstVisibleChildView.top
                    // Example: first visible position 4, item height 300 and top -100 give 4*300 -
                    // (-100) = 1300. On a 2000 px screen that is more than 1000, so true is
                    // posted.
                    val totalHeight = position * itemHeight
                    val iResult = totalHeight - itemTop
                    totalDy += dy
                    if (iResult > (screenHeight * 0.5)) {
                        LiveDataBus.get().with("scrollState").postValue(true)
                    } else {
                        LiveDataBus.get().with("scrollState").postValue(false)
                    }
                }
            }
        })
        requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // A pull refresh reloads page 1 and clears the no-more-data flag that an empty
                // load-more may have set.
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    getData(true)
                    requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(false)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Requests the current page value, which the last successful load has already
                    // advanced.
                    getData(false)
                }
            })
    }

    private fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        map["page"] = page
        // Read again on every request, so a login between calls is picked up.
        map["userGuid"] = UserUtils.getUserGuid()
        requireView().findViewById<LinearLayout>(R.id.ly_go_login).visibility = View.GONE
        // Guests see only the first page. Asking for page 2 or later shows the login prompt and
        // stops both spinners without sending a request.
        if (!UserLevelUtils.isLogin() && page >= 2) {
            requireView().findViewById<LinearLayout>(R.id.ly_go_login).visibility = View.VISIBLE
            requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            return
        }
        // For page 2 or later, if UserLevelUtils.showTowPage returns true, no request is sent and
        // both spinners stop.
        if (page >= 2 && UserLevelUtils.showTowPage(page, fragmentManager, activity)) {
            requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            return
        }
        Http.create(HttpPostService2::class.java)
            .queryZBNJgg(map)
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<ZBNJBean.DataBean?>() {

                override fun onSuccess(dataBean: ZBNJBean.DataBean?) {
                    super.onSuccess(dataBean)
                    if (mAdapter != null) {
                        // Resets the empty view on every success, so an empty first page shows the
                        // message.
                        mAdapter!!.setEmptyView(
                            ViewUtil.setEmpView(
                                mContext, "抱歉，未找到相关内容"
                            )
                        )
                    }
                    // For null or empty rows, a refresh clears the list, while a load-more marks
                    // the end so the layout stops offering more.
                    if (ObjectUtils.isEmpty(dataBean?.rows)) {
                        if (isRefresh) {
                            if (mAdapter != null) {
                                if (mAdapter!!.data != null) {
                                    mAdapter!!.data.clear()
                                }
                            }
                            if (mAdapter != null) {
                                mAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(true)
                        }
                    } else {
                        // Advances only when rows arrived, so the next load-more asks for the
                        // following page; an empty response leaves page unchanged.
                        page += 1
                        if (isRefresh) {
                            // 加载最新数据
                            if (mAdapter != null) {
                                // A refresh replaces all rows, while a load-more appends to them.
                                mAdapter!!.setNewData(dataBean?.rows)
                            }
                        } else {
                            // 更多数据
                            val rows = dataBean?.rows
                            if (rows != null) {
                                if (mAdapter != null) {
                                    mAdapter!!.addData(rows)
                                }
                            }
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Both spinners are stopped whichever mode ran. The skeleton is hidden only
                    // after a refresh, because it is shown before refreshes and never before
                    // load-more.
                    requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                    requireView().findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    if (isRefresh) {
                        if (mSkeleton != null) {
                            mSkeleton!!.hide()
                        }
                    }
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    // Logic errors and failures are both shown as a toast with their message, and
                    // the list and page stay as they were.
                    ToastUtils.getInstanc().showToast(e?.msg)
                }

                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    ToastUtils.getInstanc().showToast(e.message)
                }
            })

    }

    override fun onResume() {
        super.onResume()
        // Hides the login prompt on return once the user is logged in; only getData shows it
        // again.
        if (UserLevelUtils.isLogin()) {
            requireView().findViewById<LinearLayout>(R.id.ly_go_login).visibility = View.GONE
        }
    }
}
