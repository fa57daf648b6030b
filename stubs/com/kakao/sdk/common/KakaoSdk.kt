// Stand-in for the Kakao SDK's common entry point (com.kakao.sdk:v2-common), which no registry here serves.
package com.kakao.sdk.common

import android.content.Context

/** Keeps the app key and scheme the app registers; nothing is sent anywhere. */
object KakaoSdk {
    var appKey: String? = null
        private set
    var customScheme: String? = null
        private set
    var applicationContext: Context? = null
        private set

    fun init(context: Context, appKey: String, customScheme: String? = null) {
        this.applicationContext = context.applicationContext
        this.appKey = appKey
        this.customScheme = customScheme
    }
}
