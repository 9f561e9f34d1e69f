package com.dorritor.vip.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

object TimeUtils {
    @SuppressLint("SimpleDateFormat")
    fun timeFormatter(timestmap: Long): String {
        // Millis are shown as 24-hour time in the default zone, and the date is dropped.
        val format = SimpleDateFormat("HH:mm:ss")
        return format.format(timestmap)
    }
}
