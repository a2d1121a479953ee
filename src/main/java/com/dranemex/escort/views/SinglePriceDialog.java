/*
 * Bottom dialog that lists budget options from the supplied list; tapping one makes it the only
 * selected bean, reports its budget string to OnSelectPriceListener and closes the dialog. The
 * content is built in the constructor. The selected flags are set on the beans in the list the
 * caller passed in.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SelectRadarPriceAdapter;
import com.dranemex.escort.bean.RadarPriceBean;

import java.util.List;

public class SinglePriceDialog extends Dialog {
    private Context mContext;
    private List<RadarPriceBean> pricedata;
    private SelectRadarPriceAdapter mSelectRadarPriceAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Must be set before the user picks, because the selection handler calls it directly.
     */
    private OnSelectPriceListener onSelectPriceListener;

    public SinglePriceDialog(Context context, List<RadarPriceBean> pricedata) {
        super(context, R.style.address_bottom_dialog);
        this.mContext = context;
        this.pricedata = pricedata;
        init();
    }

    public void setOnSelectPriceListener(OnSelectPriceListener onSelectPriceListener) {
        this.onSelectPriceListener = onSelectPriceListener;
    }

    private void init() {
        setContentView(R.layout.layout_recyclerview);
        mRecyclerView = findViewById(R.id.recyclerView);
        //自定义部分
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height, pinned to the bottom edge below.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        LinearLayoutManager priceLayoutManager = new LinearLayoutManager(mContext);
        priceLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(priceLayoutManager);
        mSelectRadarPriceAdapter = new SelectRadarPriceAdapter(mContext, pricedata);
        mRecyclerView.setAdapter(mSelectRadarPriceAdapter);
        mSelectRadarPriceAdapter.setOnPriceSelectListener(new SelectRadarPriceAdapter.OnPriceSelectListener() {
            @Override
            public void onPriceSelect(int position) {
                // indexOf returns the first equal bean, so for position 2 the third bean is
                // selected and every other one is cleared.
                for (RadarPriceBean bean : pricedata) {
                    if (position == pricedata.indexOf(bean)) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }

                mSelectRadarPriceAdapter.notifyItemChanged(position);
                // The listener gets the chosen bean's budget string before the dialog closes.
                onSelectPriceListener.onSelectPrice(pricedata.get(position).getBudget());
                dismiss();
            }
        });


    }

    public interface OnSelectPriceListener {
        void onSelectPrice(String result);
    }
}
