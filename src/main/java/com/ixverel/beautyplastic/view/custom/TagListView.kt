/*
 * Shows a list of tags as badge views placed in rows that wrap onto a new line when they run out
 * of width. setTags replaces all current children with one badge per item, in list order.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class TagListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
    init {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
    }

    private fun createTagView(item: TagViewItem) =
        BadgeTextView(context).apply {
            badgeText = item.text
            // Items without a size or color fall back to MEDIUM and GREY_100.
            textBadgeSize = item.size ?: BadgeTextView.BadgeTextViewSize.MEDIUM
            textBadgeColor = item.color ?: BadgeTextView.BadgeTextViewColor.GREY_100
        }

    fun setTags(tags: List<TagViewItem>) {
        removeAllViews()
        tags.asSequence().map(this::createTagView).forEach(this::addView)
    }

    enum class TagViewType {
        TAG, BUTTON
    }

    data class TagViewItem(
        val viewType: TagViewType = TagViewType.TAG,
        val text: String = "",
        val viewStyle: Int? = null,
        var isChecked: Boolean = false,
        val clickHandler: (() -> Unit)? = null
    ) {
        /**
         * Declared in the body, so size and color are not part of the data class's equals,
         * hashCode, toString or copy.
         */
        var size: BadgeTextView.BadgeTextViewSize? = null
        var color: BadgeTextView.BadgeTextViewColor? = null
    }
}
