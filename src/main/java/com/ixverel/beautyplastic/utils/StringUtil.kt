/*
 * Parses the string as a URI and returns the first query value whose key equals paramName, or null
 * when it is absent or parsing fails.
 */
package com.ixverel.beautyplastic.utils

import java.net.URI

fun String.extractQueryParam(paramName:String): String? {
    return try {
        val uri = URI(this)
        val query = uri.query
        query?.split("&")?.forEach {
            val pair = it.split("=")
            // Entries without exactly one "=" are skipped.
            if (pair.size == 2) {
                val key = pair[0]
                val value = pair[1]
                if (key == paramName) {
                    return value
                }
            }
        }
        null
    } catch (e:Exception) {
        e.printStackTrace()
        null
    }
}
