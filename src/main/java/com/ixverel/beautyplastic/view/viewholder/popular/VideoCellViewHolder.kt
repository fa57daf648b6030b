/*
 * Binds a Video model to a list cell by passing it to the VideoItemView. Clicks go to the model's
 * detail through a single-click listener, and the video's mode sets the divider and spacing. On
 * cleanup it clears the item's thumbnail after the base subscriptions are cleared.
 */
package com.ixverel.beautyplastic.view.viewholder.popular

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixverel.beautyplastic.databinding.ViewholderVideoCellBinding
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.VideoItemView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class VideoCellViewHolder(var holder: View) : ModelBindingViewHolder<ViewholderVideoCellBinding, Video>(holder) {
    /**
     * Resolved from the binding on first use, then reused for every later bind.
     */
    private val videoItemView: VideoItemView by lazy { binding.videoItem }
    private val videoDiv: View by lazy { binding.div }

    override fun bindByModel(data: Video) {
        videoItemView.setVideo(data)
        // Reset to visible first; the mode switch below then sets the final state.
        videoDiv.visibility = View.VISIBLE
        // A new listener is attached on every bind, so clicks always reach the model bound last.
        videoItemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                data.runDetail()
            }
        })

        when (data.mode) {
            Video.Mode.HOME -> {
                videoDiv.visibility = View.GONE
            }
            // Gives the item full width, wrapped height and a 7 dp bottom margin, converted to
            // pixels.
            Video.Mode.LIST -> {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, ViewUtil.dpToPixel(7))
                videoItemView.layoutParams = params
                videoDiv.visibility = View.VISIBLE
            }
            Video.Mode.DEFAULT -> {
                // INVISIBLE keeps the divider's space in the layout, unlike GONE in HOME mode.
                videoDiv.visibility = View.INVISIBLE
            }
        }
    }

    override fun createBinding(itemView: View): ViewholderVideoCellBinding = ViewholderVideoCellBinding.bind(itemView)

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        videoItemView.clearThumbnail()
    }
}
