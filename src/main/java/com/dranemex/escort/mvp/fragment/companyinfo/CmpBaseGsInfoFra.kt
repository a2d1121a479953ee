/*
 * Shows a company's registration details, read from a serializable bean passed through the
 * fragment's arguments. newInstance stores the bean under the key "data", and onViewCreateLazy
 * reads it back and writes each field into its own TextView. No loading happens here: the
 * presenter is empty and lazyLoadData does nothing, so the arguments are the only data source.
 */
package com.dranemex.escort.mvp.fragment.companyinfo

import android.os.Bundle
import android.widget.TextView

import com.dranemex.escort.R
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.net.beans.responsebeans.CmpBaseInfoBean
import com.dranemex.escort.utils.DateUtils
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.StringUtil

class CmpBaseGsInfoFra : BaseLazyFragment<EmptyPresenter>() {
    /**
     * Stays null until onViewCreateLazy reads the arguments, and stays null if newInstance was
     * given null.
     */
    var dataBean: CmpBaseInfoBean? = null

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initLayoutResID(): Int {
        return R.layout.fragment_cmp_base_gsxx
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // This key must match the one written in newInstance.
            dataBean = arguments!!.getSerializable("data") as CmpBaseInfoBean?
        }

        // With no bean, the method returns before touching any view, so the layout keeps its
        // default texts.
        if (dataBean == null) {
            return
        }

        (view!!.findViewById(R.id.tv_legalPersonName) as TextView).text = StringUtil.emptyText(dataBean?.fddbr)
        (view!!.findViewById(R.id.tv_establishTime) as TextView).text = DateUtils.substring(StringUtil.emptyText(dataBean?.clrq),10)
        (view!!.findViewById(R.id.tv_regStatus) as TextView).text = StringUtil.emptyText(dataBean?.jyzt)
        (view!!.findViewById(R.id.tv_regCapital) as TextView).text = StringUtil.emptyText(dataBean?.zczj)
        (view!!.findViewById(R.id.tv_creditCode) as TextView).text = StringUtil.emptyText(dataBean?.tydm)
        (view!!.findViewById(R.id.tv_taxNumber) as TextView).text = StringUtil.emptyText(dataBean?.taxdm)
        (view!!.findViewById(R.id.tv_companyOrgType) as TextView).text = StringUtil.emptyText(dataBean?.jglx)
        (view!!.findViewById(R.id.tv_industry) as TextView).text = StringUtil.emptyText(dataBean?.jjhy)
        (view!!.findViewById(R.id.tv_qiXian) as TextView).text = "${
            DateUtils.substring(
                StringUtil.emptyText(
                    dataBean?.fromtime
                ), 10
            )
        }至${
            DateUtils.substring(
                StringUtil.emptyText(
                    dataBean?.totime
                ), 10
            )
        }"
        // Each former name gets a trailing newline, so the list ["A", "B"] becomes "A\nB\n".
        var str = StringBuilder()
        // When the list is empty, the builder stays empty and goes through StringUtil.emptyText
        // like every other field.
        if (Lists.notEmpty(dataBean!!.jgmcHis)) {
            for (his in dataBean!!.jgmcHis) {
                str.append(his + "\n")
            }
        }
        (view!!.findViewById(R.id.tv_jgmcHis) as TextView).text = StringUtil.emptyText(str.toString())
        (view!!.findViewById(R.id.tv_regInstitute) as TextView).text = StringUtil.emptyText(dataBean?.djbumen)
        (view!!.findViewById(R.id.tv_phoneNumber) as TextView).text = StringUtil.emptyText(dataBean?.phone)
        (view!!.findViewById(R.id.tv_email) as TextView).text = StringUtil.emptyText(dataBean?.email)
        (view!!.findViewById(R.id.tv_website) as TextView).text = StringUtil.emptyText(dataBean?.website)
        (view!!.findViewById(R.id.tv_address) as TextView).text = StringUtil.emptyText(dataBean?.jgdz)
        (view!!.findViewById(R.id.tv_businessScope) as TextView).text = StringUtil.emptyText(dataBean?.jyfw)
    }

    /**
     * Left empty because onViewCreateLazy fills every view from the arguments.
     */
    override fun lazyLoadData() {
    }


    companion object {
        /**
         * Lets Java callers call CmpBaseGsInfoFra.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(dataBean: CmpBaseInfoBean?): CmpBaseGsInfoFra {
            val fra = CmpBaseGsInfoFra()
            val bundle = Bundle()
            // A null bean is still stored here, and the fragment then shows nothing from it.
            bundle.putSerializable("data", dataBean)
            fra.arguments = bundle
            return fra
        }
    }
}
