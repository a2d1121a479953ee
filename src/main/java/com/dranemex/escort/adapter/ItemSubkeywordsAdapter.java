package com.dranemex.escort.adapter;

import android.content.Context;

import java.util.List;

/**
 * Grid of the user's subscribed keywords on the add-keywords screen; drawn like the suggestions.
 */
public class ItemSubkeywordsAdapter extends ItemkeywordsAdapter {

    /**
     * Same cell layout and binding as the suggestion grid; only the word list differs.
     */
    public ItemSubkeywordsAdapter(Context context, List<String> datas) {
        super(context, datas);
    }
}
