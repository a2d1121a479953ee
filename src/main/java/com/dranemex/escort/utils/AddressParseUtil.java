/*
 * Loads address lists stored as JSON assets and turns them into AddressBean lists, prepending a
 * catch-all child to each top-level entry. Each getter re-reads and re-parses its asset on every
 * call, so the inserted children never pile up across calls. The raw readers return null when the
 * asset cannot be opened or read.
 */
package com.dranemex.escort.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranemex.escort.application.MyApplication;
import com.dranemex.escort.bean.AddressBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

public class AddressParseUtil {
    private static Gson gson = new Gson();



    public static String getOriginalFundData(Context context) {
        try {
            InputStream is = context.getAssets().open("address.json");
            String json = convertStreamToString(is);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFourCityData(Context context){
        try {
            InputStream is = context.getAssets().open("four_city_address.json");
            String json = convertStreamToString(is);
            return json;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    //inputStream转string方法
    private static String convertStreamToString(InputStream is) {
        String s = null;
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty stream leaves s null. The stream is closed here, not
            // by the caller.
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                s = scanner.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static List<AddressBean> getCityList() {
        String str = getOriginalFundData(MyApplication.getInstance().getApplicationContext());
        List<AddressBean> list = gson.fromJson(str, new TypeToken<List<AddressBean>>() {
        }.getType());
        if (!Lists.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).getName();
                // The "全国" entry is matched first so it gets a "全国" child instead of going through
                // the suffix check.
                if ("全国".equals(name)) {
                    list.get(i).getChildren().add(0, new AddressBean.ChildrenBean("全国"));
                } else {
                    // The last character decides the child: a name such as "北京市" gets "全市" at
                    // index 0, any other name gets "全省". An empty name makes substring throw, and
                    // getChildren must return a mutable list.
                    if ("市".equals(name.substring(name.length() - 1, name.length()))) {
                        list.get(i).getChildren().add(0, new AddressBean.ChildrenBean("全市"));
                    } else {
                        list.get(i).getChildren().add(0, new AddressBean.ChildrenBean("全省"));
                    }
                }
            }
        }
        return list;
    }


    public static List<AddressBean> getCityListFour(){
        String str = getFourCityData(MyApplication.getInstance().getApplicationContext());
        List<AddressBean> list = gson.fromJson(str, new TypeToken<List<AddressBean>>(){
        }.getType());
        if (!Lists.isEmpty(list)){
            for (int i = 0 ; i<list.size(); i++){
                String name = list.get(i).getName();
                // Same suffix rule as getCityList, without the "全国" case.
                if ("市".equals(name.substring(name.length() -1))){
                    list.get(i).getChildren().add(0,new AddressBean.ChildrenBean("全市"));
                } else {
                    list.get(i).getChildren().add(0,new AddressBean.ChildrenBean("全省"));
                }
            }
        }
        return list;
    }
}
