/*
 * Extracts a non-empty search_keyword string from a JSON body, otherwise returning null.
 */
package com.ixverel.beautyplastic.viewmodel.search

import app.ui.getJsonElement
import com.google.gson.JsonParser

fun parseSearchKeyword(body: String?): String? {
    return try {
        val root = JsonParser.parseString(body).asJsonObject
        root.getJsonElement("search_keyword")
            ?.takeIf { it.isJsonPrimitive }
            ?.asString
            ?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        // Parse failures and roots that are not objects end here as null.
        null
    }
}
