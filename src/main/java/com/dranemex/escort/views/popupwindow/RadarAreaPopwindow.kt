/*
 * Shows a drop-down popup for picking regions, with a province list on the left and a list of
 * cities for the chosen province on the right. setData builds sourceData from a bundled JSON
 * asset, keeping only the provinces and cities whose codes appear in the given keyword string.
 * Each tap goes through one of the two listeners, which update the isClick and isCheck flags.
 * handleData then rebuilds the titles, the comma-joined codes string and the summary text. Saving
 * passes codes to the OnRadarAreaSelectChange listener. Dismissing the popup restores the anchor
 * text from resultString.
 */
package com.dranemex.escort.views.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dranemex.escort.R
import com.dranemex.escort.adapter.RadarSelectCityAdapter
import com.dranemex.escort.adapter.RadarSelectProvinceAdapter
import com.dranemex.escort.bean.LocalProvinceAndCityBean
import com.dranemex.escort.refreshlayout.util.DensityUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.translate
import java.io.IOException
import java.nio.charset.Charset

/**
 * tagView is the arrow icon, set to the up image in show and the down image on dismiss.
 * selectTextView shows the live summary and is restored to resultString when the popup closes.
 */
class RadarAreaPopwindow(context: Context, layout: View, private var tagView: ImageView, private var selectTextView: TextView) {

    lateinit var popupWindow: PopupWindow
    var height = 0
    lateinit var provinceRecyclerView: RecyclerView
    lateinit var cityRecyclerView: RecyclerView
    lateinit var mSelectProvinceAdapter: RadarSelectProvinceAdapter
    lateinit var mSelectCityAdapter: RadarSelectCityAdapter
    var mContext: Context
    /**
     * Index into sourceData of the province whose cities are shown. The city listener reads and
     * writes only this province, plus the national entry at index 0.
     */
    var provincePos = 0
    private var onChangeListener: OnRadarAreaSelectChange? = null

    lateinit var  save: TextView
    private var showPosView: View? = null

    /**
     * Index 0 is always the first entry of the asset data. Every province keeps its "all" row at
     * citys[0], and its real cities start at index 1.
     */
    var sourceData = ArrayList<LocalProvinceAndCityBean.DataBean>()//地区数据源

    /**
     * Comma-joined display names of the current selection, such as "Province" or "Province-City".
     * handleCityNum reads it to decide the summary text.
     */
    private var diquNames = ""
    var resultString = ""
    /**
     * Comma-joined codes of the current selection with no spaces. The save button refuses to close
     * while it is empty.
     */
    private var codes = ""
    private var codeList = ArrayList<String>()
    private var list = ArrayList<String>()

    /**
     * Declared above the init block, so it already exists when init() registers it. It marks only
     * the tapped province as clicked, then handleData reloads the city list from
     * sourceData[provincePos].
     */
    var mOnProvinceSelectListener: RadarSelectProvinceAdapter.OnSelectListener = object : RadarSelectProvinceAdapter.OnSelectListener {
        override fun onSelect(pos: Int) {
            provincePos = pos
            for (i in sourceData.indices) {
                val data = sourceData[i]
                data.isClick = pos == i
            }
            handleData()
        }
    }

    /**
     * Keeps the "all" row and the single cities mutually exclusive within a province. It then
     * makes the national row follow whether every province is fully selected.
     */
    var mOnCheckCityListener: RadarSelectCityAdapter.onCheckListener =
        object : RadarSelectCityAdapter.onCheckListener {
            override fun oncheck(pos: Int, checkState: Boolean) {
                val dataBean = sourceData[provincePos]
                val cityBean = dataBean.citys[pos]
                cityBean.isCheck = checkState
                // A single city was toggled. In the loop below, isAll stays true only while every
                // city from index 1 on is checked. Example: cities [all, A, B] with A and B both
                // checked gives isAll true, so the all row is checked and A and B are cleared.
                if (pos != 0) {
                    //先判断是否全选
                    var isAll = true
                    for (i in 0 until sourceData[provincePos].citys.size) {
                        if (i > 0) {
                            isAll = sourceData[provincePos].citys[i].isCheck
                        }
                        if (!isAll) {
                            break
                        }
                    }
                    //全选
                    sourceData[provincePos].citys[0].isCheck = isAll
                    if (isAll) {
                        for (i in 0 until sourceData[provincePos].citys.size) {
                            if (i > 0) {
                                sourceData[provincePos].citys[i].isCheck = false
                            }
                        }
                    }
                } else { //选中全省
                    // Toggling the national "all" row applies the same state to every other
                    // province through reset.
                    if (provincePos == 0) //全国
                    {
                        reset(checkState)
                    } else {
                        // Selecting or clearing a province's all row always unchecks its single
                        // cities, so a province is never held both ways.
                        for (i in 0 until sourceData[provincePos].citys.size) {
                            sourceData[provincePos].citys[0].isCheck = checkState
                            if (i > 0) {
                                sourceData[provincePos].citys[i].isCheck = false
                            }
                        }
                    }
                }


                //以上是对当前显示的省级进行处理，还需要确定全国的
                //地区选中
                var isProvinceAllSelect = true
                // The check starts true and stops at the first province, from index 1, whose all
                // row is unchecked. With only the national entry present, it stays true.
                for (i in sourceData.indices) {
                    if (i > 0) {
                        isProvinceAllSelect = sourceData[i].citys[0].isCheck
                    }
                    if (!isProvinceAllSelect) break
                }
                //第一级（全国）跟随各省是否全选
                sourceData[0].citys[0].isCheck = isProvinceAllSelect
                handleData()
            }
        }


    /**
     * The constructor arguments are stored before init() runs, because init() uses mContext and
     * the dismiss listener uses selectTextView and tagView.
     */
    init {
        mContext = context
        showPosView = layout
        this.tagView = tagView
        this.selectTextView = selectTextView
        init()
    }

    fun addOnChangeListener(onChange: OnRadarAreaSelectChange) {
        onChangeListener = onChange
    }

    /**
     * Returns the largest of the province count and each province's city count. setData uses it to
     * size both lists. Example: 4 provinces, the largest having 7 cities, gives 7.
     */
    fun getMaxSize(): Int {
        var maxSize = sourceData.size
        for (i in sourceData.indices) {
            val size = sourceData[i].citys.size
            if (size > maxSize) {
                maxSize = size
            }
        }
        return maxSize

    }

    /**
     * Inflates the layout and wires both lists with empty adapters. It must run before setData,
     * which replaces the list layout params and refreshes these adapters.
     */
    fun init() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_radar_area, null)
        popupWindow = PopupWindow(view,
            ViewGroup.LayoutParams.MATCH_PARENT, height,true)
        // A tap on this view closes the popup without saving.
        view.findViewById<View>(R.id.view).setOnClickListener {
            disMiss()
        }
         save = view.findViewById<View>(R.id.radar_save) as TextView
        save.visibility=View.VISIBLE
        // With nothing selected, the save button shows a toast and the popup stays open. Otherwise
        // it sends codes, resets provincePos to 0 so the next show starts on the first entry, and
        // closes.
        save.setOnClickListener {
            //保存
            if (codes.isEmpty()) {
                ToastUtils.getInstanc().showToast("请至少选择一个地区")
                return@setOnClickListener
            }
            onChangeListener?.onChange(codes)
            provincePos = 0
            disMiss()
        }
        //省级
        provinceRecyclerView = view.findViewById<View>(R.id.recyclerView_radar_select_province) as RecyclerView
        val linearLayoutManagerP = LinearLayoutManager(mContext)
        linearLayoutManagerP.orientation = LinearLayoutManager.VERTICAL
        provinceRecyclerView.layoutManager = linearLayoutManagerP
        mSelectProvinceAdapter = RadarSelectProvinceAdapter(mContext, ArrayList())
        provinceRecyclerView.adapter = mSelectProvinceAdapter
        mSelectProvinceAdapter.notifyDataSetChanged()
        mSelectProvinceAdapter.setOnSelectListener(mOnProvinceSelectListener)

        //城市或区级
        cityRecyclerView = view.findViewById<View>(R.id.recyclerView_radar_select_city) as RecyclerView
        val linearLayoutManagerC = LinearLayoutManager(mContext)
        linearLayoutManagerC.orientation = LinearLayoutManager.VERTICAL
        cityRecyclerView.layoutManager = linearLayoutManagerC
        mSelectCityAdapter = RadarSelectCityAdapter(mContext, ArrayList())
        cityRecyclerView.adapter = mSelectCityAdapter
        mSelectCityAdapter.notifyDataSetChanged()
        mSelectCityAdapter.setOnCheckListener(mOnCheckCityListener)

        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(
            ColorDrawable(
                -0x50000000
            )
        )
        // On every dismissal, including outside touches, the summary text reverts to resultString
        // and the arrow flips back down.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                selectTextView.text = resultString
                tagView.setImageResource(R.mipmap.icon_down_unselected)
            }
        })
    }

    //设置数据
    fun setData(s: String) {
        // Clears all selection state before rebuilding, so a new keyword string never merges with
        // earlier choices.
        list.clear()
        codeList.clear()
        sourceData.clear()
        provincePos = 0
        codes = ""
        resultString = ""
        diquNames = ""
        diquNames = translate(s)
        sourceData.clear()
        try {
            // Reads the whole asset into one buffer sized by available(), then decodes it as UTF-8
            // and parses it with Gson.
            val inputData = mContext.resources.assets.open("RadarAreaJson.json")
            val lenght = inputData.available()
            val buffer = ByteArray(lenght)
            inputData.read(buffer)
            val encoding = "utf-8"
            val str = String(buffer, Charset.forName(encoding))
            val localData = Gson().fromJson(str, LocalProvinceAndCityBean::class.java)

            sourceData.add(localData.data[0])


            val arr = diquNames.split(",")
            for (provinces in localData.data) {
                val citys = ArrayList<LocalProvinceAndCityBean.DataBean.LocalCity>()
                // A matched province code adds the complete province with isHasAll set. citys
                // stays empty on this path, so the block below never adds it a second time.
                if (arr.contains(provinces.code)) {//关键字选中的地区中包括有该省的code
                    val allProvinceBean = LocalProvinceAndCityBean.DataBean(provinces.province, provinces.getoName(), provinces.code, provinces.citys, provinces.isClick, provinces.citys.size, provinces.citys.size)
                    allProvinceBean.isHasAll = true
                    sourceData.add(allProvinceBean)//title标题应该显示（全部）
                } else {
                    // Starts with the province's all row, then adds only the cities whose codes
                    // were listed.
                    citys.add(provinces.citys[0])//添加全部
                    for (city in provinces.citys) {
                        //title显示（辽宁(1)）
                        if (arr.contains(city.code)) {
                            citys.add(city)
                        }
                    }
                }
                //存在选中的城市
                if (citys.size > 1) {
                    val selectedProvinceBean = LocalProvinceAndCityBean.DataBean(provinces.province, provinces.getoName(), provinces.code, citys, provinces.isClick, citys.size, provinces.citys.size)
                    selectedProvinceBean.isHasAll = citys.size == provinces.citys.size//一样则说明是全部
                    sourceData.add(selectedProvinceBean)
                }
            }

            //主要是加个二级列表高度
            height = if (getMaxSize() > 5) {
                DensityUtil.dp2px(300f)
            } else {
                LinearLayout.LayoutParams.WRAP_CONTENT
            }
            provinceRecyclerView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            cityRecyclerView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            mSelectCityAdapter.reFresh(sourceData[0].citys)
            mSelectProvinceAdapter.reFresh(sourceData)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun disMiss() {
        popupWindow.dismiss()
    }

    /**
     * Recomputes everything derived from the flags: each province's title and selectNum, list,
     * codeList, diquNames and codes. It then refreshes both adapters and the summary, so it runs
     * after every change to the flags.
     */
    private fun handleData() {
        diquNames = ""
        codes = ""
        list.clear()
        codeList.clear()
        //region 标题处理
        for (i in sourceData.indices) {
            // A complete province with its all row checked adds one province code and counts all
            // of its cities. An entry with an empty code, such as the national one, adds nothing.
            if (sourceData[i].citys[0].isCheck && sourceData[i].isHasAll) {
                sourceData[i].selectNum = sourceData[i].citys.size - 1
                sourceData[i].setoName(sourceData[i].province + "(全部)")
                if (!TextUtils.isEmpty(sourceData[i].code)) {
                    list.add(sourceData[i].province)
                    codeList.add(sourceData[i].code)
                }
                continue
            }


            //不是全部，就需要判断是不是全选，有没有选中item
            var selectProvinceNum = 0
            // A checked all row on a partial province adds every listed city. Otherwise only the
            // checked cities are added. Example: [all, A, B, C] with A and C checked gives a title
            // of "Province(2)" and codes "a,c".
            for (j in sourceData[i].citys.indices) {
                if (j > 0) {
                    val isChecked = sourceData[i].citys[j].isCheck
                    if (sourceData[i].citys[0].isCheck)
                    {
                        codeList.add(sourceData[i].citys[j].code)
                        list.add(sourceData[i].province + "-" + sourceData[i].citys[j].cityName)
                        selectProvinceNum++
                    } else {
                        if (isChecked) {
                            codeList.add(sourceData[i].citys[j].code)
                            list.add(sourceData[i].province + "-" + sourceData[i].citys[j].cityName)
                            selectProvinceNum++
                        }
                    }
                }
            }
            if (selectProvinceNum == 0) {
                sourceData[i].setoName(sourceData[i].province)
            }
            if (selectProvinceNum > 0) {
                if (selectProvinceNum == sourceData[i].citys.size - 1 && sourceData[i].isHasAll) {
                    sourceData[i].setoName(sourceData[i].province + "(全部)")
                } else {
                    sourceData[i].setoName(sourceData[i].province + "(" + selectProvinceNum + ")")
                }
            }
            sourceData[i].selectNum = selectProvinceNum
        }
        mSelectProvinceAdapter.reFresh(sourceData)
        // Gives the city adapter a copy of the current province's rows rather than the sourceData
        // list itself.
        val temList = ArrayList<LocalProvinceAndCityBean.DataBean.LocalCity>()
        if (sourceData.isNotEmpty()) {
            temList.addAll(sourceData[provincePos].citys)
        }
        mSelectCityAdapter.reFresh(temList)
        val stringBuilder = StringBuilder()
        for (province in list) {
            stringBuilder.append("$province,")
        }
        // Drops the trailing comma left by the loop above.
        if (stringBuilder.length > 1) {
            diquNames = stringBuilder.toString().substring(0, stringBuilder.length - 1)
        } else {
            diquNames = ""
        }
        // Strips the brackets and spaces from the list's toString. Example: [a, c] becomes "a,c".
        codes = codeList.toString().replace("[", "").replace("]", "").replace(" ", "")

        handleCityNum()
    }

    /**
     * Touches only provinces from index 1 on and clears their clicked state. Selecting all checks
     * just each all row, while clearing unchecks every row.
     */
    private fun reset(isSelectAll: Boolean) {
        if (isSelectAll) {
            for (i in sourceData.indices) {
                if (i > 0) {
                    sourceData[i].isClick = false
                    for (j in 0 until sourceData[i].citys.size) {
                        sourceData[i].citys[j].isCheck = j == 0
                    }
                }
            }
        } else {
            for (i in sourceData.indices) {
                if (i > 0) {
                    sourceData[i].isClick = false
                    for (j in 0 until sourceData[i].citys.size) {
                        sourceData[i].citys[j].isCheck = false
                    }
                }
            }
        }

    }

    /**
     * Does nothing when the province list is empty. Otherwise it shows the popup under the anchor
     * view and recomputes the titles and summary from the current flags.
     */
    fun show() {
        if (mSelectProvinceAdapter.itemCount > 0) {
            tagView.setImageResource(R.mipmap.icon_up_selected)
            popupWindow.showAsDropDown(showPosView)
            mSelectCityAdapter.reFresh(sourceData[provincePos].citys)
            handleData()
        }
    }

    /**
     * 顶部选择的title（显示市综合/或全国）
     */
    private fun handleCityNum() {
        //region 顶部显示处理部分
        var selectProvinceNum = 0
        // Counts the provinces after the national entry that have any selection, and sums their
        // selectNum as the city count.
        var selectCityNum = 0
        for (i in sourceData.indices) {
            if (i > 0) {
                val selectNumOnce = sourceData[i].selectNum
                if (selectNumOnce > 0) {
                    selectProvinceNum += 1
                    selectCityNum += selectNumOnce
                }
            }
        }
        // With no selection the summary reads "全国", even if the national row itself is checked.
        if (selectProvinceNum == 0 && selectCityNum == 0) { //全国
            selectTextView.text = "全国"
            save.text = "确定"
        } else { //只选中1个地区时显示地区名，多了显示省市数量
            if (!TextUtils.isEmpty(diquNames)) {
                val arr = diquNames.split(",")
                // A single entry shows its city name when it has the form "Province-City".
                // Otherwise it shows the entry as it is. Two or more entries show the province and
                // city counts.
                if (arr.size == 1) {
                    //只有1个地区
                    val arrc = diquNames.split("-")
                    if (arrc.size == 2) {
                        selectTextView.text = arrc[1]
                    } else {
                        selectTextView.text = diquNames
                    }
                } else {
                    //多于1个地区
                    selectTextView.text = "$selectProvinceNum" + "省" + selectCityNum + "市"
                }
            } else {
                selectTextView.text = "$selectProvinceNum" + "省" + selectCityNum + "市"
            }
            // The save label carries the total city count, for example "确定(5)" when 2 provinces
            // hold 5 cities.
            save.text ="确定($selectCityNum)"
        }
        // Saved here so the dismiss listener can restore this text later.
        resultString = selectTextView.text.toString()


    }

    /**
     * Receives the comma-joined code string from the save button.
     */
    interface OnRadarAreaSelectChange {
        fun onChange(code: String)
    }


}
