/*
 * Holds the view logic and network calls for a combined search screen with three condition
 * sections. initMyLinearLayouView adds one toggle per section to a parent layout. Each toggle
 * shows or hides its section, and a visible section can be hidden only while another section is
 * still shown. refreshState enables the action button when at least one visible section has a
 * selected condition. The two request methods pass listeners straight to SearchConditionApiModel.
 */
package com.dranemex.escort.mvp.activity.zuhesearch;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;
import com.dranemex.escort.net.model.SearchConditionApiModel;
import com.dranemex.escort.views.MylinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ZuheSearchModel {

    public ZuheSearchModel() {
    }

    /**
     * Starts with only the first section visible, then pairs each new toggle with the section at
     * the same list index, so both lists must keep the same order.
     */
    public void initMyLinearLayouView(Context mContext, LinearLayout layoutZizhiSearch, LinearLayout layoutYejiSearch, LinearLayout layoutPersonSearch, LinearLayout layoutParent) {
        layoutZizhiSearch.setVisibility(View.VISIBLE);
        layoutYejiSearch.setVisibility(View.GONE);
        layoutPersonSearch.setVisibility(View.GONE);
        List<LinearLayout> linearLayoutList = new ArrayList<>();
        linearLayoutList.add(layoutZizhiSearch);
        linearLayoutList.add(layoutYejiSearch);
        linearLayoutList.add(layoutPersonSearch);
        List<MylinearLayout> mylinearLayoutList = new ArrayList<>();
        // Only the first toggle starts in the selected state, matching the single section made
        // visible above.
        mylinearLayoutList.add(new MylinearLayout(mContext, "添加资质查询条件", R.mipmap.zuhe_zizhi_select, R.mipmap.zuhe_zizhi_unselect, true));
        mylinearLayoutList.add(new MylinearLayout(mContext, "添加业绩查询条件", R.mipmap.zuhe_yeji_select, R.mipmap.zuhe_yeji_unselect, false));
        mylinearLayoutList.add(new MylinearLayout(mContext, "添加人员查询条件", R.mipmap.zuhe_person_select, R.mipmap.zuhe_person_unselect, false));
        for (int i = 0; i < mylinearLayoutList.size(); i++) {
            MylinearLayout layout = mylinearLayoutList.get(i);
            layoutParent.addView(layout);
            LinearLayout linearLayout = linearLayoutList.get(i);
            // The lambda captures this iteration's toggle and section, so each toggle controls
            // only its own section.
            layout.setOnClickListener(v -> {
                // The refresh event is posted on every click, before the state changes, whether or
                // not the visibility actually changes.
                LiveDataBus.get().with(Constant.refreshLayoutVisible).postValue(true);
                // the last visible condition section cannot be hidden
                if (layout.isState() && getVisibleNum(linearLayoutList) > 1) {
                    layout.setState(false);
                    linearLayout.setVisibility(View.GONE);
                } else {
                    layout.setState(true);
                    linearLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 获取查询条件个数
     */
    private int getVisibleNum(List<LinearLayout> linearLayoutList) {
        // Counts the visible sections among the list given to it; toggle states are not read.
        int visible = 0;
        for (LinearLayout layout : linearLayoutList) {
            if (layout.getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        return visible;
    }

    /**
     * Forwards to the API model, which delivers the result to the given listener.
     */
    public void requestZizhiConditions(HttpOnNextListener<ZizhiConditionBean> zizhiConditionListener){
        SearchConditionApiModel.requestZizhiConditions(zizhiConditionListener);
    }

    public void requestPersonConditions(HttpOnNextListener<PersonConditionBean> httpOnNextListener) {
        SearchConditionApiModel.requestPersonConditions(httpOnNextListener);
    }

    /**
     * Only visible sections are taken into account. For example, if the first section shows no
     * selected entry and the hidden second one has a true entry, the temporary list is [false] and
     * the button is disabled.
     */
    public void refreshState(LinearLayout layoutZizhiSearch, LinearLayout layoutYejiSearch, LinearLayout layoutPersonSearch, List<Boolean> zizhiStateList, List<Boolean> yejiStateList, List<Boolean> personStateList, TextView tvButton) {
        List<Boolean> temlist = new ArrayList<>();
        if (layoutZizhiSearch.getVisibility() == View.VISIBLE) {
            // A section counts as selected when its state list contains at least one true; an
            // empty state list counts as not selected.
            temlist.add(zizhiStateList.contains(true));
        }
        if (layoutYejiSearch.getVisibility() == View.VISIBLE) {
            temlist.add(yejiStateList.contains(true));
        }
        if (layoutPersonSearch.getVisibility() == View.VISIBLE) {
            temlist.add(personStateList.contains(true));
        }
        if (temlist.contains(true)) {
            tvButton.setBackgroundResource(R.drawable.button_login_clickble);
            tvButton.setTextColor(Color.parseColor("#ffffff"));
            // Setting clickable to false on the other branch stops the button from receiving
            // clicks, not just changing its look.
            tvButton.setClickable(true);
        } else {
            tvButton.setBackgroundResource(R.drawable.button_login_un_click);
            tvButton.setTextColor(Color.parseColor("#66ffffff"));
            tvButton.setClickable(false);
        }
    }
}
