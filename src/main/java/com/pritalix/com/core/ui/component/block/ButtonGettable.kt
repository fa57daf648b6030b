/*
 * Gives default accessors for a button's label, click action, enabled flag, color style, optional
 * left and right icon ids, and outlined flag. Implementers override only the accessors that
 * differ.
 */
package com.pritalix.com.core.ui.component.block

import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.component.unit.DEFAULT_BUTTON_COLORS

interface ButtonGettable {
    fun GetButtonText(): String {
        return ""
    }

    fun GetButtonListener(): () -> Unit {
        return {}
    }

    fun GetButtonEnabled(): Boolean {
        return true;
    }

    fun GetButtonColorType(): ButtonColorTypeStyle {
        return DEFAULT_BUTTON_COLORS
    }

    fun GetButtonLeftIcon(): Int? {
        return null
    }

    fun GetButtonRightIcon(): Int? {
        return null
    }

    fun GetButtonOutlined(): Boolean {
        return false
    }
}
