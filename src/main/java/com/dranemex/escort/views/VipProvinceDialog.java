/*
 * A dialog that lists provinces from a bundled JSON asset in a four-column grid and reports the
 * user's choice. onCreate binds the views, loads and trims the list, builds the adapter, then
 * wires the close, confirm and all buttons. The all toggle and the single-province picks exclude
 * each other: turning all on resets the adapter, and tapping a province turns all off. Confirm
 * passes either a single nationwide entry or the adapter's list to onConfirmClickListener, then
 * dismisses.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.VipProvinceAdapter;
import com.dranemex.escort.bean.VipProvinceBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.views.shape.ShapeTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VipProvinceDialog extends AlertDialog{
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ImageView ivClose;
    private TextView btnConfirm;
    private ShapeTextView btnAll;
    private List<VipProvinceBean> vipProvinceBeanList;//省份列表
    /**
     * Filled from the adapter on confirm; this is the list the listener receives.
     */
    private List<VipProvinceBean> beanList;//选中的省份列表
    private VipProvinceAdapter adapter;
    public VipProvinceDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_province);
        mRecyclerView = findViewById(R.id.recyclerView);
        ivClose = findViewById(R.id.iv_close);
        btnConfirm = findViewById(R.id.btn);
        btnAll = findViewById(R.id.tv_all);
        init();
        initListener();
    }

    private void initListener() {
        if (ivClose!=null){
            ivClose.setOnClickListener(v-> dismiss());
        }

        if (btnConfirm!=null){
            btnConfirm.setOnClickListener(v->{
                // If the asset failed to load there is no adapter, and confirm only dismisses.
                if (adapter!=null){
                    beanList=adapter.getBeanList();
                    if (onConfirmClickListener!=null){
                        // With all on, the adapter's list is cleared and replaced by one selected
                        // entry with code "0" and the nationwide name, and isAll is passed as
                        // true.
                        if (btnAll.isSelected()){
                            beanList.clear();
                            VipProvinceBean vipProvinceBean = new VipProvinceBean();
                            vipProvinceBean.setCode("0");
                            vipProvinceBean.setName("全国");
                            vipProvinceBean.setSelecter(true);
                            beanList.add(vipProvinceBean);
                            onConfirmClickListener.onConfirmClick(true,beanList);
                        }else {
                            onConfirmClickListener.onConfirmClick(false,beanList);
                        }

                    }
                }

                // Dismisses whether or not a listener was set.
                dismiss();
            });
        }

        if (btnAll!=null){
            btnAll.setOnClickListener(v->{
                // Flips the selected state and swaps between two fill and text colour pairs; only
                // turning it on calls the adapter's reset.
                if (btnAll.isSelected()){
                    btnAll.setSelected(false);
                    btnAll.setSolidColor(Color.parseColor("#ebecf1"));
                    btnAll.setTextColor(Color.parseColor("#272731"));
                }else {
                    btnAll.setSelected(true);
                    btnAll.setSolidColor(Color.parseColor("#224AE3"));
                    btnAll.setTextColor(Color.parseColor("#ffffff"));
                    if (adapter!=null){
                        adapter.reset();
                    }
                }
            });
        }
    }


    private void init() {
        //解析省份
        try {
            /** 获取AssetManager **/
            AssetManager assetManager = mContext.getResources().getAssets();
            /** 通过AssetManager的open，打开文件流 **/
            InputStream inputStream = assetManager.open("address.json");
            // Sizes the buffer from available() and fills it with a single read, then decodes the
            // bytes as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            /** 将文件流写入缓存 **/
            inputStream.read(buffer);
            /** 创建字符串对象，转换为UTF-8编码文件 **/
            String resultString = new String(buffer, "UTF-8");
            /** 使用GSON转VipProvinceBean列表 **/
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<VipProvinceBean> type for
            // Gson at runtime.
            vipProvinceBeanList = gson.fromJson(resultString, new TypeToken<List<VipProvinceBean>>() {
            }.getType());
            //移除第一条数据
            vipProvinceBeanList.remove(0);
            //移除最后无用数据
            vipProvinceBeanList.remove(vipProvinceBeanList.size()-1);
            // Together with the removal above, these drop the first entry and the last three, so a
            // parsed list of N entries shows N minus 4 provinces; the list needs at least four
            // entries.
            vipProvinceBeanList.remove(vipProvinceBeanList.size()-1);
            vipProvinceBeanList.remove(vipProvinceBeanList.size()-1);
            /** 省份列表加载完成 **/
            initRecyclerView(vipProvinceBeanList);
        } catch (IOException e) {
            // A read failure only logs; the grid gets no adapter, and the button handlers then
            // find adapter null.
            e.printStackTrace();
        }
    }

    private void initRecyclerView(List<VipProvinceBean> vipProvinceBeanList) {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new VipProvinceAdapter(mContext, R.layout.item_vip_province, vipProvinceBeanList);
        mRecyclerView.setAdapter(adapter);
       // Picking a province while all is on runs the all click handler, which in that state only
       // turns all off.
       adapter.setOnItemClickListener(()->{
           if (btnAll.isSelected()){
               btnAll.performClick();
           }
       });



    }

    /**
     * vipProvinceBeanList is assigned only in init, called from onCreate, so this has an effect
     * only after the dialog has been created. Each province is cleared, then marked selected when
     * any passed bean has the same code; passing two beans with matching codes selects exactly
     * those two. The all toggle is not changed.
     */
    public void setData(List<VipProvinceBean> beanList) {

        if (Lists.notEmpty(vipProvinceBeanList)) {

            for (VipProvinceBean beanListX : vipProvinceBeanList) {
                beanListX.setSelecter(false);

                if (Lists.notEmpty(beanList)) {

                    for (int i = 0; i < beanList.size(); i++) {
                        VipProvinceBean vipProvinceBean = beanList.get(i);
                        // Calls equals on the passed bean's code, so every passed bean needs a
                        // non-null code.
                        if (vipProvinceBean.getCode().equals(beanListX.getCode())){
                            beanListX.setSelecter(true);
                        }
                    }

                }

            }

            adapter.notifyDataSetChanged();

        }
    }

    public interface onConfirmClickListener {
        void onConfirmClick(boolean isAll,List<VipProvinceBean> beanList);
    }

    private onConfirmClickListener onConfirmClickListener;
    public void setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

}
