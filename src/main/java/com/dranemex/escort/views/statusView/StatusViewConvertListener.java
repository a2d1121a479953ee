package com.dranemex.escort.views.statusView;

/**
 * Callback for changing a state view's contents through the holder.
 */
public interface StatusViewConvertListener {

    /**
     * Called with loading、error etc.
     * Change the view such as setText() or setImageResource()...
     */
    void onConvert(ViewHolder holder);
}
