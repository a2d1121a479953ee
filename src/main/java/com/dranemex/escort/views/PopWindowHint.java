/*
 * A popup that shows layout_popwindow as a strip the full display width and 54 dp tall below an
 * anchor view. Tapping the strip opens AddKeywordsActivity and closes the popup. The constructor
 * sets the touch behaviour, inflates the view and measures the size once, and showAsDropDown
 * applies that stored size before each show. With a null context the popup gets no content, and
 * showAsDropDown returns without showing.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.radar.AddKeywordsActivity;
import com.dranemex.escort.utils.DensityUtils;

public class PopWindowHint extends PopupWindow {
    /**
     * Used to start the activity on click and checked for null before showing.
     */
    private Context context;

    /**
     * Width is the display width in pixels at construction time; height is 54 dp converted to
     * pixels.
     */
    private int mWidth, mHeight;


    public interface OnClickListener {
        public void onClick();
    }

    public PopWindowHint(Context context) {
        super(context);
        this.context = context;

        setBackgroundDrawable(new BitmapDrawable());   //设置透明背影  不然无法点击外部PopupWindow消失
        setFocusable(true); //获取焦点  点击后显示键盘等
        setOutsideTouchable(true); //在外面点击  使PopupWindow消失
        setTouchable(true); //PopupWindow可点击
        // The touch flags are already set at this point, so a popup built with a null context
        // still has them.
        if (context == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_popwindow, null);
        setContentView(view); //使view适配PopupWindow

        DisplayMetrics dsm = context.getResources().getDisplayMetrics();
        mWidth = dsm.widthPixels;
        mHeight = DensityUtils.dip2px(context, 54);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity first, then closes the popup.
                context.startActivity(new Intent(context, AddKeywordsActivity.class));
                PopWindowHint.this.dismiss();
            }
        });
    }

    /**
     * @param anchor 锚点控件
     * @param xoff   作为PopupWindow在锚点控件中的显示位置来说 正数往右移动 负数往左移动
     * @param yoff   正数往下移动 负数往上移动
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (context == null) {
            return;
        }
        // The stored width and height are applied here at show time, because the constructor only
        // records them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(mHeight);
            setWidth(mWidth);
        } else {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(mHeight);
            setWidth(mWidth);
        }
        // The offsets are passed to PopupWindow unchanged.
        super.showAsDropDown(anchor, xoff, yoff);
    }


}
