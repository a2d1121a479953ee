/*
 * Builds a relation query between two companies and shows its result in a web page. The source
 * field is prefilled from the companyName argument. Once the VIP level check passes, the button
 * opens WebViewActivity on a URL built from both trimmed names.
 */
package com.dranemex.escort.mvp.fragment.companyRelation

import android.net.Uri
import android.os.Bundle

import com.dranemex.escort.R
import com.dranemex.escort.application.Constant
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.mvp.activity.WebViewActivity
import com.dranemex.escort.utils.TextViewUtil
import com.dranemex.escort.utils.UserLevelUtils

import kotlinx.android.synthetic.main.fragment_relevance_relation.*

import kotlin.jvm.JvmStatic

/**
 * 企业关系查询
 */
class RelevanceRelationFra : BaseLazyFragment<EmptyPresenter>() {
    private var companyName = ""
    override fun initLayoutResID() = R.layout.fragment_relevance_relation

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing argument or key leaves companyName empty, so the source field starts
            // blank.
            companyName = it.getString("companyName", "")
        }
        tv_button.setOnClickListener {
            // When notV2() is true, the user gets the VIP2 level prompt and no query is opened.
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext)
                return@setOnClickListener
            }
            val sourceCmp = et_source_cmp.text.toString().trim()
            val targetCmp = et_target_cmp.text.toString().trim()
            // Uri.encode percent-encodes each name, so characters like & or spaces cannot split
            // the query. For example, "A&B" becomes "A%26B". The vip parameter is always 3.
            val url =
                Constant.WEB_URL + "middle/index?source=" + Uri.encode(sourceCmp) + "&target=" + Uri.encode(
                    targetCmp
                ) + "&vip=3"
            WebViewActivity.goWebViewActivity(mContext, url, "企业关系查询结果", false)
        }
        TextViewUtil.isClickable(
            et_source_cmp,
            et_target_cmp,
            tv_button,
            null
        )
        et_source_cmp.setText(companyName)
        et_target_cmp.init()
        et_source_cmp.init()
    }

    override fun lazyLoadData() {
    }

    companion object {
        @JvmStatic
        fun newInstance(companyName: String): RelevanceRelationFra {
            val fra = RelevanceRelationFra()
            val bundle = Bundle().apply {
                putString("companyName", companyName)
            }
            fra.arguments = bundle
            return fra
        }
    }
}
