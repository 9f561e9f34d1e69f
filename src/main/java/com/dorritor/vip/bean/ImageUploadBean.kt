package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * Reply of image@upload. results defaults to null, so check it before reading src.
 */
data class ImageUploadBean(
    var results: Results? = null
) : HttpResponse() {

    /**
     * Not part of the reply: ImageUploadAction copies the caller's type here so the caller can
     * tell which upload finished.
     */
    var type: Int? = null

    /**
     * src is the URL of the stored image.
     */
    data class Results(
        var src: String
    )
}
