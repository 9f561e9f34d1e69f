package com.dorritor.vip

import android.support.multidex.MultiDexApplication

import com.library.base.utils.SharePreferencesUtils
import com.library.wechatsdk.WXAPI

class App:MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Runs first in onCreate so later preference reads and writes use the "dorriTor" file.
        SharePreferencesUtils.initFileName(this,"dorriTor")

        WXAPI.APP_ID = "YOUR_WECHAT_APP_ID"

    }

}
