/*
 * Renders a section header from a SectionHeader model: a title coloured through HTML, an optional
 * subtext, click targets, a background and vertical padding. Each property is set or reset on
 * every bind, so a recycled view keeps no visibility, listener, background or padding from an
 * earlier header.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.databinding.ViewholderSearchHeaderBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.textToHtml
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SearchHeaderViewHolder(itemView: View
) : ModelBindingViewHolder<ViewholderSearchHeaderBinding, SectionHeader>(itemView) {

    override fun bindByModel(data: SectionHeader) {
        with(binding) {
            // A null title sets the text to null. titlePointColor is resolved as a colour resource
            // against the item's context before the title is converted to HTML.
            sectionHeaderTitle.text = data.title?.textToHtml(
                ContextCompat.getColor(
                    itemView.context,
                    data.titlePointColor
                )
            )?.fromHtml()

            data.subText?.let {
                setViewsVisible(sectionHeaderSubtext)
                sectionHeaderSubtext.text = it
            } ?: setViewsGone(sectionHeaderSubtext)

            if (data.scheme?.isNotEmpty() == true) {
                sectionHeaderSubtext.setOnClickListener { data.runDetail() }
            } else {
                sectionHeaderSubtext.setOnClickListener(null)
            }

            // The whole header is clickable when isFullClickable is set or a subImage exists, even
            // if the scheme is empty.
            if (data.isFullClickable || data.subImage != null) {
                root.setOnClickListener {
                    data.runDetail()
                }
            } else {
                root.setOnClickListener(null)
            }

            data.backgroundColorRes?.let { root.setBackgroundColor(it) } ?: run {
                root.setBackgroundColor(Color.TRANSPARENT)
            }

            // Both padding values are in dp and converted to pixels. Start and end padding keep
            // their current values.
            val paddingBottom = data.sectionHeaderBottomPadding.paddingValue
            val paddingTop = data.sectionHeaderTopPadding.paddingValue
            root.setPadding(
                root.paddingStart,
                paddingTop.dpToPx(),
                root.paddingEnd,
                paddingBottom.dpToPx()
            )
        }
    }

    override fun createBinding(itemView: View): ViewholderSearchHeaderBinding {
        return ViewholderSearchHeaderBinding.bind(itemView)
    }
}
