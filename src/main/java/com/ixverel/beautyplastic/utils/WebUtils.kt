/*
 * Extension helpers that read one query parameter from a URL string and turn a color string into a
 * Compose Color, falling back instead of throwing.
 */
package com.ixverel.beautyplastic.utils

import android.graphics.Color
import androidx.compose.ui.graphics.Color as Color2
import java.net.URI

/**
 * The first pair whose key matches wins; a pair without '=' or with more than one, such as
 * "a=b=c", is skipped. An unparseable URI or a URI with no query gives null.
 */
fun String.getQueryParam(paramName: String): String? {
    return try {
        val uri = URI(this)
        val query = uri.query
        query?.split("&")?.forEach { param ->
            val pair = param.split("=")
            if (pair.size == 2) {
                val key = pair[0]
                val value = pair[1]
                if (key == paramName) {
                    return value
                }
            }
        }
        null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Any string Color.parseColor rejects, including null, yields defaultColor.
 */
fun String?.parseColorOrDefault(defaultColor: Color2 = Color2.Unspecified): Color2 =
    try {
        Color2(Color.parseColor(this))
    } catch (e: Exception) {
        defaultColor
    }
