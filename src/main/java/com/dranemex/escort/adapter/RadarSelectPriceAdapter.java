/*
 * Reuses the city adapter's checkbox rows and only forces each row's background to white after the
 * inherited binding. It has only the context-only constructor, so its data arrives through
 * reFresh.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;

public class RadarSelectPriceAdapter extends RadarSelectCityAdapter {

    public RadarSelectPriceAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RadarSelectCityAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundColor(Color.WHITE);
    }
}
