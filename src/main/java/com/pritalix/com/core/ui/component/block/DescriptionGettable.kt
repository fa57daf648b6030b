/*
 * Supplies a description, empty unless overridden, so DescriptionBlockComponent then draws
 * nothing.
 */
package com.pritalix.com.core.ui.component.block

interface DescriptionGettable {
    fun GetDescription(): String {
        return ""
    }
}
