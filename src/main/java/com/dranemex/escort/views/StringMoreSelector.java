/*
 * Shows a bottom-anchored, full-width dialog that lists the given strings, each row with a
 * checkbox, and hands the checked strings to a listener when the confirm view is tapped. The
 * constructor stores the strings and builds the dialog once. Each string is wrapped in a MoreBean,
 * and the adapter toggles that bean's flag when its row is tapped. On confirm the dialog is
 * dismissed first; then the adapter collects the flagged beans' strings, in list order, into the
 * shared selectList, which is passed to the listener. Cancel only dismisses, so checks made so far
 * stay on the beans for the next show.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.utils.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选框.
 */

public class StringMoreSelector {

    private Dialog selector;
    private Context mContext;
    private TextView tvCancel,tvTitle,tvSelect;
    private List<String> data;
    private RecyclerView mRecyclerView;
    private MoreSelectAdp mMoreSelectAdp;
    /**
     * Called on confirm with no null check here, so set it before the user can tap confirm.
     */
    private onSelectListener mOnSelectListener;
    /**
     * Reused result buffer: getSelectData clears and refills this same list on every confirm, so a
     * listener that keeps the reference sees its contents change on the next confirm.
     */
    List<String> selectList=new ArrayList<>();

    public interface onSelectListener {

        void onSelect(List<String> data);

    }

    /**
     * 设置监听的方法.
     *
     * @param onSelectListener
     */

    public void setOnSelectListener(onSelectListener onSelectListener) {

        mOnSelectListener = onSelectListener;
    }

    /**
     * Builds the whole dialog right away, so setTitle and show can be called as soon as the object
     * exists.
     */
    public StringMoreSelector(Context context, List<String> data) {

        this.mContext=context;
        this.data = data;
        initDialog();
    }

    private void initDialog() {

        // The constructor is the only caller, so the dialog is built once per instance.
        if (selector == null) {

            selector = new Dialog(mContext, R.style.time_dialog);

            selector.setCancelable(true);

            selector.setCanceledOnTouchOutside(true);

            // Window features must be requested before content is set, so this has to come before
            // setContentView.
            selector.requestWindowFeature(Window.FEATURE_NO_TITLE);

            selector.setContentView(R.layout.layout_string_more_selector);

            Window window = selector.getWindow();

            window.setGravity(Gravity.BOTTOM);

            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            Display display = windowManager.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();

            display.getMetrics(dm);

            WindowManager.LayoutParams attrs = window.getAttributes();

            // Width is the default display's width in pixels (e.g. 1080 on a 1080-pixel-wide
            // screen), so the bottom dialog spans the screen.
            attrs.width = dm.widthPixels;

            window.setAttributes(attrs);

            tvCancel = selector.findViewById(R.id.tv_cancel);
            tvTitle = selector.findViewById(R.id.tv_title);
            tvSelect = selector.findViewById(R.id.tv_select);
            mRecyclerView=selector.findViewById(R.id.mSelRecyclerView);

            // Needs mRecyclerView from the lookup above, and sets mMoreSelectAdp before the
            // confirm listener can run.
            initRecyclerView();

            tvSelect.setOnClickListener(view -> {

                selector.dismiss();

                if (mMoreSelectAdp!=null){
                    mOnSelectListener.onSelect(mMoreSelectAdp.getSelectData());
                }else{
                    mOnSelectListener.onSelect(selectList);
                }
            });

            tvCancel.setOnClickListener(view -> {
                selector.dismiss();
            });
        }
    }

    private void initRecyclerView(){

        // When Lists.notEmpty rejects data, no beans are added, so the dialog shows no rows and
        // confirm reports an empty list.
        List<MoreBean> _mMoreBeanList=new ArrayList<>();
        if (Lists.notEmpty(data)){
            for(int i=0;i<data.size();i++){
                _mMoreBeanList.add(new MoreBean(data.get(i)));
            }
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        mMoreSelectAdp=new MoreSelectAdp(mContext,_mMoreBeanList);
        mRecyclerView.setAdapter(mMoreSelectAdp);
        mMoreSelectAdp.notifyDataSetChanged();
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void show() {
        selector.show();
    }

    //外部dismiss
    public void diMiss() {
        selector.dismiss();
    }

    class MoreSelectAdp extends BaseQuickAdapter<MoreBean, BaseViewHolder> {

        public MoreSelectAdp(Context context,List<MoreBean> data) {
            super(R.layout.item_string_more_select,data);
            mContext=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreBean item) {
            TextView tv_data= helper.getView(R.id.tv_data);
            CheckBox cbo_select=helper.getView(R.id.cbo_select);
            // The checkbox ignores direct taps, so the row click below is the only way to change
            // it, which keeps the box and the bean's flag in step.
            cbo_select.setClickable(false);
            tv_data.setText(item.getData());
            // Rows are recycled, so each bind resets the box from the bean rather than relying on
            // the view's old state.
            cbo_select.setChecked(item.isSelect());
            helper.itemView.setOnClickListener(v -> {

                if(cbo_select.isChecked()){
                    cbo_select.setChecked(false);
                    item.setSelect(false);
                }else{
                    cbo_select.setChecked(true);
                    item.setSelect(true);
                }
            });

        }

        /**
         * Walks the adapter's beans in order; for example, with rows A, B, C and A and C checked,
         * it returns [A, C].
         */
        public List<String> getSelectData(){
            selectList.clear();
            if (Lists.notEmpty(getData())){
                for (int i=0;i<getData().size();i++){
                    if (getData().get(i).isSelect){
                        selectList.add(getData().get(i).getData());
                    }

                }
            }

            return selectList;
        }
    }

    /**
     * Per-row holder for the string shown and whether it is checked; the one-argument constructor
     * starts it unchecked.
     */
    class MoreBean{

        private boolean isSelect;
        private String data;

        public MoreBean(String data) {
            this.data = data;
        }

        public MoreBean(boolean isSelect, String data) {
            this.isSelect = isSelect;
            this.data = data;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

}
