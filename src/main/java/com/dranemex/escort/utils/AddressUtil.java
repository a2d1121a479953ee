/*
 * Looks up province and city codes, names and short-code texts from JSON files in the assets. Each
 * call reads and parses its whole file again and builds a fresh map or scans a fresh list, so
 * nothing is cached between calls. Empty input, an unknown key or an IOException all yield an
 * empty string.
 */
package com.dranemex.escort.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranemex.escort.bean.AdsShortNameBean;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressUtil {

    private static Gson gson = new Gson();

    public static String getCodeByName(Context context, String name) {
        if (StringUtil.isEmpty(name)) {
            return "";
        }
        // Maps names to codes, each province before its cities, so a later entry with the same
        // name replaces an earlier one.
        Map<String, String> map = new HashMap<>();
        try {
            InputStream inputStream = context.getResources().getAssets().open("LocalProvinceAndCity.json");
            byte[] buffer = new byte[inputStream.available()];

            inputStream.read(buffer);
            String resultString = new String(buffer, "utf-8");
            LocalProvinceAndCityBean localBean = gson.fromJson(resultString, LocalProvinceAndCityBean.class);
            Log.e("TAG", "getCodeByName: " + (localBean.getData() == null) );
            for (LocalProvinceAndCityBean.DataBean dataBean : localBean.getData()) {
                map.put(dataBean.getProvince(), dataBean.getCode());

                // Cities are added only when a province lists more than one; a province with a
                // single city contributes just its own name.
                if (dataBean.getCitys().size() > 1) {
                    for (LocalProvinceAndCityBean.DataBean.LocalCity bean : dataBean.getCitys()) {
                        map.put(bean.getCityName(), bean.getCode());
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map.get(name) != null ? map.get(name) : "";
    }

    /**
     * The name parameter carries a code: the map here runs from code to province or city name,
     * built with the same more-than-one-city rule as getCodeByName, and a repeated code keeps the
     * last name put.
     */
    public static String getNameByCode(Context context, String name) {
        if (StringUtil.isEmpty(name)) {
            return "";
        }
        Map<String, String> map = new HashMap<>();
        try {
            InputStream inputStream = context.getResources().getAssets().open("LocalProvinceAndCity.json");
            byte[] buffer = new byte[inputStream.available()];

            inputStream.read(buffer);
            String resultString = new String(buffer, "utf-8");
            LocalProvinceAndCityBean localBean = gson.fromJson(resultString, LocalProvinceAndCityBean.class);
            for (LocalProvinceAndCityBean.DataBean dataBean : localBean.getData()) {

                map.put(dataBean.getCode(), dataBean.getProvince());

                if (dataBean.getCitys().size() > 1) {
                    for (LocalProvinceAndCityBean.DataBean.LocalCity bean : dataBean.getCitys()) {
                        map.put(bean.getCode(), bean.getCityName());
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map.get(name) != null ? map.get(name) : "";
    }

    public static String getTipsByCode(Context context, String name, int type){
        if (StringUtil.isEmpty(name)){
            return "";
        }

        try{
            InputStream inputStream = context.getResources().getAssets().open("addressShortName.json");
            byte[] buffer = new byte[inputStream.available()];

            inputStream.read(buffer);
            String resultString = new String(buffer, "utf-8");
            List<AdsShortNameBean> list = gson.fromJson(resultString, new TypeToken<List<AdsShortNameBean>>(){}.getType());

            // Linear scan where the first entry whose short code equals name decides the result:
            // type 1 returns its interior text, 2 its external text, and any other type keeps
            // scanning and ends with an empty string.
            for (AdsShortNameBean dataBean : list) {
                if (name.equals(dataBean.getShortCode())){
                    if (type == 1) {
                        return dataBean.getInterior();
                    } else if (type == 2){
                        return dataBean.getExternal();
                    }
                }
            }

        }catch (IOException e){
            e.printStackTrace();
        }
        return "";
    }
}
