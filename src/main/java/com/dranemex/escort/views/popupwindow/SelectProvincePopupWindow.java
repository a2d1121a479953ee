/*
 * Runs a drop-down popup for picking provinces and their cities, over a province-and-city bean
 * whose first province is the nationwide entry ("全国") and whose provinces each keep an "all" entry
 * at city index 0. Taps in the province list and city list change the bean's click, check and
 * selectNum flags through the two listeners. Each tap then calls handleData, which rebuilds the
 * comma-joined names and codes and then calls handleCityNum to set the anchor label and the
 * confirm-button text. Confirming hands names and codes to the listener and stores the label. Any
 * dismissal puts the stored label back on the anchor.
 */
package com.dranemex.escort.views.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.RadarSelectCityAdapter;
import com.dranemex.escort.adapter.RadarSelectProvinceAdapter;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.mvp.activity.vip.detail.NewVipDetailActivity;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.CommonDialogFragment;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectProvincePopupWindow {

    private Context mContext;
    /**
     * Index of the province whose cities fill the right-hand list. It starts at 0, so init first
     * shows the nationwide entry's cities.
     */
    private int provincePos = 0;
    //本地省市
    private LocalProvinceAndCityBean localBean;
    private View layout;
    private PopupWindow provinceSelectPopupWindow;
    private RecyclerView provinceRecyclerView, cityRecyclerView;
    private ImageView imageView;
    private TextView textView;
    private RadarSelectProvinceAdapter mSelectProvinceAdapter;
    private RadarSelectCityAdapter mSelectCityAdapter;
    private TextView tvSelectProvinceReset, tvSelectProvinceDatermine;
    private final int height;
    private boolean isRadar = false;
    /**
     * Last confirmed label, restored by the dismiss listener and returned by getTextString.
     */
    private String  lastString = "全国";
    /**
     * Both strings are rebuilt from scratch by each handleData call and are read by the confirm
     * button and handleCityNum.
     */
    private String diQuNames = "";
    private String codes = "";
    /**
     * Scratch lists refilled by handleData: display names in "list", matching codes in codeList,
     * in the same order.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private ArrayList<String> codeList = new ArrayList<String>();

    private CommonDialogFragment noBuyProvinceTipsDialog;



    /**
     * Must be set before the user can confirm, because the confirm handler calls the listener
     * without a null check.
     */
    public void setListener(ProvincePopupWindowSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选择是确定监听
     */
    public interface ProvincePopupWindowSelectListener {
        void onProvinceSelected(String diQuNames,String codes);
    }

    private ProvincePopupWindowSelectListener listener;

    //用户已购买的省份
    private List<String> buyProvinceCodeList = new ArrayList<>();

    /**
     * textView and imageView may be null, because init replaces them with detached views.
     * localBean.getData() must be non-empty and its first province must have cities, or init fails
     * at the city list.
     */
    public SelectProvincePopupWindow(Context context, LocalProvinceAndCityBean provinceAndCityBean, TextView textView, ImageView imageView, View layout, int height) {
        mContext = context;
        localBean = provinceAndCityBean;
        this.textView = textView;
        this.imageView = imageView;
        this.layout = layout;
        this.height = height;
        init();
    }


    /**
     * 低于VIP2的用户选择未购买的省份时，弹出购买提示并关闭弹窗
     *
     * @param item 省
     */
    private void doForVip1(LocalProvinceAndCityBean.DataBean item) {

        if (UserLevelUtils.getHighestVipLv() < 2) {
            if(mContext instanceof AppCompatActivity ){
                AppCompatActivity activity=(AppCompatActivity)mContext;
                if (Lists.notEmpty(buyProvinceCodeList)) {
                    if (!buyProvinceCodeList.contains(item.getCode())) {
                        if (null == noBuyProvinceTipsDialog) {
                            noBuyProvinceTipsDialog = DialogFragmentHelper.noBuyProvinceTips(activity.getSupportFragmentManager(), () -> {
                                NewVipDetailActivity.Companion.open(mContext, 0);
                            });
                        } else {
                            noBuyProvinceTipsDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "noBuyProvinceTips");
                        }
                        diMiss();
                    }
                } else {
                    if (null == noBuyProvinceTipsDialog) {
                        noBuyProvinceTipsDialog = DialogFragmentHelper.noBuyProvinceTips(activity.getSupportFragmentManager(), () -> {
                            NewVipDetailActivity.Companion.open(mContext, 0);
                        });
                    } else {
                        noBuyProvinceTipsDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "noBuyProvinceTips");
                    }
                    diMiss();
                }
            }

        }
    }


    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    private void init() {
        if (textView == null) {
            textView = new TextView(mContext);
        }
        if (imageView == null) {
            imageView = new ImageView(mContext);
        }
        // Only the inflated view belongs to the popup. The anchor label, icon and layout are
        // outside views that this class only updates.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_radar_select_province_popup, null);
        provinceSelectPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provinceRecyclerView = view.findViewById(R.id.recyclerView_radar_select_province);
        View v = view.findViewById(R.id.view);
        // Tapping the R.id.view area closes the popup like any other dismissal, so the dismiss
        // listener below runs.
        v.setOnClickListener(v1 -> diMiss());
        LinearLayoutManager proLayoutManager = new LinearLayoutManager(mContext);
        proLayoutManager.setOrientation(RecyclerView.VERTICAL);
        provinceRecyclerView.setLayoutManager(proLayoutManager);
        // A positive height fixes both lists to that many pixels; zero or less keeps the layout
        // file's sizing.
        if (height > 0) {
            provinceRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        tvSelectProvinceReset = view.findViewById(R.id.radar_select_province_reset);
        tvSelectProvinceDatermine = view.findViewById(R.id.radar_select_province_determine);


        mSelectProvinceAdapter = new RadarSelectProvinceAdapter(mContext, new ArrayList<LocalProvinceAndCityBean.DataBean>());
        mSelectProvinceAdapter.setOnSelectListener(mOnProvinceSelectListener);
        provinceRecyclerView.setAdapter(mSelectProvinceAdapter);
        // The adapter starts empty and is then given the bean's provinces, the same list that the
        // listeners mutate.
        mSelectProvinceAdapter.reFresh(localBean.getData());
        mSelectProvinceAdapter.notifyDataSetChanged();

        cityRecyclerView = view.findViewById(R.id.recyclerView_radar_select_city);
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(mContext);
        proLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cityRecyclerView.setLayoutManager(cityLayoutManager);
        if (height > 0) {
            cityRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        mSelectCityAdapter = new RadarSelectCityAdapter(mContext, new ArrayList<LocalProvinceAndCityBean.DataBean.LocalCity>());
        mSelectCityAdapter.setOnCheckListener(mOnCheckCityListener);
        cityRecyclerView.setAdapter(mSelectCityAdapter);
        // provincePos is still 0 here, so the city list starts with the nationwide entry's cities.
        mSelectCityAdapter.reFresh(localBean.getData().get(provincePos).getCitys());
        mSelectCityAdapter.notifyDataSetChanged();

        provinceSelectPopupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        provinceSelectPopupWindow.setBackgroundDrawable(dw);
        // Only the label and arrow are restored on dismissal. Check flags in localBean keep
        // whatever the user left, and the label shows lastString, so unconfirmed draft text is
        // dropped.
        provinceSelectPopupWindow.setOnDismissListener(() -> {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#262730"));
                textView.setText(lastString);
            }
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_unselected);
            }
        });

        tvSelectProvinceReset.setOnClickListener(view1 -> reSet());

        tvSelectProvinceDatermine.setOnClickListener(view12 -> {

            // diQuNames is empty only when handleData found no checked entry in any province.
            if(diQuNames.length()<1){
                ToastUtils.getInstanc().showToast("请至少选择一个地区");
            }else{
                listener.onProvinceSelected(diQuNames,codes);
                // lastString is stored before dismiss() because the dismiss listener writes
                // lastString back onto the label; reversing the order would restore the old label.
                lastString = textView.getText().toString();
                provinceSelectPopupWindow.dismiss();
            }

        });

        buyProvinceCodeList=UserLevelUtils.getBuyProvinceList();
    }


    /**
     * Marks only the tapped province as clicked. handleData then sets clicked again on every
     * province with checked entries, so "click" means both "being viewed" and "has a selection".
     */
    RadarSelectProvinceAdapter.OnSelectListener mOnProvinceSelectListener = new RadarSelectProvinceAdapter.OnSelectListener() {
        @Override
        public void onSelect(int pos) {
            provincePos = pos;
            for (LocalProvinceAndCityBean.DataBean bean : localBean.getData()) {
                if (pos == localBean.getData().indexOf(bean)) {
                    bean.setClick(true);

                } else {
                    bean.setClick(false);
                }
            }
            handleData();
        }
    };

    /**
     * Keeps each province's "all" entry (index 0), its individual cities and its selectNum in
     * step, then lets handleData redraw. selectNum counts selected cities, with a whole province
     * counting as citys.size()-1.
     */
    RadarSelectCityAdapter.onCheckListener mOnCheckCityListener = new RadarSelectCityAdapter.onCheckListener() {
        @Override
        public void oncheck(int pos, boolean checkzState) {


            // Branch for the province's "all" entry.
            if (pos == 0) {
                if (checkzState) {

                    localBean.getData().get(provincePos).getCitys().get(0).setCheck(true);
                    // A province with entries [all, A, B, C] gets selectNum 3. A province whose
                    // only entry is "all" counts as 1.
                    if(localBean.getData().get(provincePos).getCitys().size()>1){
                        localBean.getData().get(provincePos).setSelectNum(localBean.getData().get(provincePos).getCitys().size()-1);
                    }else{
                        localBean.getData().get(provincePos).setSelectNum( 1);
                    }

                    // Choosing nationwide wipes every other province's selection.
                    if (provincePos == 0) {
                        for (int i = 1; i < localBean.getData().size(); i++) {
                            localBean.getData().get(i).setSelectNum(0);
                            for (int j = 0; j < localBean.getData().get(i).getCitys().size(); j++) {
                                localBean.getData().get(i).getCitys().get(j).setCheck(false);
                            }
                        }

                    } else {
                        // Choosing one province's "all" drops nationwide and that province's
                        // individual city checks, so "all" stands alone.
                        localBean.getData().get(0).setClick(false);
                        localBean.getData().get(0).getCitys().get(0).setCheck(false);

                        for (int i = 1; i < localBean.getData().get(provincePos).getCitys().size(); i++) {
                            localBean.getData().get(provincePos).getCitys().get(i).setCheck(false);
                        }
                    }
                } else {
                    localBean.getData().get(provincePos).getCitys().get(0).setCheck(false);
                    localBean.getData().get(provincePos).setSelectNum(0);

                }
            } else {
                // Any single city choice drops the nationwide selection.
                localBean.getData().get(0).setClick(false);
                localBean.getData().get(0).getCitys().get(0).setCheck(false);

                localBean.getData().get(provincePos).getCitys().get(pos).setCheck(checkzState);

                if (checkzState) {

                    // If the count already equals every city, the province was whole via "all", so
                    // checking one city restarts the count at 1. For [all, A, B, C] with "all"
                    // checked, checking A gives selectNum 1, and the check below then clears
                    // "all".
                    if (localBean.getData().get(provincePos).getSelectNum() == localBean.getData().get(provincePos).getCitys().size() - 1) {
                        localBean.getData().get(provincePos).setSelectNum(1);

                    }else{
                        localBean.getData().get(provincePos).setSelectNum(localBean.getData().get(provincePos).getSelectNum() + 1);
                    }
                } else {
                    localBean.getData().get(provincePos).setSelectNum(localBean.getData().get(provincePos).getSelectNum() - 1);
                }
                // When every individual city is checked, they collapse into the "all" entry. With
                // [all, A, B, C], checking A, B and then C brings selectNum to 3, which checks
                // "all" and unchecks A, B and C.
                if (localBean.getData().get(provincePos).getSelectNum() == localBean.getData().get(provincePos).getCitys().size() - 1) {
                    localBean.getData().get(provincePos).getCitys().get(0).setCheck(true);

                    for (int j = 1; j < localBean.getData().get(provincePos).getCitys().size(); j++) {
                        localBean.getData().get(provincePos).getCitys().get(j).setCheck(false);
                    }
                } else {
                    localBean.getData().get(provincePos).getCitys().get(0).setCheck(false);
                }

            }

            handleData();
        }
    };

    /**
     * 重置
     */
    public void reSet() {
        // Returns to the nationwide-only state. provincePos is not changed, so the city list keeps
        // showing the same province.
        localBean.getData().get(0).setClick(true);
        localBean.getData().get(0).getCitys().get(0).setCheck(true);
        for (int i = 1; i < localBean.getData().size(); i++) {
            localBean.getData().get(i).setoName(localBean.getData().get(i).getProvince());
            localBean.getData().get(i).setSelectNum(0);
            if (localBean.getData().get(i).getCitys() != null && localBean.getData().get(i).getCitys().size() > 0) {
                for (int j = 0; j < localBean.getData().get(i).getCitys().size(); j++) {
                    localBean.getData().get(i).getCitys().get(j).setCheck(false);
                }
            }
        }

        handleData();
        // Set after handleData because handleCityNum also writes the label.
        textView.setText("全国");

    }



    /**
     * 上个页面筛选的地区回显,传过来的都是code
     *
     * @param diqu code
     */
    public void setArea(String diqu) {
        // Reduces localBean to the provinces and cities named by the given comma-separated codes.
        // The bean passed to the constructor is no longer used afterwards.
        isRadar = true;
        List<String> arr = Arrays.asList(diqu.split(","));
        LocalProvinceAndCityBean myLocalBean = new LocalProvinceAndCityBean();
        myLocalBean.setCode(localBean.getCode());
        myLocalBean.setMessage(localBean.getMessage());
        ArrayList<LocalProvinceAndCityBean.DataBean> provicens = new ArrayList<>();
        // A province whose own code is listed is kept whole. Otherwise only its listed cities are
        // kept, in a new province bean.
        for (LocalProvinceAndCityBean.DataBean dataBean : localBean.getData()) {
            if (arr.contains(dataBean.getCode())) {
                provicens.add(dataBean);
            } else {
                List<LocalProvinceAndCityBean.DataBean.LocalCity> cities = new ArrayList<>();
                for (LocalProvinceAndCityBean.DataBean.LocalCity city : dataBean.getCitys()) {
                    if (arr.contains(city.getCode())) {
                        cities.add(city);
                    }
                }
                if (cities.size() > 0) {
                    // The province's "all" entry goes back in front of the kept cities, so the
                    // list keeps its index-0 "all" layout.
                    cities.add(0, dataBean.getCitys().get(0));
                    LocalProvinceAndCityBean.DataBean provinceBean = new LocalProvinceAndCityBean.DataBean();
                    provinceBean.setClick(false);
                    provinceBean.setProvince(dataBean.getProvince());
                    provinceBean.setCode(dataBean.getCode());
                    provinceBean.setoName(dataBean.getoName());
                    provinceBean.setCitys(cities);
                    provinceBean.setNum(dataBean.getNum());
                    provinceBean.setSelectNum(dataBean.getSelectNum());
                    // hasAll stays true only if every city was kept, so handleData shows "(全部)"
                    // for a province only when no city was filtered out.
                    provinceBean.setHasAll(cities.size() == dataBean.getCitys().size());
                    provicens.add(provinceBean);
                }

            }
        }
        // Nationwide is put back in front, also when nothing matched.
        provicens.add(0, localBean.getData().get(0));
        myLocalBean.setData(provicens);
        // Kept provinces and all kept city objects are the same instances as in the source data,
        // so later check changes also show through the bean given to the constructor.
        localBean = myLocalBean;
        mSelectProvinceAdapter.reFresh(myLocalBean.getData());
        mSelectCityAdapter.reFresh(localBean.getData().get(0).getCitys());
    }



    /**
     * Checks the entries named by the comma-separated codes and then recomputes names, codes and
     * labels. A null or empty string selects nationwide instead.
     */
    public void setSelectData(String diqu) {
        if (diqu != null && diqu.length() > 0) {
            String[] arr = diqu.split(",");
            List<String> list = Arrays.asList(arr);
            for (int i = 0; i < localBean.getData().size(); i++) {
                // A listed province code selects the whole province through its "all" entry, with
                // selectNum set as in the city listener.
                if (list.contains(localBean.getData().get(i).getCode())) {
                    localBean.getData().get(i).setClick(true);
                    localBean.getData().get(i).getCitys().get(0).setCheck(true);
                    localBean.getData().get(i).setSelectNum(localBean.getData().get(i).getCitys().size() > 1?localBean.getData().get(i).getCitys().size() - 1:1);
                } else {
                    localBean.getData().get(i).setClick(false);
                    // Otherwise each city whose code is listed is checked, and selectNum is raised
                    // once per match.
                    for (int j = 0; j < localBean.getData().get(i).getCitys().size(); j++) {
                        if (list.contains(localBean.getData().get(i).getCitys().get(j).getCode())) {
                            localBean.getData().get(i).setClick(true);
                            localBean.getData().get(i).getCitys().get(j).setCheck(true);
                            localBean.getData().get(i).setSelectNum( localBean.getData().get(i).getSelectNum() + 1);
                        } else {
                            localBean.getData().get(i).getCitys().get(j).setCheck(false);
                        }
                    }
                }
            }

        } else {
            if (localBean != null && Lists.notEmpty(localBean.getData())) {
                localBean.getData().get(0).getCitys().get(0).setCheck(true);
            }

        }
        // Needed so that diQuNames, codes and the label match the new flags.
        handleData();
    }

    public void diMiss() {
        if (provinceSelectPopupWindow != null) {
            provinceSelectPopupWindow.dismiss();
        }
    }

    /**
     * Highlights the label and arrow, then recomputes the label while the popup is showing, so
     * handleCityNum treats that text as a draft and leaves lastString alone.
     */
    public void show() {
        if (provinceSelectPopupWindow != null) {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#99224ae3"));
            }
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_selected);
            }
            // Opens the popup below the layout view.
            provinceSelectPopupWindow.showAsDropDown(layout);
            handleData();
        }
    }

    /**
     * 处理数据
     */
    public void handleData() {
        // All four outputs are cleared first, so repeated calls never accumulate entries.
        diQuNames = "";
        codes = "";
        list.clear();
        codeList.clear();
        // If nationwide is not chosen but every other province has its "all" entry checked, the
        // selection collapses to nationwide only. For example, "all" checked in every province
        // becomes just "全国".
        if (!localBean.getData().get(0).isClick()) {
            boolean isAll = true;
            for (LocalProvinceAndCityBean.DataBean bean : localBean.getData()) {
                if (localBean.getData().indexOf(bean) > 0) {
                    if (!bean.getCitys().get(0).isCheck()) {
                        isAll = false;
                        break;
                    }
                }
            }

            if (isAll) {
                for (LocalProvinceAndCityBean.DataBean bean : localBean.getData()) {
                    bean.getCitys().get(0).setCheck(localBean.getData().indexOf(bean) == 0);
                }
            }

        }
        for (int i = 0; i < localBean.getData().size(); i++) {
            if (localBean.getData().get(i).getCitys() != null && localBean.getData().get(i).getCitys().size() > 0) {
                // A whole province is reported as one item: its name plus "(全部)", its province
                // name and its province code. Without hasAll, the loop below counts index 0 like
                // any city.
                if (localBean.getData().get(i).getCitys().get(0).isCheck() && localBean.getData().get(i).isHasAll()) {

                    localBean.getData().get(i).setoName(localBean.getData().get(i).getProvince() + "(全部)");
                    localBean.getData().get(i).setClick(true);
                    list.add(localBean.getData().get(i).getProvince());
                    codeList.add(localBean.getData().get(i).getCode());
                } else {

                    // n counts the checked entries of this province. Each adds "Province-CityName"
                    // and the city code, so two checked cities give the label "Province(2)".
                    int n = 0;
                    for (int j = 0; j < localBean.getData().get(i).getCitys().size(); j++) {
                        LocalProvinceAndCityBean.DataBean.LocalCity city = localBean.getData().get(i).getCitys().get(j);
                        if (city.isCheck()) {
                            codeList.add(localBean.getData().get(i).getCitys().get(j).getCode());
                            list.add(localBean.getData().get(i).getProvince() + "-" + localBean.getData().get(i).getCitys().get(j).getCityName());
                            n++;
                        }
                    }
                    if (n == 0) {
                        localBean.getData().get(i).setoName(localBean.getData().get(i).getProvince());
                        // The province being viewed stays highlighted even with nothing checked.
                        if (i != provincePos) {
                            localBean.getData().get(i).setClick(false);
                        }
                    }
                    if (n > 0) {
                        localBean.getData().get(i).setoName(localBean.getData().get(i).getProvince() + "(" + n + ")");
                        localBean.getData().get(i).setClick(true);
                    }
                    // num holds the checked-entry count from this pass, while selectNum comes from
                    // the listeners.
                    localBean.getData().get(i).setNum(n);
                }
            }
        }
        mSelectProvinceAdapter.reFresh(localBean.getData());
        List<LocalProvinceAndCityBean.DataBean.LocalCity> temlist = new ArrayList<>();
        // The city adapter gets a new list holding the same city objects instead of the bean's own
        // list.
        temlist.addAll(localBean.getData().get(provincePos).getCitys());
        mSelectCityAdapter.reFresh(temlist);

        StringBuilder stringBuilder = new StringBuilder();
        for (String s : list) {
            stringBuilder.append((s + ","));
        }
        // Joins the names with commas and strips the trailing comma. For ["A", "B-C"] this gives
        // "A,B-C".
        if (stringBuilder.length() > 1) {
            diQuNames = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        }else{
            diQuNames = "";
        }

        // List.toString gives "[a, b]". Removing the brackets and spaces gives "a,b", matching
        // diQuNames entry for entry.
        codes=codeList.toString().replace("[", "").replace("]", "").replace(" ","");

        // Runs last because it reads the diQuNames just built.
        handleCityNum();
    }


    /**
     * m counts clicked provinces with a nonzero selectNum, and n adds up their selectNum values.
     */
    public void handleCityNum() {
        int n = 0;
        int m = 0;
        for (LocalProvinceAndCityBean.DataBean dataBean : localBean.getData()) {
            localBean.getData().indexOf(dataBean);
            if (dataBean.isClick()) {
                if (dataBean.getSelectNum() > 0) {
                    m = m + 1;
                    n = n + dataBean.getSelectNum();
                }
            }
        }
        // Nothing counted, or nationwide's "all" checked, shows "全国" with a plain confirm button.
        if ((m == 0 && n == 0) || localBean.getData().get(0).getCitys().get(0).isCheck()) {
            textView.setText("全国");
            tvSelectProvinceDatermine.setText("确定");
        } else {
            // A single entry shows its city part: "P-C" shows "C" and a whole province "P" shows
            // "P". Several entries show a summary, such as m=2, n=5 giving "2省5市".
            if(diQuNames.split(",").length==1){
                String[] arr=diQuNames.split("-");
                if(arr.length==2){
                    textView.setText(arr[1]);
                }else{
                    textView.setText(diQuNames);
                }
            }else{
                textView.setText(m + "省" + n + "市");
            }

            // The confirm button shows the city total, for example "确定(5)".
            tvSelectProvinceDatermine.setText("确定(" + n + ")");
        }
        // Storing the label here lets the dismiss listener restore it. While the popup is open the
        // label is a draft, which only confirming stores.
        if (!provinceSelectPopupWindow.isShowing()) {
            lastString = textView.getText().toString();
        }
    }


    /**
     * Returns the last confirmed label, or "全国" before any confirmation.
     */
    public String getTextString() {
        return lastString;
    }


}
