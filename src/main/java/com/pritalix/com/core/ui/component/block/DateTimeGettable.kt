/*
 * Supplies the strings for the date-time block; each getter defaults to empty.
 */
package com.pritalix.com.core.ui.component.block

interface DateTimeGettable {
    fun GetDateTime(): String = ""
    fun GetDateTimeName(): String = ""
    fun GetExpirationDateTime(): String = ""
}
