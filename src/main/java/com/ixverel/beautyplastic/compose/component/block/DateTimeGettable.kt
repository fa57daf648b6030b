/*
 * Declares three string getters, each returning an empty string unless an implementer overrides
 * it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface DateTimeGettable {
    fun GetDateTime(): String {
        return ""
    }
    fun GetDateTimeName(): String {
        return ""
    }
    fun GetExpirationDateTime(): String {
        return ""
    }
}
