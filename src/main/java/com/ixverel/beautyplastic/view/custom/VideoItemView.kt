/*
 * Inflates a video list-item layout into this frame and keeps its thumbnail and text views.
 * setVideo fills them from a Video: the thumbnail through loadWithType with type 2, play time, a
 * title prefixed by the concept in square brackets, hashtags and a formatted view count.
 * clearThumbnail blanks the image and clears its Glide request. The views are looked up in init,
 * so the non-null assertions hold only if the layout has all five ids.
 */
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
import com.ixverel.beautyplastic.R.id as ResourceIds
import com.ixverel.beautyplastic.R.string as ResourceIds2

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
        // attachToRoot false followed by addView nests the inflated root inside this frame.
        val view = inflater.inflate(LayoutIds2.videoItem, this, false)
        addView(view)

        thumbnailImage = view.findViewById(ResourceIds.video_thumbnail)
        playTimeText = view.findViewById(ResourceIds.video_play_time)
        titleText = view.findViewById(ResourceIds.video_title)
        descText = view.findViewById(ResourceIds.video_desc)
        viewCountText = view.findViewById(ResourceIds.video_view_count)
    }

    fun clearThumbnail() {
        thumbnailImage!!.apply {
            setImageDrawable(null)
            // Clearing through Glide cancels a pending load, so a reused item doesn't get a late
            // image.
            Glide.with(this).clear(this)
        }
    }

    fun setVideo(video: Video) {
        thumbnailImage!!.loadWithType(video.image, 2)
        playTimeText!!.text = video.playTime
        // A concept of Lips and title Filler gives "[Lips] Filler".
        titleText!!.text = "[${video.concept}] ${video.title}"
        descText!!.text = video.hashtag
        // The format string comes from the app context and gets the count after
        // FormatUtils.formatThousands.
        val format = Global.requireAppContext().getString(ResourceIds2.view_count_format)
        viewCountText!!.text = String.format(format, FormatUtils.formatThousands(video.viewCount))
    }
}
