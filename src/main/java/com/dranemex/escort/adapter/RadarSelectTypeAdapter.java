/*
 * Binds rows exactly like the city adapter and then sets every row background to white. Its data
 * arrives only through reFresh.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;

public class RadarSelectTypeAdapter extends RadarSelectCityAdapter {


    public RadarSelectTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundColor(Color.WHITE);
    }
}
