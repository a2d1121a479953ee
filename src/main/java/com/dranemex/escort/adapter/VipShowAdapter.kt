/*
 * Binds a list of VipBannerBean entries into item_vip_source cards for a RecyclerView, one card
 * per entry. onCreateViewHolder builds each card with a width tied to the screen width.
 * onBindViewHolder fills the card's texts, colors and drawables from the entry at that position.
 * The list is kept as passed in, so getItemCount and binding read the same list.
 */
package com.dranemex.escort.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dranemex.escort.R
import com.dranemex.escort.bean.VipBannerBean

class VipShowAdapter(mContext: Context, data: List<VipBannerBean>) :
    RecyclerView.Adapter<VipShowAdapter.VipHolder>() {
    val context: Context=mContext
    val data: List<VipBannerBean>
    init {
        this.data=data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipHolder {
        // Inflated with no parent, so the layout's own root params are dropped, and the params set
        // below size the card instead.
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_source, null)
        val parems = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val with = context.resources.displayMetrics.widthPixels
        // Integer math with the multiply first: a 1080-pixel-wide screen gives 1080*9/10 = 972
        // pixels, while height stays wrap-content.
        parems.width = with * 9 / 10
        view.layoutParams = parems
        return VipHolder(view)
    }
    class VipHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val view: View
            get() = itemView

    }

    override fun onBindViewHolder(holder: VipHolder, position: Int) {
        holder.view.findViewById<TextView>(R.id.vip_name).text=data[position].vipName
        holder.view.findViewById<TextView>(R.id.tv_info_1).text=data[position].vipInfo1
        holder.view.findViewById<TextView>(R.id.tv_info_2).text=data[position].vipInfo2
        holder.view.findViewById<TextView>(R.id.price1).text=data[position].price1
        holder.view.findViewById<TextView>(R.id.price2).text=data[position].price2
        val paint = holder.view.findViewById<TextView>(R.id.price2).paint
        // setFlags replaces every paint flag with these two, striking through price2; it runs on
        // each bind, so recycled cards keep the line.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        holder.view.findViewById<TextView>(R.id.textView3).setTextColor(data[position].bgColor)
        holder.view.findViewById<View>(R.id.layout_root).background=
            context.getDrawable(data[position].bgResource)
        holder.view.findViewById<ImageView>(R.id.imageView).setImageDrawable(
            context.getDrawable(
                data[position].tagResource)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
