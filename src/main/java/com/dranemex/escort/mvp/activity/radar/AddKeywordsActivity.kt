/*
 * Lets the user create or edit a keyword subscription using up to three single and three compound
 * keyword editors, a grid of server-suggested keywords, and four popups for area, announcement
 * type, industry and price. Each popup's selection callback writes its code string into keyMap and
 * refreshes the matching label. The save button then adds the joined keywords and posts keyMap to
 * the server. When opened with a KeyWordList, initData pre-selects the popups, fills the labels
 * and seeds keyMap from it. That step must run after the editors and popups exist.
 */
package com.dranemex.escort.mvp.activity.radar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.LocalProvinceAndCityBean
import com.dranemex.escort.bean.RadarPriceBean
import com.dranemex.escort.bean.RadarTypeBean
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.livedatabus.LiveDataBus
import com.dranemex.escort.net.beans.responsebeans.KeyWordList
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.refreshlayout.util.DensityUtil
import com.dranemex.escort.utils.AddressUtil
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.KeyWordEditView
import com.dranemex.escort.views.RecycleViewDivider
import com.dranemex.escort.views.popupwindow.SelectPricePopuWindow
import com.dranemex.escort.views.popupwindow.SelectProvincePopupWindow
import com.dranemex.escort.views.popupwindow.SelectTypePopupWindow
import com.dranemex.escort.views.popupwindow.SelectindustryPopWin
import com.dranemex.escort.views.shape.ShapeTextView

import java.io.IOException

class AddKeywordsActivity : BaseActivity<EmptyPresenter>() {
    override fun getLayout(): Int {
        return R.layout.activity_add_keywords2
    }

    companion object {
        /**
         * Starts the screen; a null keyWord opens it empty, while a non-null one is passed as a
         * serializable extra and loaded in initData for editing.
         */
        fun open(context: Context, keyWord: KeyWordList?) {
            val starter = Intent(context, AddKeywordsActivity::class.java)
            starter.putExtra("keyWord", keyWord)
            context.startActivity(starter)
        }
    }

    /**
     * Editors for single keywords (type 1), in the same order as the children of ly_single_word;
     * each editor's position is its index here.
     */
    private val singleViewList: MutableList<KeyWordEditView> = ArrayList()
    /**
     * Editors for compound keywords (type 2), kept in step with the children of ly_multiple_word
     * just as singleViewList is.
     */
    private val multipleViewList: MutableList<KeyWordEditView> = ArrayList()
    /**
     * Maps announcement-type codes to display labels; getGgType uses it to turn a saved
     * subscription's codes into label text.
     */
    private val ggTypeMap: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Request body for saveKeyWordArray. initData fills in defaults, the popup callbacks and the
     * save button overwrite entries, and insertion order is kept by LinkedHashMap.
     */
    private val keyMap: MutableMap<String, Any?> = LinkedHashMap()
    private var mAdapter: KeyWordsAdapter? = null
    private var provincePopWindow: SelectProvincePopupWindow? = null
    private var ggTypePopWindow: SelectTypePopupWindow? = null
    private var industryPopWindow: SelectindustryPopWin? = null
    private var pricePopWindow: SelectPricePopuWindow? = null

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


    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Order matters here: the editors and popups must exist before the saved subscription is
     * applied, because the code below indexes singleViewList[0] and multipleViewList[0] and calls
     * setSelectData on the popups.
     */
    override fun initData() {
        findViewById<LinearLayout>(R.id.rela_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_center).text = "商机订阅"
        addSingleKeyWordView()
        addMultipleKeyWordView()
        initListener()
        initRecyclerView()
        refreshKerWords()
        initPopWindow()
        keyMap["userGuid"] = UserUtils.getUserGuid()
        keyMap["words"] = ""
        keyMap["diqu"] = ""
        keyMap["ggtype"] = ""
        keyMap["hytype"] = ""
        // Same value as the first price option in initPopWindow, so an untouched price filter
        // sends the whole range.
        keyMap["price"] = "0,inf"

        if (intent.hasExtra("keyWord")) {
            keyWord = intent.getSerializableExtra("keyWord") as KeyWordList?
        }
        // Restores a saved subscription: pre-selects the popups, writes readable labels into the
        // four TextViews and seeds keyMap, so saving without changes re-sends the same filters.
        if (keyWord != null) {
            if (keyWord!!.subGgtype != null) {
                // The popups receive the same bracket-free comma list that keyMap gets below, so
                // they can mark the saved entries as selected.
                ggTypePopWindow?.setSelectData(keyWord!!.subGgtype.toString().replace("[", "").replace("]", "").replace(" ", ""))
            }
            if (keyWord!!.subPrice != null) {
                pricePopWindow?.setSelectData(keyWord!!.subPrice.toString().replace("[", "").replace("]", "").replace(" ", ""))
            }
            industryPopWindow?.setSelectData(keyWord!!.subHy)
            if (keyWord!!.subDiqu != null) {
                provincePopWindow?.setSelectData(keyWord!!.subDiqu.toString().replace("[", "").replace("]", "").replace(" ", ""))
            }
            findViewById<TextView>(R.id.tv_project_city).text = getArea(keyWord!!.subDiqu)
            findViewById<TextView>(R.id.tv_gg_type).text = getGgType(keyWord!!.subGgtype)
            findViewById<TextView>(R.id.tv_industry_type).text = getIndustry(keyWord!!.subHy)
            findViewById<TextView>(R.id.tv_price).text = getPrice(keyWord!!.subPrice)
            // A keyword containing a space is treated as compound and goes into the first compound
            // editor; otherwise it goes into the first single editor.
            if (keyWord!!.subWord.contains(" ")) {
                multipleViewList[0].setKeyWord(keyWord!!.subWord)
            } else {
                singleViewList[0].setKeyWord(keyWord!!.subWord)
            }
            keyMap["words"] = keyWord!!.subWord
            // List.toString() gives "[a, b]"; removing brackets and spaces leaves the comma list
            // "a,b" that the request map takes. A null list here becomes an empty string.
            keyMap["diqu"] = keyWord!!.subDiqu.orEmpty().toString().replace("[", "").replace("]", "").replace(" ", "")
            keyMap["ggtype"] = keyWord!!.subGgtype.orEmpty().toString().replace("[", "").replace("]", "").replace(" ", "")
            keyMap["hytype"] = keyWord!!.subHy.orEmpty().toString().replace("[", "").replace("]", "").replace(" ", "")
            val price = StringBuilder()
            // Price ranges are joined with "|" rather than commas, because each range already
            // contains a comma; for example ["1,5000000","5000000,10000000"] becomes
            // "1,5000000|5000000,10000000".
            if (keyWord!!.subPrice != null && keyWord!!.subPrice!!.isNotEmpty()) {
                for (i in keyWord!!.subPrice!!.indices) {
                    if (i == 0) {
                        price.append(keyWord!!.subPrice!![i])
                    } else {
                        price.append("|")
                        price.append(keyWord!!.subPrice!![i])
                    }
                }
                keyMap["price"] = price
            }

        }
    }

    /**
     * Shows the industry list as "a, b" text, or the no-limit label when the list is null or
     * empty.
     */
    private fun getIndustry(industry: List<String>?): String {
        return if (Lists.isEmpty(industry)) {
            "不限"
        } else industry.toString().replace("[", "").replace("]", "")
    }

    /**
     * Subscription being edited; it stays null when the screen was opened without one.
     */
    private var keyWord: KeyWordList? = null
    /**
     * Converts type codes to labels through ggTypeMap, joins them with commas and drops the
     * trailing comma; ["2","4"] gives "招标公告,中标公告".
     */
    private fun getGgType(types: List<String>?): String {
        return if (Lists.isEmpty(types)) {
            "不限"
        } else {
            val ggType = StringBuilder()
            for (type in types.orEmpty()) {
                ggType.append(ggTypeMap[type])
                ggType.append(",")
            }
            ggType.toString().substring(0, ggType.toString().length - 1)
        }
    }

    /**
     * Same join-and-trim pattern as getGgType, but AddressUtil resolves each area code to a name;
     * an empty list shows the nationwide label.
     */
    private fun getArea(list: List<String>?): String {
        return if (Lists.isEmpty(list)) {
            "全国"
        } else {
            val diqus = StringBuilder()
            for (diqu in list.orEmpty()) {
                diqus.append(AddressUtil.getNameByCode(mContext, diqu))
                diqus.append(",")
            }
            diqus.toString().substring(0, diqus.toString().length - 1)
        }
    }

    /**
     * Turns each "min,max" range into a label, dividing the yuan values by 10000 with integer
     * division.
     */
    private fun getPrice(prices: List<String>?): String {
        return if (Lists.isEmpty(prices)) {
            "全部金额"
        } else {
            val list: MutableList<String> = ArrayList()
            for (price in prices.orEmpty()) {
                var test = ""
                // Replacing "inf" with Int.MAX_VALUE lets toInt parse the upper bound, and the
                // maxFlag comparison below then detects an open-ended range; any entry that does
                // not split into exactly two parts is skipped.
                val arr1 = price.replace("inf", Int.MAX_VALUE.toString()).split(",").toTypedArray()
                if (arr1.size == 2) {
                    // 下限为0或1时视为不设下限
                    val minFlag = arr1[0].trim().toInt()
                    val maxFlag = arr1[1].trim().toInt()
                    val min = (arr1[0].trim().toInt() / 10000).toString() + "万"
                    val max: String
                    max = if (maxFlag == Int.MAX_VALUE) {
                        "以上"
                    } else {
                        if (minFlag <= 1) (arr1[1].trim().toInt() / 10000).toString() + "万" else "-" + arr1[1].trim().toInt() / 10000 + "万"
                    }
                    // Worked cases: "1,5000000" gives "500万以下"; "5000000,10000000" gives "500万"
                    // plus "-1000万"; "20000000,inf" gives "2000万以上"; "0,inf" gives "全部金额".
                    test = if (minFlag <= 1 && maxFlag == Int.MAX_VALUE) {
                        "全部金额"
                    } else {
                        if (minFlag <= 1) max + "以下" else min + max
                    }
                    list.add(test)
                }
            }
            // The labels end up separated by ", " once the list brackets are removed.
            list.toString().replace("[", "").replace("]", "")
        }
    }

    /**
     * Builds the four selection popups, all anchored to view_show_pop_win. Each popup's listener
     * is the only place besides initData and the save button that changes keyMap.
     */
    private fun initPopWindow() {
        val ggTypeList: MutableList<RadarTypeBean> = ArrayList()
        // The first entry is pre-selected and has an empty code.
        ggTypeList.add(RadarTypeBean("不限", true, ""))
        ggTypeList.add(RadarTypeBean("招标公告", false, "2"))
        ggTypeList.add(RadarTypeBean("拟建项目", false, "1"))
        ggTypeList.add(RadarTypeBean("招标预告", false, "3"))
        ggTypeList.add(RadarTypeBean("中标公告", false, "4"))
        ggTypeList.add(RadarTypeBean("中标候选人公告", false, "5"))
        ggTypeList.add(RadarTypeBean("流标公告", false, "6"))
        ggTypeList.add(RadarTypeBean("变更公告", false, "8"))
        ggTypeList.add(RadarTypeBean("其他公告", false, "14"))
        ggTypePopWindow =
            SelectTypePopupWindow(mContext, ggTypeList, null, null, findViewById(R.id.view_show_pop_win))
        ggTypePopWindow?.setAstrict(true)
        ggTypePopWindow?.setOnSelectTypeListener {
            keyMap["ggtype"] = it
            findViewById<TextView>(R.id.tv_gg_type).text = ggTypePopWindow?.text
        }
        val priceList: MutableList<RadarPriceBean> = java.util.ArrayList()
        priceList.add(RadarPriceBean("全部金额范围", "0,inf", true))
        priceList.add(RadarPriceBean("500万以下", "1,5000000", false))
        priceList.add(RadarPriceBean("500万-1000万", "5000000,10000000", false))
        priceList.add(RadarPriceBean("1000万-2000万", "10000000,20000000", false))
        priceList.add(RadarPriceBean("2000万以上", "20000000,inf", false))

        pricePopWindow =
            SelectPricePopuWindow(this, null, null, findViewById(R.id.view_show_pop_win), priceList)
        pricePopWindow?.setOnSelectPriceListener {
            keyMap["price"] = it
            findViewById<TextView>(R.id.tv_price).text = pricePopWindow?.showTest
        }
        try {
            val resources = this.resources
            val inputStream = resources.assets.open("LocalProvinceAndCity.json")
            // The whole asset is read into a buffer sized by available() and then decoded as UTF-8
            // JSON with Gson.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            val result = String(buffer, charset("utf-8"))
            val gson = Gson()
            val mJsonBean: LocalProvinceAndCityBean =
                gson.fromJson(result, LocalProvinceAndCityBean::class.java)
            provincePopWindow = SelectProvincePopupWindow(
                mContext, mJsonBean, null, null, findViewById(R.id.view_show_pop_win),
                DensityUtil.dp2px(300f)
            )
            provincePopWindow?.setListener(object : SelectProvincePopupWindow.ProvincePopupWindowSelectListener {
                override fun onProvinceSelected(name: String?, code: String?) {
                    keyMap["diqu"] = code
                    findViewById<TextView>(R.id.tv_project_city).text = name
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }

        industryPopWindow = SelectindustryPopWin(mContext, findViewById(R.id.view_show_pop_win))
        // The full string from the popup is stored in keyMap. Only the displayed text has its last
        // character removed, and an empty selection shows the no-limit label.
        industryPopWindow?.setOnSelecIndustrytListener {
            keyMap["hytype"] = it
            if (StringUtil.isEmpty(it)) {
                findViewById<TextView>(R.id.tv_industry_type).text = "不限"
            } else {
                findViewById<TextView>(R.id.tv_industry_type).text = it.substring(0, it.length - 1)
            }
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_refresh_keywords).setOnClickListener {
            refreshKerWords()
        }
        findViewById<TextView>(R.id.tv_project_city).setOnClickListener {
            provincePopWindow?.show()
        }
        findViewById<TextView>(R.id.tv_gg_type).setOnClickListener {
            ggTypePopWindow?.show()
        }
        findViewById<TextView>(R.id.tv_industry_type).setOnClickListener {
            industryPopWindow?.show()
        }
        findViewById<TextView>(R.id.tv_price).setOnClickListener {
            pricePopWindow?.show()
        }
        // Joins every non-empty editor value, single editors first and then compound ones, each
        // followed by a comma; the trailing comma is kept. If every editor is blank, a toast is
        // shown and nothing is sent.
        findViewById<ShapeTextView>(R.id.btn_save).setOnClickListener {
            val keyWords = StringBuilder()
            for (singleView in singleViewList) {
                if (StringUtil.notEmpty(singleView.getKeyWords())) {
                    keyWords.append(singleView.getKeyWords())
                    keyWords.append(",")
                }
            }
            for (multipleView in multipleViewList) {
                if (StringUtil.notEmpty(multipleView.getKeyWords())) {
                    keyWords.append(multipleView.getKeyWords())
                    keyWords.append(",")
                }
            }
            if (StringUtil.isEmpty(keyWords.toString())) {
                ToastUtils.getInstanc().showToast("请添加关键词")
                return@setOnClickListener
            }
            keyMap["words"] = keyWords.toString()
            saveKerWords()
        }
    }


    /**
     * Adds editors up to a limit of three, giving each new one its list index as position. A
     * delete removes the view and the list entry at that index, then renumbers the remaining
     * editors so later deletes hit the right child.
     */
    private fun addSingleKeyWordView() {
        if (singleViewList.size < 3) {
            val singleKeyWordView = KeyWordEditView(mContext, 1, singleViewList.size)
            singleViewList.add(singleKeyWordView)
            singleKeyWordView.setOnViewClickListener(object : KeyWordEditView.OnViewClickListener {
                override fun onAddView(type: Int) {
                    addSingleKeyWordView()
                }

                override fun onDeleteView(position: Int) {
                    findViewById<LinearLayout>(R.id.ly_single_word).removeViewAt(position)
                    singleViewList.removeAt(position)
                    for (i in 0 until singleViewList.size) {
                        singleViewList[i].setPosition(i)
                    }
                }

            })
            findViewById<LinearLayout>(R.id.ly_single_word).addView(singleKeyWordView)
        } else {
            ToastUtils.getInstanc().showToast("最多添加三个单关键词")
        }
    }


    /**
     * Mirrors addSingleKeyWordView for compound editors in ly_multiple_word, with the same limit
     * of three and the same renumbering after a delete.
     */
    private fun addMultipleKeyWordView() {
        if (multipleViewList.size < 3) {
            val multipleKeyWordView = KeyWordEditView(mContext, 2, multipleViewList.size)
            multipleViewList.add(multipleKeyWordView)
            multipleKeyWordView.setOnViewClickListener(object : KeyWordEditView.OnViewClickListener {
                override fun onAddView(type: Int) {
                    addMultipleKeyWordView()
                }

                override fun onDeleteView(position: Int) {
                    findViewById<LinearLayout>(R.id.ly_multiple_word).removeViewAt(position)
                    multipleViewList.removeAt(position)
                    for (i in 0 until multipleViewList.size) {
                        multipleViewList[i].setPosition(i)
                    }
                }

            })
            findViewById<LinearLayout>(R.id.ly_multiple_word).addView(multipleKeyWordView)
        } else {
            ToastUtils.getInstanc().showToast("最多添加三个复合关键词")
        }
    }

    /**
     * Shows each suggested keyword as a grey chip with black text.
     */
    inner class KeyWordsAdapter : BaseSimpleAdapter<String, BaseViewHolder>(mContext, R.layout.item_pop_win_more_option_search) {
        override fun bindView(helper: BaseViewHolder, item: String?) {
            val tv_option = helper.getView<ShapeTextView>(R.id.tv_option)
            tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
            tv_option.setSolidColor(Color.parseColor("#F2F4F7"))
            tv_option.text = item
        }
    }

    private fun initRecyclerView() {
        mAdapter = KeyWordsAdapter()
        // Suggestions are laid out four per row.
        findViewById<RecyclerView>(R.id.recyclerView_keywords).layoutManager = GridLayoutManager(mContext, 4)
        findViewById<RecyclerView>(R.id.recyclerView_keywords).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView_keywords).addItemDecoration(
            RecycleViewDivider(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(10f),
                ContextCompat.getColor(mContext, R.color.activity_bg2)
            )
        )
        // Tapping a suggestion fills the first blank single editor. When every editor is filled,
        // it overwrites the last one.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            var isEmpty = false
            for (keyView in singleViewList) {
                if (StringUtil.isEmpty(keyView.getKeyWords())) {
                    keyView.setKeyWord(adapter.data[position] as String)
                    isEmpty = true
                    break
                }
            }
            if (!isEmpty) {
                val view = singleViewList[singleViewList.size - 1]
                view.setKeyWord(adapter.data[position] as String)
            }
        }
    }

    /**
     * Requests 20 suggested keywords and replaces the adapter's data with the result. It runs once
     * on open and again from the refresh button.
     */
    private fun refreshKerWords() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["num"] = "20"
        Http.create(HttpPostService2::class.java)
            .postRequestKeywords(map).compose(Http.process()).subscribe(object : HttpResponseObserver<List<String>?>() {
                override fun onSuccess(bean: List<String>?) {
                    super.onSuccess(bean)
                    if (mAdapter != null && mAdapter!!.data != null) {
                        mAdapter!!.data.clear()
                    }
                    if (mAdapter != null) {
                        mAdapter!!.setNewData(bean)
                    }
                }
            })
    }

    /**
     * Sends keyMap as built so far. Only a true response shows the success toast, posts
     * "update_Keywords" on LiveDataBus and closes the screen.
     */
    private fun saveKerWords() {
        Http.create(HttpPostService2::class.java)
            .saveKeyWordArray(keyMap).compose(Http.process()).subscribe(object : HttpResponseObserver<Boolean?>() {
                override fun onSuccess(bean: Boolean?) {
                    super.onSuccess(bean)
                    if (bean!!) {
                        ToastUtils.getInstanc().showToast("保存成功")
                        LiveDataBus.get().with("update_Keywords").postValue(true)
                        finish()
                    }
                }
            })
    }
}
