// Stand-in for the Kakao map view (com.kakao.maps.open:android), which no registry here serves.
// A plain view: start hands a ready map once the view is attached, and a tap reports a map click
// at the camera centre.
package com.kakao.vectormap

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var lifeCycleCallback: MapLifeCycleCallback? = null
    private var kakaoMap: KakaoMap? = null
    private var resumed = false

    fun start(lifeCycleCallback: MapLifeCycleCallback, readyCallback: KakaoMapReadyCallback) {
        this.lifeCycleCallback = lifeCycleCallback
        resumed = true
        post {
            val map = KakaoMap(readyCallback.getPosition(), readyCallback.getZoomLevel())
            kakaoMap = map
            readyCallback.onMapReady(map)
        }
        setOnClickListener {
            val map = kakaoMap ?: return@setOnClickListener
            map.onMapClickListener?.onMapClicked(map, map.cameraPosition, PointF(width / 2f, height / 2f), null)
        }
    }

    fun resume() {
        resumed = true
    }

    fun pause() {
        resumed = false
    }

    fun finish() {
        kakaoMap = null
        lifeCycleCallback?.onMapDestroy()
        lifeCycleCallback = null
    }
}
