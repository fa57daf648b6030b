/*
 * Shows a ContentMore as an optional icon and an optional title, and hides each view whose source
 * value is null or empty.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixverel.beautyplastic.databinding.ViewholderRawIconTextBinding
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RawIconTextViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderRawIconTextBinding, ContentMore>(itemView) {
    private val iconImageView: GlideImageView by lazy { binding.icon }
    private val titleTextView: AppCompatTextView by lazy { binding.title }

    override fun bindByModel(data: ContentMore) {
        // Both branches set visibility explicitly, because a recycled holder may still carry the
        // visibility and image of an earlier item; the icon is loaded only when the image value is
        // non-empty.
        if (!data.image.isNullOrEmpty()) {
            setViewsVisible(iconImageView)
            iconImageView.load(data.image)
        } else {
            setViewsGone(iconImageView)
        }
        // The same rule applies to the title: an empty string counts as missing and collapses the
        // view.
        if (!data.title.isNullOrEmpty()) {
            setViewsVisible(titleTextView)
            titleTextView.text = data.title
        } else {
            setViewsGone(titleTextView)
        }
    }

    override fun createBinding(itemView: View): ViewholderRawIconTextBinding = ViewholderRawIconTextBinding.bind(itemView)
}
