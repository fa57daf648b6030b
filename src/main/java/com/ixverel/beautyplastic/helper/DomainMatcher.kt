package com.ixverel.beautyplastic.helper

/**
 * Host matching for ServiceHostChecker: a host matches a domain when it is that domain or one of
 * its subdomains, ignoring case. A null or empty host matches nothing.
 */
object DomainMatcher {
    fun matchesDomain(host: String?, domain: String): Boolean {
        if (host.isNullOrEmpty()) return false
        val lowerHost = host.lowercase()
        val lowerDomain = domain.lowercase()
        return lowerHost == lowerDomain || lowerHost.endsWith(".$lowerDomain")
    }
}
