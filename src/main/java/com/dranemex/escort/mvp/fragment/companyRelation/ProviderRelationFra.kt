/*
 * Lets the user enter a company name and optionally pick an area, then opens
 * ProviderRelationActivity with the trimmed name and the chosen area code. The area dialog is
 * built on first use and then reused. This fragment listens to the dialog for both selection and
 * closing, and onAddressSelected stores the picked code in currentCityCode for the button to read.
 */
package com.dranemex.escort.mvp.fragment.companyRelation

import android.os.Bundle

import com.dranemex.escort.R
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.AddressBean
import com.dranemex.escort.mvp.activity.relation.ProviderRelationActivity
import com.dranemex.escort.utils.TextViewUtil
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog
import com.dranemex.escort.views.AddressSelector.AddressSelector
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener

import kotlinx.android.synthetic.main.fragment_provider_relation.*

import kotlin.jvm.JvmStatic

/**
 * 供应商关系查询
 */
class ProviderRelationFra : BaseLazyFragment<EmptyPresenter>(), OnAddressSelectedListener,
    AddressSelector.OnDialogCloseListener {
    private var addressDialog: AddressBottomDialog? = null
    /**
     * Empty until an area is chosen. The button passes it on as is, so a search without an area
     * sends an empty code.
     */
    private var currentCityCode = ""
    override fun initLayoutResID() = R.layout.fragment_provider_relation

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        TextViewUtil.isClickable(
            et_company_name,
            tv_button,
            null
        )
        ly_select_area.setOnClickListener { showAddressDialog() }
        tv_button.setOnClickListener {
            val companyName = et_company_name.text.toString().trim()
            ProviderRelationActivity.open(mContext, companyName, currentCityCode)
        }
        et_company_name.init()
    }

    override fun lazyLoadData() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProviderRelationFra {
            return ProviderRelationFra()
        }
    }

    /**
     * The first call builds the dialog with this fragment as its selection and close listener.
     * Later calls show the same instance again.
     */
    private fun showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = AddressBottomDialog(mContext)
            addressDialog?.setOnAddressSelectedListener(this)
            addressDialog?.setTextSize(14f)
            addressDialog?.setDialogDismisListener(this)
            addressDialog?.show()
        } else {
            addressDialog!!.show()
        }
    }

    override fun onAddressSelected(
        addressBean: AddressBean?,
        childrenBean: AddressBean.ChildrenBean?
    ) {
        // childrenBean is asserted non-null, so a null child throws. A child whose name lacks the
        // character 全 supplies its own code and name. A child whose name contains it is replaced
        // by the parent's code and name. If the parent is also null, nothing changes.
        childrenBean!!.let {
            if (!it.name.contains("全")) {
                currentCityCode = childrenBean.code
                tv_select_city.text = it.name
            } else {
                addressBean?.let {
                    currentCityCode = addressBean.code
                    tv_select_city.text = it.name
                }
            }
        }

        // Runs after every selection, including one that changed nothing.
        addressDialog?.dismiss()
    }

    override fun dialogclose() {
        addressDialog?.dismiss()
    }

}
