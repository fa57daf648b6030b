/*
 * Hosts a map inside Compose. It reuses the view cached for the key if one exists, otherwise
 * creates a new one, and falls back to an empty FrameLayout.
 */
package kakaomap

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun MapItemComponent(
    modifier: Modifier = Modifier,
    mapCacheKey: String,
    onMapReady: (MapController) -> Unit = {},
    onMapClicked: () -> Unit = {},
    onMapDestroy: () -> Unit = {},
    onMapError: (Exception) -> Unit = {},
) {
    AndroidView(factory = { context ->
        MapViewManager.getMapView(mapCacheKey)?.let { mapView ->
            (mapView.parent as? ViewGroup)?.removeView(mapView)
            mapView
        } ?: MapViewManager.createMapView(context, mapCacheKey, onMapReady, onMapClicked, onMapDestroy, onMapError) ?: FrameLayout(context)
    }, modifier = modifier)
}
