/*
 * Shows one joint-bidding row's detail list, which is handed over whole as a Serializable intent
 * extra, so there is no paging or network call. initData reads the list, sets the title and back
 * button, and fills the adapter once. Each item shows both formatted bid prices, and the lower
 * one, compared after keep2decimal, gets the highlight colour. Tapping an item opens notice
 * details by its htmlKey.
 */
package com.dranemex.escort.mvp.activity.company.jointbidding

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity
import com.dranemex.escort.net.beans.responsebeans.JointBiddingBean
import com.dranemex.escort.utils.AmountUtils
import com.dranemex.escort.utils.DateUtils
import kotlinx.android.synthetic.main.activity_joint_bidding_info.*
import java.io.Serializable

/**
 * 投标关系明细
 */
class JointBiddingInfoActivity : BaseActivity<EmptyPresenter>() {

    private var dateList: MutableList<JointBiddingBean.RowsBean.DetailBean>? = null

    override fun getLayout() = R.layout.activity_joint_bidding_info

    override fun createPresenter() = EmptyPresenter()

    override fun initData() {
        // Unchecked cast of the extra stored by open(); null when the extra is missing.
        dateList = intent.getSerializableExtra("list") as MutableList<JointBiddingBean.RowsBean.DetailBean>?
        tv_title_center.text = "投标关系明细"
        rela_back.setOnClickListener {
            finish()
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = TongTouInfoAdp().apply {
            this.setNewData(dateList)

            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Opens notice details for the tapped item's htmlKey, passing a title string and
                // true.
                NoticeDetailsActivity.gotoActivity(mContext, data[position].htmlKey, "公告详情",true)
                loadMoreEnd()
            }

            })

            // The load-more listener does nothing, and loadMoreEnd right after marks the list
            // complete because every item arrived in the intent.
            this.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            }, mRecyclerView)
            this.loadMoreEnd()
        }

    }

    inner class TongTouInfoAdp : BaseSimpleAdapter<JointBiddingBean.RowsBean.DetailBean, BaseViewHolder> {

        constructor() : super(this@JointBiddingInfoActivity, R.layout.item_tongtou_info_list)

        override fun bindView(helper: BaseViewHolder, item: JointBiddingBean.RowsBean.DetailBean?) {
            helper.setText(R.id.tv_name, item?.ggName)
                    .setText(R.id.tv_other_price, if (item != null) AmountUtils.formatPrice(item.targetBidPrice) else null)
                    .setText(R.id.tv_my_price, if (item != null) AmountUtils.formatPrice(item.sourceBidPrice) else null)
                    .setText(R.id.tv_time, DateUtils.substring(item?.ggstartTime, 10))
            // Both default to 0.0, so a null item compares equal and neither price is highlighted.
            var tBid = 0.0
            var sBid = 0.0
            if (item != null) {
                // Example: target "10.5" and source "12" give tBid 10.5 < sBid 12, so
                // tv_other_price is highlighted. Equal values highlight neither.
                tBid = AmountUtils.keep2decimal(item.targetBidPrice).toDouble()
            }
            if (item != null) {
                sBid = AmountUtils.keep2decimal(item.sourceBidPrice).toDouble()
            }
            // Views are recycled, so both colours are restored first; without this, a highlight
            // from a previously bound item would stay on.
            resetColor(helper.getView(R.id.tv_other_price))
            resetColor(helper.getView(R.id.tv_my_price))
            if(tBid < sBid){
                helper.setTextColor(R.id.tv_other_price,Color.parseColor("#ED3D35"))
            }else if(sBid < tBid){
                helper.setTextColor(R.id.tv_my_price,Color.parseColor("#ED3D35"))
            }

        }

        /**
         * The first time a view is seen, its original ColorStateList is cached as a tag keyed by
         * R.id.tv_my_price, and it is restored on every call after that.
         */
        private fun resetColor(view: TextView) {
            if (view.getTag(R.id.tv_my_price) == null) view.setTag(R.id.tv_my_price, view.textColors)
            view.setTextColor(view.getTag(R.id.tv_my_price) as ColorStateList)
        }

        private fun isEmpty(price: String): String {
            return if (price.toDouble() == 0.0) "-" else price + "万"
        }
    }

    companion object {
        /**
         * The list must be Serializable at runtime, because the cast throws ClassCastException
         * otherwise.
         */
        fun open(context: Context, list: List<JointBiddingBean.RowsBean.DetailBean>) {
            val intent = Intent(context, JointBiddingInfoActivity::class.java)
            intent.putExtra("list", list as Serializable)
            context.startActivity(intent)
        }
    }
}
