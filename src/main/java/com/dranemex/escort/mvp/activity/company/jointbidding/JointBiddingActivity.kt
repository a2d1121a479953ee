/*
 * Shows a paged list of joint-bidding rows for the company key passed in the launch intent, asking
 * for 20 rows per page. initData reads the key, wires the back button and the list, then
 * auto-refresh loads the first page. Pull-to-refresh resets the page to 1, and the adapter's
 * load-more callback calls getData(false). On success, getData either replaces or appends rows,
 * and it moves the page forward only when rows came back. Tapping a row opens the detail screen
 * with that row's detail list.
 */
package com.dranemex.escort.mvp.activity.company.jointbidding

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.net.beans.responsebeans.JointBiddingBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.refreshlayout.api.RefreshLayout
import com.dranemex.escort.refreshlayout.listener.OnRefreshListener
import com.dranemex.escort.utils.DateUtils
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import kotlinx.android.synthetic.main.activity_joint_bidding.*

/**
 * 投标关系
 */
class JointBiddingActivity : BaseActivity<EmptyPresenter>() {

    // Next page to request: starts at 1 and is reset on refresh. It is incremented only after a
    // non-empty response, so an empty or failed load-more asks for the same page again.
    private var page = 1
    private var companyKey: Long = 0

    private var mAdapter: TongTouListAdp? = null

    override fun getLayout() = R.layout.activity_joint_bidding

    override fun createPresenter() = EmptyPresenter()

    override fun initData() {

        // Falls back to 0 when the extra is missing; open() below is the launcher that sets it
        // under the same key.
        companyKey = intent.getLongExtra("companyKey", 0)

        tv_title_center.text = "投标关系"

        rela_back.setOnClickListener {
            finish()
        }

        initRecyclerView()

        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData(true)
            }
        })
        // autoRefresh fires the listener above, so the first load goes through the same refresh
        // path as a pull.
        mRefreshLayout.autoRefresh()
    }

    private fun getData(isRefresh: Boolean) {
        val params = LinkedHashMap<String, Any>()
        params["userGuid"] = UserUtils.getUserGuid()
        params["page"] = page
        params["rows"] = 20
        params["companyKey"] = companyKey
        Http.create(CompanyService2::class.java).queryJointBidding(params).compose(Http.process())
            .subscribe(object : HttpResponseObserver<JointBiddingBean>() {
                override fun onSuccess(bean: JointBiddingBean?) {
                    super.onSuccess(bean)
                    // The empty-view text is set on every success, so it only shows once a
                    // response has arrived rather than before the first load.
                    mAdapter?.setEmpView("抱歉，未找到相关内容")
                    mAdapter?.loadMoreComplete()
                    // No rows: a refresh clears the list so stale rows vanish and the empty view
                    // can show; a load-more marks the end so the adapter stops asking.
                    if (ObjectUtils.isEmpty(bean?.rows)) {
                        if (isRefresh) {
                            mAdapter?.data?.clear()
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            mAdapter?.loadMoreEnd()
                        }
                    } else {
                        // Example: a refresh returning 20 rows moves page from 1 to 2, so the next
                        // load-more asks for page 2.
                        page++
                        if (isRefresh) {
                            mAdapter?.setNewData(bean?.rows)
                        } else {
                            if (bean?.rows != null) {
                                mAdapter?.addData(bean.rows!!)
                            }
                        }
                    }
                }

                // Ends both the refresh and load-more indicators, whichever one started this
                // request.
                override fun onComplete() {
                    super.onComplete()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    ToastUtils.getInstanc().showToast(e?.msg)
                }

                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    ToastUtils.getInstanc().showToast(e.message)
                }
            })
    }

    private fun initRecyclerView() {
        mAdapter = TongTouListAdp()
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // The cast relies on the adapter holding only RowsBean items.
                val data = adapter.data[position] as JointBiddingBean.RowsBean
                JointBiddingInfoActivity.open(mContext, data.detail)
            }

        })
        // Binds load-more to the list; the request uses whatever page currently holds, with
        // isRefresh false so rows are appended.
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                getData(false)
            }
        }, mRecyclerView)
    }

    // Binds one row per RowsBean: target name, count followed by the suffix, the time passed
    // through DateUtils.substring with 10, and area.
    inner class TongTouListAdp : BaseSimpleAdapter<JointBiddingBean.RowsBean, BaseViewHolder> {

        constructor() : super(this@JointBiddingActivity, R.layout.item_tongtou_list)

        override fun bindView(helper: BaseViewHolder, item: JointBiddingBean.RowsBean?) {
            helper.setText(R.id.tv_name, item?.target).setText(R.id.tv_num, "${item?.count}次")
                .setText(R.id.tv_time, DateUtils.substring(item?.time, 10)).setText(R.id.tv_area, item?.area)
        }
    }

    companion object {
        /**
         * Entry point for this screen; the extra key must match the one read in initData.
         */
        fun open(context: Context, companyKey: Long) {
            val intent = Intent(context, JointBiddingActivity::class.java)
            intent.putExtra("companyKey", companyKey)
            context.startActivity(intent)
        }
    }
}
