/*
 * Binds a YoutubeVideoModel to a list row by showing its thumbnail and title, and runs the model's
 * detail action when the row is tapped. The views come from the binding that createBinding builds.
 */
package com.ixverel.beautyplastic.view.viewholder.video

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderYoutubeVideoBinding
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class YoutubeVideoModelViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderYoutubeVideoBinding, YoutubeVideoModel>(itemView) {

    /**
     * Looked up once on first access and reused on every later bind.
     */
    private val thumbnailImage by lazy {
        binding.thumbnailImage
    }

    private val titleText by lazy {
        binding.titleText
    }

    override fun bindByModel(data: YoutubeVideoModel) {
        thumbnailImage.load(data.thumbnail)
        titleText.text = data.title
        // Each bind replaces the listener, so a recycled row runs the action of the model it shows
        // now.
        itemView.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderYoutubeVideoBinding {
        return ViewholderYoutubeVideoBinding.bind(itemView)
    }

}
