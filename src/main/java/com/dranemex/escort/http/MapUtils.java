/*
 * Holds static lookup tables filled once by the static initializer. One maps two-digit strings to
 * sign-key names; two others map membership-level GUIDs to an icon resource and a display name,
 * with defaults for unknown GUIDs. It also parses a query-style string or a flat JSON object into
 * a map.
 */
package com.dranemex.escort.http;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {
    /**
     * Keys run from "00" to "99", one per entry of the list built below.
     */
    public static Map<String, String> signMap;
    public static Map<String, Integer> levelIconMap;
    public static Map<String, String> levelNameMap;

    static {
        signMap = new HashMap<>();
        levelIconMap = new HashMap<>();
        levelNameMap = new HashMap<>();
        // Splitting yields 100 entries, and each entry's position becomes its lookup key.
        String[] arr = ("SIGN_KEY_00,SIGN_KEY_01,SIGN_KEY_02" +
                ",SIGN_KEY_03,SIGN_KEY_04,SIGN_KEY_05" +
                ",SIGN_KEY_06,SIGN_KEY_07,SIGN_KEY_08" +
                ",SIGN_KEY_09,SIGN_KEY_10,SIGN_KEY_11" +
                ",SIGN_KEY_12,SIGN_KEY_13,SIGN_KEY_14" +
                ",SIGN_KEY_15,SIGN_KEY_16,SIGN_KEY_17" +
                ",SIGN_KEY_18,SIGN_KEY_19,SIGN_KEY_20" +
                ",SIGN_KEY_21,SIGN_KEY_22,SIGN_KEY_23" +
                ",SIGN_KEY_24,SIGN_KEY_25,SIGN_KEY_26" +
                ",SIGN_KEY_27,SIGN_KEY_28,SIGN_KEY_29" +
                ",SIGN_KEY_30,SIGN_KEY_31,SIGN_KEY_32" +
                ",SIGN_KEY_33,SIGN_KEY_34,SIGN_KEY_35" +
                ",SIGN_KEY_36,SIGN_KEY_37,SIGN_KEY_38" +
                ",SIGN_KEY_39,SIGN_KEY_40,SIGN_KEY_41" +
                ",SIGN_KEY_42,SIGN_KEY_43,SIGN_KEY_44" +
                ",SIGN_KEY_45,SIGN_KEY_46,SIGN_KEY_47" +
                ",SIGN_KEY_48,SIGN_KEY_49,SIGN_KEY_50" +
                ",SIGN_KEY_51,SIGN_KEY_52,SIGN_KEY_53" +
                ",SIGN_KEY_54,SIGN_KEY_55,SIGN_KEY_56" +
                ",SIGN_KEY_57,SIGN_KEY_58,SIGN_KEY_59" +
                ",SIGN_KEY_60,SIGN_KEY_61,SIGN_KEY_62" +
                ",SIGN_KEY_63,SIGN_KEY_64,SIGN_KEY_65" +
                ",SIGN_KEY_66,SIGN_KEY_67,SIGN_KEY_68" +
                ",SIGN_KEY_69,SIGN_KEY_70,SIGN_KEY_71" +
                ",SIGN_KEY_72,SIGN_KEY_73,SIGN_KEY_74" +
                ",SIGN_KEY_75,SIGN_KEY_76,SIGN_KEY_77" +
                ",SIGN_KEY_78,SIGN_KEY_79,SIGN_KEY_80" +
                ",SIGN_KEY_81,SIGN_KEY_82,SIGN_KEY_83" +
                ",SIGN_KEY_84,SIGN_KEY_85,SIGN_KEY_86" +
                ",SIGN_KEY_87,SIGN_KEY_88,SIGN_KEY_89" +
                ",SIGN_KEY_90,SIGN_KEY_91,SIGN_KEY_92" +
                ",SIGN_KEY_93,SIGN_KEY_94,SIGN_KEY_95" +
                ",SIGN_KEY_96,SIGN_KEY_97,SIGN_KEY_98,SIGN_KEY_99").split(",");
        for (int i = 0; i < arr.length; i++) {
            // Indices under 10 get a leading zero so every key has two digits: i = 7 is stored as
            // "07", i = 42 as "42".
            if (i < 10) {
                signMap.put("0" + i, arr[i]);
            } else {
                signMap.put("" + i, arr[i]);
            }
        }

        // Eight GUIDs, some sharing an icon: two map to vip_icon_2 and three to vip_icon_1.
        levelIconMap.put("a02be441ce594e03ab3142914091d14d", R.mipmap.vip_icon_5);
        levelIconMap.put("34ddff294b2acd4b785992627c171b7e", R.mipmap.vip_icon_4);
        levelIconMap.put("7025415df02110085d8b6297a723c642", R.mipmap.vip_icon_3);
        levelIconMap.put("ea1a2411-627c-4d5d-b009-ee82f3d01c72", R.mipmap.vip_icon_2);
        levelIconMap.put("5c54aff6f6699dc0b7907a276f3e3dff", R.mipmap.vip_icon_2);
        levelIconMap.put("df43c3b6-7da8-4a97-9bf4-144de9b8d0d3", R.mipmap.vip_icon_1);
        levelIconMap.put("bb030245bbdf099ff2ab2fdb6081c5b9", R.mipmap.vip_icon_1);
        levelIconMap.put("9f034cc9-f6f5-45c1-8645-e5a6a2e7ad3b", R.mipmap.vip_icon_1);

        // Uses the same eight keys as levelIconMap, so both lookups treat the same GUIDs as known.
        levelNameMap.put("a02be441ce594e03ab3142914091d14d", "钻石会员");
        levelNameMap.put("34ddff294b2acd4b785992627c171b7e", "白金会员");
        levelNameMap.put("7025415df02110085d8b6297a723c642", "黄金会员");
        levelNameMap.put("ea1a2411-627c-4d5d-b009-ee82f3d01c72", "超级会员");
        levelNameMap.put("5c54aff6f6699dc0b7907a276f3e3dff", "超级会员");
        levelNameMap.put("df43c3b6-7da8-4a97-9bf4-144de9b8d0d3", "高级会员");
        levelNameMap.put("bb030245bbdf099ff2ab2fdb6081c5b9", "高级会员");
        levelNameMap.put("9f034cc9-f6f5-45c1-8645-e5a6a2e7ad3b", "高级会员");
    }

    /**
     * Any GUID absent from the table, null included, falls back to vip_icon_0.
     */
    public static int getLevelIcon(String levelGuid) {
        if (!levelIconMap.containsKey(levelGuid)) {
            return R.mipmap.vip_icon_0;
        }
        return levelIconMap.get(levelGuid);
    }

    /**
     * An unknown or null GUID gets the default name "普通用户".
     */
    public static String getLevelName(String levelGuid) {
        if (!levelNameMap.containsKey(levelGuid)) {
            return "普通用户";
        }
        return levelNameMap.get(levelGuid);
    }

    /**
     * Input that StringUtil.isEmpty accepts gives an empty map. Each '&' piece is split at its
     * first '=' only, so "a=1&b=x=y" gives a → "1" and b → "x=y". Pieces without '=' are dropped,
     * a repeated key keeps its last value, and nothing is URL-decoded.
     */
    public static Map<String, Object> getParamMap(String param) {
        if (StringUtil.isEmpty(param)) {
            return new HashMap<>();
        }
        Map<String, Object> parMap = new HashMap<>();
        String[] split = param.split("&");
        // String.split drops trailing empty pieces, so "a=1&" yields a single piece and takes the
        // else branch, which splits the whole input and gives a → "1&".
        if (split.length >= 2) {
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split("=", 2);
                if (split2.length >= 2) {
                    parMap.put(split2[0], split2[1]);
                }
            }
        } else {
            String[] split3 = param.split("=", 2);
            if (split3.length >= 2) {
                parMap.put(split3[0], split3[1]);
            }
        }
        return parMap;
    }

    /**
     * Reads each top-level key with getString, which on Android returns numbers and booleans as
     * text. On a parse failure the stack trace is printed and the map keeps what was already
     * added; when the text is not a JSON object at all, that is nothing.
     */
    public static Map<String, Object> strToMap(String str) {
        Map<String, Object> parMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                parMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parMap;
    }

    /**
     * Keys must be in two-digit form, so "7" misses while "07" hits; a miss returns an empty
     * string rather than null.
     */
    public static String getNetSign(String key) {
        if (signMap.containsKey(key)) {
            return signMap.get(key);
        }
        return "";
    }
}
