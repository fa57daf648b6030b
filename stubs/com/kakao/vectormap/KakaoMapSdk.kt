// Stand-in for the Kakao vector map SDK (com.kakao.maps.open:android), which no registry here serves.
package com.kakao.vectormap

import android.content.Context

object KakaoMapSdk {
    private var appKey: String? = null

    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }

    fun isInitialized(): Boolean = appKey != null
}
