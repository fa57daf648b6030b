package app.badge

import com.pritalix.com.core.ui.component.unit.SelectableTabItem

/**
 * A tab of the selectable tab strip: its key and the label shown for it.
 */
data class SelectableTabItemModel(
    override val key: String,
    override val label: String,
) : SelectableTabItem
