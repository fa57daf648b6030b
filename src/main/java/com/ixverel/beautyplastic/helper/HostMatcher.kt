/*
 * Returns true when the lowercased host equals the domain or ends with a dot followed by the
 * domain.
 */
package com.ixverel.beautyplastic.helper

object HostMatcher {
    fun matchesDomain(host: String?, domain: String): Boolean {
        if (host == null) return false
        val h = host.lowercase()
        return h == domain || h.endsWith(".$domain")
    }
}
