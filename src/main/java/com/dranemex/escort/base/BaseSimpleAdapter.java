/*
 * BaseQuickAdapter subclass that routes convert to a typed bindView and replaces null collections
 * in addData with empty lists. It manages three interchangeable empty views: a configurable
 * empView, a loading placeholder, and a network-error view with a reload button. Every empty-view
 * setter first calls checkNetEmpVisible, which shows the network view and aborts the setter when
 * offline. The overridden setEmptyView makes empView wait: until hasLoadEnd is true it shows the
 * loading view, and two seconds later change2EmpView switches to empView. The class also provides
 * a custom load-more footer and margin helpers for two-column grids.
 */
package com.dranemex.escort.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseSimpleAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Created on first use by getLoadMoreView and shared by all load-more text and image setters.
     */
    private CustomLoadMoreView loadMoreView;
    public View empView;
    protected View netEmpView, loadingView;
    /**
     * Switched to true by change2EmpView or hasLoadEnd(); nothing in this class sets it back to
     * false.
     */
    private boolean hasLoadEnd;

    public BaseSimpleAdapter(Context context, int res) {
        this(context, res, null);
    }

    public BaseSimpleAdapter(Context context, List<T> data) {
        this(context, 0, data);
    }

    public BaseSimpleAdapter(Context context, int res, List<T> data) {
        super(res, data);
        // Every inflating setter returns early when mContext is null, so this context must be
        // supplied for the empty-view helpers to work.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Unchecked casts: the holder created by the library must really be a K, or a
        // ClassCastException is thrown here.
        bindView((K) helper, (T) item);
    }

    protected abstract void bindView(K helper, T item);

    @Override
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        // Registers the listener and installs CustomLoadMoreView as the footer;
        // setOnLoadMoreListener2 registers the listener without replacing the footer.
        setLoadMoreView(getLoadMoreView());
    }

    public void setOnLoadMoreListener2(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
    }

    @Override
    public void addData(Collection<? extends T> newData) {
        // A null collection becomes an empty list, so the parent call always receives a non-null
        // collection.
        super.addData(newData == null ? new ArrayList() : newData);
    }

    @Override
    public void addData(int position, Collection<? extends T> newData) {
        super.addData(position, newData == null ? new ArrayList() : newData);
    }

    @Override
    public void addData(T newData) {
        super.addData(newData);
    }

    @Override
    public void addData(int position, T newData) {
        super.addData(position, newData);
    }

    public void clearData(boolean refresh) {
        // Clears the backing list in place. With refresh set, the same emptied list goes through
        // setNewData; otherwise only notifyDataSetChanged is called.
        mData.clear();
        if (refresh) {
            setNewData(mData);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 添加空白topView
     */
    public View setHeaderSpaceView() {
        View headViewSpace = LayoutInflater.from(mContext).inflate(R.layout.header_traces_space, null);
        setHeaderView(headViewSpace);
        // Returns the inner spaceView, not the header root, so callers can resize the gap.
        return headViewSpace.findViewById(R.id.spaceView);
    }

    public View getFooterFakeEnd() {
        return LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, null);
    }

    public void setEmpView(String empTxt, int empResId) {
        setEmpView(empTxt, empResId, null, 0, false);
    }

    public void setEmpView(String empTxt, int empResId, String empClickTxt) {
        setEmpView(empTxt, empResId, empClickTxt, 0, false);
    }

    //添加空布局
    public void setEmpView(String empTxt, int empResId, String empClickTxt, int empBackColor, boolean refresh) {
        // empView is built only when missing or when refresh is true. Example: setEmpView("A", 0)
        // followed by setEmpView("B", 0) still shows "A"; passing refresh=true rebuilds it with
        // "B".
        if (mContext == null) {
            return;
        }
        if (checkNetEmpVisible()) {
            return;
        }
        if (empView == null || refresh) {
            empView = LayoutInflater.from(mContext).inflate(R.layout.emp_common, null);
            // A positive value is treated as a drawable or colour resource id; 0 or a negative
            // value keeps the layout's background.
            if (empBackColor > 0) {
                empView.setBackgroundResource(empBackColor);
            }
            TextView tv_emp = empView.findViewById(R.id.tv_emp);
            ImageView img_emp = empView.findViewById(R.id.img_emp);
            Button btn_emp_click = empView.findViewById(R.id.btn_emp_click);

            if (ObjectUtils.isNotEmpty(empTxt)) {
                tv_emp.setText(empTxt);
            } else {
                tv_emp.setText("暂无内容");
            }
            if (empResId > 0) {
                img_emp.setImageResource(empResId);
            } else {
                img_emp.setImageResource(R.mipmap.emp_no_list);
            }
            if (ObjectUtils.isNotEmpty(empClickTxt)) {
                btn_emp_click.setVisibility(View.VISIBLE);
                btn_emp_click.setText(empClickTxt);
                btn_emp_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        empClick();
                    }
                });
            } else {
                btn_emp_click.setVisibility(View.GONE);
            }
        }
        // Goes through the overridden setEmptyView, so the loading delay applies before this view
        // appears.
        setEmptyView(empView);
    }

    public void setEmpView(String empTxt, int empResId, String empClickTxt, int empBackColor) {
        setEmpView(empTxt, empResId, empClickTxt, empBackColor, false);
    }

    public void setEmpView() {
        setEmpView("", 0);
    }


    public void setSimpleEmpView(String empTxt) {
        if (mContext == null) {
            return;
        }
        if (checkNetEmpVisible()) {
            return;
        }
        // Unlike setEmpView, this always re-inflates and replaces empView, with the image and
        // button hidden.
        empView = LayoutInflater.from(mContext).inflate(R.layout.emp_common, null);
        empView.setBackgroundResource(R.color.text_gray);
        TextView tv_emp = empView.findViewById(R.id.tv_emp);
        ImageView img_emp = empView.findViewById(R.id.img_emp);
        Button btn_emp_click = empView.findViewById(R.id.btn_emp_click);

        if (ObjectUtils.isNotEmpty(empTxt)) {
            tv_emp.setText(empTxt);
        } else {
            tv_emp.setText("暂无内容");
        }
        img_emp.setVisibility(View.GONE);
        btn_emp_click.setVisibility(View.GONE);
        setEmptyView(empView);
    }

    public void setEmpView(View view) {
        if (mContext == null) {
            return;
        }
        if (checkNetEmpVisible()) {
            return;
        }
        empView = view;
        setEmptyView(empView);
    }

    public void setEmpView(String empText) {
        setEmpView(empText, 0);
    }

    public void setEmpView(int layoutId) {
        if (mContext == null) {
            return;
        }
        if (checkNetEmpVisible()) {
            return;
        }

        // The layoutId is used only when no empView exists yet; an existing empView is shown
        // unchanged.
        if (empView == null) {
            empView = LayoutInflater.from(mContext).inflate(layoutId, null);
        }
        setEmptyView(empView);
    }

    /**
     * 数据加载未结束时展示加载动画，结束后展示empView
     */
    @Override
    public void setEmptyView(View emptyView) {
        // Example: setEmpView() at t=0 shows the loading view, or a text-only one built by
        // setLoadingView("", -1). At t=2000 ms change2EmpView sets hasLoadEnd, and this method
        // then passes empView to the parent. Each call made before the load ends posts another
        // delayed runnable.
        if (emptyView == empView && !hasLoadEnd) {
            if (loadingView != null) {
                super.setEmptyView(loadingView);
            } else {
                setLoadingView("", -1);
            }
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    change2EmpView();
                }
            }, 2000);

        } else {
            super.setEmptyView(emptyView);
        }
    }


    public void setLoadingView(String empText, int loadingResId) {
        if (mContext == null) {
            return;
        }
        if (checkNetEmpVisible()) {
            return;
        }

        // Built only once, so later calls with different text or image reuse the first loading
        // view.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(mContext).inflate(R.layout.emp_loding, null);
            TextView tv_emp = loadingView.findViewById(R.id.tv_emp);
            ImageView img_emp = loadingView.findViewById(R.id.img_emp);

            if (ObjectUtils.isNotEmpty(empText)) {
                tv_emp.setText(empText);
            } else {
                tv_emp.setText("");
            }
            // A positive id shows that image, 0 shows the default list image, and a negative value
            // hides the image but keeps its space.
            if (loadingResId > 0) {
                img_emp.setImageResource(loadingResId);
                img_emp.setVisibility(View.VISIBLE);
            } else if (loadingResId == 0) {
                img_emp.setImageResource(R.mipmap.emp_no_list);
                img_emp.setVisibility(View.VISIBLE);
            } else {
                img_emp.setVisibility(View.INVISIBLE);
            }
        }

        setEmptyView(loadingView);
    }


    public boolean checkNetEmpVisible() {
        // When NetWorkUtils reports no connection, the error view is shown and true is returned,
        // so the calling setter stops. The view is inflated once, and its reload button calls
        // refreshData.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {//无网络
            if (netEmpView == null) {
                netEmpView = LayoutInflater.from(mContext).inflate(R.layout.layout_status_net_error, null);
                netEmpView.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshData();
                    }
                });
            }
            setEmptyView(netEmpView);
            return true;
        }

        return false;
    }

    //重试
    public void refreshData() {

    }

    //内部按钮点击
    public void empClick() {

    }

    public void setEmpViewBgColor(String color) {
        if (empView != null) {
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for malformed input.
            empView.setBackgroundColor(Color.parseColor(color));
        }
        if (netEmpView != null) {
            netEmpView.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * The int is used directly as an ARGB colour value, so a colour resource id must be resolved
     * to a colour first.
     */
    public void setEmpViewBgColor(int colorRes) {
        if (empView != null) {
            empView.setBackgroundColor(colorRes);
        }
        if (netEmpView != null) {
            netEmpView.setBackgroundColor(colorRes);
        }
    }

    /**
     * @param emptyViewHeightPx 空布局高度
     * @param padTopPx          顶部内边距
     */
    public void setEmpViewHeight(int emptyViewHeightPx, int... padTopPx) {
        // Resizes whatever view the parent currently holds as the empty view. A missing view or
        // missing layout params throws inside the try, and the exception is only printed. The top
        // padding uses only the first vararg value and is applied only to empView.
        try {
            ViewGroup.LayoutParams layoutParams = getEmptyView().getLayoutParams();
            layoutParams.height = emptyViewHeightPx;
            getEmptyView().setLayoutParams(layoutParams);
            if (ObjectUtils.isNotEmpty(padTopPx) && empView != null) {
                empView.setPadding(0, padTopPx[0], 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private CustomLoadMoreView getLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new CustomLoadMoreView();
        }
        return loadMoreView;
    }

    @Override
    public void loadMoreEnd(boolean gone) {
        super.loadMoreEnd(gone);
    }


    // 数据加载结束后改变emptyView为empView
    private void change2EmpView() {
        hasLoadEnd = true;
        if (empView != null) {
            setEmptyView(empView);
        }
    }

    //只控制空白布局
    public void hasLoadEnd() {
        // Shows empView immediately through the parent, skipping the loading delay. If empView is
        // absent, setEmpView() builds a default one, and because hasLoadEnd is already true it
        // also appears at once, unless the device is offline.
        hasLoadEnd = true;
        if (empView != null) {
            super.setEmptyView(empView);
        } else {
            setEmpView();
        }
    }


    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadEndTxt(String loadEndText) {
        getLoadMoreView().setLoadEndTxt(loadEndText);
    }

    public void setLoadingTxt(String loadingText) {
        getLoadMoreView().setmLoadingTxt(loadingText);
    }

    public void setLoadingImg(int loadingImgResId) {
        getLoadMoreView().setmLoadingImg(loadingImgResId);
    }

    //    off 边缘  center 中间
    public BaseSimpleAdapter<T, K> setGridItemSpace(RecyclerView recyclerView, int borderHorizontalMarginDp, int centerHorizontalMarginDp) {
        this.bindToRecyclerView(recyclerView);
        return this;
    }
    protected void setGridItemHorizontalMargin(BaseViewHolder viewHolder,int borderHorizontalMarginDp, int centerHorizontalMarginDp) {
        // Applies only when the RecyclerView uses a GridLayoutManager and both margins are
        // positive; otherwise the item keeps its current margins.
        if (getRecyclerView() == null || !(getRecyclerView().getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        if(borderHorizontalMarginDp <=0 || centerHorizontalMarginDp <= 0){
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // Header rows are subtracted so that the first data item has position 0, even when headers
        // exist.
        int position = (viewHolder.getLayoutPosition()-getHeaderLayoutCount());
        // Parity decides the column, which assumes two columns. Example: with border 16 and center
        // 10, even items get left 16dp and right 5dp, odd items get left 5dp and right 16dp, so
        // the gap between columns adds up to 10dp.
        if((position % 2) == 0){ //左
            marginLayoutParams.leftMargin = DensityUtil.dp2px(borderHorizontalMarginDp);
            marginLayoutParams.rightMargin = DensityUtil.dp2px(centerHorizontalMarginDp / 2f);
        }else{//右
            marginLayoutParams.leftMargin = DensityUtil.dp2px(centerHorizontalMarginDp / 2f);
            marginLayoutParams.rightMargin = DensityUtil.dp2px(borderHorizontalMarginDp);
        }
    }

    //第一行加顶部边距
    protected void setFirstLineTopMargin(BaseViewHolder viewHolder,int spanCount,int topMarginDp){
        if(viewHolder == null){
            return;
        }
        if(topMarginDp <=0 || spanCount <= 0){
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        int position = (viewHolder.getLayoutPosition()-getHeaderLayoutCount());
        // Example: with spanCount 3, data positions 0, 1 and 2 get the top margin. Later positions
        // are reset to 0, so recycled holders do not keep a margin set for the first row.
        if(position < spanCount){
            marginLayoutParams.topMargin = DensityUtil.dp2px(topMarginDp);
        }else{
            marginLayoutParams.topMargin =0;
        }
    }
}
