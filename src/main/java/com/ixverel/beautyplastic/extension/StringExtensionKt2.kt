/*
 * Extension helpers on String and Uri that read colors from resource names or hex text, pull the
 * "data" member out of JSON bodies, build URLs against the active environment or server base,
 * rewrite scheme links, turn brace-marked text into HTML font tags and clean or annotate display
 * text. With JvmMultifileClass, these top-level functions join the StringExtensionKt facade class
 * for Java callers. Most functions stand alone, but toSpanned renders the markup that
 * wrapHtmlColor, wrapColorFont and linkify produce.
 */
@file:JvmName("StringExtensionKt")
@file:JvmMultifileClass

package com.ixverel.beautyplastic.extension

import com.ixverel.beautyplastic.R
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.content.Context
import android.util.Patterns
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.content.ContextCompat
import app.ui.dpIntToPx
import app.ui.parseJsonObject
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.networks.BabiDomain
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.AppUtil
import java.net.URLDecoder

/**
 * Tries a color resource by name first, where getIdentifier yields 0 for an unknown name, so
 * getColor throws NotFoundException and hex parsing takes over. A four-character string such as
 * "#F01" checks only characters 1 to 3, giving rgb(255, 0, 255). Otherwise a leading "#" or "0x"
 * is dropped and "#" re-added, so "0xFF00FF00" parses as "#FF00FF00". Unparsable text returns 0.
 */
@SuppressLint("DiscouragedApi")
fun String?.parseColorOrResource(): Int {
    val resources = Global.requireAppContext().resources
    val packageName = Global.requireAppContext().packageName
    return try {
        val resId = resources.getIdentifier(this, "color", packageName)
        ContextCompat.getColor(Global.requireAppContext(), resId)
    } catch (_: Resources.NotFoundException) {
        // Short form such as "#101": each digit switches its channel fully off ('0') or on
        if (this != null && this.length == 4) {
            val red = if (this[1] == '0') 0 else 255
            val green = if (this[2] == '0') 0 else 255
            val blue = if (this[3] == '0') 0 else 255
            Color.rgb(red, green, blue)
        } else {
            try {
                Color.parseColor("#${this?.replaceFirst("#", "")?.replaceFirst("0x", "")}")
            } catch (_: Exception) {
                0
            }
        }
    } catch (_: Exception) {
        0
    }
}

/** The body itself read as a JSON array; null when it is not one or does not parse. */
fun String.toJsonArray(): JsonArray? {
    return try {
        com.google.gson.JsonParser.parseString(this).takeIf { it.isJsonArray }?.asJsonArray
    } catch (_: Exception) {
        null
    }
}

/**
 * Reads the body as an object and takes its "data" member; when it is absent or not an array,
 * asJsonArray throws and the result is null.
 */
fun String.parseDataArray(): JsonArray? {
    return try {
        parseJsonObject()?.get("data")?.asJsonArray
    } catch (_: Exception) {
        null
    }
}

fun String.parseDataObject(): JsonObject? {
    return try {
        parseJsonObject()?.get("data")?.asJsonObject
    } catch (_: Exception) {
        null
    }
}

/*
* Appends this path to the BabiDomain of the currently active environment.
* */
fun String.buildEnvironmentUrl(): String {
    // The when is exhaustive over the three environments, so each one maps to its own homepage.
    val baseUrl = when (AppUtil.getEnvironment()) {
        AppUtil.Environment.STAGE -> BabiDomain.STAGE.homepage
        AppUtil.Environment.SPRINT -> BabiDomain.SPRINT.homepage
        AppUtil.Environment.LIVE -> BabiDomain.LIVE.homepage
    }
    // withAppendedPath appends this as an already encoded path, so slashes and escapes in it are
    // kept.
    return Uri.withAppendedPath(Uri.parse(baseUrl), this).toString()
}

/**
 * Same joining as buildEnvironmentUrl, but the base comes from ServerUrlConfig's effective web
 * URL.
 */
fun String.buildApiUrl(): String {
    return Uri.withAppendedPath(Uri.parse(ServerUrlConfig.getEffectiveWebUrl()), this).toString()
}

fun String.parseUri(): Uri {
    return Uri.parse(this)
}

/**
 * Like buildApiUrl, using the effective testing web URL as the base.
 */
fun String.buildAltUrl(): String {
    return Uri.withAppendedPath(Uri.parse(ServerUrlConfig.getEffectiveTestingWebUrl()), this).toString()
}

/**
 * toHexString gives eight digits for an opaque color, and substring(2) drops the alpha, so
 * 0xFF604AFF becomes "#604aff". Then "a{b}c" becomes "a<font color='#604aff'>b</font>c", with <b>
 * inside when bold. Newlines become <br/>, and null or empty input is returned unchanged.
 */
fun String?.wrapHtmlColor(
    context: Context = Global.requireAppContext(),
    defaultColor: Int = ContextCompat.getColor(context, R.color.highlight),
    bold: Boolean = false
): String? {
    val color = String.format("#%s", Integer.toHexString(defaultColor).substring(2))
    val str = this
    if (str.isNullOrEmpty()) return str
    val colorTag =
        str.replace("\n", "<br/>")
    return colorTag.replace(
        "{",
        "<font color='$color'>".run { if (bold) this.plus("<b>") else this }
    ).replace("}", "".run { if (bold) this.plus("</b>") else this }.plus("</font>"))
}

/**
 * Splits the raw encoded query and decodes each key and value, so an escaped '&' or '=' cannot
 * split a pair. Pairs without '=' are skipped. For "a=1&b=2&a=3", key "a" gives ["1", "3"].
 */
fun Uri.getQueryValues(key: String): List<String> {
    val encodedQuery = encodedQuery ?: return emptyList()
    return encodedQuery.split("&").mapNotNull { pair ->
        val separator = pair.indexOf('=')
        val currentKey = if (separator >= 0) Uri.decode(pair.substring(0, separator)) else null
        if (currentKey == key) {
            Uri.decode(pair.substring(separator + 1))
        } else null
    }
}

/**
 * Web URLs take the pattern's default style, while matches of SchemeHandler.pattern are drawn
 * purple and underlined.
 */
val linkPatterns = arrayOf(
    AnnotatedPattern(
        Patterns.WEB_URL
    ),
    AnnotatedPattern(
        SchemeHandler.pattern,
        style = SpanStyle(
            color = androidx.compose.ui.graphics.Color(0xFF604AFF),
            textDecoration = TextDecoration.Underline
        )
    )
)

/**
 * A pair without '=' throws on parts[1] and is dropped, and text after a second '=' is lost. With
 * repeated keys, toMap keeps the last value.
 */
fun String.parseQueryMap(): Map<String, String> =
    parseUri().query?.split("&")?.mapNotNull {
        try {
            val parts = it.split("=")
            val key = URLDecoder.decode(parts[0], "UTF-8")
            val value = URLDecoder.decode(parts[1], "UTF-8")
            key to value
        } catch (_: Exception) {
            null
        }
    }?.toMap() ?: emptyMap()


/**
 * Hangul syllables from U+AC00 come in groups of 28 finals, with index 0 meaning no final
 * consonant. U+AC01 gives remainder 1 and takes firstValue, while U+AC00 gives 0 and takes
 * secondValue. A non-Hangul last character gets no particle.
 */
fun String?.appendParticle(
    firstValue: String,
    secondValue: String
): String {
    if (this == null || this.isEmpty()) return ""

    val lastChar = this[this.length - 1]

    // Hangul syllable: a non-zero remainder means the syllable has a final consonant
    if (lastChar in '\uAC00'..'\uD7A3') {
        val hasJong = (lastChar.toInt() - '\uAC00'.toInt()) % 28 > 0
        return if (hasJong) "$this$firstValue" else "$this$secondValue"
    }
    return this
}

/**
 * Only null or empty text uses the default, so whitespace-only text is returned as it is.
 */
inline fun String?.orElseIfBlank(defaultValue: () -> String): String =
    if (this == null || this.isEmpty()) defaultValue()
    else this

/**
 * Builds a snapshot before clearQuery, since clearing would lose the values. Each remaining name
 * is re-added with getQueryParameter's first value only.
 */
fun Uri.Builder.removeQueryParameterFromBuilder(query: String): Uri.Builder {
    val uri = build()
    val queryParameterNames = uri.queryParameterNames
    clearQuery()
    queryParameterNames
        .asSequence()
        .filter { it != query }
        .map { it to uri.getQueryParameter(it) }
        .forEach {
            appendQueryParameter(it.first, it.second)
        }
    return this
}

private val whitespaceRegex = """\s+""".toRegex()
private val controlCharRegex = """[\p{Cntrl}\u2028\u2029]""".toRegex()
/**
 * For example, "a\tb\n\nc" becomes "a b c": backslashes vanish, straight double quotes become
 * U+201D, and control characters and runs of whitespace become single spaces.
 */
fun String.cleanText(): String {
    val newStr: String = replace("\\", "")
    return newStr.replace('"', '\u201d')
        .replace(controlCharRegex, " ").replace(whitespaceRegex, " ").trim()
}

fun String.replaceSchemeWithHost(): String {
    val newURL = SchemeHandler.normalizeScheme(scheme = this)
    val uri = Uri.parse(newURL)
    return newURL.replace("${uri.scheme}://", Global.requireInstance().baseUrl)
}

fun String.stripScheme(): String {
    val newURL = SchemeHandler.normalizeScheme(scheme = this)
    val uri = Uri.parse(newURL)
    return newURL.replace("${uri.scheme}://", "")
}

fun String.stripQueryAndHost(): String {
    val newURL = SchemeHandler.normalizeScheme(scheme = this)
    val uri = Uri.parse(newURL).buildUpon().clearQuery().build()
    return uri.toString()
        .replace("${uri.scheme}://", Global.requireInstance().baseUrl)
}

/**
 * Non-null counterpart of wrapHtmlColor without bold; "{x}" becomes "<font
 * color='#rrggbb'>x</font>".
 */
fun String.wrapColorFont(
    @ColorInt defaultColor: Int = ContextCompat.getColor(Global.requireAppContext(), R.color.highlight)
): String {
    val color = String.format("#%s", Integer.toHexString(defaultColor).substring(2))
    val str = this
    if (str.isEmpty()) return str
    val colorTag =
        str.replace("\n", "<br/>")
    return colorTag.replace("{", String.format("<font color='%s'>", color)).replace("}", "</font>")
}

/**
 * The bullet spans the whole text with a 10 dp gap, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
 * inserted at either end out of the span.
 */
fun String.createBulletSpannable(
    @ColorInt color: Int = ContextCompat.getColor(Global.requireAppContext(), R.color.bullet),
): Spannable {
    return SpannableString.valueOf(this).apply {
        setSpan(
            BulletSpan(dpIntToPx(10), color), 0,
            this@createBulletSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Legacy mode separates block-level elements with blank lines.
 */
fun String.toSpanned(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * Wraps each web URL in the text in an anchor, so toSpanned turns it into a link.
 */
fun String.linkify(): String =
    Patterns.WEB_URL.toRegex().replace(this) { match -> "<a href=\"${match.value}\">${match.value}</a>" }
