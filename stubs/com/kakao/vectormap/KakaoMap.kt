// Stand-in for the Kakao map handle (com.kakao.maps.open:android), which no registry here serves.
// It holds the camera, the enabled gestures and the labels; nothing is drawn.
package com.kakao.vectormap

import android.graphics.PointF
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelManager

class KakaoMap internal constructor(position: LatLng, zoomLevel: Int) {

    fun interface OnMapClickListener {
        fun onMapClicked(kakaoMap: KakaoMap, position: LatLng, screenPoint: PointF, label: Label?)
    }

    var cameraPosition: LatLng = position
        private set
    var zoomLevel: Int = zoomLevel
        private set
    private val disabledGestures = mutableSetOf<GestureType>()
    internal var onMapClickListener: OnMapClickListener? = null

    val labelManager: LabelManager? = LabelManager()

    fun moveCamera(cameraUpdate: CameraUpdate) {
        cameraPosition = cameraUpdate.position
    }

    fun setGestureEnable(gestureType: GestureType, enable: Boolean) {
        if (enable) disabledGestures.remove(gestureType) else disabledGestures.add(gestureType)
    }

    fun isGestureEnabled(gestureType: GestureType): Boolean = gestureType !in disabledGestures

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        onMapClickListener = listener
    }
}
