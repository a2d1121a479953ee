/*
 * Shows a paged list of companies related to a company name and area passed in the launching
 * Intent. initData builds one shared request map, and every pull-to-refresh or load-more calls
 * getData, which reuses that map with only "page" changed. Results fill two count banners and the
 * outer adapter. Each outer row owns a fresh nested adapter. Two toggle buttons switch that nested
 * adapter between the row's zbrRelations and zhongBiaoRenRelations lists, and setType changes its
 * column labels to match.
 */
package com.dranemex.escort.mvp.activity.relation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity
import com.dranemex.escort.mvp.activity.company.provider.ProviderActivity
import com.dranemex.escort.net.beans.responsebeans.ProviderRelationBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.refreshlayout.MyRefreshLayout
import com.dranemex.escort.refreshlayout.api.RefreshLayout
import com.dranemex.escort.refreshlayout.listener.OnLoadMoreListener
import com.dranemex.escort.refreshlayout.listener.OnRefreshListener
import com.dranemex.escort.utils.AmountUtils
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.utils.ViewUtil
import com.dranemex.escort.views.DialogFragmentHelper
import com.dranemex.escort.views.shape.ShapeTextView
import kotlinx.android.synthetic.main.activity_provider_relation.*

class ProviderRelationActivity: BaseActivity<EmptyPresenter>() {

    // Null until initRecyclerView runs, so callbacks reach it through safe calls.
    private var mAdapter: ProviderRelationListAdp? = null
    // Request parameters shared by every query; initData fills them once, and getData overwrites
    // only "page".
    val map = HashMap<String, Any>()
    // Page to request next: getData resets it to 1 on refresh and increments it only after a
    // response with a non-empty rows list.
    private var page = 1
    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun getLayout(): Int = R.layout.activity_provider_relation

    override fun initData() {
        tv_title_center.text = "企业关系详情"
        rela_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // The adapter must exist before the refresh below can deliver results into it.
        initRecyclerView()
        var userGuid = UserUtils.getUserGuid()
        map.put("userGuid", userGuid)
        // The name and area extras come from open(); both are put into the map without a null
        // check.
        val vCompanyName = intent.getStringExtra("companyName")
        map.put("companyName", vCompanyName)
        map.put("page", page)
        // Ten rows per page; "relationCount" 3 is sent as a fixed request value.
        map.put("rows", 10)
        map.put("relationCount", 3)
        val vAreaCode = intent.getStringExtra("areaCode")
        map.put("area", vAreaCode)

        mRefreshLayout.autoRefresh()

        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getData(true)
            }
        })
        // 上拉加载
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getData(false)
            }
        })
    }

    // Shows a positive count in the given TextView and hides the view when the count is zero or
    // below. The identity check picks the wording, because the same method serves both banners.
    private fun setDataNum(size:Long, tvResultNum:TextView){
        if (size > 0) {
            tvResultNum.visibility = View.VISIBLE
            var msg = ""
            if(tvResultNum == tv_result_num){
                msg = "为您找到${size}条符合条件的结果"
            }else if(tvResultNum == tv_gx_num){
                msg = "合计共有${size}条企业关系"
            }
            // Both message prefixes are four characters, so the red span starts at index 4 and
            // covers just the digits. For example, size 25 gives the span 4..6, which colors "25".
            val strClickToSpan = msg
            val spannableString = SpannableString(strClickToSpan)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#F8302C")),
                4,
                4 + size.toString().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvResultNum.text = spannableString

            // For users where notV2() is true, the list is hidden, refresh is disabled and a blur
            // view is appended to linear_root instead.
            if (UserLevelUtils.notV2()) {
                mRefreshLayout.setEnabled(false)
                mRecyclerView.visibility = View.GONE
                linear_root.addView(
                    DialogFragmentHelper.getBlurVip(
                        mContext,
                        1,
                        2
                    )
                )
            }
        } else {
            tvResultNum.visibility = View.GONE

        }
    }

    // Sends the shared map through Http.process(). On refresh it restarts from page 1. On
    // load-more it requests the current page and appends the rows it gets back.
    private fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        map.put("page", page)
        Http.create(CompanyService2::class.java).queryCompanyRelation(map).compose(Http.process()).safeSubscribe(
            object : HttpResponseObserver<ProviderRelationBean>() {
                override fun onSuccess(responseBean: ProviderRelationBean?) {
                    super.onSuccess(responseBean)
                    // total feeds the result banner and gxtotal the relation-total banner, each
                    // through setDataNum.
                    responseBean?.run {
                        setDataNum(total, tv_result_num)
                    }
                    responseBean?.run {
                        setDataNum(gxtotal, tv_gx_num)
                    }

                    // The empty view is reset on each success, so an empty adapter shows the "not
                    // found" message.
                    mAdapter?.setEmptyView(
                        ViewUtil.setEmpView(
                            mContext,
                            "抱歉，未找到相关内容"
                        )
                    )
                    mAdapter?.loadMoreComplete()
                    var list = responseBean?.run { rows }
                    // An empty page clears the list on refresh, but on load-more it only marks the
                    // end, so rows already shown stay.
                    if (ObjectUtils.isEmpty(list)) {
                        if (isRefresh) {
                            mAdapter?.data?.clear()
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            mAdapter?.loadMoreEnd()
                        }
                    } else {
                        // Advancing only when rows arrived means the next load-more asks for the
                        // page after the one just shown.
                        page++
                        if (isRefresh) {
                            mAdapter?.setNewData(responseBean?.run { rows })
                        } else {
                            responseBean?.rows?.let { mAdapter?.addData(it) }
                        }
                    }
                }

                // Stops both the refresh and the load-more indicators, whichever one started this
                // request.
                override fun onComplete() {
                    super.onComplete()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()

                }

                // A logic error from the server and a transport failure both only show a toast;
                // the list and page are left unchanged.
                override fun onLogicError(error: HttpLogicError?) {
                    super.onLogicError(error)
                    ToastUtils.getInstanc().showToast(error?.msg)
                }

                override fun onFail(error: Throwable) {
                    super.onFail(error)
                    ToastUtils.getInstanc().showToast(error.message)
                }
            })
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = ProviderRelationListAdp()
        mRecyclerView.adapter = mAdapter
    }

    // Binds one company per row with a nested list. totalCount is a single field shared by all
    // rows, so each bind sets it before reading it to decide whether tv_more is shown.
    inner class ProviderRelationListAdp()  : BaseSimpleAdapter<ProviderRelationBean.RowsBean, BaseViewHolder>(
        mContext, R.layout.item_providrer_relation_list){
        var totalCount = 0
        override fun bindView(helper: BaseViewHolder, item: ProviderRelationBean.RowsBean?) {
            helper.setText(R.id.tv_name, item?.companyName)
            // A new child adapter is made on every bind, so the nested list always matches the
            // item being bound.
            val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)

            mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            val mAdapter = ProviderRelationChildrenAdp()
            mRecyclerView.adapter = mAdapter
            item?.also {
                // showZhongBiao 1 starts on the zbr list with type 1, and 0 starts on the
                // zhongBiaoRen list with type 0. The highlighted button and both count lines
                // follow the same choice.
                if(item.showZhongBiao == 1){
                    val tv_zhong_biao =  helper.getView<ShapeTextView>(R.id.tv_zhong_biao)
                    val tv_zhao_biao =  helper.getView<ShapeTextView>(R.id.tv_zhao_biao)
                    setSelected(tv_zhong_biao, tv_zhao_biao)
                    mAdapter.setType(1)
                    totalCount = it.zbrCount
                    mAdapter.setNewData(it.zbrRelations)
                    helper.setText(R.id.tv_zb_count, "关联招标人总计：${it.zbrCount}")
                        .setText(R.id.tv_zb3_count, "关联招标3次及以上：${it.zbrCount3}")

                }else if(item.showZhongBiao == 0){
                    val tv_zhong_biao =  helper.getView<ShapeTextView>(R.id.tv_zhong_biao)
                    val tv_zhao_biao =  helper.getView<ShapeTextView>(R.id.tv_zhao_biao)
                    setSelected(tv_zhao_biao, tv_zhong_biao)
                    totalCount = it.zhongBiaoRenCount
                    mAdapter.setType(0)
                    mAdapter.setNewData(it.zhongBiaoRenRelations)
                    helper.setText(R.id.tv_zb_count, "关联中标人总计：${it.zhongBiaoRenCount}")
                        .setText(R.id.tv_zb3_count, "关联中标3次及以上：${it.zhongBiaoRenCount3}")

                }
            }
            // Tapping tv_zhao_biao loads zhongBiaoRenRelations with type 0, the same state as
            // showZhongBiao 0. It updates only this row's child adapter and texts.
            helper.setOnClickListener(R.id.tv_zhao_biao, object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val tv_zhong_biao =  helper.getView<ShapeTextView>(R.id.tv_zhong_biao)
                    val tv_zhao_biao =  helper.getView<ShapeTextView>(R.id.tv_zhao_biao)
                    setSelected(tv_zhao_biao, tv_zhong_biao)
                    item?.let {
                        totalCount = it.zhongBiaoRenCount
                        mAdapter.setType(0)
                        mAdapter.setNewData(it.zhongBiaoRenRelations)
                        helper.setText(R.id.tv_zb_count, "关联中标人总计：${it.zhongBiaoRenCount}")
                            .setText(R.id.tv_zb3_count, "关联中标3次及以上：${it.zhongBiaoRenCount3}")

                    }
                }
            })
            // Tapping tv_zhong_biao loads zbrRelations with type 1, the same state as
            // showZhongBiao 1.
            helper.setOnClickListener(R.id.tv_zhong_biao, object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val tv_zhong_biao =  helper.getView<ShapeTextView>(R.id.tv_zhong_biao)
                    val tv_zhao_biao =  helper.getView<ShapeTextView>(R.id.tv_zhao_biao)
                    setSelected(tv_zhong_biao, tv_zhao_biao)
                    item?.let {
                        totalCount = it.zbrCount
                        mAdapter.setType(1)
                        mAdapter.setNewData(it.zbrRelations)
                        helper.setText(R.id.tv_zb_count, "关联招标人总计：${it.zbrCount}")
                            .setText(R.id.tv_zb3_count, "关联招标3次及以上：${it.zbrCount3}")

                    }
                }
            })

            // Opens the full provider list for this company, keyed by companyKey and companyName.
            helper.setOnClickListener(R.id.tv_more, object : View.OnClickListener{
                override fun onClick(v: View?) {
                    item?.let {
                        ProviderActivity.open(mContext, it.companyKey, it.companyName)
                    }
                }
            })
            // Uses the count chosen during this bind; a toggle tap changes totalCount but does not
            // re-run this check.
            if(totalCount > 3){
                helper.getView<TextView>(R.id.tv_more).visibility = View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.tv_more).visibility = View.GONE
            }
            // The row opens the company detail page only when companyKey is positive.
            helper.itemView.setOnClickListener {
                if (item != null && item.companyKey > 0) {
                    NewCompanyInfoActivity.gotoActivity(mContext, item.companyName, item.companyKey, -1, false)

                }
            }
        }
        /**
         * Gives btn1 the selected look (theme fill, white text) and btn2 the unselected look
         * (white fill, grey outline, black text).
         */
        fun setSelected(btn1:ShapeTextView, btn2:ShapeTextView){
            btn1.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color))
            btn1.strokeColor = ContextCompat.getColor(mContext, R.color.theme_color)
            btn2.setSolidColor(ContextCompat.getColor(mContext, R.color.white))
            btn2.strokeColor = ContextCompat.getColor(mContext, R.color.color_DEE2ED)
            btn1.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            btn2.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        }
    }

    // Lists one kind of relation per company. mType picks the column headings, 0 for winning
    // bidders and 1 for tendering parties.
    inner class ProviderRelationChildrenAdp(): BaseSimpleAdapter<ProviderRelationBean.RenRelationsBean, BaseViewHolder>(
        mContext, R.layout.item_providrer_relation_children_list){
        var mType = 0
        override fun bindView(helper: BaseViewHolder, item: ProviderRelationBean.RenRelationsBean?) {
            // ct and sum go through string templates, and sum is formatted with
            // AmountUtils.formatPrice.
            helper.setText(R.id.tv_name, item?.jgmc)
                .setText(R.id.tv_count, "${item?.ct}")
                .setText(R.id.tv_money, "${item?.sum?.let { AmountUtils.formatPrice(it) }}")
            if(mType == 0){
                helper.setText(R.id.tv_title_name, "中标人")
                    .setText(R.id.tv_title_count, "累计中标次数")
                    .setText(R.id.tv_title_money, "累计中标金额")
            }else if(mType == 1){
                helper.setText(R.id.tv_title_name, "招标人")
                    .setText(R.id.tv_title_count, "累计招标次数")
                    .setText(R.id.tv_title_money, "累计招标金额")
            }

            // The heading block is shown only on the first row, so it works as one shared header
            // above the list.
            if(helper.adapterPosition == 0){
                helper.getView<View>(R.id.ly_title).visibility = View.VISIBLE
            }else{
                helper.getView<View>(R.id.ly_title).visibility = View.GONE

            }
        }

        /**
         * Callers set the type before setNewData, so rows bind with headings that match the new
         * data.
         */
        fun setType(type: Int) {
            this.mType = type
        }
    }

    companion object {
        /**
         * Puts companyName and areaCode under the keys that initData reads back into the request
         * map.
         */
        fun open(context: Context, companyName: String, areaCode: String) {
            val intent = Intent(context, ProviderRelationActivity::class.java)
            intent.putExtra("companyName", companyName)
            intent.putExtra("areaCode", areaCode)
            context.startActivity(intent)
        }
    }
}
