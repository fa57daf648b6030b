/*
 * Decides whether an API host may be trusted: hosts matching a fixed production list always pass,
 * while a dev domain and the configured base URL's host pass only in debuggable builds.
 * isTrustedApiHost hands over the base URL host as a lambda, so Global's base URL is parsed only
 * when the earlier checks fail.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ApiHostPolicy {
    private val trustedHosts = listOf("clinicapp.example", "clinicapp-kr.example", "service.example")

    private val currentBaseUrlHost: String?
        get() = Global.instance.baseUrl.toHttpUrlOrNull()?.host

    fun isTrustedApiHost(host: String?, debuggable: Boolean): Boolean = isTrustedHost(host, debuggable) { currentBaseUrlHost }

    fun isTrustedHost(host: String?, debuggable: Boolean, customBaseUrlHost: () -> String?): Boolean {
        val lowerCaseHost = host?.lowercase() ?: return false

        if (trustedHosts.any { HostMatcher.matchesDomain(lowerCaseHost, it) }) return true
        if (debuggable && HostMatcher.matchesDomain(lowerCaseHost, "clinicapp-dev.example")) return true

        // The lambda runs only when debuggable is true, since && short-circuits; both sides are
        // lowercased, so "API.Local" matches "api.local".
        return debuggable && customBaseUrlHost()?.lowercase() == lowerCaseHost
    }

    fun isSameOrigin(baseUrl: String, input: String): Boolean {
        val base = baseUrl.toHttpUrlOrNull() ?: return false
        val url = base.resolve(input) ?: return false
        // Ports are not compared, so the same scheme and host on another port still counts as same
        // origin; an unparseable base gives false.
        return url.scheme == base.scheme && url.host == base.host
    }
}
