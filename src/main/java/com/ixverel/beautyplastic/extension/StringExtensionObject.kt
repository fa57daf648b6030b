package com.ixverel.beautyplastic.extension

import android.net.Uri
import com.google.gson.JsonArray

/** The string helpers of StringExtensionKt2.kt in the call form StringExtensionKt2.method(...). */
object StringExtensionKt2 {
    fun stripScheme(scheme: String): String = scheme.stripScheme()

    fun parseUri(text: String): Uri = text.parseUri()

    fun parseDataArray(body: String): JsonArray? = body.parseDataArray()
}
