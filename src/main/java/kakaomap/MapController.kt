/*
 * Wraps a ready KakaoMap to centre the camera on a coordinate and place a marker label there.
 */
package kakaomap

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelStyles

data class MapController(
    val map: KakaoMap,
) {
    fun showLabelAt(latitude: Double, longitude: Double) {
        //동일 위치 찍을 시, 마커 생성 skip
        if (map.labelManager?.layer?.allLabels?.any {
                it.position.latitude == latitude && it.position.longitude == longitude
            } == true) {
            return
        }

        val cameraUpdate = CameraUpdateFactory.newCenterPosition(
            LatLng.from(
                latitude,
                longitude,
            )
        )
        map.moveCamera(cameraUpdate)

        // A label style is registered on each call that gets past the duplicate check.
        val labelStyle = map.labelManager?.addLabelStyles(
            LabelStyles.from(LabelStyle.from(MapIcons.labelMarker))
        )

        val labelOptions = LabelOptions.from(
            LatLng.from(
                latitude,
                longitude,
            )
        ).setStyles(labelStyle)

        map.labelManager?.layer?.addLabel(labelOptions)
    }
}
