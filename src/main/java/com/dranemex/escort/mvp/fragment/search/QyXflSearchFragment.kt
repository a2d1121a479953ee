/*
 * Builds a company search form: the user types a company name, picks one of two company roles in a
 * StringSelector dialog, and the query button opens XiafuQiyeListActivity with the name in a
 * serializable map plus the role number. While the name field has focus and holds text,
 * queryByName asks CompanyService2 for up to 10 matching names and shows them in
 * recyclerView_history through mAdapter. mMap, type and the search flag are state shared by these
 * callbacks. onViewCreateLazy fills types and installs the listeners, so it must run before any of
 * them can fire.
 */
package com.dranemex.escort.mvp.fragment.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dranemex.escort.R
import com.dranemex.escort.adapter.TipsAdapter
import com.dranemex.escort.base.BaseLazyFragment
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.http.HttpRetrofit
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.mvp.activity.xiafulv.qylist.XiafuQiyeListActivity
import com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy.NewQyXflSearchActivity
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean
import com.dranemex.escort.net.service.CompanyService2
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.views.StringSelector
import kotlinx.android.synthetic.main.fragment_qy_xfl_search.*
import java.util.Objects

class QyXflSearchFragment : BaseLazyFragment<EmptyPresenter?>(), StringSelector.onSelectListener, View.OnClickListener {
    /**
     * Holds the parameters handed to the result screen; only companyName is written here, and each
     * query tap overwrites it with the latest name.
     */
    private val mMap = HashMap<String, Any?>()
    /**
     * Kept in step with types by onSelect as list index plus one, so the default 2 matches
     * types[1], which is shown at startup.
     */
    private var type = 2 //类型(1:招标人 2:中标人)
    private var types = arrayListOf<String>()
    private var typeSelector: StringSelector? = null

    private var mAdapter: TipsAdapter? = null
    /**
     * Set to false just before a suggestion is written into the field, so the text change that
     * follows does not start another lookup.
     */
    private var search: Boolean? = true
    private var mPopupWindow: PopupWindow ?= null
    /**
     * Inflated on the first showPopWin call; reading it before then throws, because it is
     * lateinit.
     */
    private lateinit var popContentView: View
    private var popupHeight = 0
    private var popupWidth = 0
    /**
     * Checked in onDestroyView, which unregisters it from the host NewQyXflSearchActivity when it
     * is not null.
     */
    private var myOnTouchListener: NewQyXflSearchActivity.MyOnTouchListener? = null

    override fun initLayoutResID(): Int {
        return R.layout.fragment_qy_xfl_search
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onViewCreateLazy(savedInstanceState: Bundle?) {
        tv_button.text = "查询"
        // The button stays unclickable until the text watcher sees input that is not blank.
        tv_button.isClickable=false
        types.add("招标人")
        types.add("中标人")
        recyclerView_history.visibility=View.GONE
        // Shows the second entry so the label agrees with the default type 2.
        spinner_company_type.text = types[1]

        tv_company_name.init()
        addListener2()
    }


    /**
     * Installs the enable and disable watcher, the lookup on focus, and the click handlers; unlike
     * addListener, it neither queries on each keystroke nor handles taps on suggestions.
     */
    private fun addListener2(){
        tv_company_name.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Input made only of spaces counts as empty, because trim leaves nothing, so
                // typing "  " keeps the button disabled and dimmed.
                if (s.toString().trim().isNotEmpty()){
                    tv_button.isClickable=true
                    tv_button.setBackgroundResource(R.drawable.button_login_clickble)
                    tv_button.setTextColor(Color.parseColor("#ffffff"))
                }else{
                    tv_button.isClickable=false
                    tv_button.setBackgroundResource(R.drawable.button_login_un_click)
                    tv_button.setTextColor(Color.parseColor("#66ffffff"))
                }
            }


            override fun afterTextChanged(s: Editable) {

            }
        })

        // 获取焦点后查询
        tv_company_name.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing a field that already holds text refreshes the suggestions at once,
                // without waiting for another keystroke.
                if (!StringUtil.isEmpty(tv_company_name.text.toString().trim())) {
                    queryByName(tv_company_name.text.toString().trim())
                }
            } else {
                recyclerView_history.visibility = View.GONE
            }
        }

        spinner_company_type.setOnClickListener(this)
        tv_button.setOnClickListener(this)
        iv_question.setOnClickListener(this)
    }


    /**
     * This variant also handles taps on mAdapter items and queries on every keystroke that is not
     * blank; the search flag tells typed changes apart from changes made by code.
     */
    private fun addListener() {
        // rv点击事件
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View?,
                position: Int
            ) {
                search = false
                // setText fires the watcher below synchronously, while search is still false.
                tv_company_name.setText(adapter.data[position] as String)
                // Moves the caret to the end of the text that was filled in.
                tv_company_name.setSelection(tv_company_name.text.toString().length)
                recyclerView_history.visibility = View.GONE
            }
        })

        // 公司名称输入
        tv_company_name.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().trim().isNotEmpty()){
                    tv_button.isClickable=true
                    tv_button.setBackgroundResource(R.drawable.button_login_clickble)
                    tv_button.setTextColor(Color.parseColor("#ffffff"))
                }else{
                    tv_button.isClickable=false
                    tv_button.setBackgroundResource(R.drawable.button_login_un_click)
                    tv_button.setTextColor(Color.parseColor("#66ffffff"))
                }


                // Trace: tapping "A Co" sets search to false, and setText calls this with "A Co",
                // so the lookup is skipped. search then returns to true, so the next keystroke
                // queries again.
                if (StringUtil.isEmpty(s.toString().trim())) {
                    recyclerView_history.visibility = View.GONE
                } else if (search!!) {
                    queryByName(s.toString().trim())
                }
                search = true
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // 获取焦点后查询
        tv_company_name.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!StringUtil.isEmpty(tv_company_name.text.toString().trim())) {
                    queryByName(tv_company_name.text.toString().trim())
                }
            } else {
                recyclerView_history.visibility = View.GONE
            }
        }

        spinner_company_type.setOnClickListener(this)
        tv_button.setOnClickListener(this)
        iv_question.setOnClickListener(this)
    }

    override fun lazyLoadData() {}

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_question -> showPopWin(iv_question)
            R.id.spinner_company_type -> showTypeDialog()
            R.id.tv_button -> {
                // 点击查询按钮
                val companyName = tv_company_name.text.toString()
                // Only a completely empty field is stopped with a toast; any other text is sent
                // untrimmed.
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.getInstanc().showToast("请输入企业名称")
                    return
                }
                mMap["companyName"] = companyName
                val intent = Intent(mContext, XiafuQiyeListActivity::class.java)
                val bundle = Bundle()
                // The cast lets the map go into the bundle as a Serializable, stored under the key
                // parmsMap next to the type number.
                bundle.putSerializable("parmsMap", mMap as HashMap<String, Any>)
                bundle.putInt("type", type)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            else -> {}
        }
    }

    /**
     * 展示popupwindow
     */
    private fun showPopWin(anchor: View) {
        // The window and its content view are built once and then reused; later calls only measure
        // and show again.
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow()
            popContentView = LayoutInflater.from(mContext).inflate(R.layout.popwin_dq_xfl_tips, null)
            val tv_content = popContentView?.findViewById<TextView>(R.id.tv_content)
            tv_content?.setText("目前仅支持云南，深圳地区项目查询，持续完善中！")
            mPopupWindow?.setContentView(popContentView)

            //设置各个属性
            mPopupWindow?.setBackgroundDrawable(ColorDrawable())//点击外部区域dismiss
            //设置popupwindow表示的宽和高
            mPopupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPopupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Together with the ColorDrawable background, this lets a tap outside the window close
            // it.
            mPopupWindow?.isOutsideTouchable = true
            mPopupWindow?.isFocusable = true

            // A tap on the tip text itself also closes the window.
            popContentView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPopupWindow?.dismiss()
                }
            })
        }
        //先测量popup的宽和高
        popContentView?.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Measuring with UNSPECIFIED gives the natural size of the content, which is needed
        // because the WRAP_CONTENT window has not been laid out yet.
        popupHeight = popContentView?.measuredHeight!!
        popupWidth = popContentView?.measuredWidth!!
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Places the popup so its bottom edge meets the anchor's top edge, shifted 40 px to the
        // left; an anchor at (300, 800) with a popup 120 px tall puts the popup at (260, 680).
        mPopupWindow!!.showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            location[0] - 40,
            location[1] - popupHeight
        )

    }

    /**
     * Creates the selector on first use, with the second entry preselected; later calls show the
     * same instance again instead of building a new one.
     */
    private fun showTypeDialog() {
        if (typeSelector == null) {
            typeSelector = StringSelector(mContext, types)
            typeSelector!!.setTitle("请选择企业类型")
            typeSelector!!.setSelected(1)
            typeSelector!!.setOnSelectListener(this)
            typeSelector!!.show()
        } else {
            if (typeSelector != null) {
                typeSelector!!.show()
            }
        }
    }

    /**
     * Hides the suggestion list when a press lands outside its bounds in window coordinates; a
     * list at (0, 200) sized 1080x400 gives the rect (0, 200, 1080, 600), so a press at y=650
     * hides the list.
     */
    fun onTouchEvent(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val location = IntArray(2)
            recyclerView_history.getLocationInWindow(location)

            // 获取控件所占的区域
            val rect = Rect(
                location[0], location[1],
                location[0] + recyclerView_history.width, location[1] + recyclerView_history.height
            )
            val startP =
                Point(location[0], location[1])
            if (!rect.contains(event.x.toInt(), event.y.toInt())) {
                // 触摸点在控件外部时隐藏列表
                recyclerView_history.visibility = View.GONE
            }
        }
    }

    override fun onSelect(string: String?) {
        spinner_company_type.text = string
        // indexOf returns 0 or 1 for the two entries, so type becomes 1 or 2; a string not in the
        // list gives -1, and type becomes 0.
        type = types.indexOf(string) + 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (myOnTouchListener != null) {
            // Throws if the fragment is no longer attached, before the cast to
            // NewQyXflSearchActivity.
            Objects.requireNonNull(activity)
            (activity as NewQyXflSearchActivity).unregisterMyOnTouchListener(
                myOnTouchListener
            )
        }
    }

    /**
     * Fetches suggestions for the given name and shows them only while the field still has focus;
     * names that are blank after trimming send no request.
     */
    private fun queryByName(name: String) {
        if (StringUtil.isEmpty(name.trim())) {
            return
        }
        val companyName: MutableMap<String, Any?> = HashMap()
        companyName["companyName"] = name //公司名称
        // Caps the number of suggestions the server returns at 10.
        companyName["limit"] = 10
        HttpRetrofit.createApi(CompanyService2::class.java, companyName)
            .queryCompanyName(companyName)
            .compose(HttpRetrofit.process2())
            .subscribe(object : HttpResponseObserver<BaseResponseBean<List<String>>>() {
                override fun onSuccess(bean: BaseResponseBean<List<String>>?) {
                    super.onSuccess(bean)
                    // The response may arrive after the view has been destroyed; returning here
                    // keeps the code from touching synthetic views that no longer exist.
                    if (view == null) return
                    if (bean != null && bean.status == 1) {
                        val data = bean.data
                        // An empty result list leaves the suggestions as they were.
                        if (data.isNotEmpty()) {
                            // Focus may have moved while the request was running; in that case the
                            // list stays hidden and the new data is not shown.
                            if (tv_company_name.hasFocus()) {
                                mAdapter?.setNewData(bean.data)
                                recyclerView_history.visibility = View.VISIBLE
                            } else {
                                recyclerView_history.visibility = View.GONE
                            }
                        }
                    } else {
                        // A null bean, or any status other than 1, shows the server's message as a
                        // toast.
                        ToastUtils.getInstanc().showToast(bean?.message)
                    }
                }
            })
    }

}
