package kakaomap

import com.ixverel.beautyplastic.R

/**
 * Drawables the map draws: the pin that marks the shown position.
 */
object MapIcons {
    val labelMarker: Int = R.drawable.ic_map_picker_sm
}
