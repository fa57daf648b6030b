/*
 * Immutable SubjectTabItem holding a tab's title and its selected state.
 */
package app.badge

import com.pritalix.com.core.ui.component.unit.SubjectTabItem

data class SubjectTabItemModel(
    override val title: String,
    override val isSelected: Boolean,
): SubjectTabItem
