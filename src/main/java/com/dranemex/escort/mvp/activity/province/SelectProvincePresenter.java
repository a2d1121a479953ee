/*
 * Presenter for the region picker that turns the activity's checked rows into a save request and
 * decides what happens when the user leaves. goCompleted joins the checked names through the
 * model, maps the screen type to a request type and hands the map to the model's save call. Save
 * results come back through httpSaveProvinceOnNextListener to the view's onSaveProvinceData and
 * from there to handleProvince. finfishBack compares the current selection with the starting list
 * and either closes the screen or asks whether to save.
 */
package com.dranemex.escort.mvp.activity.province;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.SaveProvinceBean;
import com.dranemex.escort.views.AlertDialog;
import com.dranemex.escort.views.province.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProvincePresenter extends BasePresenter<SelectProvinceView> {
    private SelectProvinceModel mProvinceModel;

    /**
     * 保存的省份列表回调
     */
    HttpOnNextListener httpSaveProvinceOnNextListener = new HttpOnNextListener<SaveProvinceBean>() {
        @Override
        public void onNext(SaveProvinceBean bean) {
            if (getView() != null) {
                getView().onSaveProvinceData(bean);
            }
        }
    };

    public SelectProvincePresenter() {
        mProvinceModel = new SelectProvinceModel();
    }

    public void backSaveProvinceData(Map<String, String> map, BaseActivity activity) {
        mProvinceModel.saveProvince(map, httpSaveProvinceOnNextListener, activity);
    }

    public List<City> getAllCities() {
        return mProvinceModel.getAllCities();
    }

    public void handleProvince(SaveProvinceBean bean, Context mContext, int type) {
        mProvinceModel.handleProvince(bean, mContext, type);
    }

    public void goCompleted(List<City> allCities, int type, Context mContext) {
        String replace = mProvinceModel.goCompleted(allCities);
        // An empty string means nothing was checked and the model already showed a toast, so no
        // request is built.
        if (!TextUtils.isEmpty(replace)) {
            Map<String, String> map = new HashMap<>();
            // Types 101 and 102 map to request types "10" and "20"; any other value sends only
            // shengName, with no type entry.
            switch (type) {
                case 101:
                    map.put("type", "10");
                    break;
                case 102:
                    map.put("type", "20");
                    break;
            }
            map.put("shengName", replace);
            // The cast needs mContext to be a SelectProvinceActivity.
            backSaveProvinceData(map, (SelectProvinceActivity) mContext);
        }
    }

    public void finfishBack(BaseActivity baseActivity, List<City> allCities, List<String> mCities, int type) {
        List<String> listthisActivityCities = new ArrayList<>();
        for (City allCity : allCities) {
            if (allCity.isChecked()) {
                listthisActivityCities.add(allCity.getProvince());
            }
        }
        // An unchanged selection closes the screen at once. Otherwise a non-cancelable dialog lets
        // the user discard the changes, which closes the screen, or save them, which reuses
        // goCompleted; the save branch does not finish the activity itself.
        if (mProvinceModel.equalList(listthisActivityCities, mCities)) {
            baseActivity.finish();
        } else {
            new AlertDialog(baseActivity).builder().setMsg("您有修改的数据，请问您要保存这次的修改吗？").setCancelable(false)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseActivity.finish();
                        }
                    }).setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goCompleted(allCities, type, baseActivity);
                        }
                    }).show();
        }
    }

    public boolean equalList(List<String> listthisActivityCities, List<String> mCities) {
        return mProvinceModel.equalList(listthisActivityCities, mCities);
    }
}
