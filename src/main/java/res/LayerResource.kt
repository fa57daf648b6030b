package res

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's drawable resources, as the screens refer to them.
 */
object LayerResource {
    const val itemFrameLoading = R.drawable.item_frame_loading
}
