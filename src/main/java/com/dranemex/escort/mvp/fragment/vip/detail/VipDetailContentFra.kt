/*
 * Shows a fixed list of VipDetailBean items in a vertical RecyclerView without loading anything
 * over the network. newInstance stores the list in the fragment arguments under the key "list".
 * onViewCreateLazy reads it back and builds the adapter. The presenter is an EmptyPresenter, and
 * lazyLoadData does nothing.
 */
package com.dranemex.escort.mvp.fragment.vip.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranemex.escort.R
import com.dranemex.escort.adapter.VipDetailAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.VipDetailBean
import java.io.Serializable

class VipDetailContentFra : BaseLazyFragment<EmptyPresenter>() {
    private var dataList: List<VipDetailBean>? = null
    private var vipDetailAdapter: VipDetailAdapter? = null

    override fun initLayoutResID(): Int {
        return R.layout.fragment_vip_detail_content
    }

    companion object {
        @JvmStatic
        fun newInstance(list: List<VipDetailBean>): VipDetailContentFra {
            val vipDetailContentFra = VipDetailContentFra()
            val bundle = Bundle()
            // The cast needs the passed List to actually be Serializable (for example an
            // ArrayList), otherwise it throws before the fragment is created.
            bundle.putSerializable("list", list as Serializable)
            vipDetailContentFra.arguments = bundle
            return vipDetailContentFra
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        arguments?.apply {
            // The key must match the one used in newInstance. With no arguments, dataList stays
            // null and setNewData below receives null.
            dataList = getSerializable("list") as List<VipDetailBean>
        }
        initRecyclerView()
    }

    override fun lazyLoadData() {

    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // The adapter starts with no data, and the list is supplied afterwards through setNewData.
        vipDetailAdapter = VipDetailAdapter(activity, R.layout.item_vip_detail, null)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = vipDetailAdapter
        vipDetailAdapter?.setNewData(dataList)
    }
}
