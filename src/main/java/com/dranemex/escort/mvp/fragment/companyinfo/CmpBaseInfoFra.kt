/*
 * Shows one of five lists (staff, shareholders, branches, changes or investments) taken from a
 * CmpBaseInfoBean, chosen by an integer type. newInstance stores the type in the fragment
 * arguments, while the bean is handed in separately through setCmpBaseInfoBean. onViewCreateLazy
 * reads both once, builds the matching inner adapter and attaches it to the RecyclerView. Each
 * adapter fills its row views from one bean item and passes every value through
 * StringUtil.emptyText.
 */
package com.dranemex.escort.mvp.fragment.companyinfo

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.net.beans.responsebeans.CmpBaseInfoBean
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.StringUtil

class CmpBaseInfoFra : BaseLazyFragment<EmptyPresenter>() {

    /**
     * Stays -1 until onViewCreateLazy reads the arguments, and any value outside 1..5 leaves the
     * RecyclerView without an adapter.
     */
    var type = -1
    /**
     * Read only when the view is created, so a bean set after that point does not change the list
     * already shown.
     */
    var dataBean: CmpBaseInfoBean? = null

    companion object {
        @JvmStatic
        fun newInstance(type: Int): CmpBaseInfoFra {
            val fra = CmpBaseInfoFra()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fra.arguments = bundle
            return fra
        }
    }

    override fun initLayoutResID(): Int {
        return R.layout.fragment_cmp_qyxy
    }

    /**
     * Loads nothing here, because all rows come from the bean set on the fragment.
     */
    override fun lazyLoadData() {
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        // If the arguments lack the key, getInt yields 0, which matches no branch below.
        arguments?.let { type = it.getInt("type") }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        // Picks the list to show: 1 staff, 2 shareholders, 3 branches, 4 changes, 5 investments;
        // every branch follows the same steps.
        when (type) {
            1 -> {
                val adp = CmpBaseMainPersonAdp()
                // A null bean or null list gives the adapter no rows, so the empty text set next
                // is what the user sees.
                adp.setNewData(dataBean?.staffInfo)
                adp.setEmpView("抱歉，未找到相关内容")
                // All rows are already in the bean, so the first load-more request immediately
                // ends loading and no further page is fetched.
                adp.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adp.loadMoreEnd()
                    }
                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adp
            }
            2    -> {
                // Uses the branch row layout, which is why its bindView hides the status view that
                // the branch adapter shows.
                val adp = CmpBaseShareholderInfoAdp()
                adp.setNewData(dataBean?.shInfo)
                adp.setEmpView("抱歉，未找到相关内容")
                adp.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adp.loadMoreEnd()
                    }
                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adp
            }
            3 -> {
                val adp = CmpBaseBranchAdp()
                adp.setNewData(dataBean?.branchList)
                adp.setEmpView("抱歉，未找到相关内容")
                adp.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adp.loadMoreEnd()
                    }
                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adp
            }
            4 -> {
                val adp = CmpBaseChangeAdp()
                adp.setNewData(dataBean?.changeList)
                adp.setEmpView("抱歉，未找到相关内容")
                adp.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adp.loadMoreEnd()
                    }
                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adp

            }
            5 -> {
                val adp = CmpBaseInvestAdp()
                adp.setNewData(dataBean?.investList)
                adp.setEmpView("抱歉，未找到相关内容")
                adp.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adp.loadMoreEnd()
                    }
                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adp
            }
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Must be called before the view is created, because onViewCreateLazy copies the lists into
     * the adapter only once.
     */
    fun setCmpBaseInfoBean(bean: CmpBaseInfoBean?) {
        dataBean = bean
    }

    //主要人员
    inner class CmpBaseMainPersonAdp : BaseSimpleAdapter<CmpBaseInfoBean.StaffInfoBean, BaseViewHolder>(
        mContext,
        R.layout.item_cmp_baseinfo_person
    ) {
        /**
         * A null item or field is passed to emptyText, which supplies the fallback text.
         */
        override fun bindView(helper: BaseViewHolder, item: CmpBaseInfoBean.StaffInfoBean?) {
            helper.setText(R.id.tv_name, StringUtil.emptyText(item?.name))
                .setText(R.id.tv_post, StringUtil.emptyText(item?.staffTypeName))

        }
    }


    //股东信息
    inner class CmpBaseShareholderInfoAdp :
        BaseSimpleAdapter<CmpBaseInfoBean.ShInfoBean, BaseViewHolder>(
            mContext,
            R.layout.item_cmp_baseinfo_branch
        ) {
        override fun bindView(helper: BaseViewHolder, item: CmpBaseInfoBean.ShInfoBean?) {
            // Gathers every capital entry's amomon, one per line, so two entries "100" and "50"
            // give "100\n50\n" with a trailing newline.
            val str = StringBuilder()
            // When the item is null or has no capital entries, the builder stays empty and
            // emptyText receives an empty string.
            if (item != null && Lists.notEmpty(item.capital)) {
                for (c in item.capital) {
                    str.append(c?.amomon).append("\n")
                }
            }
            // The holding ratio comes only from the first capital entry; getOrNull returns null
            // for an empty list, so emptyText gets null.
            helper.setText(R.id.tv_name, StringUtil.emptyText(item?.name))
                .setText(
                    R.id.tv_share_holding,
                    "持股比例：${StringUtil.emptyText(item?.capital?.getOrNull(0)?.percent)}"
                )
                .setText(R.id.tv_money, "认缴出资：${StringUtil.emptyText(str.toString())}")
                .setVisible(R.id.tv_state, false)
        }
    }


    //分支机构
    inner class CmpBaseBranchAdp :
        BaseSimpleAdapter<CmpBaseInfoBean.BranchListBean, BaseViewHolder>(
            mContext,
            R.layout.item_cmp_baseinfo_branch
        ) {
        /**
         * Shows the status view and fills it with regStatus, unlike the shareholder adapter that
         * shares this row layout.
         */
        override fun bindView(helper: BaseViewHolder, item: CmpBaseInfoBean.BranchListBean?) {
            helper.setText(R.id.tv_name, StringUtil.emptyText(item?.name))
                .setText(
                    R.id.tv_share_holding,
                    "法定代表人：${StringUtil.emptyText(item?.legalPersonName)}"
                )
                .setText(R.id.tv_money, "成立日期：${StringUtil.emptyText(item?.estiblishTime)}")
                .setVisible(R.id.tv_state, true)
                .setText(R.id.tv_state, StringUtil.emptyText(item?.regStatus))


        }
    }

    //企业变更信息
    inner class CmpBaseChangeAdp :
        BaseSimpleAdapter<CmpBaseInfoBean.ChangeListBean, BaseViewHolder>(
            mContext,
            R.layout.item_cmp_baseinfo_change
        ) {
        /**
         * Change rows show the item and time as they are, and the before and after contents with
         * their labels.
         */
        override fun bindView(helper: BaseViewHolder, item: CmpBaseInfoBean.ChangeListBean?) {
            helper.setText(R.id.tv_item, StringUtil.emptyText(item?.changeItem))
                .setText(R.id.tv_time, StringUtil.emptyText(item?.changeTime))
                .setText(R.id.tv_before, "变更前：${StringUtil.emptyText(item?.contentBefore)}")
                .setText(R.id.tv_after, "变更后：${StringUtil.emptyText(item?.contentAfter)}")

        }
    }


    //投资信息
    inner class CmpBaseInvestAdp :
        BaseSimpleAdapter<CmpBaseInfoBean.InvestListBean, BaseViewHolder>(
            mContext,
            R.layout.item_cmp_baseinfo_invest
        ) {
        @SuppressLint("SetTextI18n")
        override fun bindView(helper: BaseViewHolder, item: CmpBaseInfoBean.InvestListBean?) {
            // layoutPosition is zero-based, so the first row is numbered "1.", and the amount
            // below gets the unit appended before emptyText sees it, e.g. amount 120 gives
            // "投资金额：120万元".
            helper.setText(R.id.tv_position, "${helper.layoutPosition + 1}.")
                .setText(R.id.tv_name, StringUtil.emptyText(item?.name))
                .setText(
                    R.id.tv_dbr, "法定代表人：${StringUtil.emptyText(item?.legalPersonName)}"
                )
                .setText(
                    R.id.tv_percent, "投资占比：${StringUtil.emptyText(item?.percent)}"
                )
                .setText(
                    R.id.tv_amount, "投资金额：${
                        StringUtil.emptyText(
                            "${item?.amount}万元"
                        )
                    }"
                )
                .setText(R.id.tv_sj, "成立时间：${StringUtil.emptyText(item?.estiblishTime)}")
        }
    }

}
