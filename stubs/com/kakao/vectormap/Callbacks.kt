// Stand-in for the Kakao map view callbacks (com.kakao.maps.open:android), which no registry here serves.
package com.kakao.vectormap

abstract class MapLifeCycleCallback {
    abstract fun onMapDestroy()
    abstract fun onMapError(cause: Exception?)
}

abstract class KakaoMapReadyCallback {
    abstract fun onMapReady(kakaoMap: KakaoMap)
    open fun getPosition(): LatLng = LatLng.from(0.0, 0.0)
    open fun getZoomLevel(): Int = 15
}
