/*
 * Passes the level-info request from the privilege presenter, map and listener unchanged, to
 * VipApiModel.getVipLevelInfo.
 */
package com.dranemex.escort.mvp.activity.vip.privilege;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.VipApiModel;

import java.util.Map;

public class VipPrivilegeModel {

    public void getVipLevelPayInfo(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.getVipLevelInfo(map, listener);
    }

}
