/*
 * Shows one administrative-penalty record as read-only text. open() puts the record into the
 * Intent as a Serializable extra, and initData() reads it back and fills seven text views from its
 * fields. No request is made, so every value comes from the object passed in.
 */
package com.dranemex.escort.mvp.activity.company.info

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.net.beans.responsebeans.CmpQyxxBean
import com.dranemex.escort.utils.StringUtil
import java.io.Serializable

class CmpXzcfDetActivity: BaseActivity<EmptyPresenter>() {

    companion object {
        fun open(context: Context, bean: CmpQyxxBean.PunishListBean?) {
            val intent = Intent(context, CmpXzcfDetActivity::class.java)
            // The bean must implement Serializable at runtime or this cast throws
            // ClassCastException; a null bean passes through as a null extra.
            intent.putExtra("dataBean", bean as Serializable?)
            context.startActivity(intent)
        }
    }

    var dataBean: CmpQyxxBean.PunishListBean? = null

    override fun getLayout(): Int {
        return R.layout.activity_cmp_xzcf_det
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        // If the extra was null or missing, dataBean is null and every ?. read below yields null
        // instead of throwing.
        dataBean = intent.getSerializableExtra("dataBean") as CmpQyxxBean.PunishListBean?
        findViewById<TextView>(R.id.tv_title_center).setText("行政处罚详情")
        findViewById<LinearLayout>(R.id.rela_back).setOnClickListener { finish() }
        // Each field goes through StringUtil.emptyText before it reaches its view; these first
        // four rows show department, punishment number, decision date and type.
        findViewById<TextView>(R.id.tv_jg).text = StringUtil.emptyText(dataBean?.departmentName)
        findViewById<TextView>(R.id.tv_wsh).text = StringUtil.emptyText(dataBean?.punishNumber)
        findViewById<TextView>(R.id.tv_time).text = StringUtil.emptyText(dataBean?.decisionDate)
        findViewById<TextView>(R.id.tv_type).text = StringUtil.emptyText(dataBean?.type)

        // The last three rows show the penalty content, legal person name and description.
        findViewById<TextView>(R.id.tv_content).text = StringUtil.emptyText(dataBean?.content)
        findViewById<TextView>(R.id.tv_dbr).text = StringUtil.emptyText(dataBean?.legalPersonName)
        findViewById<TextView>(R.id.tv_bz).text = StringUtil.emptyText(dataBean?.description)

    }

}
