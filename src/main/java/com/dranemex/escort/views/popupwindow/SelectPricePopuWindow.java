/*
 * Shows a dropdown popup of price ranges and turns the ticked ranges into a filter string and a
 * readable label. Each RadarPriceBean holds a "min,max" budget string, with "inf" meaning no upper
 * bound, and row 0 acts as the all-amounts choice. Row taps change the beans' selected flags in
 * place. The confirm button collects the ticked ranges in getmList, merges ranges that touch
 * through handleData and handleList, writes the label into the anchor TextView through showText,
 * and passes an "a,b|c,d" string to the listener. setSelectData works the other way and restores
 * the ticks from such a string.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SelectRadarPriceAdapter;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPricePopuWindow {

    /**
     * textView is the caller's label beside the dropdown; showText overwrites its text, and show
     * and the dismiss listener recolor it.
     */
    private TextView mSelectPriceDatermine,textView;

    private PopupWindow priceAreaPopupwindow;
    private RecyclerView priceAreaRecyclerView;
    private Context context;
    private int minBudget = 0;
    private int maxBudget = Integer.MAX_VALUE;
    private List<RadarPriceBean> pricedata;
    private SelectRadarPriceAdapter mSelectRadarPriceAdapter;
    /**
     * mStrings holds the budget ranges that setSelectData rebuilds before they go through
     * handleData to refresh the label.
     */
    private List<String> mStrings = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private ImageView imageView;
    private View layout;
    private LinearLayout layouContent;
    /**
     * showTest keeps the last label written by showText and is returned by getShowTest.
     */
    private String showTest;

    /**
     * Builds the popup at once. init replaces a null textView or imageView with a detached view,
     * layout is the anchor used by show, and the pricedata beans have their selected flags changed
     * in place.
     */
    public SelectPricePopuWindow(Context context, TextView textView, ImageView imageView, View layout,List<RadarPriceBean> pricedata) {
        this.context = context;
        this.textView = textView;
        this.imageView = imageView;
        this.layout = layout;
        this.pricedata = pricedata;
        init();
    }

    /**
     * Set this before the confirm button is tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setOnSelectPriceListener(OnSelectPriceListener onSelectPriceListener) {
        this.onSelectPriceListener = onSelectPriceListener;
    }
    private OnSelectPriceListener onSelectPriceListener;
    public interface OnSelectPriceListener{
        void onSelectPrice(String s);
    }

    private void init() {
        if (textView == null) {
            textView = new TextView(context);
        }
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_radar_select_price_popup, null);
        //初始化价格弹窗
        priceAreaPopupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        priceAreaRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_select_price);
        layouContent = (LinearLayout) view.findViewById(R.id.layout_content);
        View mView = view.findViewById(R.id.view);
        // Tapping the layout's "view" element dismisses the popup, and the dismiss listener then
        // resets the anchor's color and icon.
        mView.setOnClickListener(v -> {
            priceAreaPopupwindow.dismiss();
        });
        LinearLayoutManager priceLayoutManager = new LinearLayoutManager(context);
        priceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        priceAreaRecyclerView.setLayoutManager(priceLayoutManager);
        mSelectPriceDatermine = (TextView) view.findViewById(R.id.tv_select_type_datermine);
        mSelectPriceDatermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection keeps the popup open and shows a toast. This means handleData
                // is not reached with an empty list, which toString would index at 0.
                List<String> data = getmList();
                if (data.size() == 0){
                    ToastUtils.getInstanc().showToast("请选择一个价格区间");
                    return;
                }
                onSelectPriceListener.onSelectPrice(handleData(data));
                priceAreaPopupwindow.dismiss();
            }
        });
        mSelectRadarPriceAdapter = new SelectRadarPriceAdapter(context, pricedata);
        priceAreaRecyclerView.setAdapter(mSelectRadarPriceAdapter);
        // Row 0 is exclusive: tapping it while unticked ticks it alone. Any other tap toggles its
        // row, and ticking a non-zero row unticks row 0. Tapping row 0 while it is ticked unticks
        // it, which can leave no row ticked.
        mSelectRadarPriceAdapter.setOnPriceSelectListener(position -> {
            if (position == 0 && !pricedata.get(0).isSelected()){
                pricedata.get(0).setSelected(true);
                for (int i = 1; i < pricedata.size(); i++) {
                    pricedata.get(i).setSelected(false);
                }
            } else {
                if (pricedata.get(position).isSelected()) {
                    pricedata.get(position).setSelected(false);
                } else {
                    pricedata.get(0).setSelected(false);
                    pricedata.get(position).setSelected(true);
                }
            }
            //如果选择全部金额 置为初始状态
            if (!pricedata.get(0).isSelected()){
                boolean isAll = true;
                for (RadarPriceBean bean : pricedata) {
                    if (pricedata.indexOf(bean) > 0 && !bean.isSelected()) {
                        isAll = false;
                        break;
                    }
                }
                if (isAll){
                    for (RadarPriceBean bean : pricedata) {
                        bean.setSelected(pricedata.indexOf(bean) == 0);
                    }
                }
            }
            // The adapter draws from the beans' flags, so a full refresh is needed because one tap
            // can change many rows.
            mSelectRadarPriceAdapter.notifyDataSetChanged();
        });
        priceAreaPopupwindow.setOutsideTouchable(false);
        // This ARGB color is black at alpha 0xB0 and serves as the popup background. Outside
        // touches are set not to close the popup.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        priceAreaPopupwindow.setBackgroundDrawable(dw);
        // Every way of dismissing the popup restores the normal text color and down-arrow icon
        // that show changed.
        priceAreaPopupwindow.setOnDismissListener(() -> {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#262730"));
            }
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_unselected);
            }

        });
    }

    //遍历点击获得的选中数据
    private List<String> getmList(){
        // Walks the ticked rows in list order and appends each budget. If a budget's start equals
        // the end of the last appended range, the two are joined, so "1,5000000" then
        // "5000000,10000000" become "1,10000000". Only the previous entry is compared, so touching
        // ranges that are not next to each other are left for handleList. Each budget must split
        // into two parts.
        List<String > tm = new ArrayList<>();
        for (RadarPriceBean bean : pricedata) {
            if (bean.isSelected()){
                String[] arr0 = null;
                if (tm.size() > 0) {
                    arr0 = tm.get(tm.size() - 1).split(",");
                }
                String[] arr1 = bean.getBudget().split(",");
                if (arr0 == null) {
                    tm.add(bean.getBudget());
                } else {
                    if (arr0[1].equals(arr1[0])) {
                        // The previous entry is removed by equal string value before its widened
                        // form is appended.
                        tm.remove(arr0[0] + "," + arr0[1]);
                        tm.add(arr0[0] + "," + arr1[1]);
                    } else {
                        tm.add(bean.getBudget());
                    }
                }
            }
        }
        return tm;
    }

    //处理数据 将符合条件的数据进行合并整理
    private String handleData(List<String> list) {
        // Replaces "inf" with Integer.MAX_VALUE so every bound parses as an int in showText, and
        // drops entries that do not split into exactly two parts. Through toString, every call
        // also updates the label and showTest, even when the caller ignores the returned string.
        List<String[]> newList = new ArrayList<>();
        String[] tmp;
        for (String s : list) {
            tmp = s.replace("inf", String.valueOf(Integer.MAX_VALUE)).split(",");
            if (tmp.length == 2) {
                newList.add(tmp);
            }
        }
        // A single range needs no merging.
        if (newList.size() > 1){
            handleList(newList);
        }
        return toString(newList);
    }

    //处理字符串拼接
    private String toString(List<String[]> newList) {
        // Joins the ranges as "min,max" separated by "|", so [1,5000000] and [20000000,MAX] become
        // "1,5000000|20000000,2147483647". It sets the label from that numeric form and then turns
        // MAX_VALUE back into "inf". The list must not be empty.
        String s = newList.get(0)[0] + "," + newList.get(0)[1];
        for (int i = 1; i < newList.size(); i++) {
            s += ("|" + newList.get(i)[0] + "," + newList.get(i)[1]);
        }
        showText(s);
        return s.replace(String.valueOf(Integer.MAX_VALUE), "inf");
    }

    //拼接输出数据
    private void showText(String s) {
        // Builds one label per range in 万, using integer division by 10000. A max of MAX_VALUE
        // reads as "以上". A min of 0 or 1 counts as no lower bound and gives "X万以下", and having
        // both gives "全部金额". Any other range gives "min-max万". For example, "5000000,10000000"
        // gives "500万-1000万" and "20000000,MAX" gives "2000万以上".
        String value="";
        List<String> list = new ArrayList<>();
        String[] varrs = s.split("\\|");
        for (String arrs : varrs) {
            String[] varr = arrs.split(",");
            if (varr.length == 2){
                int minValue = Integer.parseInt(varr[0].trim());
                int maxValue = Integer.parseInt(varr[1].trim());
                String minBudget = Integer.parseInt(varr[0].trim()) / 10000 +"万";
                String maxBudget;
                if (maxValue == Integer.MAX_VALUE){
                    maxBudget = "以上";
                }else if (minValue <= 1) {
                    maxBudget = Integer.parseInt(varr[1].trim()) /10000 +"万";
                }else {
                    maxBudget ="-"+ Integer.parseInt(varr[1].trim()) /10000 +"万";
                }
                if (minValue <= 1 && maxValue == Integer.MAX_VALUE){
                    value = "全部金额";
                    list.add(value);
                }else if (minValue <= 1){
                    value = maxBudget + "以下";
                    list.add(value);
                }else {
                    value = minBudget + maxBudget;
                    list.add(value);
                }
            }
        }
        // List.toString gives "[a, b]", and stripping the brackets leaves the labels separated by
        // ", ".
        textView.setText(list.toString().replace("[", "").replace("]", ""));
        showTest = textView.getText().toString();
    }

    /**
     * Merges any two ranges where one ends where the other starts, e.g. ["5000000","10000000"] and
     * ["1","5000000"] become ["1","10000000"]. The joined range is inserted at index i and both
     * originals are removed by array reference. The method then recurses on the shorter list so
     * that newly touching ranges can join too. Each merge shrinks the list by one, which limits
     * the recursion depth.
     */
    private void handleList(List<String[]> newList) {
        for (int i = 0; i < newList.size(); i++) {
            if (i != newList.size() - 1) {
                for (int j = i + 1; j < newList.size(); j++) {
                    String[] s = newList.get(i);
                    String[] s1 = newList.get(j);
                    if (s[0].equals(s1[1])) {
                        newList.add(i, (new String[]{s1[0], s[1]}));
                        newList.remove(s);
                        newList.remove(s1);
                        handleList(newList);
                        break;
                    } else if (s[1].equals(s1[0])) {
                        newList.add(i, (new String[]{s[0], s1[1]}));
                        newList.remove(s);
                        newList.remove(s1);
                        handleList(newList);
                        break;
                    }
                }
            }
        }
    }

    public void dimiss() {
        if (priceAreaPopupwindow != null) {
            priceAreaPopupwindow.dismiss();
        }
    }

    /**
     * Restores the ticks from a string in the confirm format. The price must be non-null, since
     * replaceAll runs first. Turning "|" into "," lets the bounds be read in pairs as min,max, and
     * an odd count changes no flags.
     */
    public void setSelectData(String price) {
        String price1 = price.replaceAll("\\|", ",");
        if (price1 != null && price1.length() > 0) {
            String[] tmp = price1.split(",");
            if (tmp.length % 2 == 0) {
                mStrings.clear();
                for (RadarPriceBean bean : pricedata) {
                    bean.setSelected(false);
                }
                for (int i = 0; i < tmp.length / 2; i++) {
                    String s1 = tmp[i * 2];
                    String s2 = tmp[i * 2 + 1];
                    String s3 = tmp[i * 2].replace("inf", String.valueOf(Integer.MAX_VALUE));
                    String s4 = tmp[i * 2 + 1].replace("inf", String.valueOf(Integer.MAX_VALUE));
                    // Open-ended ranges map to row budgets by their lower bound. "0" adds row 0's
                    // budget, "1", "5000000" and "10000000" add every row from index 1, 2 or 3
                    // onward, and "20000000" adds the last row. Any other lower bound adds
                    // nothing.
                    if ("inf".equals(s2)){
                        switch (s1){
                            case "0":
                                mStrings.add(pricedata.get(0).getBudget());
                                break;
                            case "1":
                                for (int j = 1; j < pricedata.size(); j++) {
                                    mStrings.add(pricedata.get(j).getBudget());
                                }
                                break;
                            case "5000000":
                                for (int j = 2; j < pricedata.size(); j++) {
                                    mStrings.add(pricedata.get(j).getBudget());
                                }
                                break;
                            case "10000000":
                                for (int j = 3; j < pricedata.size(); j++) {
                                    mStrings.add(pricedata.get(j).getBudget());
                                }
                                break;
                            case "20000000":
                                mStrings.add(pricedata.get(pricedata.size() - 1).getBudget());
                                break;
                        }
                    } else {
                        // Closed ranges are kept as given, for the label.
                        mStrings.add(s1+","+s2);
                    }
                    // Unless the whole string is exactly "0,inf", each row whose bounds fall
                    // inside [s3, s4] is ticked; for example, "1,10000000" ticks rows "1,5000000"
                    // and "5000000,10000000". Row 0 is cleared on each pass. The string "0,inf"
                    // ticks row 0 alone.
                    for (int j = 0; j < pricedata.size(); j++) {
                        if (!price1.equals("0,inf")){
                            pricedata.get(0).setSelected(false);
                            String[] split = pricedata.get(j).getBudget().replace("inf", String.valueOf(Integer.MAX_VALUE)).split(",");
                            if (Integer.parseInt(split[0].trim()) >= Integer.parseInt(s3.trim())
                                    && Integer.parseInt(split[1].trim()) <= Integer.parseInt(s4.trim())){
                                pricedata.get(j).setSelected(true);
                            }
                        } else {
                            if (j == 0){
                                pricedata.get(j).setSelected(true);
                            } else {
                                pricedata.get(j).setSelected(false);
                            }
                        }
                    }
                }

            }
            if (!mStrings.isEmpty()) {
                // This call only refreshes the label and showTest, and its returned string is
                // dropped.
                handleData(mStrings);
            }
            mSelectRadarPriceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Highlights the anchor text and switches the arrow icon before dropping the popup below
     * layout; the dismiss listener undoes both changes.
     */
    public void show() {
        if (priceAreaPopupwindow != null) {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#99224ae3"));
            }
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_selected);
            }
            priceAreaPopupwindow.showAsDropDown(layout);
        }
    }

    public String getShowTest() {
        return showTest;
    }
}
