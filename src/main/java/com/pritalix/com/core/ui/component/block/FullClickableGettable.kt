/*
 * Boolean getter that returns false unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

interface FullClickableGettable {
    fun GetFullClickable(): Boolean {
        return false
    }
}
