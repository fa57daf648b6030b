/*
 * Header subtitle getter that returns an empty string unless overridden.
 */
package com.pritalix.com.core.ui.component.block

interface HeaderSubTitleGettable {
    fun GetHeaderSubTitle(): String {
        return ""
    }
}
