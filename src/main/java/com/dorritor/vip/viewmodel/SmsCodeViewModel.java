/*
 * Requests an SMS verification code for a phone number and republishes the response as LiveData.
 * fetchSmsCode sets a fresh callback on the action and then starts the request. Success and error
 * both write the returned bean to the one LiveData, so observers read the bean to tell the two
 * apart.
 */
package com.dorritor.vip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorritor.vip.bean.SmsCodeBean;
import com.dorritor.vip.model.action.SmsCodeAction;
import com.dorritor.vip.model.contract.SmsCodeContract;
import com.example.libnetwork.interfaces.RequestCallback;

/**
 * 短信验证码 ViewModel
 */
public class SmsCodeViewModel extends AndroidViewModel implements SmsCodeContract.ISmsCodeViewModel {


    /**
     * Holds only the latest response; a new request overwrites the previous value once its reply
     * arrives.
     */
    private MutableLiveData<SmsCodeBean> httpResponseMutableLiveData = new MutableLiveData<>();
    private SmsCodeAction smsCodeAction;

    public SmsCodeViewModel(@NonNull Application application) {
        super(application);

        smsCodeAction = new SmsCodeAction(application);
    }


    public MutableLiveData<SmsCodeBean> getHttpResponseMutableLiveData() {
        return httpResponseMutableLiveData;
    }

    @Override
    public void fetchSmsCode(String phone) {

        // Set before the fetch so the reply reaches this view model; calling again replaces the
        // earlier callback.
        smsCodeAction.setRequestCallback(new RequestCallback<SmsCodeBean>() {
            @Override
            public void onSuccess(SmsCodeBean response) {
                httpResponseMutableLiveData.setValue(response);
            }

            @Override
            public void onError(SmsCodeBean response) {
                // setValue requires the main thread, so the action must call back on it.
                httpResponseMutableLiveData.setValue(response);
            }
        });

        smsCodeAction.fetchSmsCode(phone);

    }


}
