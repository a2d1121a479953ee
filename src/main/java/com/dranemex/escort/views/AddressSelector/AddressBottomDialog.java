/*
 * Bottom-anchored dialog that hosts an AddressSelector and forwards styling and listener calls to
 * it. Every constructor builds the selector right after super, through init with level 1 or
 * initFour with level 4, and makes the selector's view the dialog content. The window is then
 * stretched to full width, given a height from DensityUtil.dp2px(400) and pinned to the bottom.
 * The static show helpers construct the dialog, attach a listener and display it in one step.
 */
package com.dranemex.escort.views.AddressSelector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.util.DensityUtil;

public class AddressBottomDialog extends Dialog {
    /**
     * Created in every constructor, so it is never null when the public methods delegate to it.
     */
    private AddressSelector selector;

    public AddressBottomDialog(Context context) {
        super(context, R.style.address_bottom_dialog);
        init(context);
    }

    public AddressBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public AddressBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // No theme is passed here, so the platform's default dialog theme applies instead of
        // address_bottom_dialog.
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * 使用四级选择器，type 不参与判断
     */
    public AddressBottomDialog(Context context,String type) {
        // The type argument is ignored: any call with a String gets the four-level selector and
        // the default dialog style.
        super(context, R.style.address_bottom_dialog);
        initFour(context);
    }

    private void init(Context context) {
        selector = new AddressSelector(context,1);
        setContentView(selector.getView());
        Window window = getWindow();
        // The edited params only take effect through the setAttributes call below, and the gravity
        // then keeps the sheet at the screen bottom.
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = DensityUtil.dp2px(400);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }

    private void initFour(Context context) {
        selector = new AddressSelector(context,4);
        setContentView(selector.getView());
        Window window = getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = DensityUtil.dp2px(400);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }
    public static AddressBottomDialog show(Context context){
        // Passes null as the listener, so no selection callback is set from here.
        return show(context,null);
    }

    public static AddressBottomDialog show(Context context, OnAddressSelectedListener listener) {
        // Uses the themed constructor, so the result holds the level-1 selector, not the
        // four-level one.
        final AddressBottomDialog dialog = new AddressBottomDialog(context, R.style.address_bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(listener);
        dialog.show();
        return dialog;
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }

    public void setSelectorAreaPositionListener(AddressSelector.onSelectorAreaPositionListener listener) {
        // The dialog itself is handed over along with the listener, so the selector gets a
        // reference to this dialog.
        selector.setOnSelectorAreaPositionListener(listener, this);
    }

    public void setTextSelectedColor(int SelectedColor) {
        selector.setTextSelectedColor(SelectedColor);
    }

    public void setTextUnSelectedColor(int UnSelectedColor) {
        selector.setTextUnSelectedColor(UnSelectedColor);
    }

    public void setTextSize(float size) {
        selector.setTextSize(size);
    }

    public void setBackgroundColor(int color) {
        selector.setBackgroundColor(color);
    }
    public void setIndicatorBackgroundColor(int color) {
        selector.setIndicatorBackgroundColor(color);
    }
    public void setIndicatorBackgroundColor(String color) {
        selector.setIndicatorBackgroundColor(color);
    }
    /**
     * 限制选择的深度
     * @param depth
     */
    public void setSelectDeep(int depth){
        selector.setSelectDeep(depth);
    }
    /**
     * 设置关闭按钮的样式
     * @param resId
     */
    public void setColseResource(int resId) {
        selector.setColseResource(resId);
    }
    /**
     * 设置标题内容
     * */
    public void setTitle(String title){
        selector.setTitle(title);
    }
    public void setCheckVip1(boolean checkVip1){
        selector.setCheckVip1(checkVip1);
    }
}
