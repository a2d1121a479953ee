/*
 * Shows a paged list of winning-bid projects for one project manager, whose staffKey and name
 * arrive as intent extras, with optional keyword, company name and region filters. The refresh
 * layout drives all loading: a pull-to-refresh resets page to 1 and a load-more advances it, and
 * both call getData. getData adds the user, person and paging keys to the shared filter map and
 * posts it. search() only writes the filter fields into that map and then triggers a refresh, so
 * filters take effect on the next request. The region filter diQu is set by the address dialog's
 * callback, and rows are bound by an inner adapter that gates detail navigation on the user's V2
 * level.
 */
package com.dranemex.escort.mvp.activity.managerdetail

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.AddressBean
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity
import com.dranemex.escort.net.beans.responsebeans.ManagerDoubtBean
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.refreshlayout.MyRefreshLayout
import com.dranemex.escort.refreshlayout.api.RefreshLayout
import com.dranemex.escort.refreshlayout.listener.OnLoadMoreListener
import com.dranemex.escort.refreshlayout.listener.OnRefreshListener
import com.dranemex.escort.utils.AddressUtil
import com.dranemex.escort.utils.DateUtils
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog
import com.dranemex.escort.views.AddressSelector.AddressSelector
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener
import com.dranemex.escort.views.ClearableEditText
import com.dranemex.escort.views.CompanyAutoCompleteTextView
import com.dranemex.escort.views.shape.ShapeTextView

/**
 * Implements both address-dialog listener interfaces so the dialog reports selections to
 * onAddressSelected and close taps to dialogclose.
 */
class ManagerDetailActivity2 : BaseActivity<EmptyPresenter?>(), OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {
    /**
     * Built on the first tap of tv_address and reused afterwards, so the dialog keeps its state
     * between openings.
     */
    var addressDialog: AddressBottomDialog? = null

    var mManagerAdapter: ManagerProjectAdp? = null
    /**
     * Read from the "staffKey" extra, with 0 when the extra is missing, and sent on every request
     * as personKey.
     */
    private var staffKey: Long=0
    /**
     * Stays empty until a region is picked, and reaches the request only when search() copies it
     * into map.
     */
    var diQu:String = ""
    /**
     * Sent as rows and also used to detect the last page, so both must change together.
     */
    private var pageSize = 10
    /**
     * One-based, and shared by the refresh and load-more listeners.
     */
    private var page = 1
    /**
     * Shared by search() and getData(). The filter keys stay in place across refreshes and
     * load-mores until the next search overwrites them, while getData rewrites userGuid,
     * personKey, page and rows on each call.
     */
    private val map = HashMap<String, Any>()


    override fun getLayout(): Int {
        return R.layout.activity_manager_detail2
    }

    override fun createPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title_center).setText("项目经理查询结果")
        staffKey = intent.getLongExtra("staffKey", 0L)
        findViewById<TextView>(R.id.tv_manager_name).setText(intent.getStringExtra("staffName"))

        iniRecyclerView()
        initListener()
        // autoRefresh fires the refresh listener that initListener registered just before. On
        // first launch this loads page 1 with no filter keys in map.
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMoreWhenContentNotFull(true)
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setEnableScrollContentWhenLoaded(true) //是否在加载完成时滚动列表显示新的内容
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setEnableScrollContentWhenRefreshed(true)
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setDisableContentWhenRefresh(true)
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setDisableContentWhenLoading(true)
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setEnableAutoLoadMore(true)
    }

    private fun showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = AddressBottomDialog(mContext)
            addressDialog?.setOnAddressSelectedListener(this)
            addressDialog?.setTextSize(14f)
            addressDialog?.setDialogDismisListener(this)
            addressDialog?.show()
        } else {
            addressDialog?.show()
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_address).setOnClickListener(View.OnClickListener {
            showAddressDialog()
        })

        findViewById<ShapeTextView>(R.id.btn_search).setOnClickListener(View.OnClickListener {
            search()
        })
        findViewById<LinearLayout>(R.id.rela_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting before the request makes getData ask for the first page;
                // isRefresh=true then replaces the list instead of appending.
                page = 1
                getData(true)
            }
        })
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so getData sends the next page number; after the
                // first page this sends 2.
                page++
                getData(false)
            }
        })
        findViewById<CompanyAutoCompleteTextView>(R.id.et_company_name).init()
    }
    /**
     * Empty fields are stored as empty strings rather than removed. The refresh that follows
     * resets page to 1 through the refresh listener.
     */
    private fun search() {
        val key = findViewById<ClearableEditText>(R.id.et_keyword).text.toString().trim()
        val companyName = findViewById<CompanyAutoCompleteTextView>(R.id.et_company_name).text.toString().trim()
        map["companyName"] = companyName
        map["keyword"] = key
        map["diQu"] = diQu!!
        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    private fun iniRecyclerView() {
        mManagerAdapter = ManagerProjectAdp()
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mManagerAdapter
    }

    /**
     * isRefresh chooses between replacing the adapter's rows (page 1) and appending them (later
     * pages), and also decides how an empty result is handled.
     */
    private fun getData(isRefresh: Boolean) {
        val userGuid = UserUtils.getUserGuid()
        map["userGuid"] = userGuid
        map["personKey"] = staffKey
        map["page"] = page
        map["rows"] = pageSize

        Http.create(HttpPostService2::class.java)
                .queryProjectManagerDoubt(map)
                .compose(Http.process()).safeSubscribe(object : HttpResponseObserver<ManagerDoubtBean>() {
                    override fun onSuccess(bean: ManagerDoubtBean?) {
                        // Set on each success so the empty view text is in place before the list
                        // may be cleared.
                        mManagerAdapter?.setEmpView("抱歉，未找到相关内容")
                        mManagerAdapter?.loadMoreComplete()
                        findViewById<TextView>(R.id.tv_project_count).setText("中标项目：${bean?.total}")
                        // An empty page on refresh clears the list, which shows the empty view; an
                        // empty page on load-more tells the adapter that loading has ended.
                        if (ObjectUtils.isEmpty(bean?.rows)) {
                            if (isRefresh) {
                                mManagerAdapter?.data?.clear()
                                mManagerAdapter?.notifyDataSetChanged()
                            } else {
                                mManagerAdapter?.loadMoreEnd()
                            }
                        } else {
                            if (isRefresh) {
                                mManagerAdapter?.setNewData(bean?.rows)
                            } else {
                                bean?.rows?.let { mManagerAdapter?.addData(it) }
                            }
                            // A short page marks the last one: with pageSize 10, a reply of 7 rows
                            // sets no-more-data and stops further load-more calls.
                            if (bean?.rows!!.size < pageSize) {
                                findViewById<MyRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(true)
                            }
                        }
                    }
                    // Shows the server's message, then stops both indicators, since either a
                    // refresh or a load-more may be pending.
                    override fun onLogicError(e: HttpLogicError?) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e?.msg)
                        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    }
                    // Network or parse failures show the exception message and stop both
                    // indicators the same way.
                    override fun onFail(e: Throwable) {
                        super.onFail(e)
                        ToastUtils.getInstanc().showToast(e.message)
                        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    }

                    // On success the indicators are stopped here, after onSuccess has updated the
                    // list.
                    override fun onComplete() {
                        super.onComplete()
                        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        findViewById<MyRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    }
                })
    }
    /**
     * The chosen code is stored as a string in diQu, and the label in tv_address shows the same
     * level that was chosen. The filter applies only after the next search tap.
     */
    override fun onAddressSelected(addressBean: AddressBean?, childrenBean: AddressBean.ChildrenBean?) {
        // 选中“全…”时使用上级地区
        var all=false
        all = childrenBean?.name!!.contains("全")
        diQu = if (!all) childrenBean!!.code.toString() else addressBean?.getCode().toString()

        findViewById<TextView>(R.id.tv_address).setText(
                if (!all) childrenBean?.getName() else addressBean?.getName())
        addressDialog?.dismiss()
    }

    /**
     * Only dismisses the dialog; diQu keeps its last value.
     */
    override fun dialogclose() {
        addressDialog?.dismiss()
    }


    /**
     * Binds ManagerDoubtBean.Row items to item_manager_project; every view field comes from the
     * row and tolerates a null item.
     */
    inner class  ManagerProjectAdp() : BaseSimpleAdapter<ManagerDoubtBean.Row?, BaseViewHolder>(mContext, R.layout.item_manager_project) {

        /**
         * The date shows the first 10 characters of zhongBiaoTime. The region code is cut to four
         * characters before the name lookup, so a six-character code such as 123456 is looked up
         * as 1234, while codes shorter than four characters are passed whole.
         */
        override fun bindView(helper: BaseViewHolder, item: ManagerDoubtBean.Row?) {
            // 地区编码取前四位
            helper.setText(R.id.tv_date_year, DateUtils.substring(item?.zhongBiaoTime, 10))
                    .setText(R.id.tv_project_title, item?.ggName)
                    .setText(R.id.tv_bidding_company_name, item?.zhongBiaoRen)
                    .setText(R.id.tv_project_region, AddressUtil.getNameByCode(mContext,
                            if ((item?.diQu?.length ?: 0) >= 4)  item?.diQu?.substring(0, 4) else  item?.diQu))
                    .getView<TextView>(R.id.tv_date_month).setVisibility(View.GONE)

            // Both views are passed with the full data list and the V2 flag to doBlurForView,
            // which sets up the row's display for the user's level.
            val imageBlur: ImageView? = helper?.getView(R.id.image_blur)
            val layoutContent: ConstraintLayout? = helper?.getView(R.id.cl_content)
            UserLevelUtils.doBlurForView(helper, data, layoutContent, imageBlur, mContext, UserLevelUtils.isV2())

            // Users who are not V2 get doForLevelVIP2 and no navigation; V2 users open the notice
            // detail using the row's htmlKey.
            layoutContent!!.setOnClickListener(View.OnClickListener { v: View? ->
                if (UserLevelUtils.notV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext)
                    return@OnClickListener
                }
                NoticeDetailsActivity.gotoActivity(mContext, item!!.htmlKey, "公告详情", null)
            })
        }
    }

    companion object {
        /**
         * The extra keys here must match the ones initData reads; otherwise staffKey falls back to
         * 0.
         */
        fun open(context: Context, staffKey : Long, staffName: String) {
            val intent = Intent(context, ManagerDetailActivity2::class.java)
            intent.putExtra("staffKey", staffKey)
            intent.putExtra("staffName", staffName)
            context.startActivity(intent)
        }
    }

}
