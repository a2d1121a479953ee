/*
 * Shows the result of a company relation query. The activity must be started through open, or by
 * any intent that carries the same "map" extra, because initData reads that extra before doing
 * anything else. initData puts the source and target names from the map into the header, attaches
 * the inner adapter and then calls getData. getData sends the whole map to queryEntRelationTyc and
 * loads the returned relationships into the adapter. On failure it hands the adapter null instead.
 */
package com.dranemex.escort.mvp.activity.relation

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.BaseSimpleAdapter
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.net.beans.responsebeans.CmpRelationResultBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.StringUtil
import kotlinx.android.synthetic.main.activity_cmp_relation_result.*
import java.io.Serializable

class CmpRelationResultActivity : BaseActivity<EmptyPresenter>() {

    /**
     * Holds the query parameters taken from the intent; initData assigns it before calling
     * getData, which sends it unchanged as the request argument.
     */
    private var map: Map<String, Any>? = null

    public fun getMap(): Map<String, Any>? {
        return map;
    }

    public fun setMap(map: Map<String, Any>?) {
        this.map = map;
    }

    private var adapter: RelationResultConAdp? = null;

    public fun getAdapter(): RelationResultConAdp? {
        return adapter;
    }

    public fun setAdapter(adapter: RelationResultConAdp?) {
        this.adapter = adapter;
    }


    companion object {
        /**
         * The as Serializable cast succeeds only if the runtime map is serializable, such as the
         * HashMap that SearchCmpRelationActivity passes; otherwise it throws ClassCastException.
         */
        fun open(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, CmpRelationResultActivity::class.java);
            intent.putExtra("map", map as Serializable);
            context.startActivity(intent);
        }
    }

    private var strFrom: String = "";

    public fun getStrFrom(): String {
        return strFrom;
    }

    public fun setStrFrom(strFrom: String) {
        this.strFrom = strFrom;
    }

    private var strTo: String = "";

    public fun getStrTo(): String {
        return strTo;
    }

    public fun setStrTo(strTo: String) {
        this.strTo = strTo;
    }

    override fun getLayout(): Int {
        return R.layout.activity_cmp_relation_result;
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter();
    }

    override fun initData() {
        tv_title_center.text = "企业关系查询结果"
        rela_back.setOnClickListener {
            finish()
        };
        // Precondition: the extra must be a map whose "nameFrom" and "nameTo" values are Strings,
        // since these unchecked casts and !! throw otherwise.
        map = intent.getSerializableExtra("map") as Map<String, Any>
        strFrom = map!!["nameFrom"] as String
        strTo = map!!["nameTo"] as String

        tv_company_from.text = "源企业：${StringUtil.emptyText(strFrom)}"
        tv_company_to.text = "目标企业：${StringUtil.emptyText(strTo)}"

        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The empty-view text is set before the adapter is attached to the list.
        adapter = RelationResultConAdp().apply {
            setEmpView("抱歉，未找到相关内容")
        }
        mRecyclerView.adapter = adapter

        getData()
    }

    /**
     * Both callbacks call their super first, then replace the adapter's whole data set, so old
     * rows never mix with new ones.
     */
    private fun getData() {
        val service = Http.create(CompanyService2::class.java);
        val observable = service.queryEntRelationTyc(map as Map<String, Any>);

        observable.compose(Http.process())
                .safeSubscribe(object : HttpResponseObserver<CmpRelationResultBean>() {
                    override fun onSuccess(bean: CmpRelationResultBean?) {
                        super.onSuccess(bean)

                        // If the bean or its p_0 is null, the safe-call chain yields null and the
                        // list is set to null, as on failure.
                        adapter?.setNewData(bean?.p_0?.relationships)
                    }

                    override fun onFail(e: Throwable?) {
                        super.onFail(e)
                        // On failure, null replaces any earlier rows rather than leaving them on
                        // screen.
                        adapter?.setNewData(null)
                    }
                })
    }

    /**
     * Inner so it can pass the activity's mContext to the base adapter; each row shows a
     * relationship's type label, percent and keywords.
     */
    inner class RelationResultConAdp : BaseSimpleAdapter<CmpRelationResultBean.P0Bean.RelationshipsBean, BaseViewHolder>(mContext, R.layout.item_cmp_relation_result_content) {

        override fun bindView(helper: BaseViewHolder, item: CmpRelationResultBean.P0Bean.RelationshipsBean?) {

            // Labels are joined with a trailing separator, e.g. labels ["A", "B"] give "A;B;"; a
            // null item, null properties or empty labels leave the builder empty.
            val str = StringBuilder()

            if (item != null) {
                if (item.getProperties() != null) {
                    if (Lists.notEmpty(item.getProperties().getLabels())) {
                        for (label1 in item.getProperties().getLabels()) {
                            str.append(label1);
                            str.append(";");
                        }
                    }
                }
            }
            // Eight known type codes map to fixed display labels; any other code, or a null type,
            // shows "-".
            if (item?.type != null) {
                when (item?.type) {
                    "INVEST" -> {
                        helper.setText(R.id.tv_relation_type, "投资")
                    }
                    "SERVE_ALL" -> {
                        helper.setText(R.id.tv_relation_type, "任职")
                    }
                    "EQ" -> {
                        helper.setText(R.id.tv_relation_type, "债务")
                    }
                    "ALL" -> {
                        helper.setText(R.id.tv_relation_type, "所有类型")
                    }
                    "CAC" -> {
                        helper.setText(R.id.tv_relation_type, "竞合")
                    }
                    "LAW" -> {
                        helper.setText(R.id.tv_relation_type, "诉讼")
                    }
                    "OWN" -> {
                        helper.setText(R.id.tv_relation_type, "法人")
                    }
                    "BRANCH" -> {
                        helper.setText(R.id.tv_relation_type, "分支机构")
                    }
                    else -> {
                        helper.setText(R.id.tv_relation_type, "-")
                    }
                }
            } else {
                helper.setText(R.id.tv_relation_type, "-")
            }
            // Percent and keywords go through StringUtil.emptyText, as the header names do.
            helper.setText(R.id.tv_percent, StringUtil.emptyText(item?.properties?.percent))
                    .setText(R.id.tv_keyword, StringUtil.emptyText(str.toString()))
        }
    }
}
