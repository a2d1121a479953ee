/*
 * Shows one of three business-risk lists for a company in a vertical RecyclerView, taking the list
 * choice from an integer type set by newInstance and the data from a CmpManageBean passed in
 * through setCmpManageBean. onViewCreateLazy builds one of three inner adapters and fills it from
 * the matching list of dataBean. It also closes load-more immediately because every row is already
 * present. The adapters are inner classes so they can use the fragment's mContext, both for their
 * base constructor and, in the third adapter, to open CmpDcdyDetActivity on tap. The setter must
 * run before the lazy view callback, which reads dataBean only once.
 */
package com.dranemex.escort.mvp.fragment.companyinfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.mvp.activity.company.info.CmpDcdyDetActivity
import com.dranemex.escort.net.beans.responsebeans.CmpManageBean
import com.dranemex.escort.net.beans.responsebeans.CmpManageBean.AbnormalListBean
import com.dranemex.escort.net.beans.responsebeans.CmpManageBean.EquityListBean
import com.dranemex.escort.net.beans.responsebeans.CmpManageBean.MortListBean
import com.dranemex.escort.utils.StringUtil.emptyText

class CmpManageFra : BaseLazyFragment<EmptyPresenter>() {
    /**
     * Stays -1 when there are no arguments and becomes 0 from getInt when the key is absent.
     * Neither value matches a branch, which leaves the list without an adapter.
     */
    var type = -1
    var dataBean: CmpManageBean? = null

    override fun initLayoutResID(): Int {
        return R.layout.fragment_cmp_qyxy
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Nothing to fetch here, because the data arrives through setCmpManageBean.
     */
    override fun lazyLoadData() {
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        arguments?.getInt("type")?.apply { type = this }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext,
            RecyclerView.VERTICAL, false)
        // Type 1 binds equityList, 2 binds abnormalList and 3 binds mortList. Any other value,
        // including 4, shows nothing.
        when (type) {
            1 -> {
                val adapter = CmpManageGqczAdp()
                adapter.setNewData(dataBean?.equityList)
                adapter.setEmpView("抱歉，未找到相关内容")
                // All rows are set at once, so load-more is closed with loadMoreEnd as soon as it
                // is requested.
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adapter.loadMoreEnd()
                    }

                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            }
            2 -> {
                val adapter = CmpManageJyycAdp()
                adapter.setNewData(dataBean?.abnormalList)
                adapter.setEmpView("抱歉，未找到相关内容")
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adapter.loadMoreEnd()
                    }

                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            }
            3 -> {
                val adapter = CmpManageDcdyAdp()
                adapter.setNewData(dataBean?.mortList)
                adapter.setEmpView("抱歉，未找到相关内容")
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adapter.loadMoreEnd()
                    }

                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            }
        }
    }

    fun setCmpManageBean(bean: CmpManageBean?) {
        dataBean = bean
    }

    /**
     * Declared inner, not nested, because its base constructor needs the enclosing fragment's
     * mContext.
     */
    inner class CmpManageGqczAdp :
        BaseSimpleAdapter<EquityListBean, BaseViewHolder>(mContext, R.layout.item_cmp_jyfx_gqcz) {

        override fun bindView(helper: BaseViewHolder, item: EquityListBean?) {
            // Rows are numbered from the 0-based layoutPosition, so the first row reads "1." and
            // the third "3.". Every field goes through emptyText, which receives null whenever
            // item is null.
            helper.setText(R.id.tv_position, "${helper.layoutPosition + 1}.")
                .setText(R.id.tv_name, "出质人：${emptyText(item?.pledgor)}")
                .setText(R.id.tv_people, "质权人：${emptyText(item?.pledgee)}")
                .setText(R.id.tv_num, "出资股权数额：${emptyText(item?.equityAmount)}")
                .setText(R.id.tv_date, "股权出资设立登记日期：${emptyText(item?.regDate)}")
                .setText(R.id.tv_state, "状态：${emptyText(item?.state)}")
        }
    }

    inner class CmpManageJyycAdp :
        BaseSimpleAdapter<AbnormalListBean, BaseViewHolder>(mContext, R.layout.item_cmp_jyfx_jyyc) {

        override fun bindView(helper: BaseViewHolder, item: AbnormalListBean?) {
            helper.setText(R.id.tv_position, "${helper.layoutPosition + 1}.")
                .setText(R.id.tv_before, emptyText(item?.putReason))
                .setText(R.id.tv_before_time, "列入日期：${emptyText(item?.putDate)}")
                .setText(R.id.tv_putDepartment, "决定列入机关：${emptyText(item?.putDepartment)}")
                .setText(R.id.tv_after, emptyText(item?.removeReason))
                .setText(R.id.tv_after_time, "移出日期：${emptyText(item?.removeDate)}")
                .setText(R.id.tv_removeDepartment, "移出机关：${emptyText(item?.removeDepartment)}")
        }
    }

    inner class CmpManageDcdyAdp :
        BaseSimpleAdapter<MortListBean, BaseViewHolder>(mContext, R.layout.item_cmp_jyfx_dcdy) {

        override fun bindView(helper: BaseViewHolder, item: MortListBean?) {
            // This row layout gets no position number, unlike the other two adapters.
            helper.setText(R.id.tv_type, emptyText(item?.type))
                .setText(R.id.tv_money, emptyText(item?.amount))
                .setText(R.id.tv_date, emptyText(item?.regDate))
            // The listener is set again on every bind and replaces the one from the row's previous
            // item, so a recycled view opens the item it now shows. The item may be null and is
            // passed on as it is.
            helper.itemView.setOnClickListener {
                CmpDcdyDetActivity.open(mContext,item)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): CmpManageFra {
            // Records only the type; the data must still come through setCmpManageBean before the
            // view is built.
            val fra = CmpManageFra()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fra.arguments = bundle
            return fra
        }
    }
}
