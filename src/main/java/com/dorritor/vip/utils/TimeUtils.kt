package com.dorritor.vip.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.TimeZone

object TimeUtils {
    @SuppressLint("SimpleDateFormat")
    fun timeFormatter(millis: Long): String {
        // A span of millis shown as HH:mm:ss; UTC, so the zone's offset is not added to it.
        val format = SimpleDateFormat("HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(millis)
    }
}
