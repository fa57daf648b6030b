/*
 * Extension helpers that turn strings into colours, drawables, URIs, HTML, Gson JSON nodes,
 * Android spans and Compose annotated strings. Most read the shared application context from
 * Global for resource lookups and default colours. Scheme and URL helpers first pass input through
 * SchemeHandler.normalizeScheme, then strip or replace the scheme prefix. JSON helpers return null
 * when parsing or casting fails. The link-annotation helpers tag matched ranges so a click handler
 * can read them back by tag.
 */
@file:JvmName("StringExtensionKt")
@file:JvmMultifileClass

package com.ixverel.beautyplastic.extension

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.content.ContextCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.network.NetworkPopup
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import java.net.URLDecoder

/**
 * Only the literal two-character sequence backslash-n is turned into a real newline; other escape
 * sequences stay as they are.
 */
fun FirebaseRemoteConfigValue.asEscapeString(): String = asString().replace("\\n", "\n")

@ColorInt
fun String?.toColor(): Int {
    // The string is first treated as a colour resource name. getIdentifier returns 0 when no such
    // resource exists, and getColor(0) then throws NotFoundException, which sends control to the
    // literal-colour parsing below.
    val resources = Global.appContext.resources
    val packageName = Global.appContext.packageName
    return try {
        val identifier = resources.getIdentifier(this, "color", packageName)

        ContextCompat.getColor(Global.appContext, identifier)
    } catch (ex: Resources.NotFoundException) {
        // Four characters are read as a shorthand in which each channel is either off or full:
        // "#0F0" gives rgb(0,255,0). Any character other than '0' counts as 255.
        if (this?.length == 4) Color.rgb(if (this[1] == '0') 0 else 255, if (this[2] == '0') 0 else 255, if (this[3] == '0') 0 else 255)
        else
            try {
                // One leading "#" or "0x" is stripped and "#" is added back, so "0xFF0000" and
                // "FF0000" both parse as red. Any parse failure yields 0.
                Color.parseColor("#" + this?.replaceFirst("#", "")?.replaceFirst("0x", ""))
            } catch (e: Exception) {
                0
            }
    } catch (ex: Exception) {
        0
    }
}

fun String?.toDrawable(): Drawable? {
    // Null or empty gives null without a lookup. An unknown name makes getIdentifier return 0,
    // getDrawable then throws NotFoundException, and the result is null.
    return if (isNullOrEmpty()) null else {
        val resources = Global.appContext.resources
        val packageName = Global.appContext.packageName
        try {
            val identifier = resources.getIdentifier(this, "drawable", packageName)

            ContextCompat.getDrawable(Global.appContext, identifier)
        } catch (ex: Resources.NotFoundException) {
            null
        }
    }
}

fun String.toUri(): Uri = Uri.parse(this)

@Suppress("DEPRECATION")
fun String.fromHtml(): Spanned {
    // FROM_HTML_MODE_LEGACY on API 24 and later parses the same way as the single-argument call
    // used on older versions.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * Appends firstValue or secondValue according to the last character. Null or empty input gives "",
 * and a last character that is not a Hangul syllable returns the text with nothing appended.
 */
fun String?.getWithJosa(firstValue: String, secondValue: String): String {
    if (isNullOrEmpty()) return ""

    val lastChar: Char = get(length - 1)

    if (lastChar.code in 0xAC00..0xD7A3) {
        // A non-zero remainder means the Hangul syllable ends with a final consonant
        val lastCharCodeFromInit = (lastChar.code - 0xAC00) % 28

        // Example: '가' (0xAC00) leaves remainder 0, so secondValue is used, while '각' (0xAC01)
        // leaves 1, so firstValue is used.
        return this + if (lastCharCodeFromInit > 0) firstValue else secondValue
    }

    return this
}

fun String.getQueryMap(): Map<String, String> {
    return toUri().query?.split("&")?.mapNotNull {
        try {
            // A pair with no '=' throws on destructuring and is dropped. In "a=1=2" only "a" and
            // "1" are kept. For a duplicate key, toMap keeps the last value, so "?a=1&a=2" gives
            // {a=2}.
            val (key, value) = it.split("=")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        } catch (e: Exception) {
            null
        }
    }?.toMap().orEmpty()
}

/**
 * Acts as a prefix test: each given segment must match the URI segment at the same index, and
 * extra URI segments are ignored. No arguments gives true.
 */
fun Uri.isEqualSchemePath(vararg pathSegments: String): Boolean {
    return pathSegments.withIndex().all { (index, pathSegment) ->
        this.pathSegments.getOrNull(index) == pathSegment
    }
}

fun String.toWebURL(): String = Uri.withAppendedPath(Uri.parse(DataRequestService.getWebURL()), this).toString()

fun String.toHomepageURL(): String = Uri.withAppendedPath(Uri.parse(DataRequestService.getHomepageURL()), this).toString()

fun String?.blockTextToHtml(
    @ColorInt color: Int = ContextCompat.getColor(Global.appContext, R.color.colorPrimary),
    isBold: Boolean = false
): String? {
    // The first two hex digits (the alpha byte) are dropped, so opaque 0xFF112233 becomes
    // "#112233".
    val fontColor = String.format("#%s", Integer.toHexString(color).substring(2))
    var text: String? = this
    if (text.isNullOrEmpty())
        return text

    text = text.replace("\n", "<br/>")
    val startColor = String.format("<font color='%s'>${if (isBold) "<b>" else ""}", fontColor)
    val endColor = "${if (isBold) "</b>" else ""}</font>"

    // Each "{" and "}" is replaced on its own, so the text is expected to wrap highlighted parts
    // in balanced braces, such as "a {b} c".
    text = text.replace("{", startColor).replace("}", endColor)

    return text
}

fun String.textToHtml(@ColorInt color: Int = ContextCompat.getColor(Global.appContext, R.color.colorPrimary)): String {
    val fontColor = String.format("#%s", Integer.toHexString(color).substring(2))
    var text = this

    if (isEmpty())
        return text

    text = text.replace("\n", "<br/>")
    val startColor = String.format("<font color='%s'>", fontColor)
    val endColor = "</font>"

    text = text.replace("{", startColor).replace("}", endColor)

    return text
}

/**
 * Input that is not a JSON object fails in asJsonObject, and a field of another type fails in
 * getAsJsonArray. Both are caught and give null, as does a missing or JSON-null field.
 */
fun String?.parseArrayBy(fieldName: String): JsonArray? {
    return try {
        val json = JsonParser.parseString(this).asJsonObject
        if (json.has(fieldName) && !json.get(fieldName).isJsonNull) {
            json.getAsJsonArray(fieldName)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

fun String?.parseObjectBy(fieldName: String): JsonObject? {
    return try {
        val json = JsonParser.parseString(this).asJsonObject
        if (json.has(fieldName) && !json.get(fieldName).isJsonNull) {
            json.getAsJsonObject(fieldName)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

fun String.toDataJsonArray(): JsonArray? {
    return try {
        // asJsonArray throws when "data" holds some other JSON type; the catch turns that into
        // null.
        this.toJsonObject()?.get("data")?.asJsonArray
    } catch (e: Exception) {
        null
    }
}

fun String.toDataJsonObject(): JsonObject? {
    return try {
        this.toJsonObject()?.get("data")?.asJsonObject
    } catch (e: Exception) {
        null
    }
}

/**
 * Message and popup are read independently, so either half of the pair may be null while the other
 * is present.
 */
fun String.toServerAlert(): Pair<String?, NetworkPopup?> {
    val json = this.toJsonObject()
    val message = json?.get("message")?.asString
    val popup = json?.get("popup")?.let { popupJson ->
        GsonUtil.dateConvertGson.fromJson(popupJson, NetworkPopup::class.java)
    }

    return message to popup
}

fun String.toBulletStyle(@ColorInt bulletColor: Int = ContextCompat.getColor(Global.appContext, R.color.grey_800)): Spannable {
    return SpannableString.valueOf(this).apply {
        // The bullet span covers the whole text, with a 10dp gap between the bullet and the text.
        setSpan(BulletSpan(10.dpToPx(), bulletColor), 0, this@toBulletStyle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun String.applyUnderLine(): SpannableString {
    return SpannableString(this).apply {
        setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun String.schemeToUrlPath(): String {
    val removePrefixes = SchemeHandler.normalizeScheme(this)
    val scheme = removePrefixes.toUri().scheme
    return removePrefixes.replace("$scheme://", "")
}

fun String.schemeToBaseUrl(): String {
    val removePrefixes = SchemeHandler.normalizeScheme(this)
    val scheme = removePrefixes.toUri().scheme
    return removePrefixes.replace("$scheme://", Global.getInstance().baseUrl)
}

fun String.schemeToUrlPathRemoveAllQuery(): String {
    val removePrefixes = SchemeHandler.normalizeScheme(this)
    // Only the query is cleared; a fragment, if any, is kept before the scheme is swapped for the
    // base URL.
    val clearQueryUri = removePrefixes.toUri().buildUpon()
        .clearQuery()
        .build()
    return clearQueryUri.toString().replace("${clearQueryUri.scheme}://", Global.getInstance().baseUrl)
}

fun Uri.removeQueryParameter(query: String): Uri {
    val queryNames = queryParameterNames
    val buildUpUri = buildUpon()
        .clearQuery()

    // queryParameterNames holds unique names, and getQueryParameter returns the first value, so
    // repeated keys collapse: "?a=1&a=2&b=3" without b becomes "?a=1".
    queryNames.asSequence()
        .filterNot { it == query }
        .map { key -> Pair(key, getQueryParameter(key)) }
        .forEach { (key, value) ->
            buildUpUri.appendQueryParameter(key, value)
        }

    return buildUpUri.build()
}

fun Uri.Builder.removeQueryParameter(query: String): Uri.Builder {
    // The snapshot must be built before clearQuery, because the names and values are read back
    // from it after the builder's query has been emptied.
    val built = build()
    val queryNames = built.queryParameterNames

    this@removeQueryParameter.clearQuery()

    queryNames.asSequence()
        .filterNot { it == query }
        .map { key -> Pair(key, built.getQueryParameter(key)) }
        .forEach { (key, value) ->
            this@removeQueryParameter.appendQueryParameter(key, value)
        }

    return this
}

@Composable
fun String.annotatedString(
    patterns: Array<AnnotatedPattern> = arrayOf(
        AnnotatedPattern(
            pattern = Patterns.WEB_URL,
        ),
        AnnotatedPattern(
            pattern = SchemeHandler.pattern,
        )
    ),
): AnnotatedString {
    val originText = this

    return buildAnnotatedString {
        append(originText)

        // Each pattern scans the original text on its own, so a range matched by both patterns
        // gets both styles and two annotations. The annotation value is the whole matched text.
        patterns.forEach { pattern ->
            pattern.pattern.matcher(originText).also { matcher ->
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    addStyle(pattern.style, start, end)
                    val text = matcher.group(0).orEmpty()
                    addStringAnnotation(
                        tag = pattern.tag.name,
                        annotation = text,
                        start = start,
                        end = end
                    )
                }
            }
        }
    }
}

@Composable
fun String.annotatedStringWithKeywords(
    keywords: List<String>,
    style: SpanStyle = SpanStyle(
        color = BabiColorPalette.blue600,
        textDecoration = TextDecoration.Underline,
    )
): AnnotatedString {
    val originText = this

    return buildAnnotatedString {
        append(originText)

        keywords.forEach { keyword ->
            val start = originText.indexOf(string = keyword)

            if (start < 0) return@forEach

            val end = (start + keyword.length)

            addStyle(style = style, start = start, end = end)
            addStringAnnotation(
                tag = ANNOTATION_TAG,
                annotation = keyword,
                start = start,
                end = end
            )
        }
    }
}

fun String?.countDefault(defaultCount: Int): Int {
    // Null gives defaultCount, while an empty string gives 0.
    return this?.length ?: defaultCount
}

/**
 * Being inline with a lambda, the default is computed only when the receiver is null or empty.
 */
inline fun String?.ifNullOrEmpty(defaultValue: () -> String): String {
    return if (this.isNullOrEmpty()) defaultValue() else this
}

const val ANNOTATION_TAG = "LINK"

/**
 * Matches the default patterns of annotatedString, except that scheme links get a purple underline
 * style.
 */
val DEFAULT_LINK_PATTERNS = arrayOf(
    AnnotatedPattern(
        pattern = Patterns.WEB_URL,
    ),
    AnnotatedPattern(
        pattern = SchemeHandler.pattern,
        style = SpanStyle(
            color = BabiColorPalette.purple800,
            textDecoration = TextDecoration.Underline
        )
    )
)
