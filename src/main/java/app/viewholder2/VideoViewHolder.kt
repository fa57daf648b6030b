/*
 * Binds a Video to a video view and an overlay, with taps going through a debounced listener to
 * the item's detail handler. Each bind first shows the overlay, then the mode decides its final
 * state. LIST sets full-width, wrap-height params with a 7 dp bottom margin and keeps the overlay
 * shown. HOME removes the overlay with GONE, and DEFAULT hides it with INVISIBLE, so it still
 * takes space.
 */
package app.viewholder2

import android.view.View
import android.widget.LinearLayout
import app.ui.binding.VideoItemBinding2
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class VideoViewHolder(holder: View) : BindingViewHolder<VideoItemBinding2>(holder) {
    private val videoView by lazy { binding.videoView }
    private val overlayView by lazy { binding.divider }

    private var holderView: View = holder
    
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        videoView.clearThumbnail()
    }

    override fun createBinding(itemView: View): VideoItemBinding2 {
        return VideoItemBinding2.bind(itemView)
    }

    override fun bindItem(model: Model) {
        bindVideo(model as Video)
    }

    fun bindVideo(data: Video) {
        videoView.setVideo(data)
        overlayView.visibility = View.VISIBLE
        // A new listener each bind holds this item, so a reused holder opens the video it now
        // shows.
        videoView.setOnClickListener(VideoClickListener(data))

        when (data.mode) {
            Video.Mode.LIST -> {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, 0, 0, ViewUtils.dpToPxInt(7))
                videoView.setLayoutParams(layoutParams)
                overlayView.visibility = View.VISIBLE
            }
            
            Video.Mode.HOME -> {
                overlayView.visibility = View.GONE
            }
            
            Video.Mode.DEFAULT -> {
                overlayView.visibility = View.INVISIBLE
            }

            else -> {}
        }
    }

    class VideoClickListener(
        private val video: Video
    ) : DebouncedClickListener() {
        /**
         * Reached through DebouncedClickListener instead of directly from the view's click.
         */
        override fun onDebouncedClick(v: View) {
            video.invokeDetailHandler()
        }
    }
}
