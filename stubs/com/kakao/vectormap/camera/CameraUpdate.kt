// Stand-in for Kakao map camera moves (com.kakao.maps.open:android), which no registry here serves.
package com.kakao.vectormap.camera

import com.kakao.vectormap.LatLng

class CameraUpdate internal constructor(val position: LatLng)

object CameraUpdateFactory {
    @JvmStatic
    fun newCenterPosition(position: LatLng): CameraUpdate = CameraUpdate(position)
}
