/*
 * Shows a horizontal strip of the user's saved keyword conditions above a paged list of matching
 * announcements, with headers for filtering by area, price, announcement type and industry. All
 * request parameters live in the shared mutable map listMap. Keyword taps, popup submissions and
 * area changes write into it and then call mRefreshLayout.autoRefresh(), whose refresh callback
 * runs getList(true) to post the map. isGetData is set when getList starts and cleared on a
 * missing network or in onComplete, and the fetch entry points skip work while it is set. Loading
 * begins in lazyLoadData for a logged-in user, and onResume refetches when LiveDataBus flags
 * report a keyword update or a return from logout.
 */
package com.dranemex.escort.mvp.fragment.radar

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseViewHolder
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ItemGgInfoAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.livedatabus.LiveDataBus
import com.dranemex.escort.mvp.activity.radar.AddKeywordsActivity
import com.dranemex.escort.mvp.activity.radar.KeyWordListActivity
import com.dranemex.escort.net.beans.responsebeans.KeyWordList
import com.dranemex.escort.net.beans.responsebeans.ZBNJBean
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.refreshlayout.api.RefreshLayout
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener
import com.dranemex.escort.refreshlayout.util.DensityUtil
import com.dranemex.escort.utils.getAreaByCode
import com.dranemex.escort.utils.getDesByPrice
import com.dranemex.escort.utils.getGgTypeByCode
import com.dranemex.escort.utils.getListByPrice
import com.dranemex.escort.utils.isSingleProvince
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.NetWorkUtils
import com.dranemex.escort.utils.ObjectUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.utils.ViewUtil
import com.dranemex.escort.views.popupwindow.KeyWordOptionPopWin
import com.dranemex.escort.views.popupwindow.RadarAreaPopwindow
import com.dranemex.escort.views.shape.ShapeTextView
import com.dranemex.escort.views.statusView.StateLayoutManager

import kotlinx.android.synthetic.main.fragment_radar_new.*

import java.net.SocketException
import java.net.SocketTimeoutException

class NewRadarFragment : BaseLazyFragment<EmptyPresenter>() {

    /**
     * Adapter for the keyword strip, created in initRecyclerView; setKeyWords fills it with a
     * leading 全部 entry followed by the server's conditions.
     */
    private var mKeyWordsAdapter: KeyAdapter? = null

    private var mGgAdapter: ItemGgInfoAdapter? = null

    /**
     * True from the start of getList until its onComplete or the no-network exit; getListData,
     * lazyLoadData and onResume start no fetch while it is set.
     */
    private var isGetData = false

    /**
     * Set by the "update_Keywords" bus event; onResume clears it only when it actually refetches,
     * so an update that arrives during a fetch waits for a later resume.
     */
    private var isUpdateKeyWords = false

    private var loginOut = false

    private var mKeyWordOptionPopWin: KeyWordOptionPopWin? = null

    private var radarAreaPopwindow: RadarAreaPopwindow? =null

    private var mSkeleton: SkeletonScreen? = null

    /**
     * Request body for postRadarList2. Values are typed Any because page is an Int and price may
     * be a StringBuilder, while the rest are strings.
     */
    var listMap: MutableMap<String, Any> = mutableMapOf()

    /**
     * Next 1-based page to request: reset to 1 on refresh and incremented only after a response
     * with rows, so refresh asks for 1 and leaves 2, and the next load-more asks for 2.
     */
    private var page = 1

    override fun initLayoutResID(): Int = R.layout.fragment_radar_new

    override fun createPresenter(): EmptyPresenter? = EmptyPresenter()


    /**
     * Builds the list views and click handlers first, so the popup callbacks and the refresh
     * layout are wired before listMap receives its defaults and the bus observers are attached.
     */
    override fun onViewCreateLazy(savedInstanceState: Bundle?) {

        tv_title.text = "商机雷达"

        initRecyclerView()
        iniListener()
        initStatusView()
        // An area change replaces only diqu, keeping every other filter, and triggers a refresh
        // that starts again from page 1.
        radarAreaPopwindow = RadarAreaPopwindow(mContext, select_option, image_select_province, tv_select_province).apply {
            addOnChangeListener(object : RadarAreaPopwindow.OnRadarAreaSelectChange{
                override fun onChange(code: String) {
                    listMap["diqu"] = code
                    mRefreshLayout.autoRefresh()
                }

            })
        }

        // The three arrow images are handed to the popup together with select_option as its
        // anchor.
        mKeyWordOptionPopWin = KeyWordOptionPopWin(
            mContext,
            null,
            listOf(image_select_price, image_select_gg_type, image_select_industry),
            select_option
        )

        mKeyWordOptionPopWin?.run {
            setOnSubmitListener(object : KeyWordOptionPopWin.OnSubMitListener {

                // The submitted key string is used as the listMap entry name, so the popup decides
                // which parameter gets replaced before the list refreshes.
                override fun onSubMit(key: String, result: String) {
                    Log.e("TAG=====", "onSubMit: $key $result")
                    listMap[key] = result
                    mRefreshLayout.autoRefresh()
                }

            })
        }
        // Default request: 10 rows per page with empty filters and price "0,inf", whereas choosing
        // 全部 or reloading the keywords sets price to "" instead.
        listMap["rows"] = "10"
        listMap["words"] = ""
        listMap["diqu"] = ""
        listMap["ggtype"] = ""
        listMap["hytype"] = ""
        listMap["price"] = "0,inf"


        // These flags are only recorded here; onResume reads isUpdateKeyWords to refetch after a
        // keyword change, and loginOut to refetch after the user logs back in.
        LiveDataBus.get().with("update_Keywords", Boolean::class.java)
            .observe(this, Observer {
                // A null event value leaves the previous flag unchanged.
                it?.let { isUpdateKeyWords = it }
            })
        LiveDataBus.get().with("login_out", Boolean::class.java).observe(this, Observer {
            it?.let { loginOut = it }
        })
    }

    /**
     * The state views replace mRefreshLayout's area. Only the network-error and timeout views get
     * a reload button, and it goes through getListData, which does nothing while a fetch is still
     * running.
     */
    override fun initStatusView() {
        super.initStatusView()
        mStateLayoutManager = StateLayoutManager.newBuilder().apply {
            netWorkErrorView(R.layout.layout_status_net_error)
            timeOutView(R.layout.layout_status_time_out)
            errorView(R.layout.layout_status_error)
        }.build(this, R.id.mRefreshLayout)

        mStateLayoutManager.addListener(R.layout.layout_status_net_error,
            R.id.btn_reload) { getListData() }
        mStateLayoutManager.addListener(R.layout.layout_status_time_out,
            R.id.btn_reload) { getListData() }
    }

    /**
     * Does nothing while logged out. After a keyword update or a re-login, it reloads both the
     * keyword strip and the first page of the list.
     */
    override fun onResume() {
        super.onResume()
        if (!UserLevelUtils.isLogin()) return

        if (!isGetData && isUpdateKeyWords) {
            isUpdateKeyWords = false
            getKeyWords()
            getListData()
        }

        if (UserLevelUtils.isLogin() && loginOut) {
            loginOut = false
            mStateLayoutManager?.showContentView()
            // userGuid is written again here for the user who just logged in, although getList
            // also sets it before each request.
            listMap["userGuid"] = UserUtils.getUserGuid()
            if (!isGetData) {
                getKeyWords()
                getListData()
            }
        }
    }

    /**
     * Only the first load for a logged-in user goes through here. It covers ly_content with a
     * shimmer skeleton until getList's onComplete or no-network exit hides it, and calls
     * getList(true) directly instead of autoRefresh.
     */
    override fun lazyLoadData() {
        if (UserLevelUtils.isLogin() && !isGetData) {
            mSkeleton = Skeleton.bind(ly_content)
                .shimmer(true)
                .angle(20)
                .duration(1700)
                .color(R.color.skeleton_dar_color)
                .load(R.layout.item_skeleton_qiye_track_fragment_for_view)
                .show()

            getKeyWords()

            listMap["wordGuid"] = ""
            getList(true)

        }
    }

    /**
     * Clears the selected keyword's guid and restarts from page 1 through the refresh layout,
     * unless a fetch is already in flight.
     */
    private fun getListData() {
        if (isGetData) return
        listMap["wordGuid"] = ""
        mRefreshLayout.autoRefresh()
    }

    /**
     * The four filter headers open their popups. Settings and add first check
     * UserLevelUtils.notV1() and show the doForLevelVIP1 prompt instead of opening the activity.
     */
    private fun iniListener() {
        ly_select_province.setOnClickListener {
            radarAreaPopwindow?.show()
        }
        ly_select_price.setOnClickListener {
            mKeyWordOptionPopWin?.showPrice()
        }
        ly_select_gg_type.setOnClickListener {
            mKeyWordOptionPopWin?.showGgType()
        }
        ly_select_industry.setOnClickListener {
            mKeyWordOptionPopWin?.showIndustry()
        }

        settings.setOnClickListener {

            if (UserLevelUtils.notV1()) {
                UserLevelUtils.doForLevelVIP1(mContext)
                return@setOnClickListener
            }

            KeyWordListActivity.open(mContext)
        }

        btn_add.setOnClickListener {

            if (UserLevelUtils.notV1()) {
                UserLevelUtils.doForLevelVIP1(mContext)
                return@setOnClickListener
            }

            AddKeywordsActivity.open(mContext, null)
        }
    }

    // 顶部关键词
    inner class KeyAdapter :
        BaseSimpleAdapter<KeyWordList, BaseViewHolder>(
            mContext,
            R.layout.item_pop_win_more_option_search
        ) {

        /**
         * Receives each tap after the selection has been updated; set once in initRecyclerView.
         */
        var onKeyClickListener: OnKeyClickListener? = null

        fun setKeyWordListener(listener: OnKeyClickListener) {
            this.onKeyClickListener = listener
        }

        /**
         * The first chip gets a 12dp left margin and the others 0, and every chip gets a 16dp
         * right margin. A selected item is drawn with the theme fill and white text, any other
         * with a #F2F4F7 fill and black text.
         */
        override fun bindView(helper: BaseViewHolder, item: KeyWordList?) {

            val tv_option = helper.getView<ShapeTextView>(R.id.tv_option)
            tv_option.text = item?.subWord

            // The cast requires tv_option to be a direct child of a FrameLayout in
            // item_pop_win_more_option_search.
            val layoutParams =
                tv_option.layoutParams as FrameLayout.LayoutParams
            if (helper.adapterPosition == 0) {
                layoutParams.setMargins(DensityUtil.dp2px(12f), 0, DensityUtil.dp2px(16f), 0)
                tv_option.layoutParams = layoutParams
            } else {
                layoutParams.setMargins(0, 0, DensityUtil.dp2px(16f), 0)
                tv_option.layoutParams = layoutParams
            }

            tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))

            if (item != null && item.selected) {
                tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tv_option.setSolidColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.theme_color
                    )
                )
            } else {
                tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
                tv_option.setSolidColor(Color.parseColor("#F2F4F7"))
            }

            // A tap clears selected on every item and then sets it on this one, which keeps at
            // most one chip highlighted. The whole list is redrawn before the listener gets the
            // chip's layout position.
            helper.itemView.setOnClickListener {

                if (UserLevelUtils.notV1()) {
                    UserLevelUtils.doForLevelVIP1(mContext)
                    return@setOnClickListener
                }

                if (Lists.isEmpty(data)) return@setOnClickListener

                for (key in data) {
                    key?.selected = false
                }
                item?.selected = true

                notifyDataSetChanged()

                if (item != null) {
                    onKeyClickListener?.onKeyClick(helper.layoutPosition, item)
                }
            }
        }
    }

    /**
     * Wires the keyword strip, the announcement list and the pull-to-refresh and load-more
     * callbacks that drive getList.
     */
    private fun initRecyclerView() {

        with(mRecyclerView_key_word) {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            mKeyWordsAdapter = KeyAdapter()
            adapter = mKeyWordsAdapter

            mKeyWordsAdapter?.setKeyWordListener(object : OnKeyClickListener {
                override fun onKeyClick(position: Int, key: KeyWordList) {
                    // Position 0 is the 全部 entry that setKeyWords prepends. It clears the keyword,
                    // type, industry and price filters and searchScope and hides the filter bar,
                    // but leaves diqu as it was.
                    if (position == 0) {
                        listMap["wordGuid"] = ""
                        listMap["words"] = ""
                        listMap["ggtype"] = ""
                        listMap["hytype"] = ""
                        listMap["price"] = ""
                        listMap.remove("searchScope")
                        select_option.visibility = View.GONE
                    } else {
                        select_option.visibility = View.VISIBLE
                        // Any other chip copies its stored filters into the request and shows the
                        // filter bar.
                        listMap["words"] = key.subWord
                        // List toString gives "[a, b]"; stripping brackets and spaces yields the
                        // comma list "a,b" the request expects. A null list becomes an empty
                        // string.
                        listMap["diqu"] = key.subDiqu.orEmpty().toString().replace("[", "").replace("]", "").replace(" ","")
                        listMap["ggtype"] = key.subGgtype.orEmpty().toString().replace("[", "")
                            .replace("]", "").replace(" ", "")
                        listMap["hytype"] = key.subHy.orEmpty().toString().replace("[", "").replace("]", "")
                            .replace(" ", "")
                        listMap["searchScope"] = key.searchScope

                        // Multiple price ranges are joined with "|", e.g. ["0,50", "100,inf"]
                        // becomes "0,50|100,inf". An empty or null list clears the price filter.
                        val price = StringBuilder()
                        // Example: subPrice ["0,50", "100,inf"] makes the first iteration append
                        // "0,50" and the second append "|100,inf".
                        if (key.subPrice != null && !key.subPrice.isEmpty()) {
                            for (i in 0 until key.subPrice.size) {
                                if (i == 0) {
                                    price.append(key.subPrice[i])
                                } else {
                                    price.append("|")
                                    price.append(key.subPrice[i])
                                }
                            }
                            listMap["price"] = price
                        } else {
                            listMap["price"] = ""
                        }

                        select_option.visibility = View.VISIBLE

                        // A null subDiqu gives a null size, which matches neither 0 nor 1, so it
                        // lands in else and shows 已选地区 with the picker enabled; the same holds for
                        // the other three whens.
                        when (key.subDiqu?.size) {
                            0 -> {
                                tv_select_province.text = "全国"
                                image_select_province.visibility = View.GONE
                                ly_select_province.isClickable = false
                            }
                            1 -> {

                                tv_select_province.text = mContext.getAreaByCode(key.subDiqu[0])
                                // A single code of at most two characters for which
                                // isSingleProvince is false keeps the area picker clickable; any
                                // other single code shows its area name and locks the header.
                                if (key.subDiqu[0].length <= 2 && !isSingleProvince(key.subDiqu[0])) {
                                    image_select_province.visibility = View.VISIBLE
                                    ly_select_province.isClickable = true
                                } else {
                                    image_select_province.visibility = View.GONE
                                    ly_select_province.isClickable = false
                                }
                            }
                            else -> {
                                tv_select_province.text = "已选地区"
                                image_select_province.visibility = View.VISIBLE
                                ly_select_province.isClickable = true
                            }
                        }

                        // A single industry is shown by name and locked; the picker opens only
                        // when the keyword holds two or more.
                        when (key.subHy?.size) {
                            0 -> {
                                tv_select_industry.text = "全部行业"
                                image_select_industry.visibility = View.GONE
                                ly_select_industry.isClickable = false
                            }
                            1 -> {
                                tv_select_industry.text = key.subHy?.get(0) ?: ""
                                image_select_industry.visibility = View.GONE
                                ly_select_industry.isClickable = false
                            }
                            else -> {
                                tv_select_industry.text = "已选行业"
                                image_select_industry.visibility = View.VISIBLE
                                ly_select_industry.isClickable = true
                            }
                        }

                        when (key.subGgtype?.size) {
                            0 -> {
                                tv_select_gg_type.text = "全部公告"
                                image_select_gg_type.visibility = View.GONE
                                ly_select_gg_type.isClickable = false
                            }
                            1 -> {
                                tv_select_gg_type.text =
                                    getGgTypeByCode(key.subGgtype?.get(0)!!)
                                image_select_gg_type.visibility = View.GONE
                                ly_select_gg_type.isClickable = false
                            }
                            else -> {
                                tv_select_gg_type.text = "已选类型"
                                image_select_gg_type.visibility = View.VISIBLE
                                ly_select_gg_type.isClickable = true
                            }
                        }

                        when (key.subPrice?.size) {
                            0 -> {
                                tv_select_price.text = "全部金额"
                                image_select_price.visibility = View.GONE
                                ly_select_price.isClickable = false
                            }
                            1 -> {
                                // A single stored range counts as a plain choice only when
                                // getListByPrice returns one entry. Otherwise the header reads
                                // 已选金额 and stays clickable, just like the case with several
                                // ranges.
                                if (getListByPrice(key.subPrice[0]).size == 1) {
                                    tv_select_price.text =
                                        getDesByPrice(key.subPrice[0])
                                    image_select_price.visibility = View.GONE
                                    ly_select_price.isClickable = false
                                } else {
                                    tv_select_price.text = "已选金额"
                                    ly_select_price.isClickable = true
                                    image_select_price.visibility = View.VISIBLE
                                }
                            }
                            else -> {
                                tv_select_price.text = "已选金额"
                                ly_select_price.isClickable = true
                                image_select_price.visibility = View.VISIBLE
                            }
                        }

                        // The popups receive the keyword so their choices start from its filters.
                        // The area popup gets the list's toString form, for example "[11, 12]", or
                        // "null" when subDiqu is null.
                        mKeyWordOptionPopWin?.setData(key)
                        radarAreaPopwindow?.setData(key.subDiqu.toString())
                    }
                    // Both branches end here, so every tap on a chip reloads from page 1.
                    mRefreshLayout.autoRefresh()
                }
            })
        }

        // 雷达数据
        with(mRecyclerView_content) {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

            // setRadar(true) is applied before the adapter is attached to the list.
            mGgAdapter = ItemGgInfoAdapter(mContext, null, 2)
            mGgAdapter?.setRadar(true)
            adapter = mGgAdapter
        }

        // Pull-down restarts from page 1, and scrolling to the end requests the page held in page.
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getList(false)
            }

        })
    }

    /**
     * isGetData is set first so that overlapping triggers are skipped. Without a network
     * connection the skeleton is hidden, the flag is cleared and the network-error view is shown,
     * and no request is made.
     */
    private fun getList(isRefresh: Boolean) {
        isGetData = true
        if (!NetWorkUtils.isNetworkConnected(mContext)){
            mSkeleton?.hide()
            isGetData = false
            mStateLayoutManager?.showNetErrorView()
            return
        }
        // A refresh resets paging and re-enables load-more after an earlier setNoMoreData(true).
        if (isRefresh) {
            page = 1
            mRefreshLayout.setNoMoreData(false)
        }
        listMap["page"] = page
        listMap["userGuid"] = UserUtils.getUserGuid()

        // Users for whom notV1() is true only get the first page. Asking for page 2 or later stops
        // both indicators and shows the upgrade prompt instead of sending a request.
        if (UserLevelUtils.notV1() && page >= 2) {
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.finishRefresh()
            UserLevelUtils.doForLevelVIP1(mContext)
            return
        }

        Http.create(HttpPostService2::class.java)
            .postRadarList2(listMap)
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<ZBNJBean.DataBean>() {
                // The empty view is attached before rows are checked. An empty refresh clears the
                // list so that this view shows; an empty load-more only marks the end of the data.
                // In both cases page is left unchanged.
                override fun onSuccess(bean: ZBNJBean.DataBean?) {
                    super.onSuccess(bean)

                    mStateLayoutManager?.showContentView()

                    mGgAdapter?.setEmptyView(ViewUtil.setEmpView(mContext, "抱歉，未找到相关内容"))
                    if (ObjectUtils.isEmpty(bean?.rows)) {
                        if (isRefresh) {
                            mGgAdapter?.data?.clear()
                            mGgAdapter?.notifyDataSetChanged()
                        } else {
                            mRefreshLayout.setNoMoreData(true)
                        }
                        return
                    }
                    page += 1
                    if (isRefresh) {
                        mGgAdapter?.setNewData(bean?.rows)
                        // A refresh replaces the data and jumps back to the top, so a new filter's
                        // results start at their first row.
                        mRecyclerView_content.scrollToPosition(0)
                    } else {
                        bean?.rows?.let {
                            mGgAdapter?.addData(it)
                        }
                    }
                }

                // Ends both refresh and load-more indicators, removes the first-load skeleton and
                // lets the next fetch start.
                override fun onComplete() {
                    super.onComplete()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()

                    mSkeleton?.hide()

                    isGetData = false
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)

                    ToastUtils.getInstanc().showToast(e?.msg)
                }

                // Only socket timeouts and socket errors switch to the timeout view; any other
                // failure leaves the current view in place.
                override fun onFail(e: Throwable) {
                    super.onFail(e)

                    if (e is SocketTimeoutException || e is SocketException) {
                        mStateLayoutManager?.showTimeOutView()
                    }
                }

            })
    }

    /**
     * Fetches the user's saved search conditions. On success it resets the keyword-related filters
     * and hides the filter bar; diqu and searchScope are left as they are.
     */
    private fun getKeyWords() {

        if (!NetWorkUtils.isNetworkConnected(mContext)){

            mStateLayoutManager?.showNetErrorView()
            return
        }

        val map = mutableMapOf<String, Any>()
        map["userGuid"] = UserUtils.getUserGuid()

        Http.create(HttpPostService2::class.java)
            .querySJLDConditions(map)
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<List<KeyWordList>>() {

                override fun onSuccess(list: List<KeyWordList>?) {
                    super.onSuccess(list)

                    mStateLayoutManager?.showContentView()

                    listMap["wordGuid"] = ""
                    listMap["words"] = ""
                    listMap["ggtype"] = ""
                    listMap["hytype"] = ""
                    listMap["price"] = ""
                    select_option.visibility = View.GONE

                    if (Lists.notEmpty(list)) {
                        // The cast is needed because setKeyWords inserts into the list it
                        // receives.
                        setKeyWords(list as MutableList<KeyWordList>?)
                        ly_empty.visibility = View.GONE
                        ly_content.visibility = View.VISIBLE

                    } else {
                        // With no saved conditions, the empty layout replaces the whole content
                        // area, including the announcement list.
                        ly_empty.visibility = View.VISIBLE
                        ly_content.visibility = View.GONE
                    }
                }

                override fun onComplete() {
                    super.onComplete()

                    // Only the refresh indicator is finished here; getList's onComplete handles
                    // the load-more indicator.
                    mRefreshLayout.finishRefresh()
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)

                    ToastUtils.getInstanc().showToast(e?.msg)
                }
            })
    }

    /**
     * Prepends an entry with empty lists and the text 全部 to the server list. That entry is what
     * onKeyClick treats as position 0. An empty or null list is ignored, leaving the strip as it
     * was.
     */
    private fun setKeyWords(list: MutableList<KeyWordList>?) {
        if (Lists.isEmpty(list)) return
        val bean = KeyWordList(
            "",
            false,
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            "全部",
            1,
            true
        )
        // The insert changes the caller's list in place, and that same list becomes the adapter's
        // data.
        list?.add(0, bean)
        mKeyWordsAdapter?.setNewData(list)
    }

    /**
     * Receives a tapped chip's layout position and item, and is called only for non-null items.
     */
    interface OnKeyClickListener {
        fun onKeyClick(position: Int, key: KeyWordList)
    }

    companion object {

        /**
         * Creates the fragment without arguments; its state is set up in onViewCreateLazy.
         */
        fun newInstance() = NewRadarFragment()
    }

}
