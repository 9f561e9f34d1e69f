/*
 * Phone binding and login screen. The user requests an SMS code, which starts a one-second
 * countdown on the fetch button and stores the returned hash. Submitting sends the phone number,
 * the code and that hash to the login view model. A successful login saves the token and login
 * flag and restarts MainActivity.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritor.vip.Constants;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.base.BaseFragment;
import com.dorritor.vip.viewmodel.LoginViewModel;
import com.dorritor.vip.viewmodel.SmsCodeViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.SharePreferencesUtils;
import com.library.base.utils.ToastUtil;

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.fetch_code)
    TextView fetchCode;
    @BindView(R.id.submit)
    Button submit;

    private Handler handler;
    private SmsCodeViewModel smsCodeViewModel;
    /**
     * Set only when an SMS code request succeeds; until then it is null and login() receives null.
     */
    private String smsHash;
    private LoginViewModel loginViewModel;

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    protected void initData(Bundle arguments) {
        // Countdown loop: each message's what is the number of seconds left. sendEmptyMessage(60)
        // shows "60S", then posts 59 a second later, and so on; the message with what 0 re-enables
        // the button and restores its label, so the button stays disabled for about 60 seconds.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                fetchCode.setText("获取验证码\n" + msg.what + "S");
                if (msg.what > 0) {
                    // decrement now: the message is recycled before the delayed task runs
                    int remaining = --msg.what;
                    handler.postDelayed(() -> handler.sendEmptyMessage(remaining), 1000L);
                } else {
                    fetchCode.setEnabled(true);
                    fetchCode.setText("获取验证码");
                }
            }
        };
    }

    @Override
    protected void initEvent() {
        smsCodeViewModel = ViewModelProviders.of(this).get(SmsCodeViewModel.class);
        // The observer runs on the main thread under this fragment's lifecycle; the server message
        // is toasted whether or not the request succeeded.
        smsCodeViewModel.getHttpResponseMutableLiveData().observe(this, smsCodeBean -> {
            if (smsCodeBean != null) {
                ToastUtil.showToast(mActivity, smsCodeBean.getMessage());
                if (smsCodeBean.getSuccess() == ResponseCode.STATUS_OK) {
                    smsHash = smsCodeBean.getResults().getSms_hash();
                    ToastUtil.showToast(mActivity, "获取验证码成功");
                    fetchCode.setEnabled(false);
                    // The button is disabled before the countdown starts, so it cannot be pressed
                    // again until the message with what 0 arrives.
                    handler.sendEmptyMessage(60);
                }
            }
        });

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // On success the token and the login flag are persisted before MainActivity is restarted
        // with "login", so the next screen reads the new state.
        loginViewModel.getLoginBeanLiveData().observe(this, loginBean -> {
            if (loginBean == null) {
                return;
            }
            ToastUtil.showToast(mActivity, loginBean.getMessage());
            if (loginBean.getSuccess() == ResponseCode.STATUS_OK) {
                SharePreferencesUtils.putString(Constants.TOKEN, loginBean.getResults().getToken());
                SharePreferencesUtils.putBoolean(Constants.LOGIN_STATUS, true);
                MainActivity.actionStart(mActivity, "login");
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    @OnClick({R.id.fetch_code, R.id.submit})
    void fetchCode(View v) {
        // Both fields are read and trimmed for either button; a blank phone blocks only the SMS
        // request.
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.fetch_code:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mActivity, "请输入手机号");
                    return;
                }
                smsCodeViewModel.fetchSmsCode(phone);
                break;
            case R.id.submit:
                // Submit passes the trimmed values and the current smsHash without checking them
                // here.
                loginViewModel.login(phone, code, smsHash);
                break;
        }
    }

}
