/*
 * Shows one person's past project records as a paged list that can be filtered, and opens a
 * notice's details when a row is tapped. Launch extras give the person key, name and company. A
 * refresh or a load-more calls getData, which posts the shared map to the server and either
 * replaces the adapter data or appends to it. Search and the address dialog write filter values
 * into fields and into that map before a refresh. Because the map is kept between calls, filters
 * stay in force for later pages.
 */
package com.dranemex.escort.mvp.activity.historystaff

import android.content.Context
import android.content.Intent
import android.widget.ImageView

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
import com.dranemex.escort.utils.AddressUtil
import com.dranemex.escort.utils.DateUtils
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog
import com.dranemex.escort.views.AddressSelector.AddressSelector
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener
import kotlinx.android.synthetic.main.activity_his_staff_detail.*

/**
 * 历史人员详情
 */
class HistoryStaffActivity : BaseActivity<EmptyPresenter>(), OnAddressSelectedListener,
    AddressSelector.OnDialogCloseListener {
    var mManagerAdapter: HisStaffAdapter? = null
    var addressDialog: AddressBottomDialog? = null
    var diQu = ""
    // Read from the "staffKey" extra and sent as "personKey"; it stays 0 when the extra is
    // missing.
    private var staffKey: Long = 0
    // Next page to request; reset to 1 on refresh and raised only after a page that returned rows.
    private var page = 1
    // Request parameters shared by search and getData; keys that were set once stay for every
    // later request.
    private val map: HashMap<String, Any> = HashMap()

    override fun getLayout(): Int {
        return R.layout.activity_his_staff_detail
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        tv_title_center.text = "历史人员详情"
        // The "-" fallbacks below apply only when an extra is missing, since open stores null
        // names as "".
        staffKey = intent.getLongExtra("staffKey", 0L)
        tv_manager_name.text = intent.getStringExtra("staffName") ?: "-"
        tv_project_count.text = "所在企业：${intent.getStringExtra("enName") ?: "-"}"
        iniRecyclerView()
        initListener()
        // Triggers the refresh listener, which sets page to 1 and loads the first page.
        mRefreshLayout.autoRefresh()
    }

    // The dialog is built on first use and reused afterwards, so its listeners are registered only
    // once.
    private fun showAddressDialog() {
        val dialog = addressDialog
        if (dialog == null) {
            addressDialog = AddressBottomDialog(mContext).apply {
                setOnAddressSelectedListener(this@HistoryStaffActivity)
                setTextSize(14f)
                setDialogDismisListener(this@HistoryStaffActivity)
                show()
            }
        } else {
            dialog.show()
        }
    }

    private fun initListener() {
        tv_address.setOnClickListener { showAddressDialog() }
        btn_search.setOnClickListener {
            search()
        }
        rela_back.setOnClickListener {
            finish()
        }
        mRefreshLayout.setOnRefreshListener {
            page = 1
            getData(true)
        }
        et_company_name.init()
    }

    // Filters take effect only here: a region chosen in the dialog updates diQu, but it reaches
    // the map only when search is pressed.
    private fun search() {
        val keyword = et_keyword.text.toString().trim()
        val companyName = et_company_name.text.toString().trim()
        map["companyName"] = companyName
        map["keyword"] = keyword
        map["diQu"] = diQu
        mRefreshLayout.autoRefresh()
    }

    private fun iniRecyclerView() {
        mManagerAdapter = HisStaffAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = mManagerAdapter
        mManagerAdapter?.setOnLoadMoreListener({ getData(false) }, mRecyclerView)
    }

    // Paging keys are written on every call, over whatever filter keys search left in the map. For
    // example, a first refresh that returns rows requests page 1 and moves page to 2, so the next
    // load-more asks for page 2 with 20 rows.
    private fun getData(isRefresh: Boolean) {
        map["userGuid"] = UserUtils.getUserGuid()
        map["personKey"] = staffKey
        map["page"] = page
        map["rows"] = 20
        Http.create(HttpPostService2::class.java).queryProjectManagerDoubt(map)
            .compose(Http.process())
            .safeSubscribe(object : HttpResponseObserver<ManagerDoubtBean?>() {
                override fun onSuccess(bean: ManagerDoubtBean?) {
                    mManagerAdapter?.setEmpView("抱歉，未找到相关内容")
                    mManagerAdapter?.loadMoreComplete()
                    // On refresh, an empty result clears the list so the empty view shows. On
                    // load-more, it marks the end of the data.
                    if (ObjectUtils.isEmpty(bean?.rows)) {
                        if (isRefresh) {
                            mManagerAdapter?.data?.clear()
                            mManagerAdapter?.notifyDataSetChanged()
                        } else {
                            mManagerAdapter?.loadMoreEnd()
                        }
                    } else {
                        page++
                        if (isRefresh) {
                            mManagerAdapter?.setNewData(bean?.rows)
                        } else if (bean != null) {
                            bean.rows?.let { mManagerAdapter?.addData(it) }
                        }
                    }
                }

                // Ends the refresh or load-more indicator after a successful response; both error
                // paths do the same themselves.
                override fun onComplete() {
                    super.onComplete()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    ToastUtils.getInstanc().showToast(e?.msg)
                    mManagerAdapter?.loadMoreFail()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                }

                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    ToastUtils.getInstanc().showToast(e.message)
                    mManagerAdapter?.loadMoreFail()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                }
            })
    }

    // Requires childrenBean and its name to be non-null. When the child's name contains "全", the
    // parent's code and name are used instead of the child's.
    override fun onAddressSelected(addressBean: AddressBean?, childrenBean: AddressBean.ChildrenBean?) {
        diQu =
            if (!childrenBean?.name?.contains("全")!!) childrenBean.code.toString() + "" else addressBean?.code
                .toString() + ""
        tv_address.setText(if (!childrenBean.name?.contains("全")!!) childrenBean.name else addressBean?.name)
        addressDialog?.dismiss()
    }

    override fun dialogclose() {
        addressDialog?.dismiss()
    }

    inner class HisStaffAdapter() :
        BaseSimpleAdapter<ManagerDoubtBean.Row?, BaseViewHolder>(mContext, R.layout.item_manager_project) {
        override fun bindView(helper: BaseViewHolder, item: ManagerDoubtBean.Row?) {
            // The year and the month are cut from zhongBiaoTime; the month is taken from what is
            // left after the "year-" prefix is removed.
            val year = DateUtils.substring(item?.zhongBiaoTime, 4)
            val month = DateUtils.substring(item?.zhongBiaoTime?.replace(year + "-", ""), 5)
            helper.setText(R.id.tv_date_year, year)
                .setText(R.id.tv_date_month, month)
                .setText(R.id.tv_project_title, item?.ggName)
                .setText(R.id.tv_bidding_company_name, item?.zhongBiaoRen)
                .setText(
                    R.id.tv_area,
                    AddressUtil.getNameByCode(
                        mContext,
                        if ((item?.diQu?.length ?: 0) >= 4) item?.diQu?.substring(0, 4) else item?.diQu.orEmpty()
                    )
                )

            var imageBlur: ImageView = helper.getView(R.id.image_blur)
            var layoutContent: ConstraintLayout = helper.getView(R.id.cl_content)
            // Whether the row content is blurred depends on UserLevelUtils.isV2().
            UserLevelUtils.doBlurForView(
                helper,
                data,
                layoutContent,
                imageBlur,
                mContext,
                UserLevelUtils.isV2()
            )

            layoutContent.setOnClickListener {
                // For users who are not V2, the tap goes to doForLevelVIP2 and the details page is
                // not opened.
                if (UserLevelUtils.notV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext)
                    return@setOnClickListener
                }

                NoticeDetailsActivity.gotoActivity(mContext, item!!.htmlKey, "公告详情",null)
            }
        }

    }

    // Entry point for other screens. Null names are stored as empty strings, so initData shows an
    // empty name rather than "-".
    companion object {
        @JvmStatic
        fun open(context: Context, staffKey: Long, staffName: String?, enName: String?) {
            val intent = Intent(context, HistoryStaffActivity::class.java)
            intent.putExtra("staffKey", staffKey)
            intent.putExtra("staffName", staffName ?: "")
            intent.putExtra("enName", enName ?: "")
            context.startActivity(intent)
        }
    }
}
