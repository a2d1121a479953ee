package com.dranemex.escort.mvp.fragment.companyinfo

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xujiaji.happybubble.BubbleDialog
import com.dranemex.escort.R
import com.dranemex.escort.adapter.CpnDelSupplierAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.AddressBean
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.company.providerbiddingdetail.ProviderBiddingActivity
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.DateUtils
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog
import com.dranemex.escort.views.AddressSelector.AddressSelector
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener
import com.dranemex.escort.views.DatePicker.CustomDatePicker
import kotlinx.android.synthetic.main.fragment_provider.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * 供应商列表
 */
class ProviderListFragment : BaseLazyFragment<EmptyPresenter>(), OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener {
    /**
     * companyName, type and diqu are sent as request parameters on every load; diqu stays empty
     * until a region is picked, and is set back to empty when the nationwide option is chosen.
     */
    private var companyName = ""
    private var type = 0
    private var diqu = ""

    /**
     * Today's year, month and day are captured once in initView; systemMonth keeps Calendar's
     * zero-based month.
     */
    private var systemYear = 0

    private var systemMonth = 0//当前月份

    private var systemDay = 0
    /**
     * One-based month, used in the default range text and when resetting a date field after a
     * failed check.
     */
    private var currentMonth = 0
    /**
     * Formatted as yyyy-MM-dd HH:mm when the picker is first created; it is the picker's upper
     * bound and initial selection, and is not updated on later openings.
     */
    private var currentData: String? = null
    private var customDatePicker: CustomDatePicker? = null
    /**
     * Date field that the picker's result is written to; showData and compareTime both write to
     * whichever field was tapped last.
     */
    private var currentDataTextView: TextView? = null
    private var addressDialog: AddressBottomDialog? = null
    private var mAdapter: CpnDelSupplierAdapter? = null

    /**
     * Created on the first tap of the tips icon and reused on later taps.
     */
    var mCurrentDialog: BubbleDialog? = null

    /**
     * One-based page for the next request; the refresh listener resets it to 1 and it advances
     * only after a non-empty page arrives.
     */
    private var page = 1
    private val beanList = ArrayList<CpnDetailSupplier.RowsBean>()

    /**
     * autoRefresh fires the refresh listener set in initView, so the first load goes through page
     * = 1 and getSupplie(true).
     */
    override fun lazyLoadData() {
        mRefreshLayout.autoRefresh()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        // type must be read before initRecyclerView, because the adapter's display mode is chosen
        // from it.
        arguments?.let {
            type = it.getInt("type")
            companyName = it.getString("companyName", "")
        }
        initView()
        initRecyclerView()
    }

    override fun initLayoutResID(): Int {
        return R.layout.fragment_provider
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Builds the query from the current screen state: the two yyyy-MM texts from the date fields,
     * diqu, page and a fixed page size of 10. With isRefresh true the list is replaced; otherwise
     * results are appended.
     */
    private fun getSupplie(isRefresh: Boolean) {
        val map = HashMap<String, Any>()
        map["companyName"] = companyName
        map["organizationType"] = type
        map["startTime"] = tv_date_start.text.toString()
        map["endTime"] = tv_date_end.text.toString()
        map["diqu"] = diqu
        map["page"] = page
        map["rows"] = 10
        Http.create(CompanyService2::class.java).getCpnSupplier(map)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<CpnDetailSupplier>() {

                    override fun onSuccess(bean: CpnDetailSupplier?) {
                        super.onSuccess(bean)
                        mAdapter?.setEmpView("抱歉，未找到相关内容")

                        // The summary sentence changes with type, and both read total and total_3
                        // from the response; any other type leaves the text unchanged.
                        if (type == 2) {
                            tv_provider_detail.text = "该企业历史上中标过的招标人为${bean?.total}家，其中在${bean?.total_3}家招标人中，中标3次及以上"
                        } else if (type == 1) {
                            tv_provider_detail.text = "该企业历史上招标过的中标人为${bean?.total}家，其中${bean?.total_3}家中标人中标3次及以上"
                        }

                        mAdapter?.loadMoreComplete()
                        // An empty page on refresh clears the list, so old results do not remain
                        // under a new filter. An empty page on load-more ends paging.
                        if (ObjectUtils.isEmpty(bean?.rows)) {
                            if (isRefresh) {
                                mAdapter?.data?.clear()
                                mAdapter?.notifyDataSetChanged()
                            } else {
                                mAdapter?.loadMoreEnd()
                            }
                        } else {
                            // Incremented before the rows are shown, so the next load-more
                            // requests the following page.
                            page++
                            if (isRefresh) {
                                mAdapter?.setNewData(bean?.rows)
                            } else {
                                bean?.rows?.let { mAdapter?.addData(it) }
                            }
                        }
                    }

                    // Stops both indicators whichever kind of load started the request.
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
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = CpnDelSupplierAdapter(mContext, R.layout.item_cpn_detail_supplier, null)
        // The adapter mode is the reverse of the fragment type: fragment type 2 sets adapter type
        // 1, and fragment type 1 sets adapter type 2. Other values keep the adapter's default.
        if (type == 2) {
            mAdapter?.setType(1)
        } else if (type == 1) {
            mAdapter?.setType(2)
        }
        // Scrolling to the end requests the next page with isRefresh false, so rows are appended.
        mAdapter?.setOnLoadMoreListener({ getSupplie(false) }, mRecyclerView)
        mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            var zhaobiaoren = ""
            var zhongbiaoren = ""
            // When the list is empty, both parties stay empty strings and the detail screen still
            // opens.
            if (!Lists.isEmpty(mAdapter?.data)) {
                zhaobiaoren = (mAdapter!!.data[position] as CpnDetailSupplier.RowsBean).zbr
                zhongbiaoren = (mAdapter!!.data[position] as CpnDetailSupplier.RowsBean).zhongbiaoren
            }
            // The detail screen gets the same date range and region filter as this list, with the
            // dates trimmed.
            ProviderBiddingActivity.gotoActivity(mContext, type, tv_date_start.text.toString().trim(),
                    tv_date_end.text.toString().trim(), diqu, zhaobiaoren, zhongbiaoren)
        }
    }

    private fun initView() {
        // Sets the default range to run from the current month of 2010 to the current month of
        // this year. For example, Calendar.MONTH 2 gives currentMonth 3 and the suffix -03.
        val ca = Calendar.getInstance() //得到一个Calendar的实例
        //获取当前时间
        systemYear = ca[Calendar.YEAR] //获取年份

        systemMonth = ca[Calendar.MONTH] //获取月份，0表示1月份
        systemDay = ca[Calendar.DAY_OF_MONTH] //获取日

        currentMonth = systemMonth + 1
        val currentMonthText = if (currentMonth < 10) {
            "-0$currentMonth"
        } else {
            "-$currentMonth"
        }
        tv_date_start.text = "2010$currentMonthText"
        tv_date_end.text = "$systemYear$currentMonthText"

        tv_address.setOnClickListener { showAddressDialog() }
        tv_date_start.setOnClickListener { showPickerDialog(tv_date_start) }
        tv_date_end.setOnClickListener { showPickerDialog(tv_date_end) }
        iv_tips.setOnClickListener {
            if (mCurrentDialog == null) {
                val textView = TextView(mContext)
                textView.text = "由于部分地区中标公告数据不规范，可能统计精准度受影响"
                mCurrentDialog = BubbleDialog(mContext)
                        .setBubbleContentView(textView)
                        .setClickedView(iv_tips)
                        .setPosition(BubbleDialog.Position.BOTTOM)
                mCurrentDialog?.show()
            } else {
                mCurrentDialog?.show()
            }
        }
        // Every pull-to-refresh and autoRefresh restarts from page 1.
        mRefreshLayout.setOnRefreshListener { page = 1;getSupplie(true) }
    }

    /**
     * 比较时间
     *
     * @param type type=1 与当前比较 type = 2 开始和结束比较
     */
    private fun compareTime(startTime: String, endTime: String, type: Int): Int {
        // Type 1 checks the picked month against the current month and always returns 0. The code
        // treats a result of 1 as the first time being later than the second; in that case it
        // shows a message and resets the edited field to the current month.
        if (type == 1) {
            val eTime = "$systemYear-${systemMonth + 1}"
            val result = DateUtils.compareTimeByTimestamp(startTime, eTime, "yyyy-MM")
            if (result == 1) {
                ToastUtils.getInstanc().showToast("您选择的日期不能超过当前日期")
                currentDataTextView?.text = "$systemYear-$currentMonth"
            }
        } else if (type == 2) {
            // Type 2 checks start against end. A start later than the end resets the edited field
            // and returns 0; any other result is returned to the caller.
            val result = DateUtils.compareTimeByTimestamp(startTime, endTime, "yyyy-MM")
            if (result == 1) {
                ToastUtils.getInstanc().showToast("结束时间不能小于开始时间")
                currentDataTextView?.text = "$systemYear-$currentMonth"
            } else {
                return result
            }
        }
        return 0
    }

    /**
     * 显示时间选择器
     */
    private fun showPickerDialog(textView: TextView) {
        // The picker is built only once, with a range from 1900-01-01 to the time of its first
        // creation, and only year and month are shown.
        if (customDatePicker == null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            currentData = sdf.format(Date())
            // 返回时间的回调
            customDatePicker = CustomDatePicker(mContext, CustomDatePicker.ResultHandler { time -> showData(time) }, "1900-01-01 00:00", currentData)
            customDatePicker?.showSpecificTime(false) // 不显示时和分
            customDatePicker?.setIsLoop(false) // 不允许循环滚动
            customDatePicker?.setDayVisible(false)
            customDatePicker?.show(currentData)
        } else {
            customDatePicker?.show(currentData)
        }
        // The target field is recorded after show; the ResultHandler fires later on selection and
        // reads this field.
        currentDataTextView = textView
    }

    /**
     * 显示更新时间
     */
    private fun showData(time: String?) {
        // The time arrives as yyyy-MM-dd HH:mm. The part before the space is cut to its first
        // seven characters (yyyy-MM), and year and month are read from characters 0–4 and 5–7.
        var data: String? = null //时间
        data = time?.split(" ")?.toTypedArray()?.get(0)
        val year = time?.substring(0, 4)?.toInt()
        val monthOfYear = time?.substring(5, 7)?.toInt()
        if (!StringUtil.isEmpty(data)) {
            if (data!!.length > 7) {
                data = time?.substring(0, 7)
            }
        }
        currentDataTextView?.text = data
        // A reload starts only when the range check returns 2 or 3. A result of 0 (start after
        // end, with the field already reset) does not reload.
        if (currentDataTextView === tv_date_end || currentDataTextView === tv_date_start) {
            val result = compareTime(tv_date_start.text.toString(), tv_date_end.text.toString(), 2)
            if (result == 2 || result == 3) {
                mRefreshLayout.autoRefresh()
            }
        }
        // Runs after the reload decision and checks the picked month against the current month,
        // resetting the field if the picked month is later.
        compareTime("$year-$monthOfYear", "", 1)
    }

    /**
     * The dialog is created once, with this fragment as both the selection listener and the close
     * listener.
     */
    private fun showAddressDialog() {
        if (null == addressDialog) {
            addressDialog = AddressBottomDialog(activity)
            addressDialog!!.setOnAddressSelectedListener(this)
            addressDialog!!.setDialogDismisListener(this)
            addressDialog!!.setTextSize(14f)
            addressDialog!!.show()
        } else {
            addressDialog!!.show()
        }
    }

    override fun onAddressSelected(addressBean: AddressBean?, childrenBean: AddressBean.ChildrenBean?) {
        val province: String? = addressBean?.name
        val city: String? = childrenBean?.name
        // The nationwide option clears diqu, so no region filter is sent.
        if (province == "全国") {
            tv_address.text = province
            diqu = ""
            mRefreshLayout.autoRefresh()
        } else {
            // A specific city sends the city's code. A city entry containing 全 means the whole
            // province, so the province code is sent. An empty city leaves diqu unchanged but
            // still reloads.
            if (!StringUtil.isEmpty(city) && !city!!.contains("全")) {
                tv_address.text = city
                diqu = childrenBean!!.code
            } else if (!StringUtil.isEmpty(city) && city!!.contains("全")) {
                tv_address.text = province
                diqu = addressBean?.code.toString()
            }
            mRefreshLayout.autoRefresh()
        }
        // The dialog is closed after every selection.
        addressDialog?.dismiss()
    }

    override fun dialogclose() {
        addressDialog?.dismiss()
    }

    /**
     * The factory stores type and companyName in the arguments, where onViewCreateLazy reads them
     * back.
     */
    companion object {
        @JvmStatic
        fun newInstance(type: Int, companyName: String?): ProviderListFragment {
            val fragment = ProviderListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("companyName", companyName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
