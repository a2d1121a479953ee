/*
 * Shows one of four court-related lists for a company in a single vertical RecyclerView, picking
 * the list and its adapter from an integer type. newInstance stores the type in the arguments
 * bundle, and a caller passes the whole CmpLawBean through setLawBean. onViewCreateLazy then reads
 * both values once to build the adapter. For that reason setLawBean must run before the base class
 * triggers that callback, and later changes to dataBean do not refresh the list.
 */
package com.dranemex.escort.mvp.fragment.companyinfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dranemex.escort.R
import com.dranemex.escort.adapter.LawAdapter1
import com.dranemex.escort.adapter.LawAdapter2
import com.dranemex.escort.adapter.LawAdapter3
import com.dranemex.escort.adapter.LawAdapter6
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean

class CmpLawFra : BaseLazyFragment<EmptyPresenter>() {
    /**
     * -1 means no type was read. It stays -1 when arguments is null, while a bundle without the
     * key gives 0 from getInt. Neither value matches a branch, so the list gets no adapter.
     */
    var type = -1
    var dataBean: CmpLawBean? = null

    override fun initLayoutResID(): Int {
        return R.layout.fragment_cmp_qyxy
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Empty because the data comes in through setLawBean and is not fetched here.
     */
    override fun lazyLoadData() {
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        arguments?.getInt("type")?.apply { type = this }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext,
            RecyclerView.VERTICAL, false)
        // Type 1 shows ktAnnouncementList, 2 lawSuitList, 3 courtAnnouncementList and 4
        // courtRegisterList. All four adapters share the item layout item_law_ktgg.
        when (type) {
            1 -> {
                val adapter = LawAdapter1(mContext, R.layout.item_law_ktgg, null)
                adapter.setNewData(dataBean?.ktAnnouncementList)
                adapter.setEmpView("抱歉，未找到相关内容")
                // Every row is supplied at once, so each load-more request is answered at once
                // with loadMoreEnd, which tells BaseQuickAdapter there are no further pages.
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adapter.loadMoreEnd()
                    }

                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            }
            2 -> {
                val adapter = LawAdapter2(mContext, R.layout.item_law_ktgg, null)
                adapter.setNewData(dataBean?.lawSuitList)
                adapter.setEmpView("抱歉，未找到相关内容")
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adapter.loadMoreEnd()
                    }

                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            }
            3 -> {
                val adapter = LawAdapter3(mContext, R.layout.item_law_ktgg, null)
                adapter.setNewData(dataBean?.courtAnnouncementList)
                adapter.setEmpView("抱歉，未找到相关内容")
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        adapter.loadMoreEnd()
                    }

                }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            }
            4 -> {
                val adapter = LawAdapter6(mContext, R.layout.item_law_ktgg, null)
                adapter.setNewData(dataBean?.courtRegisterList)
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

    /**
     * Only stores the reference, so it has no effect once onViewCreateLazy has already built the
     * adapter.
     */
    fun setLawBean(lawBean: CmpLawBean?) {
        dataBean = lawBean
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): CmpLawFra {
            // The type travels in the arguments bundle, so it survives fragment recreation, unlike
            // dataBean, which is a plain field.
            val fra = CmpLawFra()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fra.arguments = bundle
            return fra
        }
    }
}
