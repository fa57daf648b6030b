/*
 * Formats an entry as key=value, so a null value prints as null.
 */
package com.ixverel.beautyplastic.manager

internal object PlatformApiEntryFormatter : (Map.Entry<String, *>) -> String {

    override fun invoke(entry: Map.Entry<String, *>): String =
        "${entry.key}=${entry.value}"
}
