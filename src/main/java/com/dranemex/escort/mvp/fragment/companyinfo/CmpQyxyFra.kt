/*
 * Shows one of four record lists from a CmpQyxxBean, picked by an integer "type" placed in the
 * arguments by newInstance. The caller must hand over the bean through setCmpQyxxBean before
 * onViewCreateLazy runs, because the list is read from dataBean only there and bound once to a
 * fresh adapter. Types 1 and 4 use the inner adapters defined below, types 2 and 3 use shared law
 * adapters, and every list ends its load-more at once because all rows arrive inside the bean.
 */
package com.dranemex.escort.mvp.fragment.companyinfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.adapter.LawAdapter4
import com.dranemex.escort.adapter.LawAdapter5
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.mvp.activity.company.info.CmpXzcfDetActivity
import com.dranemex.escort.net.beans.responsebeans.CmpQyxxBean
import com.dranemex.escort.utils.StringUtil
import kotlinx.android.synthetic.main.fragment_cmp_qyxy.*

class CmpQyxyFra : BaseLazyFragment<EmptyPresenter>() {
    private var adapter: CmpXzcfAdp? = null
    // Read only in onViewCreateLazy, so replacing it afterwards does not change the list already
    // shown.
    var dataBean: CmpQyxxBean? = null
    // Stays -1 when no arguments are set, and then no branch below matches and the RecyclerView
    // gets no adapter.
    var type = -1

    override fun initLayoutResID(): Int {
        return R.layout.fragment_cmp_qyxy
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // A Bundle without the "type" key yields 0 here, which also matches no branch.
            type = arguments!!.getInt("type")
        }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Type mapping: 1 shows punishList, 2 dishonestList, 3 zhixingList and 4 illegalList.
        if (type == 1) {
            val adp = CmpXzcfAdp()
            adp.setNewData(dataBean?.punishList)
            adp.setEmpView("抱歉，未找到相关内容")
            // The bean already holds every row, so any load-more request is ended immediately and
            // no further page is fetched.
            adp.setOnLoadMoreListener({
                adp.loadMoreEnd()
            }, mRecyclerView)
            mRecyclerView.adapter = adp
        }else if (type == 2) {
            val adapter=LawAdapter4(mContext, R.layout.item_law_ktgg,null)
            adapter.setNewData(dataBean?.dishonestList)
            adapter.setEmpView("抱歉，未找到相关内容")
            adapter.setOnLoadMoreListener({
                adapter.loadMoreEnd()
            }, mRecyclerView)
            mRecyclerView.adapter = adapter
        }else if (type == 3) {
            val adapter=LawAdapter5(mContext, R.layout.item_law_ktgg,null)
            adapter.setNewData(dataBean?.zhixingList)
            adapter.setEmpView("抱歉，未找到相关内容")
            adapter.setOnLoadMoreListener({
                adapter.loadMoreEnd()
            }, mRecyclerView)
            mRecyclerView.adapter = adapter
        } else if (type == 4) {
            val adp = CmpYzwfAdp()
            adp.setNewData(dataBean?.illegalList)
            adp.setEmpView("抱歉，未找到相关内容")
            adp.setOnLoadMoreListener({
                adp.loadMoreEnd()
            }, mRecyclerView)
            mRecyclerView.adapter = adp
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    // Left empty because the data comes from setCmpQyxxBean rather than from a request.
    override fun lazyLoadData() {

    }

    // Has to be called before the lazy view creation to take effect, since the bean is not kept in
    // the arguments.
    fun setCmpQyxxBean(bean: CmpQyxxBean?) {
        dataBean = bean
    }

    inner class CmpXzcfAdp :
            BaseSimpleAdapter<CmpQyxxBean.PunishListBean?, BaseViewHolder>(mContext, R.layout.item_cmp_qyxy_xzcf) {
        override fun bindView(helper: BaseViewHolder, item: CmpQyxxBean.PunishListBean?) {
            // Rows are numbered from one, so the item at layout position 0 shows "1.".
            helper.setText(R.id.tv_position, (helper.layoutPosition + 1).toString() + ".")
                    .setText(R.id.tv_xisi_name_title, "违法类型：" + StringUtil.emptyText(item?.type))
                    .setText(R.id.tv_jdjg, "决定机关：" + StringUtil.emptyText(item?.departmentName))
                    .setText(R.id.tv_code, "决定文书号：" + StringUtil.emptyText(item?.punishNumber))
                    .setText(R.id.tv_time, "处罚决定日期：" + StringUtil.emptyText(item?.decisionDate))
            // Each tap opens the detail screen with this row's bean, which may be null.
            helper.itemView.setOnClickListener { CmpXzcfDetActivity.open(mContext, item) }
        }
    }

    inner class CmpYzwfAdp :
            BaseSimpleAdapter<CmpQyxxBean.IllegalListBean?, BaseViewHolder>(mContext, R.layout.item_cmp_qyxy_yzwf) {
        override fun bindView(helper: BaseViewHolder, item: CmpQyxxBean.IllegalListBean?) {
            // Numbered from one like the other adapter; unlike it, these rows have no click
            // handler.
            helper.setText(R.id.tv_position, (helper.layoutPosition + 1).toString() + ".")
                    .setText(R.id.tv_xisi_name_title, "类别：" + StringUtil.emptyText(item?.type))
                    .setText(R.id.tv_ru_time, "列入日期：" + StringUtil.emptyText(item?.putDate))
                    .setText(R.id.tv_ru_reason, "列入原因：" + StringUtil.emptyText(item?.putReason))
                    .setText(R.id.tv_ru_jiguan, "决定列入机关：" + StringUtil.emptyText(item?.putDepartment))
                    .setText(R.id.tv_chu_time, "移出日期：" + StringUtil.emptyText(item?.removeDate))
                    .setText(R.id.tv_chu_reason, "移出原因：" + StringUtil.emptyText(item?.removeReason))
                    .setText(R.id.tv_chu_jiguan, "决定移出机关：" + StringUtil.emptyText(item?.removeDepartment))
                    .setText(R.id.tv_wfss, "违法事实：" + StringUtil.emptyText(item?.fact))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): CmpQyxyFra {
            // Only the type goes into the arguments, so after recreation from a saved state the
            // type comes back but the bean must be set again.
            val fra = CmpQyxyFra()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fra.arguments = bundle
            return fra
        }
    }
}
