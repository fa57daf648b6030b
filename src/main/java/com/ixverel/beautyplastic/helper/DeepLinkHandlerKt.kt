@file:JvmName("DeepLinkHandlerKt")

package com.ixverel.beautyplastic.helper

/**
 * Matched only with a trailing "/" or "?" attached; a bare prefix stays unchanged.
 */
const val APP_LINK_HTTP = "http://applink.example/url"

const val APP_LINK_HTTPS = "https://applink.example/url"

const val ADJUST_HTTP = "http://pqnw.adj.st"

const val ADJUST_HTTPS = "https://pqnw.adj.st"

const val PRITALIX_HOST = "babi://"
