package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.utils.FormatUtils
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ResourceIds2

class VideoItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var thumbnailImage: GlideImageView? = null
    var playTimeText: TextView? = null
    var titleText: TextView? = null
    var descText: TextView? = null
    var viewCountText: TextView? = null

    init {
        initViews()
    }

    private fun initViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so this frame holds exactly
        // this one child.
        val view = inflater.inflate(LayoutIds2.videoItem, this, false)
        addView(view)

        // These fields are set only here, and the later !! calls rely on the layout containing
        // every one of these ids.
        thumbnailImage = view.findViewById(ResourceIds.videoThumbnail)
        playTimeText = view.findViewById(ResourceIds.videoPlayTime)
        titleText = view.findViewById(ResourceIds.videoTitle)
        descText = view.findViewById(ResourceIds.videoDesc)
        viewCountText = view.findViewById(ResourceIds.videoViewCount)
    }

    fun clearThumbnail() {
        thumbnailImage!!.apply {
            setImageDrawable(null)
            // Clearing through Glide also cancels a pending load, so a reused view cannot receive
            // an earlier video's image.
            Glide.with(this).clear(this)
        }
    }

    fun setVideo(video: Video) {
        thumbnailImage!!.loadWithType(video.image, 2)
        playTimeText!!.text = video.playTime
        // Example: concept "Eye" and title "Lift" display as "[Eye] Lift".
        titleText!!.text = "[${video.concept}] ${video.title}"
        descText!!.text = video.hashtag
        val format = Global.requireAppContext().getString(ResourceIds2.viewCountFormat)
        viewCountText!!.text = String.format(format, FormatUtils.formatThousands(video.viewCount))
    }
}
