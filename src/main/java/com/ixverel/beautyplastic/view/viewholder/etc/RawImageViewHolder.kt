/*
 * Loads a ContentImage's image into a GlideImageView and makes the whole row open the content's
 * detail on tap.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import com.ixverel.beautyplastic.databinding.ViewholderRawImageBinding
import com.ixverel.beautyplastic.model.content.etc.ContentImage
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RawImageViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderRawImageBinding, ContentImage>(itemView) {
    private val networkImageView: GlideImageView by lazy { binding.image }

    override fun bindByModel(data: ContentImage) {
        val content = data ?: return
        networkImageView.load(content.image)

        // The listener sits on itemView, not on the image, so a tap anywhere in the row calls
        // runDetail, and it is replaced on each bind to target the current content.
        with(itemView) { setOnClickListener { content.runDetail() } }
    }

    override fun createBinding(itemView: View): ViewholderRawImageBinding = ViewholderRawImageBinding.bind(itemView)
}
