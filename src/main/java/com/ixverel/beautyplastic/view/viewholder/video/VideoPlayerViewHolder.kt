/*
 * Binds a ContentVideo item to a StreamingVideoView in a list row. Playback is started and
 * navigation buttons are hidden once, when the holder is created. Each bound item receives stop
 * and release handlers that pause or release this holder's player.
 */
package com.ixverel.beautyplastic.view.viewholder.video

import android.view.View
import app.ui.binding.StreamingVideoBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.ContentVideo
import com.ixverel.beautyplastic.view.custom.StreamingVideoView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class VideoPlayerViewHolder(itemView: View) : BindingViewHolder<StreamingVideoBinding>(itemView) {

    private val videoView: StreamingVideoView by lazy { binding.videoView }

    override fun createBinding(itemView: View): StreamingVideoBinding {
        return StreamingVideoBinding.bind(itemView)
    }

    init {
        videoView.startPlayback()
        videoView.hideNavigationButtons()
    }

    override fun bindItem(model: Model) {
        // The cast throws ClassCastException if the model is not a ContentVideo.
        bindByModel(model as ContentVideo)
    }

    fun bindByModel(data: ContentVideo) {
        videoView.bindVideo(data)
        data.setStopHandler { pause() }
        data.setReleaseHandler { release() }
    }

    fun pause() {
        videoView.pausePlayback()
    }

    fun release() {
        videoView.releasePlayer()
    }

}
