/*
 * A predicate that matches only map entries whose key is request_type or url.
 */
package com.ixverel.beautyplastic.manager

internal object PlatformApiEntryFilter : (Map.Entry<String, *>) -> Boolean {

    override fun invoke(entry: Map.Entry<String, *>): Boolean =
        entry.key == "request_type" || entry.key == "url"
}
