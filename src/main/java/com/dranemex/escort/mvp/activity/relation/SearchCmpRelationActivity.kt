/*
 * Hosts the company relation screens in two tabs, a provider relation fragment and a relevance
 * relation fragment, in the order of the titles array. The relevance fragment receives the
 * optional "companyName" extra. The class also keeps query state: a relation depth, a comma-joined
 * string of type codes and a map from display names to codes. Two lazily built selectors write to
 * that state. getData turns the state and the two text fields into a parameter map and opens
 * CmpRelationResultActivity with it.
 */
package com.dranemex.escort.mvp.activity.relation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dranemex.escort.R
import com.dranemex.escort.adapter.ViewPagerAdapter
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.mvp.fragment.companyRelation.ProviderRelationFra
import com.dranemex.escort.mvp.fragment.companyRelation.RelevanceRelationFra
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.UserLevelUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.StringMoreSelector
import com.dranemex.escort.views.StringSelector
import kotlinx.android.synthetic.main.activity_search_cmp_relation.*

class SearchCmpRelationActivity : BaseActivity<EmptyPresenter>() {
    // Both selectors are created on their first init call and reused afterwards, keeping the
    // listener set at creation.
    private var typeSelector: StringMoreSelector? = null;

    private var deepSelector: StringSelector? = null;

    public fun getTypeSelector(): StringMoreSelector? {
        return typeSelector;
    }

    public fun setTypeSelector(selector: StringMoreSelector?) {
        this.typeSelector = selector;
    }

    public fun getDeepSelector(): StringSelector? {
        return deepSelector;
    }

    public fun setDeepSelector(selector: StringSelector?) {
        this.deepSelector = selector;
    }

    // Defaults used unless a selector changes them; getData sends them as "depth" and "types".
    var deep: String = "2"
    var type: String = "ALL";
    // Keys are the names offered in the type selector; values are the codes joined into type.
    private val mMap: MutableMap<String, String> = mutableMapOf();

    public fun getMMap(): Map<String, String> {
        return mMap;
    }

    var companyName: String = ""

    companion object {
        @JvmStatic
        fun gotoActivity(context: Context?, name: String?) {
            val intent = Intent(context, SearchCmpRelationActivity::class.java)
            intent.putExtra("companyName", name)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun gotoActivity(context: Context?) {
            val intent = Intent(context, SearchCmpRelationActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_search_cmp_relation;
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter();
    }

    private val fragments: MutableList<Fragment> = mutableListOf();
    private val titles = arrayOf("供应商关系", "关联关系")

    // fragments and titles are matched by index, so the two adds must stay in the same order as
    // titles.
    private fun initTab() {
        var companyName = ""
        if (intent.hasExtra("companyName")) {
            companyName = intent.getStringExtra("companyName")
        }
        fragments.add(ProviderRelationFra.newInstance())
        fragments.add(RelevanceRelationFra.newInstance(companyName))
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager!!, fragments, 1)
        mViewPager.adapter = viewPagerAdapter
        mTabLayout.setViewPager(mViewPager, titles)
    }

    override fun initData() {
        initTab()
        tv_title_center?.text = "企业关系"
        rela_back.setOnClickListener { finish() }
    }

    private fun initTypeSelector() {

        if (typeSelector == null) {

            val temp = mutableListOf<String>();
            for (type1 in getMMap().keys) {
                temp.add(type1);
            }

            typeSelector = StringMoreSelector(mContext, temp);
            typeSelector?.setTitle("关系类型");
            typeSelector?.show();
            typeSelector?.setOnSelectListener(object : StringMoreSelector.onSelectListener {
                override fun onSelect(list: List<String>) {
                    // An empty selection leaves type and the button text unchanged.
                    if (Lists.notEmpty(list)) {

                        val type1 = StringBuilder()

                        // Example: choosing names X and Y that map to INVEST and LAW builds
                        // "INVEST,LAW," and the button text "X;Y;", and the substring below drops
                        // the final comma to give "INVEST,LAW". Names with no entry in mMap still
                        // appear on the button but add no code.
                        type = "";
                        for (item in list) {

                            var value: String? = getMMap().get(item);
                            if (value != null) {
                                type += value + ","
                            }
                            type1.append(item).append(";")
                        }
                        type = type.substring(0, type.length - 1);
                        btn_type.setText(type1);
                    }


                }
            });

        } else {
            typeSelector?.show()
        }
    }

    private fun initDeepSelector() {

        if (deepSelector == null) {

            // Offers depths "1" to "10" as strings, so deep can be stored and sent without
            // conversion.
            deepSelector = StringSelector(mContext, (1..10).toMutableList().map { it.toString() }.toMutableList());
            deepSelector?.setTitle("关系深度");
            deepSelector?.show();
            deepSelector?.setOnSelectListener(object : StringSelector.onSelectListener {
                override fun onSelect(s: String) {

                    deep = s

                    btn_deep.setText(s);
                }
            });

        } else {
            deepSelector?.show()
        }
    }

    private fun getData() {
        // Users for whom notV2 is true get the VIP2 handling and no query is opened.
        if (UserLevelUtils.notV2()) {
            UserLevelUtils.doForLevelVIP2(mContext)
            return
        }

        // A HashMap is used because open casts the map to Serializable. The keys nameFrom and
        // nameTo are read back by CmpRelationResultActivity for its header, and both text inputs
        // are trimmed.
        val map: MutableMap<String, String> = HashMap()
        map.put("userGuid", UserUtils.getUserGuid())
        map.put("nameFrom", et_source_cmp.text.toString().trim())
        map.put("nameTo", et_target_cmp.text.toString().trim())
        map.put("depth", deep);
        map.put("types", type);

        CmpRelationResultActivity.open(mContext, map);
    }



}
