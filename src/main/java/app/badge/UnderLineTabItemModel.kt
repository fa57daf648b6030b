/*
 * Immutable UnderLineTabItem whose three flags default to false, so only text must be given.
 */
package app.badge

import com.pritalix.com.core.ui.component.unit.UnderLineTabItem

data class UnderLineTabItemModel(
    override val text: String,
    override val isSelected: Boolean = false,
    override val isRedDotOn: Boolean = false,
    override val isColored: Boolean = false,
): UnderLineTabItem
