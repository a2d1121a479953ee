/*
 * Converts string codes into display text or lists: notice type codes into labels, comma-separated
 * price ranges into bucket lists or descriptions rounded to 万, and area codes into names looked up
 * in a bundled JSON asset. It also supplies a fixed list of data-source names. The functions share
 * no state and can be called in any order. Only getAreaByCode needs a Context, which it uses to
 * read the asset.
 */
package com.dranemex.escort.utils

import android.content.Context
import com.google.gson.Gson
import com.dranemex.escort.bean.LocalProvinceAndCityBean
import java.nio.charset.Charset

/**
 * Removes brackets and spaces, so a list string such as "[a, b]" becomes "a,b".
 */
fun translate(s: String): String {
    return s.replace("[", "").replace("]", "").replace(" ", "")
}

/**
 * 将招投标信息的code转成string
 * */
fun getGgTypeByCode(s: String): String {
    // Any code not listed, including an empty string, falls back to 拟建项目.
    return when (s) {
        "2" -> "招标公告"
        "3" -> "招标预告"
        "4" -> "中标公告"
        "5" -> "中标候选人公告"
        "6" -> "流标公告"
        "8" -> "变更公告"
        "14" -> "其他公告"
        else -> "拟建项目"
    }
}

/**
 * Maps a "min,max" string to the consecutive allPrice buckets, from the bucket whose lower bound
 * equals min to the bucket whose upper bound equals max. For example, "5000000,20000000" yields
 * the second and third buckets. A bound that matches no bucket leaves its position at 0.
 */
fun getListByPrice(s: String): MutableList<String> {
    val allPrice = mutableListOf("1,5000000", "5000000,10000000", "10000000,20000000", "20000000,inf")
    // Empty or full-range input is returned as the single bucket "1,inf".
    if (s.isEmpty() || s.equals("0,inf") || s.equals("1,inf")) {
        return mutableListOf("1,inf")
    } else {
        if (s.contains(",")) {
            val arr = s.split(",")
            val min = arr[0]
            val max = arr[1]
            var minPos = 0
            var maxPos = 0
            for ((index, value) in allPrice.withIndex()) {
                val inarr = value.split(",")
                val inmin = inarr[0]
                val inmax = inarr[1]
                if (inmin.equals(min)) {
                    minPos = index
                }

                if (inmax.equals(max)) {
                    maxPos = index
                }


            }
            // maxPos + 1 makes the end bucket inclusive, and the result is a subList view of
            // allPrice.
            return allPrice.subList(minPos, maxPos + 1)
        } else {
            return mutableListOf("1,inf")
        }
    }
}

/**
 * 根据标签获取金额区间对应的string 取整，单位万
 * */
fun getDesByPrice(s: String): String {
    if (s.isEmpty() || s.equals("0,inf") || s.equals("1,inf")) {
        return "全部金额"
    } else {
        if (s.contains(",")) {
            // "inf" is replaced with Int.MAX_VALUE so that both bounds can be parsed as integers.
            val arr = s.replace("inf", Int.MAX_VALUE.toString()).split(",")
            val min = arr[0].toInt()
            val max = arr[1].toInt()
            // Integer division by 10000 truncates. For example, "1,5000000" gives 500万以下,
            // "20000000,inf" gives 2000万以上, and "5000000,10000000" gives 500万-1000万.
            if (min > 1 || max != Int.MAX_VALUE) {
                //区间的情况
                if (min <= 1 && max < Int.MAX_VALUE) {//万以下的情况
                    return "${max / 10000}万以下"
                } else if (min > 1 && max == Int.MAX_VALUE) {//万以上的情况
                    return "${min / 10000}万以上"
                } else {//正常的情况
                    return "${min / 10000}万-${max / 10000}万"
                }
            } else {
                // A lower bound of at most 1 with no upper bound means the full range.
                return "全部金额"
            }

        } else {
            return "全部金额"
        }


    }
}

/**
 * 根据地区的特定码获取地区名称
 * */
fun Context.getAreaByCode(s: String): String {
    if (s.isEmpty()) {
        return "全国"
    }
    var allprovince = ""
    // The asset is read and parsed again on every call.
    val inputStream = resources.assets.open("RadarAreaJson.json")
    val buffer = ByteArray(inputStream.available())
    inputStream.read(buffer)
    val charset = Charset.forName("utf-8")
    val json = String(buffer, charset)
    val bean = Gson().fromJson(json, LocalProvinceAndCityBean::class.java).data
    // Each province code is checked before that province's cities, and the first match is
    // returned. A code that matches nothing falls through to 全国.
    for (i in bean) {
        if (i.code.equals(s)) {
            allprovince = i.province
            return allprovince
        }
        for (j in i.citys) {
            if (j.code.equals(s)) {
                allprovince = j.cityName
                return allprovince
            }
        }
    }

    return "全国"
}

/**
 * 判断是否是单一省
 * */
fun isSingleProvince(s:String):Boolean{
    // Returns true only for the six codes listed here.
    val singleProinvce= mutableListOf<String>("83","82","81","12","31","11")
    if (singleProinvce.contains(s)){
        return true
    }
    return false
}

/**
 * 固定的网站名称
 * */
fun getDataSourceList(): java.util.ArrayList<String> {
    // A new list is built on each call, with 不限 as the first entry ahead of the source names.
    return arrayListOf<String>(
        "不限"
        , "全国建筑市场监管公共服务平台"
        , "安徽省住房和城乡建设厅"
        , "北京工程建设交易信息网"
        , "北京市住房和城乡建设委员会"
        , "重庆市住房和城乡建设委员会"
        , "重庆市检测人员查询"
        , "福建省建设行业信息公开平台"
        , "广东省建设行业数据开放平台"
        , "广西省建筑市场监管与诚信信息一体化平台"
        , "河北省住房和城乡建设厅"
        , "黑龙江省建设行业查询中心"
        , "河南省建筑市场监管公共服务平台"
        , "湖北省建筑市场监督与诚信一体化工作平台"
        , "湖南省建筑市场监管公共服务平台"
        , "江苏省建筑市场监管与诚信信息一体化平台"
        , "江西住建云"
        , "吉林省建筑市场监管公共服务平台"
        , "辽宁省建筑市场公共服务平台"
        , "内蒙古自治区建筑市场监管与诚信信息平台"
        , "宁夏建筑市场监管与诚信信息系统"
        , "二级建造师临时执业证书人员查询"
        , "二级注册建造师信息查询"
        , "监理工程师执业注册"
        , "勘察设计工程师执业资格注册"
        , "全国水利建设市场信用信息平台"
        , "国家文物局综合行政管理平台"
        , "消防技术服务机构和注册消防师业务信息管理系统"
        , "一级注册建造师信息查询-中国建造师网"
        , "青海省工程建设监管和信用管理平台"
        , "山东省建筑市场监管与诚信信息一体化平台"
        , "陕西省建筑市场监管与诚信信息发布平台"
        , "山西省住房和城乡建设厅办事大厅"
        , "四川建设行业数据共享平台"
        , "天津市住房和城乡建设委员会"
        , "新疆工程建设云"
        , "云南省建筑市场服务信息网"
        , "云南省建筑市场监管与诚信信息网"
        , "浙江省建筑市场监管与诚信信息发布平台"
        , "重庆市房地产开发信息平台"
        , "重庆市勘察设计行业综合信息平台"
        , "重庆市检测企业查询"
        , "贵州省住建云公共信息服务平台"
        , "安防工程企业能力评价系统"
        ,"自然资源部网上政务服务平台(测绘地理信息)"
        ,"中国地质灾害防治工程行业协会"
        ,"信息系统集成服务"
        ,"国家能源局"
    )
}
