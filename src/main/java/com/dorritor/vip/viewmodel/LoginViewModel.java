/*
 * Turns a login attempt into LiveData updates. login installs a callback on the action and then
 * passes the phone, code and hash through to it. Success and error responses both publish the
 * returned bean to the same LiveData, so observers judge the outcome from the bean.
 */
package com.dorritor.vip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorritor.vip.bean.LoginBean;
import com.dorritor.vip.model.action.LoginAction;
import com.dorritor.vip.model.contract.LoginContract;
import com.example.libnetwork.interfaces.RequestCallback;

public class LoginViewModel extends AndroidViewModel implements LoginContract.ILoginViewModel {

    private LoginAction loginAction;
    /**
     * Created with the view model, so observers can attach before the first login and receive
     * every later response.
     */
    private MutableLiveData<LoginBean> loginBeanLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        this.loginAction = new LoginAction(application);
    }

    public MutableLiveData<LoginBean> getLoginBeanLiveData() {
        return loginBeanLiveData;
    }

    @Override
    public void login(String phone, String code, String smsHash) {

        // Installed before the request starts, so the reply finds a callback; each call replaces
        // the previous one.
        loginAction.setRequestCallback(new RequestCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean response) {
                loginBeanLiveData.setValue(response);
            }

            @Override
            public void onError(LoginBean response) {
                // Uses setValue, not postValue, so this callback has to run on the main thread.
                loginBeanLiveData.setValue(response);
            }
        });

        loginAction.login(phone, code, smsHash);
    }
}
