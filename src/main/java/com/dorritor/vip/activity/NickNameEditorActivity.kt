/*
 * Edits the user's nickname. The text field is filled from the shared UserInfoLiveData. The save
 * button trims and checks the input, stores it in name and asks NickNameViewModel to update it. A
 * reply with STATUS_OK writes that name into the shared user info and closes the screen. name is
 * kept in the instance state.
 */
package com.dorritor.vip.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.dorritor.vip.R
import com.dorritor.vip.base.BaseActivity
import com.dorritor.vip.global.UserInfoLiveData
import com.dorritor.vip.viewmodel.NickNameViewModel
import com.example.libnetwork.ResponseCode
import com.library.base.utils.ToastUtil

class NickNameEditorActivity :BaseActivity() {

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context,NickNameEditorActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * lateinit and assigned in initData. initEvent observes its liveData, so initData must already
     * have run, or the access throws.
     */
    private lateinit var nickNameViewModel: NickNameViewModel

    /**
     * The last nickname submitted, and null until the first save click.
     */
    var name: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A reply that comes after the screen is recreated still finds the nickname it was sent with.
        name = savedInstanceState?.getString("name")
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", name)
    }

    override fun initData(intent: Intent?) {
        nickNameViewModel = ViewModelProviders.of(this).get(NickNameViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        initToolBar("昵称修改")
    }

    override fun initEvent() {
        // Runs on every change of the shared user info, including the update this screen makes on
        // success. A null nickname at any level sets an empty field.
        UserInfoLiveData.userInfoBean.observe(this, Observer {
            if(it != null){
               findViewById<EditText>(R.id.nick_name_editor).setText(it.results?.info?.user_nickname)
            }
        })
        nickNameViewModel.liveData.observe(this, Observer {
            if(it != null){
                // The reply's message is toasted whether or not it succeeded.
                ToastUtil.showToast(this@NickNameEditorActivity, it.message)
                if(it.success == ResponseCode.STATUS_OK){
                    // Reflect the saved nickname in the shared user info
                    val userBean = UserInfoLiveData.userInfoBean.value
                    // name is set in the save click just before updateNickName, and kept across a
                    // recreation, so here it holds the nickname that was submitted.
                    userBean?.results?.info?.user_nickname = name!!
                    // Assigning value publishes the changed object again, so every observer of the
                    // shared user info runs, this screen's field observer among them.
                    UserInfoLiveData.userInfoBean.value = userBean
                    this@NickNameEditorActivity.finish()
                }
            }
        })
        findViewById<Button>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Trimming turns an input of spaces only into an empty string, which the check
                // below rejects.
                val nickname = findViewById<EditText>(R.id.nick_name_editor).text.trim().toString()
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast(this@NickNameEditorActivity, "昵称不能为空")
                    return
                }
                name = nickname
                nickNameViewModel.updateNickName(nickname)
            }
        })
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_nick_name_editor
    }

    override fun initLoad() {

    }

}
