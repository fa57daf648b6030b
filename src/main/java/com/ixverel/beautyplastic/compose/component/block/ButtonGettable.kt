/*
 * Supplies a button's click action, color type, icons, enabled and outlined state, and label
 * through getters that all have defaults, so an implementer overrides only what differs.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType

interface ButtonGettable {
    fun GetButtonListener(): () -> Unit = {}

    fun GetButtonColorType(): ButtonColorType = ButtonColorType.PLASTIC_SURGERY

    /**
     * Both icon getters return drawable resource IDs, or null when that side has no icon.
     */
    @DrawableRes
    fun GetButtonLeftIcon(): Int? = null

    @DrawableRes
    fun GetButtonRightIcon(): Int? = null

    fun GetButtonEnabled(): Boolean = true

    fun GetButtonOutlined(): Boolean = false

    fun GetButtonText(): String = ""
}
