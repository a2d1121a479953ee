package com.dranemex.escort.utils;

import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户行为日志: posts a log type (bean/UserLog) to common/saveUserLog; the reply is not used.
 */
public class UserLogUtil {

    public static void saveUserLog(int type) {
        saveUserLog(new HashMap<>(), type);
    }

    /**
     * @param content extra fields written into the log's JSON content next to "source"
     */
    public static void saveUserLog(Map<String, Object> content, int type) {
        // The caller's map is copied, so it is left unchanged. "source" is put after the copy, so
        // it always replaces a "source" key the caller passed.
        Map<String, Object> contentMap = new HashMap<>(content);
        contentMap.put("source", "android");
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", UserUtils.getUserAccount());
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("logType", type);
        map.put("content", GsonUtils.BeanToJson(contentMap));
        // The observer overrides nothing, so this code does nothing with the reply or with a
        // failure.
        Http.create(HttpPostService2.class)
                .saveUserLog(map)
                .compose(Http.<BaseResponseBean>process2(false))
                .subscribe(new HttpResponseObserver<BaseResponseBean>() {
                });
    }
}
