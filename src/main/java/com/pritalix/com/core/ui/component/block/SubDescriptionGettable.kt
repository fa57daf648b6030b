/*
 * Supplies a sub description string, empty unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

interface SubDescriptionGettable {
    fun GetSubDescription(): String {
        return ""
    }
}
