/*
 * Declares matching view-model and action interfaces that upload a File together with an Int type.
 */
package com.dorritor.vip.model.contract

import java.io.File

class ImageUploadContract {
    interface IImageUploadViewModel {
        fun imageUpload(type: Int,file: File)
    }

    interface IImageUploadAction {
        fun imageUpload(type: Int,file: File)
    }

}
