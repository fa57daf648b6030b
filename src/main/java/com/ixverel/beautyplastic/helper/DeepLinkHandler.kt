/*
 * Holds the latest incoming deep link and exposes it rewritten from the listed web URL prefixes to
 * PRITALIX_HOST.
 */
package com.ixverel.beautyplastic.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

object DeepLinkHandler {
    /**
     * Starts empty; StateFlow keeps only the newest value and skips a value equal to the current
     * one.
     */
    val linkState = MutableStateFlow("")

    val asFlow: Flow<String> by lazy {
        linkState.map { convertToAppScheme(it) }
    }

    /** Rewrites web deep-link URLs to the app's own scheme. */
    fun convertToAppScheme(scheme: String): String =
        scheme.replace("http://clinicapp.example/url/", PRITALIX_HOST)
            .replace("https://clinicapp.example/url/", PRITALIX_HOST)
            .replace("http://clinicapp.example/url?", PRITALIX_HOST)
            .replace("https://clinicapp.example/url?", PRITALIX_HOST)
            .replace("http://go.clinicapp.example/url/", PRITALIX_HOST)
            .replace("https://go.clinicapp.example/url/", PRITALIX_HOST)
            .replace("http://go.clinicapp.example/url?", PRITALIX_HOST)
            .replace("https://go.clinicapp.example/url?", PRITALIX_HOST)
}
