/*
 * Lets screens receive scheme strings and match Uri paths.
 */
package com.ixverel.beautyplastic.activity

import android.net.Uri

interface SchemeReceivable {
    fun receiveScheme(scheme: String)

    /**
     * Prefix test: later Uri segments are ignored, missing ones fail, and no arguments returns
     * true.
     */
    fun checkReceiveScheme(uri: Uri, vararg pathSegments: String): Boolean {
        pathSegments.forEachIndexed { index, s ->
            if (uri.pathSegments.getOrNull(index) != s) return false
        }
        return true
    }
}
