/*
 * Header title getter that returns an empty string unless overridden.
 */
package com.pritalix.com.core.ui.component.block

interface HeaderTitleGettable {
    fun GetHeaderTitle(): String {
        return ""
    }
}
