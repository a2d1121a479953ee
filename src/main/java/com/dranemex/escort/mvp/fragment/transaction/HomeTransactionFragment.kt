/*
 * Shows a list of trading entries fetched from a remote service and opens a web page for an entry
 * once the user grants the permissions it asks for. All setup waits for lazyLoadData, which builds
 * the recycler view and its adapter before starting the request. The adapter is the state shared
 * by the row click handler and the network callback. Tapping a row asks for phone-state, camera
 * and storage permissions and opens BidderWebViewActivity with that row's item only when the
 * combined result is true.
 */
package com.dranemex.escort.mvp.fragment.transaction

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.ca.BidderWebViewActivity
import com.dranemex.escort.net.beans.responsebeans.TradingListBean
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.utils.StringUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_home_transaction.*

class HomeTransactionFragment : BaseLazyFragment<EmptyPresenter>() {

    override fun initLayoutResID(): Int {
        return R.layout.fragment_home_transaction
    }

    // Left empty: view and data setup both wait for lazyLoadData.
    override fun onViewCreateLazy(savedInstanceState: Bundle?) {

    }

    override fun lazyLoadData() {
        // The adapter is created before the request starts, because the success callback reaches
        // it through a safe call and would silently drop the response while it is still null.
        initRecyclerView()
        getData()
    }

    // Null until initRecyclerView runs.
    var adapter: TradingListAdp? = null

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false
        )
        adapter = TradingListAdp().apply {
            // position is used to look up the row only after the permission result arrives.
            setOnItemClickListener { _, _, position ->
                val rxPermissions = RxPermissions(mFragmentSelf as Fragment)
                // Emits one combined Boolean that is true only if all four permissions are
                // granted, so denying any one leaves the tap without effect.
                rxPermissions.request(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(Consumer { aBoolean ->
                    if (aBoolean != null && aBoolean) {
                        // data is the adapter's own list, because this lambda runs inside apply on
                        // TradingListAdp; the fragment's mContext is named explicitly.
                        BidderWebViewActivity.open(this@HomeTransactionFragment.mContext, data[position])
                    }
                })
            }
        }
        mRecyclerView.adapter = adapter
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    private fun getData() {
        Http.create(HttpPostService2::class.java)
                .queryPalmTradings()
                .compose(Http.process())
                .safeSubscribe(object : HttpResponseObserver<List<TradingListBean>>() {
                    override fun onSuccess(t: List<TradingListBean>) {
                        super.onSuccess(t)
                        // setNewData replaces the list rather than appending, so a repeated load
                        // shows only the latest response.
                        adapter?.setNewData(t)
                    }

                    override fun onFail(e: Throwable) {
                        super.onFail(e)
                    }

                })
    }

    // Inner so it can pass the fragment's mContext to its base. item may be null: the name goes
    // through StringUtil.emptyText, while tip is set as it is.
    inner class TradingListAdp : BaseSimpleAdapter<TradingListBean, BaseViewHolder>(mContext, R.layout.item_trading_list) {
        override fun bindView(helper: BaseViewHolder, item: TradingListBean?) {
            helper.setText(R.id.tv_name, StringUtil.emptyText(item?.palmName))
                    .setText(R.id.tv_des, item?.tip)
            if ("tbr" == "baidu" && helper.adapterPosition == 0) {
                helper.itemView.performClick()
            }
        }
    }
}
