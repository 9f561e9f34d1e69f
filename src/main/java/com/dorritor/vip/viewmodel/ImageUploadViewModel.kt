/*
 * Uploads a file with an Int type through ImageUploadAction and exposes the ImageUploadBean reply
 * as liveData. Both outcomes are published there.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.ImageUploadBean
import com.dorritor.vip.model.action.ImageUploadAction
import com.dorritor.vip.model.contract.ImageUploadContract
import com.example.libnetwork.interfaces.RequestCallback

import java.io.File

class ImageUploadViewModel(application: Application) : AndroidViewModel(application), ImageUploadContract.IImageUploadViewModel {
    val liveData : MutableLiveData<ImageUploadBean> = MutableLiveData()
    /**
     * The action is public, but imageUpload replaces its callback on each call.
     */
    val action : ImageUploadAction = ImageUploadAction(application)
    override fun imageUpload(type: Int, file: File) {
        action.setRequestCallback(object :RequestCallback<ImageUploadBean>{
            // The result is nullable, so observers may receive null whether the upload succeeds or
            // fails.
            override fun onSuccess(result: ImageUploadBean?) {
                liveData.value = result
            }

            override fun onError(result: ImageUploadBean?) {
                liveData.value = result
            }

        })
        action.imageUpload(type, file)
    }

}
