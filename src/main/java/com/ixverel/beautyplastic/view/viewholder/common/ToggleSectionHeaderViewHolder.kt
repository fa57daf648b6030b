/*
 * Binds a SectionHeader into a header row that can be toggled. The title is turned into HTML, with
 * braced text shown in the primary colour. An optional sub image is shown or hidden, and its
 * selected state follows the collapsed flag. The background colour is applied, and when a sub
 * image is present a click listener flips the collapsed state and asks the model to update. Views
 * are read lazily from the binding that createBinding builds.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderToggleSectionHeaderBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ToggleSectionHeaderViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderToggleSectionHeaderBinding, SectionHeader>(itemView) {

    private val titleTextView: AppCompatTextView by lazy {
        binding.sectionHeaderTitle
    }

    private val subImageView: AppCompatImageView by lazy {
        binding.sectionHeaderSubImage
    }

    override fun createBinding(itemView: View): ViewholderToggleSectionHeaderBinding {
        return ViewholderToggleSectionHeaderBinding.bind(itemView)
    }

    // Turns line breaks into <br/> and wraps text between { and } in the primary colour.
    @Deprecated(message = "Use String?.blockTextToHtml(Int)")
    private fun textToHtml(text: String?): String? {
        // The ARGB colour int becomes hex, for example 0xFF3366CC gives "ff3366cc", and
        // substring(2) drops the alpha pair to leave "#3366cc".
        val hexColor = Integer.toHexString(ContextCompat.getColor(Global.appContext, R.color.colorPrimary))
        val conversionHex = String.format("#%s", hexColor.substring(2))

        // Null or empty text is returned as is, so the caller's ?. skips fromHtml for null.
        if (text.isNullOrEmpty()) {
            return text
        } else {
            var str = text
            str = str.replace("\n", "<br/>")
            // Every brace is swapped independently, so "Hi {there}" becomes "Hi <font
            // color='#3366cc'>there</font>".
            str = str.replace("{", String.format("<font color='%s'>", conversionHex))
            str = str.replace("}", "</font>")

            return str
        }
    }


    override fun bindByModel(data: SectionHeader) {
        titleTextView.text = textToHtml(data.title)?.fromHtml()

        // The presence of subImage decides the image's visibility, so a recycled row drops any
        // image left from an earlier header.
        data.subImage?.let {
            setViewsVisible(subImageView)
            subImageView.setImageResource(it)
        } ?: setViewsGone(subImageView)

        // This is set on every bind so a recycled view does not keep the previous header's
        // selected state.
        subImageView.isSelected = data.isCollapsed

        // The value is used directly as a colour int, and null resets the row to transparent.
        data.backgroundColorRes?.let {
            itemView.setBackgroundColor(it.toInt())
        } ?: itemView.setBackgroundColor(Color.TRANSPARENT)

        // Only headers with a sub image are clickable. The listener passes the negated state, then
        // rereads isCollapsed for the image before runUpdate.
        data.subImage?.let {
            itemView.setOnClickListener {
                data.onSelectionChanged(!data.isCollapsed)
                subImageView.isSelected = data.isCollapsed
                data.runUpdate()
            }
        } ?: itemView.setOnClickListener(null)
    }
}
