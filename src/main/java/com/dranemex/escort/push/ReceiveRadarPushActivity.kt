/*
 * Shows the results of one push for a push id: it fetches keyword groups, each with its own rows,
 * and fills a horizontal strip of keyword chips above a vertical list of items. getListData adds a
 * combined first entry that holds every group's rows, then hands the groups to PushKeyWordAdapter
 * and the rows to ItemGgInfoAdapter. Choosing a chip, by tapping it or through perfomClick, goes
 * through OnKeyClickListener, which swaps the list rows and the keywords passed to the item
 * adapter. A share dialog sends the page url to WeChat, QQ, DingTalk or the system share sheet, or
 * opens an error-report page. initData must run first, because it fills listMap, url and the
 * DingTalk API before it builds the views and sends the first request.
 */
package com.dranemex.escort.push

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ItemGgInfoAdapter
import com.dranemex.escort.application.Constant
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity
import com.dranemex.escort.mvp.activity.home.HomeActivity
import com.dranemex.escort.net.beans.responsebeans.GgBean
import com.dranemex.escort.net.beans.responsebeans.SjldPushBean
import com.dranemex.escort.net.beans.responsebeans.Wxword
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.refreshlayout.util.DensityUtil
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.NetWorkUtils
import com.dranemex.escort.utils.ShareFileUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.views.ShareDialog
import com.dranemex.escort.views.shape.ShapeTextView
import com.dranemex.escort.views.statusView.StateLayoutManager
import com.dranemex.escort.wxapi.WeChatUtils

/**
 * Keeps the request parameters and the share url and title in fields, so the reload buttons and
 * share callbacks reuse what initData set up.
 */
class ReceiveRadarPushActivity : BaseActivity<EmptyPresenter>() {
    private var mGgAdapter: ItemGgInfoAdapter? = null
    private var mKeyWordsAdapter: PushKeyWordAdapter? = null
    /**
     * Created in initData and passed to ShareFileUtils when the DingTalk option is chosen.
     */
    var iddShareApi: IDDShareApi? = null

    /**
     * Set to this in initData and used as the Activity argument for the QQ share.
     */
    lateinit var activity: AppCompatActivity

    var mShareDialog: ShareDialog? = null
    /**
     * Null until the first QQ share, which creates a new instance each time; onActivityResult
     * forwards results only once it exists.
     */
    var mTencent: Tencent? = null

    /**
     * Request body for querySJLDListPush; it holds only pushGuid, which is an empty string when
     * the intent has no such extra.
     */
    var listMap: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Callback for the latest QQ share, replaced on every shareToQQ call so onActivityResult can
     * forward the result to it.
     */
    var uiListener: IUiListener? = null
    /**
     * Link used by every share option and by the error report; it stays empty until initData
     * builds it from the push id.
     */
    var url = ""
        get() = field
        set(value) {
            field = value
        }
    /**
     * Share title for all share channels; it holds the same text initData puts in the screen
     * title.
     */
    var title: String = "新增商机"
        get() = field
        set(value) {
            field = value
        }

    /**
     * Group words in server order, appended on every successful response; the item adapter gets
     * this full list while the combined entry is selected.
     */
    var keyWords: MutableList<String> = ArrayList()
        get() = field

    override fun getLayout(): Int {
        return R.layout.activity_receive_push_radar
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initData() {
        activity = this
        val tv_title: TextView = findViewById(R.id.tv_title)
        tv_title.text = "新增商机"
        val pushGuid: String? = intent.getStringExtra("pushGuid")
        listMap["pushGuid"] = pushGuid?.let { it } ?: kotlin.run { "" }
        url = Constant.WEB_URL + "pages/business/subscribe?id=$pushGuid"
        iddShareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", true)
        // Status views come first because getListData can switch to the network-error view at once
        // when there is no connection.
        initStatusView()
        initRecyclerView()
        getListData()
    }

    override fun initStatusView() {
        super.initStatusView()
        // The network-error and timeout layouts each get a reload button that calls getListData
        // again with the same listMap.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .errorView(R.layout.layout_status_empty_view)
                .build(this, R.id.ll_content)

        //监听页面中的某个点击事件
        mStateLayoutManager!!.addListener(R.layout.layout_status_net_error, R.id.btn_reload, object : View.OnClickListener {
            override fun onClick(it: View) {
                getListData()
            }
        })
        //监听页面中的某个点击事件
        mStateLayoutManager!!.addListener(R.layout.layout_status_time_out, R.id.btn_reload, object : View.OnClickListener {
            override fun onClick(it: View) {
                getListData()
            }
        })
    }

    private fun initRecyclerView() {
        // Goes to the home screen with argument 1 and closes this screen, so back does not return
        // here.
        val layout_to_radar: LinearLayout = findViewById(R.id.layout_to_radar)
        layout_to_radar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                HomeActivity.gotoActivity(mContext, 1)
                finish()
            }
        })
        // This row opens the share dialog.
        val settings: LinearLayout = findViewById(R.id.settings)
        settings.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                showShareDialog()
            }

        })

        mKeyWordsAdapter = PushKeyWordAdapter()
        val mRecyclerView_key_word: RecyclerView = findViewById(R.id.mRecyclerView_key_word)
        mRecyclerView_key_word.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView_key_word.adapter = mKeyWordsAdapter
        // Position 0 is the combined entry, so the item adapter gets all group words; any other
        // chip passes only its own word. A group with no rows shows the empty view and leaves the
        // previous rows in the adapter.
        mKeyWordsAdapter?.let {
            it.onKeyClickListener = object : OnKeyClickListener {
                override fun onKeyClick(position: Int, key: Wxword) {
                    if (Lists.notEmpty(key.rows)) {
                        if (position == 0) {
                            mGgAdapter?.setKeyWords(keyWords)
                        } else {
                            mGgAdapter?.setKeyWord(key.word)
                        }
                        mGgAdapter?.setNewData(key.rows)
                    } else {
                        mStateLayoutManager.showEmptyView()
                    }
                }
            }
        }

        val mRecyclerView_content: RecyclerView = findViewById(R.id.mRecyclerView_content)
        mRecyclerView_content.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The item adapter starts with no data; rows arrive later through setNewData in
        // getListData or on a chip tap.
        mGgAdapter = ItemGgInfoAdapter(mContext, null, 2)
        mGgAdapter!!.setRadarPush(true)
        val mRecyclerView: RecyclerView = findViewById(R.id.mRecyclerView_content)
        mRecyclerView.adapter = mGgAdapter

    }

    private fun getListData() {
        // The connection is checked before any request; if offline, the network-error layout is
        // shown and its reload button retries.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView()
            }
            return
        }
        val service = Http.create(HttpPostService2::class.java)
        service.querySJLDListPush(listMap)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<SjldPushBean?>() {
                    override fun onSuccess(bean: SjldPushBean?) {
                        super.onSuccess(bean)
                        if (mStateLayoutManager != null) {
                            mStateLayoutManager.showContentView()
                        }
                        // Example: groups A with 3 rows and B with 2 give allDaility of 5 rows,
                        // keyWords [A, B] and chips [combined (5), A, B].
                        if (Lists.notEmpty(bean?.rows)) {
                            val list = bean?.rows as MutableList<Wxword>
                            val allDaility: MutableList<GgBean> = ArrayList()
                            for (i in 0 until list.size) {
                                allDaility.addAll(list[i].rows)
                                keyWords.add(list[i].word)
                            }
                            // Inserted at index 0 so chip positions 1 and up match the server
                            // groups; keyWords gets no entry for the combined chip.
                            list.add(0, Wxword(allDaility, allDaility.size, "全部", true, true))
                            mKeyWordsAdapter?.setNewData(list)
                            // Selecting chip 0 runs the key-click listener for the combined entry;
                            // the next two lines then set the same keywords and rows directly.
                            mKeyWordsAdapter?.perfomClick(0)
                            mGgAdapter?.setKeyWords(keyWords)
                            mGgAdapter?.setNewData(allDaility)
                        } else {
                            mStateLayoutManager.showEmptyView()
                        }
                    }

                    // Server logic errors only show a toast; the status layout stays as it was.
                    override fun onLogicError(e: HttpLogicError?) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e?.msg)
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }

                })
    }

    /**
     * An inner class because it uses the activity's mContext for inflation and colours.
     */
    inner class PushKeyWordAdapter : BaseSimpleAdapter<Wxword, BaseViewHolder>(mContext, R.layout.item_pop_win_more_option_search) {
        var onKeyClickListener: OnKeyClickListener? = null

        /**
         * Selection made from code: the listener is called before the selected flags change, then
         * only this position is marked and every row is redrawn.
         */
        fun perfomClick(position: Int) {
            onKeyClickListener?.let {
                it.onKeyClick(position, mData[position])
            }
            for (key in mData) {
                key.selected = false
            }
            mData[position].selected = true
            notifyDataSetChanged()
        }

        override fun bindView(helper: BaseViewHolder, item: Wxword) {
            val tv_option: ShapeTextView = helper.getView(R.id.tv_option)
            val tv_num: TextView = helper.getView(R.id.tv_num)
            tv_option.text = item.word
            // The count badge is hidden once hasCheck is true, and a tap sets hasCheck, so a
            // chip's count disappears after its first tap.
            if (item.hasCheck) {
                tv_num.visibility = View.GONE
            } else {
                tv_num.visibility = View.VISIBLE
            }
            // Counts are capped for display: a total of 150 shows "99+", while 99 shows "99".
            val num: String =
                    if (item.total > 99) {
                        "99+"
                    } else {
                        item.total.toString()
                    }
            tv_num.text = num

            val layoutParams: ViewGroup.LayoutParams? = tv_option.layoutParams
            // The cast requires tv_option's parent in the item layout to be a FrameLayout; any
            // other parent makes it throw.
            val params: FrameLayout.LayoutParams = layoutParams as FrameLayout.LayoutParams
            // The first chip gets a 12dp leading margin; every chip gets a 16dp trailing margin.
            if (helper.adapterPosition == 0) {
                params.setMargins(DensityUtil.dp2px(12f), 0, DensityUtil.dp2px(16f), 0);
                tv_option.layoutParams = params
            } else {
                params.setMargins(0, 0, DensityUtil.dp2px(16f), 0);
                tv_option.layoutParams = params
            }

            // Colours are set on every bind because recycled views keep the colours of the item
            // they last showed.
            tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))

            if (item.selected) {
                tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tv_option.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color))
            } else {
                tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
                tv_option.setSolidColor(Color.parseColor("#F2F4F7"))
            }

            // A tap clears every selection, selects this item, redraws, then reports
            // layoutPosition; with empty data it only marks hasCheck and returns.
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    item.hasCheck = true
                    if (Lists.isEmpty(mData)) {
                        return
                    }
                    for (key in mData) {
                        key?.selected = false
                    }
                    item.selected = true
                    notifyDataSetChanged()
                    onKeyClickListener?.onKeyClick(helper.layoutPosition, item)
                }
            })
        }
    }

    /**
     * Implemented in initRecyclerView to swap the item list when a chip is chosen.
     */
    interface OnKeyClickListener {
        public fun onKeyClick(position: Int, key: Wxword)
    }

    private fun showShareDialog() {
        // A new dialog is built on each open; every option closes it except DingTalk, which leaves
        // it showing.
        mShareDialog = ShareDialog(mContext)
        mShareDialog!!.setOnShareDialogClick(object : ShareDialog.OnShareDialogClick {
            override fun clickWeChat() {
                WeChatUtils.shareToWx(mContext, url, title, "", WeChatUtils.SHARE_TYPE_FRIEND)
                mShareDialog!!.dismiss()
            }

            override fun clickFriendsCircle() {
                WeChatUtils.shareToWx(mContext, url, title, "", WeChatUtils.SHARE_TYPE_FRIEND_CIRCLE)
                mShareDialog!!.dismiss()
            }

            override fun clickQQ() {
                shareToQQ(activity, title, "", url, "")
                mShareDialog!!.dismiss()
            }

            override fun clickError() {
                // The error-report screen gets the shared url under the key "htmlKey".
                val intent = Intent(mContext, ErrorRecoveryActivity::class.java)
                intent.putExtra("htmlKey", url)
                startActivity(intent)
                mShareDialog!!.dismiss()
            }

            override fun clickDingDing() {
                ShareFileUtils.shareToDing(mContext, iddShareApi, title, url)
            }

            override fun clickShareMore() {
                ShareFileUtils.shareUrl(mContext, url)
                mShareDialog!!.dismiss()
            }
        })
        mShareDialog!!.show()
    }

    override fun onDestroy() {
        // A dialog still showing is dismissed so it does not outlive its activity window.
        super.onDestroy()
        if (mShareDialog != null) {
            if (mShareDialog!!.isShowing) {
                mShareDialog!!.dismiss()
            }
        }

    }

    /**
     * 腾讯qq分享的
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The QQ SDK returns share results through the activity result, so they are forwarded only
        // after a share has set both mTencent and uiListener.
        if (mTencent != null) {
            if (uiListener != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, uiListener!!)
            }
        }
    }

    /**
     * 分享到qq
     *
     * @param title       标题
     * @param summary     概览，描述
     * @param targetUrl   分享跳转的链接
     * @param imageUrl    图片链接

     */
    private fun shareToQQ(activity: Activity, title: String, summary: String, targetUrl: String, imageUrl: String) {
        // A new Tencent instance is made for every share, using the app id from Constant and this
        // activity as context.
        mTencent = Tencent.createInstance(Constant.QQ_APPID, this)
        val params = Bundle()
        //标识  QQ分享为QQShare.SHARE_TO_QQ_TYPE_DEFAULT
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title)
        // Callers pass empty strings for summary and image url, so only the title and target link
        // carry content.
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl)
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl)
        // Stored in a field, not just passed to shareToQQ, because onActivityResult needs the same
        // listener to deliver the result.
        uiListener = object : IUiListener {
            override fun onComplete(o: Any) {
                ToastUtils.getInstanc().showToast("分享成功")
            }

            override fun onError(uiError: UiError) {
                ToastUtils.getInstanc().showToast("分享失败")
            }

            override fun onCancel() {
                ToastUtils.getInstanc().showToast("分享已取消")
            }
        }
        // The share is sent only when createInstance returned an instance; otherwise nothing
        // happens and no toast is shown.
        if (mTencent != null) {
            mTencent!!.shareToQQ(activity, params, uiListener)
        }
    }
}
