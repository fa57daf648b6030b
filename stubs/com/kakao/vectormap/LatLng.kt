// Stand-in for the Kakao map coordinate type (com.kakao.maps.open:android), which no registry here serves.
package com.kakao.vectormap

data class LatLng(val latitude: Double, val longitude: Double) {
    companion object {
        @JvmStatic
        fun from(latitude: Double, longitude: Double): LatLng = LatLng(latitude, longitude)
    }
}
