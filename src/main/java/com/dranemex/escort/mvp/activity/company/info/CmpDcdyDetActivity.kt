/*
 * Shows one record that the caller already holds, with no network request. open puts the
 * CmpManageBean.MortListBean into the intent as a Serializable, and initData reads it back.
 * initData then writes each of its text fields through StringUtil.emptyText into the detail views.
 * It also fills two vertical lists, one from peopleList and one from pawnList, using the two inner
 * adapters below.
 */
package com.dranemex.escort.mvp.activity.company.info

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.net.beans.responsebeans.CmpManageBean
import com.dranemex.escort.utils.StringUtil

import kotlinx.android.synthetic.main.activity_cpm_jyfx_det.*

import java.io.Serializable

class CmpDcdyDetActivity : BaseActivity<EmptyPresenter>() {
    /**
     * Null when the extra is missing. Every read below uses a safe call, so a null bean reaches
     * StringUtil.emptyText and setNewData as null instead of throwing.
     */
    var dataBean :CmpManageBean.MortListBean? = null
    override fun getLayout(): Int {
        return R.layout.activity_cpm_jyfx_det
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        // The nullable cast turns a missing extra into null, but an extra of another type would
        // throw ClassCastException here.
        dataBean = intent.getSerializableExtra("dataBean") as CmpManageBean.MortListBean?
        tv_title_center.text = "动产抵押详情"
        rela_back.setOnClickListener { finish() }
        tv_dj_num.text = StringUtil.emptyText(dataBean?.regNum)
        tv_dj_rq.text = StringUtil.emptyText(dataBean?.regDate)
        tv_dj_djjg.text = StringUtil.emptyText(dataBean?.regDepartment)
        tv_bzb_zl.text = StringUtil.emptyText(dataBean?.type)
        tv_bzb_se.text = StringUtil.emptyText(dataBean?.amount)
        tv_bzb_qx.text = StringUtil.emptyText(dataBean?.term)
        tv_bzb_fw.text = StringUtil.emptyText(dataBean?.scope)
        tv_bdb_bz.text = StringUtil.emptyText(dataBean?.remark)
        tv_zx_rq.text = StringUtil.emptyText(dataBean?.cancelDate)
        tv_zx_yy.text = StringUtil.emptyText(dataBean?.cancelReason)

        // Each list needs its own LinearLayoutManager, because RecyclerView rejects a layout
        // manager that is already attached to another list.
        rv_people.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val adp = CmpManageDcdyPersonAdp()
        adp.setNewData(dataBean?.peopleList)
        rv_people.adapter = adp

        rv_pawn.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val adp1 = CmpManageDcdyPawnAdp()
        adp1.setNewData(dataBean?.pawnList)
        rv_pawn.adapter = adp1
    }

    /**
     * Declared inner so its constructor can pass the activity's mContext. Each row binds
     * peopleName, licenseType and licenseNum of one entry.
     */
    inner class CmpManageDcdyPersonAdp :
        BaseSimpleAdapter<CmpManageBean.MortListBean.PeopleListBean, BaseViewHolder>(
            mContext,
            R.layout.item_cmp_dcdy_det_person
        ) {
        /**
         * item is nullable, so each field goes through a safe call before StringUtil.emptyText.
         */
        override fun bindView(helper: BaseViewHolder, item: CmpManageBean.MortListBean.PeopleListBean?) {
            helper.setText(R.id.tv_dyr_mc, StringUtil.emptyText(item?.peopleName))
                .setText(R.id.tv_dyr_zzlx, StringUtil.emptyText(item?.licenseType))
                .setText(R.id.tv_dyr_zjhm, StringUtil.emptyText(item?.licenseNum))
        }

    }

    /**
     * Also inner for mContext. Each row binds four text fields of one pawn entry.
     */
    inner class CmpManageDcdyPawnAdp :
        BaseSimpleAdapter<CmpManageBean.MortListBean.PawnListBean, BaseViewHolder>(
            mContext,
            R.layout.item_cmp_dcdy_det_pawn
        ) {
        override fun bindView(helper: BaseViewHolder, item: CmpManageBean.MortListBean.PawnListBean?) {
            helper.setText(R.id.tv_dyw_mc, StringUtil.emptyText(item?.pawnName))
                .setText(R.id.tv_dyw_syq, StringUtil.emptyText(item?.ownership))
                .setText(R.id.tv_dyw_det, StringUtil.emptyText(item?.detail))
                .setText(R.id.tv_dyw_bz, StringUtil.emptyText(item?.remark))
        }
    }

    companion object {
        fun open(context: Context, dataBean: CmpManageBean.MortListBean?) {
            val intent = Intent(context, CmpDcdyDetActivity::class.java)
            // The cast compiles for any bean but throws ClassCastException at run time unless
            // MortListBean implements Serializable. A null bean passes through as a null extra.
            intent.putExtra("dataBean", dataBean as Serializable?)
            context.startActivity(intent)
        }
    }
}
