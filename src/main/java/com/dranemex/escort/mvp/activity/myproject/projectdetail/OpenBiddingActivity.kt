/*
 * Shows the details of a bid-opening notice. The companion `open` packs a bid-detail list and five
 * strings into Intent extras and starts the screen. `initData` reads those extras back into text
 * views, makes the back control finish the screen, and stores the list. The list is stored before
 * `initRecyclerView` runs, because the vertical list's adapter is built from that stored value.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ProjectBiddingDetailAdapter
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean
import com.dranemex.escort.views.shape.ShapeTextView
import java.io.Serializable

class OpenBiddingActivity : BaseActivity<EmptyPresenter>() {

    /**
     * Stays null until `initData` reads the extra. It is handed to the adapter as-is, so the
     * adapter gets null when no list was sent.
     */
    private var beanList: MutableList<ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean>? = null

    companion object {
        /**
         * The extra keys written here must match the keys `initData` reads. If a key is renamed on
         * only one side, that view shows null text.
         */
        fun open(
            context: Context,
            beanList: List<ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean>?,
            projectName: String,
            projectCode: String,
            projectTbr: String,
            time: String,
            type: String
        ) {
            val intent = Intent(context, OpenBiddingActivity::class.java)
            // The list must be Serializable to travel in the Intent; a null list is passed as a
            // null extra.
            intent.putExtra("beanList", beanList as Serializable?)
            intent.putExtra("projectName", projectName)
            intent.putExtra("projectCode", projectCode)
            intent.putExtra("projectTbr", projectTbr)
            intent.putExtra("time", time)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }


    }


    override fun getLayout(): Int {
        return R.layout.activity_open_bidding
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        val titleText = findViewById<TextView>(R.id.tv_title_center)
        titleText.text = "开标公告明细"
        val tvProjectName = findViewById<TextView>(R.id.tv_project_name)
        tvProjectName.text = intent.getStringExtra("projectName")
        val tvProjectCode = findViewById<TextView>(R.id.tv_project_code)
        tvProjectCode.text = intent.getStringExtra("projectCode")
        val tvProjectZbr = findViewById<TextView>(R.id.tv_project_zbr)
        // The "projectTbr" extra is shown in the view with id `tv_project_zbr`.
        tvProjectZbr.text = intent.getStringExtra("projectTbr")
        val tvTime = findViewById<TextView>(R.id.tv_time)
        tvTime.text = intent.getStringExtra("time")
        val tvType = findViewById<ShapeTextView>(R.id.tv_type)
        tvType.text = intent.getStringExtra("type")

        findViewById<LinearLayout>(R.id.rela_back).setOnClickListener {
            finish()
        }


        // The list arrives via Intent serialization, so this is a deserialized copy, not the
        // caller's list. The cast is unchecked, and a missing extra yields null, which is kept as
        // null.
        beanList = intent.getSerializableExtra("beanList") as MutableList<ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean>?
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // This looks up the same id as above, so it is the same view that already has the layout
        // manager.
        val mRecyclerView2 = findViewById<RecyclerView>(R.id.mRecyclerView)
        // Each item uses `item_project_bidding_detail`.
        val adapter =
            ProjectBiddingDetailAdapter(R.layout.item_project_bidding_detail, beanList)
        mRecyclerView2.adapter = adapter
    }
}
