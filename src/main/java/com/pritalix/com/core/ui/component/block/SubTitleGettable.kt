/*
 * Supplies a subtitle string, empty unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

interface SubTitleGettable {
    fun GetSubTitle(): String {
        return ""
    }
}
