/*
 * Binds a Video to a holder with a container, title, video view and overlay. Each bind first
 * resets the container, overlay and video layout params to their defaults, then the mode switch
 * changes them. A recycled holder therefore never keeps an earlier item's HOME layout. Video taps
 * go to the item's detail handler, and title taps run clickCallback when it is set.
 */
package app.viewholder2

import android.view.View
import android.widget.LinearLayout
import app.ui.binding.VideoItemBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ExpandableVideoViewHolder(holder: View) : BindingViewHolder<VideoItemBinding>(holder) {
    private val containerLayout by lazy { (binding as VideoItemBinding).container }
    private val titleView by lazy { (binding as VideoItemBinding).titleText }
    private val videoView by lazy { (binding as VideoItemBinding).videoView }
    private val overlayView by lazy { (binding as VideoItemBinding).divider }
    /**
     * First read during the first bind, before any mode branch replaces the params, so it keeps
     * the layout's original params for later resets.
     */
    private val defaultVideoParams by lazy { videoView.layoutParams }

    private var clickCallback: Runnable? = null

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        videoView.clearThumbnail()
    }

    override fun bindItem(model: Model) {
        bindVideoData(model as Video)
    }

    override fun createBinding(itemView: View): VideoItemBinding {
        return VideoItemBinding.bind(itemView)
    }

    fun bindVideoData(data: Video) {
        videoView.setVideo(data)
        // 소식(HOME) 모드일 때만 컨테이너를 표시
        containerLayout.visibility = if (data.mode == Video.Mode.HOME) View.VISIBLE else View.GONE
        // Reset before the mode switch, so an earlier HOME or LIST bind's hidden overlay and
        // margins don't carry over.
        overlayView.visibility = View.VISIBLE
        videoView.layoutParams = defaultVideoParams

        videoView.setOnClickListener { data.invokeDetailHandler() }
        titleView.setOnClickListener { this.clickCallback?.run() }

        when (data.mode) {
            Video.Mode.HOME -> {
                // 오버레이를 가리고, 하단 마진을 설정합니다.
                overlayView.visibility = View.GONE
                // HOME swaps in full-width, wrap-height params with a 7 dp bottom margin.
                videoView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, ViewUtils.dpToPxInt(7))
                }
            }
            Video.Mode.LIST -> {
                // LIST keeps the default params and only hides the overlay.
                overlayView.visibility = View.GONE
            }
            else -> {}
        }
    }

    private var holderView: View = holder
}
