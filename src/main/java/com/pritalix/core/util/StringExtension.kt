/*
 * Extension helpers that turn strings into underlined or HTML-styled text, URIs and decoded query
 * maps, and that add a Korean particle after a word or compare and edit URI paths and queries.
 * Both removeQueryParameter versions read the current parameter names, clear the query, then
 * append back every name except the removed one.
 */
package com.pritalix.core.util

import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

import java.net.URLDecoder

fun String.fromHtml(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * A null receiver yields defaultCount, but an empty string yields 0.
 */
fun String?.countDefault(defaultCount: Int): Int {
    return this?.length ?: defaultCount
}

fun String.applyUnderLine(): SpannableString = SpannableString(this).apply {
    setSpan(
        UnderlineSpan(),
        0,
        length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun String?.ifNullOrEmpty(defaultValue: () -> String): String {
    return if (this.isNullOrEmpty()) defaultValue() else this
}

fun String.getQueryMap(): Map<String, String> {
    return this.toUri().query?.split("&")?.mapNotNull {
        try {
            // A pair without "=" makes the destructuring throw, so the catch drops that pair;
            // "a=b=c" keeps only a to b. toMap lets a later duplicate name win.
            val (name, value) = it.split("=")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        } catch (e: Exception) {
            null
        }
    }?.toMap() ?: emptyMap()
}

fun String?.getWithJosa(firstValue: String, secondValue: String): String {
    if (this.isNullOrEmpty()) return ""

    val lastChar = this[this.count() - 1]

    return if (lastChar in '가'..'힣') {
        // a syllable with a final consonant takes the first form
        val josa = (if ((lastChar.code - 0xAC00) % 28 > 0) firstValue else secondValue)
        this.plus(josa)
    } else this
}

fun Uri.isEqualSchemePath(vararg pathSegments: String): Boolean {
    // This is a prefix match, so extra path segments are ignored and no arguments gives true.
    return pathSegments.withIndex().all { (index, segment) ->
        this.pathSegments.getOrNull(index) == segment
    }
}

fun Uri.removeQueryParameter(query: String): Uri {
    // queryParameterNames is a set and getQueryParameter returns the first value, so a repeated
    // name survives once with its first value.
    val queryParameterNames = this.queryParameterNames
    val builder = buildUpon().clearQuery()
    queryParameterNames.asSequence()
        .filterNot { it == query }
        .map { Pair(it, getQueryParameter(it)) }
        .forEach { (name, value) -> builder.appendQueryParameter(name, value) }
    return builder.build()
}

fun String.toUri(): Uri {
    return Uri.parse(this)
}

fun Uri.Builder.removeQueryParameter(query: String): Uri.Builder {
    // A built snapshot is kept so the values can still be read after clearQuery; the same builder
    // is returned for chaining.
    val uri = build()
    val queryParameterNames = uri.queryParameterNames
    clearQuery()
    queryParameterNames.asSequence()
        .filterNot { it == query }
        .map { Pair(it, uri.getQueryParameter(it)) }
        .forEach { (name, value) -> appendQueryParameter(name, value) }
    return this
}
