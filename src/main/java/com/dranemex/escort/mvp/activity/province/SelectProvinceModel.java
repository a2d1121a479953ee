/*
 * Local data and helpers behind the region picker: the fixed list of regions, an order-insensitive
 * comparison of two name lists, joining the checked names into a comma-separated string, and
 * handling of the save response. None of these methods keeps state between calls; the presenter
 * creates one instance and calls it on behalf of SelectProvinceActivity.
 */
package com.dranemex.escort.mvp.activity.province;

import android.content.Context;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.SaveProvinceBean;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.province.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectProvinceModel {
    public void saveProvince(Map<String, String> map, HttpOnNextListener httpOnNextListener, BaseActivity activity) {
    }

    /**
     * The lists count as equal when their sizes match and every name in the first is contained in
     * the second. Order is ignored, so [A, B] against [B, A] is true. Duplicates are not counted,
     * so [A, A] against [A, B] is also true. mCities must not be null.
     */
    public boolean equalList(List<String> listthisActivityCities, List<String> mCities) {
        boolean flag = true;
        if (listthisActivityCities.size() != mCities.size()) {
            flag = false;
        } else {
            for (String city : listthisActivityCities) {
                if (!mCities.contains(city)) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * A new list is built on each call, so checked flags the activity sets on one list never carry
     * into a later call. The first entry is the nationwide option; the rest are grouped by the
     * first letter of the pinyin string passed as the second argument.
     */
    public List<City> getAllCities() {
        List<City> mAllCities = new ArrayList<>();
        //第一项
        mAllCities.add(new City("全国", "quanguo"));
        mAllCities.add(new City("澳门特别行政区", "aomentebiexingzhengqu"));
        mAllCities.add(new City("安徽省", "anhuisheng"));
        mAllCities.add(new City("北京市", "beijingshi"));
        mAllCities.add(new City("重庆市", "chongqingshi"));
        mAllCities.add(new City("福建省", "fujiansheng"));
        mAllCities.add(new City("甘肃省", "gansusheng"));
        mAllCities.add(new City("广东省", "guangdongsheng"));
        mAllCities.add(new City("广西壮族自治区", "guangxizhuangzuzizhiqu"));
        mAllCities.add(new City("贵州省", "guizhousheng"));
        mAllCities.add(new City("海南省", "hainansheng"));
        mAllCities.add(new City("河北省", "hebeisheng"));
        mAllCities.add(new City("河南省", "henansheng"));
        mAllCities.add(new City("黑龙江省", "heilongjiangsheng"));
        mAllCities.add(new City("湖北省", "hubeisheng"));
        mAllCities.add(new City("湖南省", "hunansheng"));
        mAllCities.add(new City("吉林省", "jilinsheng"));
        mAllCities.add(new City("江苏省", "jiangsusheng"));
        mAllCities.add(new City("江西省", "jiangxisheng"));
        mAllCities.add(new City("辽宁省", "liaoningsheng"));
        mAllCities.add(new City("内蒙古自治区", "neimengguzizhiqu"));
        mAllCities.add(new City("宁夏回族自治区", "ningxiahuozuzizhiqu"));
        mAllCities.add(new City("青海省", "qinghaisheng"));
        mAllCities.add(new City("山东省", "shandongsheng"));
        mAllCities.add(new City("山西省", "shanxisheng"));
        mAllCities.add(new City("陕西省", "shanxisheng"));
        mAllCities.add(new City("上海市", "shanghaishi"));
        mAllCities.add(new City("四川省", "sichuansheng"));
        mAllCities.add(new City("台湾省", "taiwansheng"));
        mAllCities.add(new City("天津市", "tianjingshi"));
        mAllCities.add(new City("西藏自治区", "xizangzizhiqu"));
        mAllCities.add(new City("香港特别行政区", "xianggangtebiexingzhengqu"));
        mAllCities.add(new City("新疆维吾尔自治区", "xinjiangweiwuerzuzizhiqu"));
        mAllCities.add(new City("云南省", "yunnansheng"));
        mAllCities.add(new City("浙江省", "zhejiangsheng"));
        return mAllCities;
    }

    public void handleProvince(SaveProvinceBean bean, Context mContext, int type) {
        // A response code of "1000" counts as success and closes the activity, and the cast needs
        // mContext to be a SelectProvinceActivity. The type argument is not used here.
        if ("1000".equals(bean.getCode())) {
            ((SelectProvinceActivity) mContext).finish();
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    /**
     * Returns "" after a toast when nothing is checked, and the presenter treats that as no save.
     * Otherwise List.toString gives e.g. "[北京市, 上海市]"; removing the spaces and the outer brackets
     * yields "北京市,上海市".
     */
    public String goCompleted(List<City> allCities) {
        List<String> data = new ArrayList<>();
        for (City city : allCities) {
            if (city.isChecked()) {
                data.add(city.getProvince());
            }
        }
        if (data.size() == 0) {
            ToastUtils.getInstanc().showToast("请选择省份");
            return "";
        }
        String replace = data.toString().replace(" ", "");
        return replace.substring(1, replace.length() - 1);
    }

}
