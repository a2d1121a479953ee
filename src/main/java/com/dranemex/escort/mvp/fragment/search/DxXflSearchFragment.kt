/*
 * A search form screen: it collects a month range, two company names and an optional region, then
 * opens DxXiafulvResultActivity with these values in a serializable map. onViewCreateLazy sets the
 * default dates, ties the search button's clickability to the form, builds the date picker and
 * attaches the listeners. onClick sends each tap to the shared date picker, the region dialog, the
 * tip popup or the submit step. The picker and the address dialog are each created once and
 * reused. currentTextView tells the picker's single callback which date field it is filling.
 */
package com.dranemex.escort.mvp.fragment.search

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dranemex.escort.R
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.bean.AddressBean
import com.dranemex.escort.mvp.activity.xiafulv.dxresult.DxXiafulvResultActivity
import com.dranemex.escort.utils.TextViewUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog
import com.dranemex.escort.views.AddressSelector.AddressSelector
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener
import com.dranemex.escort.views.CompanyAutoCompleteTextView
import com.dranemex.escort.views.DatePicker.CustomDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class DxXflSearchFragment : BaseLazyFragment<EmptyPresenter>(),
    OnAddressSelectedListener,
    AddressSelector.OnDialogCloseListener,
    View.OnClickListener {

    override fun initLayoutResID(): Int {
        return R.layout.fragment_dx_xfl_search
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun lazyLoadData() {
    }

    /**
     * Holds the current time as "yyyy-MM-dd HH:mm". It is set before initDatePicker runs, because
     * that method passes it to the picker as the latest allowed time.
     */
    private var now = ""
    /**
     * startDate and endDate keep the last picked day without the time. They stay empty until a
     * pick is made, and while empty the picker opens at now.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * The same map is reused on every search, so each key is overwritten by the latest values
     * rather than cleared.
     */
    private val mMap: HashMap<String, Any> = HashMap()
    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)// 设置日期格式
        now = sdf.format(Date())
        requireView().findViewById<TextView>(R.id.tv_start_date).text = "2015-01"
        // The first seven characters are the year and month, the same form the picker callback
        // writes back into this field.
        requireView().findViewById<TextView>(R.id.tv_end_date).text = now.substring(0,7)

        //按钮是否可以点击
        TextViewUtil.isClickable(requireView().findViewById(R.id.tv_zhaobiao_name), requireView().findViewById(R.id.tv_tubiao_name),requireView().findViewById(R.id.tv_button), object :
            TextViewUtil.OnViewContentChangedListener {

            // The listener is given both company fields and the search button. Its verdict only
            // sets clickability, and onClick still rejects empty names on its own.
            override fun onTrue() {
                requireView().findViewById<TextView>(R.id.tv_button).isClickable = true
            }

            override fun onFalse() {
                requireView().findViewById<TextView>(R.id.tv_button).isClickable = false
            }

        })
        // Must come after now is set, since the picker captures now as its upper bound at
        // construction.
        initDatePicker()
        addListener()
        requireView().findViewById<CompanyAutoCompleteTextView>(R.id.tv_zhaobiao_name).init()
        requireView().findViewById<CompanyAutoCompleteTextView>(R.id.tv_tubiao_name).init()

    }

    /**
     * 监听
     */
    private fun addListener() {
        requireView().findViewById<TextView>(R.id.tv_start_date).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_end_date).setOnClickListener(this)
        //检索
        requireView().findViewById<TextView>(R.id.tv_button).setOnClickListener(this)
        //选择地区
        requireView().findViewById<LinearLayout>(R.id.layout_select_area_xiafu).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.iv_question).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_question2).setOnClickListener(this)
    }

    private var addressDialog: AddressBottomDialog? = null
    private var cityCode=""

    /**
     * The dialog is built on first use, with this fragment as both the selection and the close
     * listener. Later calls only show the same instance again.
     */
    private fun showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = AddressBottomDialog(mContext)
            addressDialog!!.setOnAddressSelectedListener(this)
            addressDialog!!.setTextSize(14f)
            addressDialog!!.setDialogDismisListener(this)
            addressDialog!!.setCheckVip1(false)
            addressDialog!!.show()
        } else {
            addressDialog!!.show()
        }
    }

    private var mPopupWindow: PopupWindow? = null
    private var popContentView: View? = null

    /**
     * The popup is built once and then measured on each call. measure(0, 0) gives its natural
     * size, so it can be placed just above the anchor. For an anchor at screen (300, 800) and a
     * popup 120 px tall, it appears at (260, 680).
     */
    private fun showPopWin(view: View) {

        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow()
            popContentView = LayoutInflater.from(mContext).inflate(R.layout.popwin_dq_xfl_tips, null)
            popContentView?.findViewById<TextView>(R.id.tv_content)?.text = "目前仅支持云南，深圳地区项目查询，持续完善中！"
            mPopupWindow?.contentView = popContentView
            // A background drawable is set together with outside touch and focus, so a tap outside
            // the popup can close it. A tap on its content closes it too.
            mPopupWindow?.setBackgroundDrawable(ColorDrawable())
            mPopupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPopupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPopupWindow?.isOutsideTouchable = true
            mPopupWindow?.isFocusable = true


            popContentView?.setOnClickListener {
                mPopupWindow?.dismiss()
            }
        }
        popContentView!!.measure(0, 0)
        //测量pop
        popupHeight = popContentView!!.measuredHeight
        popupWidth = popContentView!!.measuredWidth


        val location = IntArray(2)
        view.getLocationOnScreen(location)
        mPopupWindow!!.showAtLocation(
            view, Gravity.NO_GRAVITY,
            location[0] - 40,
            location[1] - popupHeight
        )
    }

    private var popupHeight = 0
    private var popupWidth = 0


    // 地址选择完毕
    override fun onAddressSelected(
        addressBean: AddressBean,
        childrenBean: AddressBean.ChildrenBean
    ) {
        addressDialog?.dismiss()
        // If the chosen child's name contains 全, the parent's code and name are used. Otherwise
        // the child's are used. cityCode remains empty if no region is ever picked.
        if (childrenBean.name.contains("全")) {
            cityCode = addressBean.code
            requireView().findViewById<TextView>(R.id.tv_select_regist_addr_xiafu)
                .text = addressBean.name
        } else {
            cityCode = childrenBean.code
            requireView().findViewById<TextView>(R.id.tv_select_regist_addr_xiafu)
                .text = childrenBean.name
        }
    }

    /**
     * Closing without a selection only hides the dialog, and the last chosen region stays in
     * effect.
     */
    override fun dialogclose() {
        addressDialog?.dismiss()
    }


    private fun initDatePicker() {
        customDatePicker = CustomDatePicker(mContext,
            object : CustomDatePicker.ResultHandler {
                override fun handle(time: String) {
                    // Compares by reference with the start field. currentTextView was set in
                    // onClick just before show, so a pick goes to the field that was tapped.
                    if (currentTextView == requireView().findViewById<TextView>(R.id.tv_start_date)) {
                        // Keeps the text before the first space, which drops the time. The stored
                        // value is later passed back to show so the picker reopens at the last
                        // pick.
                        startDate = time.split(" ".toRegex()).toTypedArray()[0]

                    } else {
                        endDate = time.split(" ".toRegex()).toTypedArray()[0]

                    }
                    currentTextView?.text=time.substring(0,7)
                }
            }, "1900-01-01 00:00", now)
        // Time and day columns are hidden, so in effect only year and month are chosen, matching
        // the seven-character display.
        customDatePicker?.showSpecificTime(false)
        customDatePicker?.setIsLoop(false)
        customDatePicker?.setDayVisible(false)

    }

    private var currentTextView: TextView? = null

    private var customDatePicker: CustomDatePicker? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_question ->{
                showPopWin(requireView().findViewById(R.id.iv_question))
            }
            R.id.iv_question2 ->{
                showPopWin(requireView().findViewById(R.id.iv_question2))
            }
            // Opens at the previous start pick if there is one, otherwise at the current time. The
            // end field below follows the same rule.
            R.id.tv_start_date -> {
                currentTextView = requireView().findViewById(R.id.tv_start_date)
                if (!TextUtils.isEmpty(startDate)) {
                    customDatePicker?.show(startDate)
                } else {
                    customDatePicker?.show(now)
                }
            }
            R.id.tv_end_date -> {
                currentTextView = requireView().findViewById(R.id.tv_end_date)
                if (!TextUtils.isEmpty(endDate)) {
                    customDatePicker?.show(endDate)
                } else {
                    customDatePicker?.show(now)
                }

            }
            // The dates sent are the displayed year-month texts, not startDate or endDate, so they
            // are sent even if the picker was never used. The dates are written into the map
            // before the names are checked. The name checks show a toast and return before the
            // activity starts.
            R.id.tv_button -> {

                mMap["startTime"] = requireView().findViewById<TextView>(R.id.tv_start_date).text.toString()
                mMap["endTime"] = requireView().findViewById<TextView>(R.id.tv_end_date).text.toString()
                val zhaobiaoName = requireView().findViewById<CompanyAutoCompleteTextView>(R.id.tv_zhaobiao_name).text.toString()
                val tubiaoName = requireView().findViewById<CompanyAutoCompleteTextView>(R.id.tv_tubiao_name).text.toString()
                if (TextUtils.isEmpty(zhaobiaoName)) {
                    ToastUtils.getInstanc().showToast("请输入招标人企业名称")
                    return
                }
                if (TextUtils.isEmpty(tubiaoName)) {
                    ToastUtils.getInstanc().showToast("请输入投标人企业名称")
                    return
                }
                mMap["zhaobOrganization"] = zhaobiaoName
                mMap["zhongbOrganization"] = tubiaoName

                // The region may be empty when none was chosen. The user id comes from UserUtils
                // at the moment of the search.
                mMap["areas"] = cityCode
                mMap["userGuid"] = UserUtils.getUserGuid()
                val intent = Intent(mContext, DxXiafulvResultActivity::class.java)
                val bundle = Bundle()
                // A HashMap is Serializable, so the whole map goes under the key "parms" for the
                // result activity to read.
                bundle.putSerializable("parms", mMap)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            //select_area
            R.id.layout_select_area_xiafu -> {
                // The region row opens the shared address dialog, and its result comes back
                // through onAddressSelected.
                showAddressDialog()
            }
        }
    }
}
