/*
 * Shows the current user's keyword subscriptions in a pull-to-refresh list and lets the user add,
 * edit or delete them. Every refresh calls getData, which queries the server by user guid and
 * hands the result to the inner KeyWordListAdapter. The adapter turns each item's code lists into
 * display text and reports edit and delete taps back through a KeyWordListener that the activity
 * installs. A delete is confirmed in a dialog, sent to the server, broadcast on LiveDataBus and
 * followed by a fresh getData.
 */
package com.dranemex.escort.mvp.activity.radar

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.livedatabus.LiveDataBus
import com.dranemex.escort.net.beans.responsebeans.KeyWordList
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.utils.AddressUtil
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.AlertDialog
import kotlinx.android.synthetic.main.activity_keyword_list.*

/**
 * 关键词列表
 */
class KeyWordListActivity : BaseActivity<EmptyPresenter>() {

    // Starts the screen with no extras, so whatever it shows comes from the server query in
    // getData.
    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, KeyWordListActivity::class.java))
        }
    }

    // Created in initRecyclerView; stays null until then, which is why every use goes through a
    // safe call.
    private var mAdapter: KeyWordListAdapter? = null


    override fun getLayout(): Int {
        return R.layout.activity_keyword_list
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    // autoRefresh fires the refresh listener set in initData, so the list is reloaded each time
    // the activity returns to the foreground, for example after editing in AddKeywordsActivity.
    override fun onResume() {
        super.onResume()
        mRefreshLayout.autoRefresh()
    }

    override fun initData() {
        rela_back.setOnClickListener { finish() }
        tv_title_center.text = "订阅设置"
        layout_title_right.visibility = View.VISIBLE
        image_right.setImageResource(R.mipmap.radar_subscribe)
        tv_title_right.text = "商机订阅"

        // Passing null opens AddKeywordsActivity to create a new subscription, while onUpdate
        // passes the existing item for editing.
        layout_title_right.setOnClickListener { AddKeywordsActivity.open(mContext, null) }
        initRecyclerView()

        // The list is loaded in a single request and has no paging, so only pull-to-refresh is
        // enabled.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener { getData() }
    }

    private fun initRecyclerView() {
        mAdapter = KeyWordListAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        // The adapter forwards button taps here and does not act on them itself.
        mAdapter?.setKeyWordListener(object : KeyWordListener {
            override fun onUpdate(keyWord: KeyWordList?) {
                AddKeywordsActivity.open(mContext, keyWord)
            }

            override fun onDelete(keyWord: KeyWordList?) {
                // The dialog cannot be dismissed by tapping outside it, so the user must pick
                // either confirm or cancel.
                AlertDialog(mContext).builder().setCancelable(false)
                    .setTitle("是否确定删除?")
                    .setPositiveButton("确定") {
                        // The record is identified by its guid alone; if keyWord is null, the guid
                        // sent is null.
                        val params = LinkedHashMap<String, Any?>()
                        params["guid"] = keyWord?.guid
                        Http.create(HttpPostService2::class.java).deleteSJLDConditions(params).compose(Http.process())
                            .subscribe(object : HttpResponseObserver<Boolean>() {
                                override fun onSuccess(bean: Boolean?) {
                                    // A null or false response counts as no deletion, so nothing
                                    // is shown and the list is not reloaded.
                                    if (bean != null && bean) {
                                        ToastUtils.getInstanc().showToast("删除成功")
                                        // Other observers of the "update_Keywords" key learn about
                                        // the change, and this screen then reloads its own list.
                                        LiveDataBus.get().with("update_Keywords").postValue(true)
                                        getData()
                                    }
                                }

                                override fun onLogicError(e: HttpLogicError?) {
                                    super.onLogicError(e)
                                    ToastUtils.getInstanc().showToast(e?.msg)
                                }
                            })
                    }
                    .setNegativeButton("取消") {}
                    .show()
            }
        })
    }

    // Loads the subscriptions and ends the refresh animation in onComplete.
    fun getData() {
        val params = LinkedHashMap<String, Any>()
        val userGuid = UserUtils.getUserGuid()
        params["userGuid"] = userGuid
        Http.create(HttpPostService2::class.java).querySJLDConditions(params).compose(Http.process())
            .subscribe(object : HttpResponseObserver<List<KeyWordList>>() {
                override fun onSuccess(list: List<KeyWordList>?) {
                    super.onSuccess(list)
                    // Sets a fresh empty view before the data, so an empty list shows the view
                    // whose add button opens AddKeywordsActivity.
                    mAdapter?.setEmpView(getEmptyView())
                    mAdapter?.setNewData(list)
                }

                // Stops the refresh indicator once the request stream completes.
                override fun onComplete() {
                    super.onComplete()
                    mRefreshLayout.finishRefresh()
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    ToastUtils.getInstanc().showToast(e?.msg)
                }
            })
    }

    // Inflated without a parent and built anew on each call.
    private fun getEmptyView(): View {
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.activity_keyword_list_empty_view, null)
        emptyView.findViewById<TextView>(R.id.tv_add).setOnClickListener { AddKeywordsActivity.open(mContext, null) }
        return emptyView
    }

    // The adapter calls this back from each row's update and delete buttons with that row's item.
    interface KeyWordListener {
        fun onDelete(keyWord: KeyWordList?)
        fun onUpdate(keyWord: KeyWordList?)
    }

    // An inner class, so it uses the activity's mContext both for the base adapter and for
    // resolving area codes.
    inner class KeyWordListAdapter : BaseSimpleAdapter<KeyWordList, BaseViewHolder>(
        mContext, R.layout.item_keyword_list
    ) {


        /**
         * Maps announcement type codes to display labels; a code missing from this map is dropped
         * by getGgType.
         */
        private val ggTypeMap: MutableMap<String, Any> = mutableMapOf()
        private var keyWordListener: KeyWordListener? = null

        init {
            ggTypeMap["1"] = "拟建项目"
            ggTypeMap["2"] = "招标公告"
            ggTypeMap["3"] = "招标预告"
            ggTypeMap["4"] = "中标公告"
            ggTypeMap["5"] = "中标候选人公告"
            ggTypeMap["6"] = "流标公告"
            ggTypeMap["8"] = "变更公告"
            ggTypeMap["14"] = "其他公告"
        }

        fun setKeyWordListener(listener: KeyWordListener) {
            keyWordListener = listener
        }

        /**
         * Each row shows five summaries, and each one falls back to a default label when its list
         * is empty.
         */
        override fun bindView(helper: BaseViewHolder, item: KeyWordList?) {
            helper.setText(R.id.tv_keywords, item?.subWord)
                .setText(R.id.tv_area, getArea(item?.subDiqu))
                .setText(R.id.tv_ggType, getGgType(item?.subGgtype))
                .setText(R.id.tv_industry, getIndustry(item?.subHy))
                .setText(R.id.tv_price, getPrice(item?.subPrice))

            // The listener is read at click time, so it takes effect even if set after binding.
            helper.setOnClickListener(R.id.btn_update, View.OnClickListener {
                keyWordListener?.onUpdate(item)
            })

            helper.setOnClickListener(R.id.btn_delete, View.OnClickListener {
                keyWordListener?.onDelete(item)
            })


        }

        /**
         * The list's own toString is reused, so ["a","b"] becomes "[a, b]" and then "a| b",
         * keeping the space after each separator.
         */
        private fun getIndustry(industry: List<String>?): String {
            if (Lists.isEmpty(industry)) {
                return "不限"
            } else {
                return industry.toString().replace("[", "").replace("]", "").replace(",", "|")
            }
        }

        /**
         * Labels are joined with "|". For ["2","7"], only code 2 has a label, so just that label
         * is returned, without a trailing bar.
         */
        private fun getGgType(types: List<String>?): String {
            if (Lists.isEmpty(types)) {
                return "不限"
            } else {
                val ggType = StringBuilder()

                for (type in types.orEmpty()) {
                    // Skip type codes that have no known label
                    if (ggTypeMap[type] != null && StringUtil.notEmpty(ggTypeMap[type].toString())) {
                        ggType.append(ggTypeMap[type])
                        ggType.append("|")
                    }
                }

                // Removes the last "|"; if no code had a label, "-" is shown instead.
                return if (StringUtil.notEmpty(ggType.toString())) {
                    ggType.toString().substring(0, ggType.toString().length - 1)
                } else "-"
            }
        }

        /**
         * Each area code is turned into a name via AddressUtil and joined with "|", for example
         * two codes become "name1|name2".
         */
        private fun getArea(list: List<String>?): String {
            if (Lists.isEmpty(list)) {
                return "全国"
            } else {
                val diqus = StringBuilder()
                for (diqu in list.orEmpty()) {
                    diqus.append(AddressUtil.getNameByCode(mContext, diqu))
                    diqus.append("|")
                }
                return if (StringUtil.notEmpty(diqus.toString())) {
                    diqus.toString().substring(0, diqus.toString().length - 1)
                } else "-"
            }
        }

        /**
         * Each entry is "min,max" in plain units and is shown in units of 10,000 (万); entries are
         * joined with ", ".
         */
        private fun getPrice(prices: List<String>?): String {
            if (Lists.isEmpty(prices)) {
                return "全部金额"
            } else {
                val list = ArrayList<String>()
                for (price in prices.orEmpty()) {
                    // "inf" becomes Integer.MAX_VALUE so that an open upper bound parses like any
                    // number. "1000000,inf" turns into "100万以上".
                    val arr1 = price.replace("inf", Integer.MAX_VALUE.toString()).split(",").toTypedArray()
                    // Entries that do not split into exactly two parts are skipped.
                    if (arr1.size == 2) {
                        val min = arr1[0].trim().toInt()
                        val max = arr1[1].trim().toInt()

                        // Integer division drops any remainder, so 15000 shows as "1万".
                        val minBudget = ((arr1[0].trim().toInt()) / 10000).toString() + "万"

                        val maxBudget: String
                        // With min ≤ 1 the lower bound is hidden. "0,100000" gives "10万" and, with
                        // the suffix added below, "10万以下". Otherwise a dash joins the bounds, so
                        // "50000,200000" gives "5万-20万".
                        maxBudget = if (max == Integer.MAX_VALUE) {
                            "以上"
                        } else if (min <= 1) {
                            (arr1[1].trim().toInt() / 10000).toString() + "万"
                        } else {
                            "-" + (arr1[1].trim().toInt() / 10000).toString() + "万"
                        }
                        // A range from 0 or 1 up to "inf" means no limit at all, so the same label
                        // is used as for an empty list.
                        if (min <= 1 && max == Integer.MAX_VALUE) {
                            list.add("全部金额")
                        } else if (min <= 1) {
                            list.add(maxBudget + "以下")
                        } else {
                            list.add(minBudget + maxBudget)
                        }
                    }
                }
                // The brackets from the list's toString are stripped, leaving the ranges separated
                // by ", ".
                return list.toString().replace("[", "").replace("]", "")
            }
        }
    }

}
