package app.badge

import com.pritalix.com.core.ui.component.unit.BubbleTabItem

/**
 * Simple implementation of [BubbleTabItem] for use in the BDS block layer.
 */
data class BubbleTabItemModel(
    override val title: String,
    override val isSelected: Boolean,
) : BubbleTabItem
