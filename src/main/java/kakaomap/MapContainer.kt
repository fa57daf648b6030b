/*
 * A cache entry that pairs a weakly held MapView with its error flag.
 */
package kakaomap

import com.kakao.vectormap.MapView
import java.lang.ref.WeakReference

internal data class MapContainer(
    val mapView: WeakReference<MapView>,
    val isMapError: Boolean,
)
