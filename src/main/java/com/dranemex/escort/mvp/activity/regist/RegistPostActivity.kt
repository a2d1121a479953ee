/*
 * Collects a company name and a job title from a new user, then registers them through the
 * presenter with the phone number, code and password passed in by the launching intent. A text
 * watcher and the spinner listener keep companyName and postName current, and each change calls
 * upDateButton, which decides through clickAble whether tv_regist may register. moudelCode records
 * which button started the request, so onRegist either finishes right away or calls savePosition
 * to upload the company and title. A remote setting decides whether the skip button tv_ignore is
 * shown. An "activity_destory" event with true closes this screen.
 */
package com.dranemex.escort.mvp.activity.regist

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.umeng.analytics.MobclickAgent
import com.dranemex.escort.R
import com.dranemex.escort.application.Constant
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.bean.Setting
import com.dranemex.escort.http.v2.Http
import com.dranemex.escort.http.v2.HttpLogicError
import com.dranemex.escort.http.v2.HttpResponseObserver
import com.dranemex.escort.livedatabus.LiveDataBus
import com.dranemex.escort.net.beans.responsebeans.LoginBean
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean
import com.dranemex.escort.net.service.HttpPostService2
import com.dranemex.escort.net.service.NewRetrofitService
import com.dranemex.escort.utils.Lists
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import kotlinx.android.synthetic.main.activity_regist_post.*

class RegistPostActivity : BaseActivity<RegistPresenter>(), RegistView {


    override fun getLayout(): Int {
        return R.layout.activity_regist_post
    }

    override fun createPresenter(): RegistPresenter {
        return RegistPresenter()
    }

    // True only while both companyName and postName are non-empty; tv_regist ignores clicks
    // otherwise.
    var clickAble = false
    // Set just before each register call and read back in onRegist to choose the step after a
    // successful registration.
    var moudelCode = 0// 0 完善注册资料 1 忽略资料
    // Index 0 is a prompt entry, never a real title, so it is never stored in postName.
    lateinit var postList: ArrayList<String>
    var companyName: String = ""
    var postName: String = ""
    var userGuid: String = ""
    var phoneNum: String = ""
    var code: String = ""
    var password: String = ""
    override fun initData() {

        tv_company.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // onRegist and savePosition post true on this same key, so this observer also closes this
        // screen after a successful registration.
        LiveDataBus.get().with("activity_destory", Boolean::class.java).observe(this, Observer {

            if (it) {

                finish()
            }
        })
        postList =
            arrayListOf("请选择职务名称", "文员", "市场人员", "招投标部门员工", "招投标部门主管", "CEO或老板")

        setSpinnerData()
        getShowButtonData()
        // Used unchanged by both the register and skip buttons.
        phoneNum = intent.getStringExtra("phoneNum")
        code = intent.getStringExtra("code")
        password = intent.getStringExtra("password")
        // The skip button does not check clickAble, so registration can go ahead with an empty
        // company and title.
        tv_ignore.setOnClickListener {
            moudelCode = 1
            mPresenter.register(phoneNum, code, password)
        }
//        返回
        rela_back.setOnClickListener {
            finish()
        }
//        公司名称输入框变化
        tv_company.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the view rather than the Editable and trims it, so input of only spaces
                // counts as empty.
                companyName = tv_company.text.toString().trim()
                upDateButton()
            }
        })

        /**
         * 注册
         */
        tv_regist.setOnClickListener {
            moudelCode = 0
            // With clickAble false the click does nothing, and moudelCode is still reset to 0.
            if (clickAble) {
                mPresenter.register(phoneNum, code, password)
            }
        }
    }

    private fun upDateButton() {
        // For example, company "Acme" with no title chosen keeps the button disabled and its text
        // faded; choosing "文员" enables it.
        if (companyName.length == 0 || postName.length == 0) {
            clickAble = false
            tv_regist.setBackgroundResource(R.drawable.button_login_un_click)
            tv_regist.setTextColor(Color.parseColor("#66ffffff"))
        } else {
            clickAble = true
            tv_regist.setBackgroundResource(R.drawable.button_login_clickble)
            tv_regist.setTextColor(Color.parseColor("#ffffff"))
        }
    }

    private fun setSpinnerData() {

        val arrAdatper = ArrayAdapter<String>(mContext, R.layout.layout_item_spinner, postList)

        //设置样式
        arrAdatper.setDropDownViewResource(R.layout.layout_item_spinner)
        //加载适配器
        tv_post.adapter = arrAdatper
        tv_post.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                // Position 0 is the prompt, so selecting it leaves postName as it was, while the
                // button state is still refreshed.
                if (position > 0)
                    postName = this@RegistPostActivity.postList[position]
                upDateButton()
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
    }

    /**
     * 获取是否显示忽略资料按钮的配置
     */
    private fun getShowButtonData() {
        val service =
            Http.create(NewRetrofitService::class.java)
        service.setting
            .compose(Http.process())
            .subscribe(object : HttpResponseObserver<List<Setting>>() {

                override fun onSuccess(bean: List<Setting>?) {
                    super.onSuccess(bean)
                    // A null or empty settings list leaves tv_ignore at its layout visibility.
                    if (!Lists.notEmpty(bean)) return
                    for (i in 0 until bean!!.size) {
                        // Only the exact string "true" shows the button. Any other value hides it
                        // with INVISIBLE, so it keeps its space in the layout.
                        if ("isShowPCRegisterButton" == bean[i].key) {
                            if ("true" == bean[i].value) {
                                tv_ignore.visibility = View.VISIBLE
                            } else {
                                tv_ignore.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            })
    }

    override fun onRegist(bean: LoginBean?) {
        // Status 1 is handled as success. Any other status only shows the server message and keeps
        // the user on this screen.
        if (bean!!.status == 1) {

            // The analytics event is sent only when the app points at the online server.
            if (Constant.ONLINE_URL == Constant.BASE_URL) {//友盟统计（注册）
                MobclickAgent.onEvent(this, "event_002")
            }

            userGuid = bean.data.userGuid
            // Login data is stored before branching, so both paths leave the user logged in.
            UserUtils.handleLoginData(bean)
            if (moudelCode == 1) {//忽略公司信息
                ToastUtils.getInstanc().showToast("注册成功")
                LiveDataBus.get().with("activity_destory").postValue(true)
                finish()
            } else if (moudelCode == 0) {//保存公司信息
                savePosition()
            }
        } else {
            ToastUtils.getInstanc().showToast(bean.message)
        }

    }

    private fun savePosition() {
        // Gender is always sent as an empty string, because this screen has no input for it.
        val params: MutableMap<String, Any> = mutableMapOf()
        params["userGuid"] = userGuid
        params["company"] = companyName
        params["position"] = postName
        params["gender"] = ""
        Http.create(HttpPostService2::class.java).run {
            this.updateCompanyAndPosition(params)
                .compose(Http.process())
                .subscribe(object : HttpResponseObserver<Boolean>() {
                    // The screen finishes only after the company and title are saved. On a logic
                    // error it stays open and shows the message.
                    override fun onSuccess(t: Boolean?) {
                        super.onSuccess(t)
                        LiveDataBus.get().with("activity_destory").postValue(true)
                        ToastUtils.getInstanc().showToast("注册成功")
                        finish()
                    }

                    override fun onLogicError(e: HttpLogicError?) {
                        super.onLogicError(e)
                        ToastUtils.getInstanc().showToast(e?.msg)
                    }
                })
        }
    }

    // Empty, because this screen never requests a verification code.
    override fun onRequestCode(bean: RequestCodeResulBean?) {

    }
}
