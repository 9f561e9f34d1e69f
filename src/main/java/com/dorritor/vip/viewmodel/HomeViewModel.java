/*
 * Exposes the home data request as LiveData. fetchHomeDate installs a callback on the action and
 * then starts the fetch. Success and error responses both land in the same LiveData, so observers
 * tell them apart from the bean's contents.
 */
package com.dorritor.vip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorritor.vip.bean.HomeBean;
import com.dorritor.vip.model.action.HomeAction;
import com.dorritor.vip.model.contract.HomeContract;
import com.example.libnetwork.interfaces.RequestCallback;

public class HomeViewModel extends AndroidViewModel implements HomeContract.IHomeViewModel {

    private HomeAction homeAction;
    private MutableLiveData<HomeBean> homeBeanMutableLiveData;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        homeAction = new HomeAction(application);
        homeBeanMutableLiveData = new MutableLiveData<>();
    }

    @Override
    public void fetchHomeDate() {
        // The callback is replaced on every call and installed before the fetch starts, so each
        // response from this fetch reaches this LiveData.
        homeAction.setRequestCallback(new RequestCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean response) {
                // setValue must be called on the main thread, so the action has to deliver its
                // callbacks there.
                homeBeanMutableLiveData.setValue(response);
            }

            @Override
            public void onError(HomeBean response) {
                homeBeanMutableLiveData.setValue(response);
            }
        });
        homeAction.fetchHomeDate();
    }

    public MutableLiveData<HomeBean> getHomeBeanMutableLiveData() {
        return homeBeanMutableLiveData;
    }
}
