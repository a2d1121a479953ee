/*
 * Shows a drop-down filter panel under an anchor view. The panel lists price ranges, notice types
 * or industries from a KeyWordList as checkable rows, or area names as a read-only list. setData
 * stores the source and drops the cached rows. Each showX call builds its row list once, binds it
 * to the shared adapter, sets currentOp and recomputes result. Row taps go through OptionAdapter
 * to changeRefresh, which keeps the "全部" row exclusive and rebuilds result through getResult; the
 * save button hands the key for currentOp and result to OnSubMitListener.
 */
package com.dranemex.escort.views.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.net.beans.responsebeans.KeyWordList
import com.dranemex.escort.utils.AddressUtil
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.getListByPrice

/**
 * textView and the entries of imageList are the header label and arrows that are tinted while the
 * panel is open; imageList entries 0, 1 and 2 belong to price, type and industry, and layout is
 * the anchor the popup drops below.
 */
class KeyWordOptionPopWin(
    private val mContext: Context,
    private var textView: TextView?,
    private val imageList: List<ImageView>?,
    private val layout: View
) {
    private var keyWord: KeyWordList? = null// 关键词选项
    private var mPopWin: PopupWindow? = null
    private var mRecyclerView: RecyclerView? = null
    private var mOptionAdapter: OptionAdapter? = null
    private var onSubMitListener: OnSubMitListener? = null
    /**
     * Maps the notice-type codes found in subGgtype to the labels shown as rows; insertion order
     * is kept but the rows follow subGgtype order.
     */
    private val ggTypeMap: MutableMap<String, Any> = LinkedHashMap()

    /**
     * Selection string for the current list with its trailing separator removed; while it is empty
     * the save button refuses to submit.
     */
    private var result = ""

    //关键词选项
    private var priceData: MutableList<KeyTypeOptionBean> = mutableListOf()// 价格对应数据
    /**
     * Each list has the "全部" row at index 0 followed by one row per option; lists are built on
     * first show and kept until setData, so checks survive closing and reopening.
     */
    private var typeData: MutableList<KeyTypeOptionBean> = mutableListOf()// 类型对应数据
    private var industData: MutableList<KeyTypeOptionBean> = mutableListOf()// 行业对应数据
    /**
     * Stays -1 until a list is shown; it selects the list in getCurrentDataList and getResult and
     * indexes mapKeys on submit.
     */
    private var currentOp: Int = -1 // 记录当前选项 0 价格 1 类型 2 行业
    /**
     * While true, row taps are ignored, so the area rows can't be toggled.
     */
    private var isAreaShown = false // 地区列表仅展示
    private var mapKeys = listOf("price","ggtype","hytype")

    /**
     * init must run before initRecyclerView, because the latter configures the mRecyclerView that
     * init inflates.
     */
    init {
        init()
        initRecyclerView()

        ggTypeMap["1"] = "拟建项目"
        ggTypeMap["2"] = "招标公告"
        ggTypeMap["3"] = "招标预告"
        ggTypeMap["4"] = "中标公告"
        ggTypeMap["5"] = "中标候选人公告"
        ggTypeMap["6"] = "流标公告"
        ggTypeMap["8"] = "变更公告"
        ggTypeMap["14"] = "其他公告"
    }


    /**
     * 设置监听
     */
    fun setOnSubmitListener(onSubmit: OnSubMitListener) {
        onSubMitListener = onSubmit
    }

    private fun init() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_win_key_word_option, null)
        mRecyclerView = view.findViewById(R.id.recyclerView_key)
        //宽度 match_parent，高度 wrap_content
        mPopWin = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        view.findViewById<View>(R.id.view).setOnClickListener {
            mPopWin?.dismiss()
        }
        view.findViewById<View>(R.id.radar_save).setOnClickListener {
            // With nothing selected, a toast is shown and the popup stays open; the listener is
            // not called.
            if (result.isEmpty()) {
                ToastUtils.getInstanc().showToast("请至少选择一个选项")
                return@setOnClickListener
            }
            mPopWin?.dismiss()
            // The key comes from currentOp, e.g. 1 gives "ggtype"; result is price ranges joined
            // by "|" or codes joined by ",".
            onSubMitListener?.onSubMit(mapKeys[currentOp], result)
        }
        mPopWin?.setOutsideTouchable(true)
        //设置半透明背景
        val dw = ColorDrawable(0xb0000000.toInt())
        mPopWin?.setBackgroundDrawable(dw)

        // Whichever arrow was made current by the last showX call goes back to the down icon.
        mPopWin?.setOnDismissListener {
            textView?.setTextColor(Color.parseColor("#262730"))
            imageView?.setImageResource(R.mipmap.icon_down_unselected)
        }
    }

    private fun initRecyclerView() {
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        mOptionAdapter = OptionAdapter()
        mRecyclerView?.adapter = mOptionAdapter

        mOptionAdapter?.setOnChangeListener(object : OnCheckChange {
            override fun onChange(pos: Int, state: Boolean) {
                if (isAreaShown) return
                // Taps act on the list of the current option, so the adapter and currentOp must
                // refer to the same list.
                changeRefresh(pos, state, getCurrentDataList())
            }
        })
    }

    /**
     * 选中状态改变刷新规则
     */
    private fun changeRefresh(pos: Int, state: Boolean, data: MutableList<KeyTypeOptionBean>) {
        // With rows [全部, A, B], checking A and then B makes every non-全部 row checked, so 全部
        // becomes checked and A and B are cleared.
        data[pos].isCheck = state
        if (pos != 0) {
            var isAllSelect = true
            data.forEachIndexed { index, keyTypeOptionBean ->
                if (index > 0) {
                    if (!data[index].isCheck) {
                        isAllSelect = false
                        return@forEachIndexed
                    }
                }
            }
            // If any other row is still unchecked, 全部 is unchecked here, so picking a single row
            // replaces an earlier 全部.
            data[0].isCheck = isAllSelect
            if (isAllSelect) {
                for (index in data.indices) {
                    if (index > 0) data[index].isCheck = false
                }
            }
        } else {
            // Tapping 全部 clears the other rows whether it was checked or unchecked; unchecking it
            // leaves no row checked and an empty result.
            for (index in data.indices) {
                if (index > 0) data[index].isCheck = false
            }
        }
        // The rebind is posted, so it runs after the current click handler has returned.
        mRecyclerView?.post {
            mOptionAdapter?.setNewData(getCurrentDataList())
        }
        getResult()
    }

    private fun getResult() {
        val builder = StringBuilder()
        when (currentOp) {
            0 -> {
                // With 全部 checked, the raw subPrice strings are sent unchanged instead of rebuilt
                // labels.
                if (priceData[0].isCheck) {
                    keyWord?.subPrice?.forEach {
                        builder.append(it).append("|")
                    }
                } else {
                    for (index in priceData.indices) {
                        if (priceData[index].isCheck) {
                            // Turns a label back into a sorted pair: "50万-100万" becomes
                            // "500000,1000000", and "100万以下" becomes "1000000,1" and then, once
                            // sorted, "1,1000000".
                            priceData[index].content.replace("全部金额", "1,${Integer.MAX_VALUE}").replace("以下", ",1")
                                .replace("以上", ",${Integer.MAX_VALUE}")
                                .replace("万", "0000")
                                .replace("-", ",").split(",").sortedBy { it.toInt() }.apply {
                                    builder.append("${this[0]},${this[1]}|")
                                }
                        }
                    }
                }
                // Integer.MAX_VALUE, which stood for an open upper bound, is written back as
                // "inf", so "500万以上" ends as "5000000,inf".
                result = builder.toString().replace(" ", "").replace("${Integer.MAX_VALUE}", "inf")
            }
            1 -> {

                if (typeData[0].isCheck) {
                    keyWord?.subGgtype?.forEach {
                        builder.append(it).append(",")
                    }
                } else {
                    for (index in typeData.indices) {
                        if (index > 0 && typeData[index].isCheck) {
                            // Row i maps to subGgtype[i - 1], so the rows must match subGgtype one
                            // to one and in the same order.
                            builder.append(keyWord?.subGgtype!![index - 1]).append(",")
                        }
                    }
                }
                result = builder.toString().replace(" ","")
            }

            2 -> {
                if (industData[0].isCheck) {
                    keyWord?.subHy?.forEach {
                        builder.append(it).append(",")
                    }
                } else {
                    for (index in industData.indices) {
                        if (index > 0 && industData[index].isCheck) {
                            builder.append(keyWord?.subHy!![index - 1]).append(",")
                        }
                    }
                }
                result = builder.toString().replace(" ","")

            }

        }

        // Each branch appends a trailing "|" or ","; this cuts off the last one.
        if (result.isNotEmpty()) {
            result = result.substring(0, result.length - 1)
        }
    }

    /**
     * Any other currentOp returns a new empty list, so no changes made to it are kept.
     */
    fun getCurrentDataList(): MutableList<KeyTypeOptionBean> {
        return when (currentOp) {
            0 -> {
                priceData
            }
            1 -> {
                typeData
            }
            2 -> {
                industData
            }
            else -> {
                mutableListOf()
            }
        }
    }

    /**
     * Set by showPrice, showGgType and showIndustry; showArea leaves the previous arrow in place.
     */
    private var imageView: ImageView? = null//当前顶部选中的箭头

    /**
     * 设置关键词数据
     */
    fun setData(word: KeyWordList?) {
        priceData.clear()
        typeData.clear()
        industData.clear()
        // Clearing the lists makes the next showX call rebuild them from the new data, with only
        // 全部 checked.
        currentOp = -1
        result = ""
        keyWord = word
    }

    private fun show() {
        // The popup opens directly below layout, and the current header is then highlighted.
        mPopWin?.showAsDropDown(layout)
        imageView?.setImageResource(R.mipmap.icon_up_selected)
        textView?.setTextColor(Color.parseColor("#99224ae3"))
    }

    fun dimiss() {
        mPopWin?.dismiss()
    }

    /**
     * 显示价格
     */
    fun showPrice() {
        // result is cleared and then rebuilt from the checks kept on priceData.
        result = ""
        if (priceData.isEmpty()) {
            priceData = getPrice(keyWord?.subPrice)
        }
        mOptionAdapter?.setNewData(priceData)
        currentOp = 0
        isAreaShown = false
        imageView = imageList?.get(0)
        getResult()
        show()
    }

    /**
     * 显示类型
     */
    fun showGgType() {
        result = ""
        if (typeData.isEmpty()) {
            typeData = getGgType(keyWord?.subGgtype)
        }
        mOptionAdapter?.setNewData(typeData)
        currentOp = 1
        isAreaShown = false
        imageView = imageList?.get(1)
        getResult()
        show()
    }

    /**
     * 显示地区
     */
    fun showArea() {
        // currentOp, result and imageView are left as they were by the last option shown.
        isAreaShown = true
        mOptionAdapter?.setNewData(getArea(keyWord?.subDiqu))
        show()
    }

    /**
     * 显示行业
     */
    fun showIndustry() {
        result = ""
        if (industData.isEmpty()) {
            industData = getIndustry(keyWord?.subHy)
        }
        mOptionAdapter?.setNewData(industData)
        currentOp = 2
        isAreaShown = false
        imageView = imageList?.get(2)
        getResult()
        show()
    }

    /**
     * 获取行业
     */
    private fun getIndustry(industrys: MutableList<String>?): MutableList<KeyTypeOptionBean> {
        // Industries are used as given; with none, a single "不限" row is added.
        val list = mutableListOf<String>()

        industrys?.forEach {
            list.add(it)
        }
        if (list.size == 0) {
            list.add("不限")
        }
        val beanList = mutableListOf<KeyTypeOptionBean>()
        beanList.add(KeyTypeOptionBean(true, "全部"))
        for (index in list.indices) {
            beanList.add(KeyTypeOptionBean(false, list[index]))
        }
        return beanList
    }

    /**
     * 获取类型
     */
    private fun getGgType(types: MutableList<String>?): MutableList<KeyTypeOptionBean> {
        val list = mutableListOf<String>()
        types?.forEach {
            // Only codes whose mapped label passes StringUtil.notEmpty add a row.
            if (StringUtil.notEmpty(ggTypeMap[it].toString())) {
                list.add(ggTypeMap[it].toString())
            }
        }
        if (list.size == 0) {
            list.add("不限")
        }
        val beanList = mutableListOf<KeyTypeOptionBean>()
        beanList.add(KeyTypeOptionBean(true, "全部"))
        for (index in list.indices) {
            beanList.add(KeyTypeOptionBean(false, list[index]))
        }
        return beanList
    }

    /**
     * 获取地区
     */
    private fun getArea(list: MutableList<String>?): MutableList<KeyTypeOptionBean> {
        val datas = mutableListOf<String>()
        list?.forEach {
            // Area codes are converted to names through AddressUtil; with none, the list shows
            // "全国".
            val nameByCode = AddressUtil.getNameByCode(mContext, it)
            datas.add(nameByCode)
        }
        if (datas.size == 0) {
            datas.add("全国")
        }
        val list = mutableListOf<KeyTypeOptionBean>()
        for (index in datas.indices) {
            // Every area row is shown checked, since this list is only for display.
            list.add(KeyTypeOptionBean(true, datas[index]))
        }
        return list
    }

    /**
     * 获取价格
     */
    private fun getPrice(prices: MutableList<String>?): MutableList<KeyTypeOptionBean> {
        // The set removes duplicate ranges that several subPrice entries expand to, and keeps
        // their first-seen order.
        val tem = mutableSetOf<String>()
        // A null subPrice gives only the 全部 row.
        prices?.forEach { price ->
            tem.addAll(getListByPrice(price))
        }
        val list = mutableListOf<String>()
        for (price in tem) {
            // For example, "5000000,inf" becomes 5000000 and Integer.MAX_VALUE; entries that don't
            // split into exactly two parts are skipped.
            val mPrice = price.replace("inf", "${Integer.MAX_VALUE}").split(",")
            if (mPrice.size == 2) {
                val lower = mPrice[0].trim().toInt()
                val upper = mPrice[1].trim().toInt()
                val left = "${mPrice[0].trim().toInt() / 10000}万"
                // Bounds are divided by 10000 with integer division, so a value that isn't a
                // multiple of 10000 is shown truncated and won't survive the round trip in
                // getResult.
                val right: String = if (upper == Integer.MAX_VALUE) {
                    "以上"
                } else if (lower > 1) {
                    "-${mPrice[1].trim().toInt() / 10000}万"
                } else {
                    "${mPrice[1].trim().toInt() / 10000}万"
                }
                // A lower bound of 0 or 1 counts as open, so "0,1000000" is shown as "100万以下" but
                // rebuilt by getResult as "1,1000000".
                if (lower <= 1 && upper == Integer.MAX_VALUE) {
                    list.add("全部金额")
                } else if (lower <= 1) {
                    list.add("${right}以下")
                } else {
                    list.add("$left$right")
                }
            }
        }
        val beanList = mutableListOf<KeyTypeOptionBean>()
        beanList.add(KeyTypeOptionBean(true, "全部"))
        for (index in list.indices) {
            beanList.add(KeyTypeOptionBean(false, list[index]))
        }
        return beanList
    }


    //      «----------------------------------------------------筛选适配器----------------------------------------------------»
    inner class OptionAdapter : BaseSimpleAdapter<KeyTypeOptionBean, BaseViewHolder>(mContext, R.layout.item_select_city) {

        private var onChange: OnCheckChange? = null

        fun setOnChangeListener(onCHangeListener: OnCheckChange) {
            onChange = onCHangeListener
        }

        /**
         * The checkbox only mirrors item.isCheck; taps on the text are reported to the listener,
         * which changes the data.
         */
        override fun bindView(helper: BaseViewHolder, item: KeyTypeOptionBean) {
            helper.itemView.setBackgroundColor(Color.WHITE)
            val mCheckBox = helper.getView<CheckBox>(R.id.checkbox_select_city)

            helper.setText(R.id.textView_select_city, item.content)
            mCheckBox.isChecked = item.isCheck

            helper.getView<View>(R.id.textView_select_city).setOnClickListener {
                // The requested state is the inverse of the bound item, and adapterPosition is
                // read at tap time rather than at bind time.
                onChange?.onChange(helper.adapterPosition, !item.isCheck)
            }
        }
    }

//      «----------------------------------------------------接口----------------------------------------------------»

    interface OnCheckChange {
        fun onChange(pos: Int, state: Boolean)
    }

    interface OnSubMitListener {
        fun onSubMit(key: String, result: String)
    }
}
