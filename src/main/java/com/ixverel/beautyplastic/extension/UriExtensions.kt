package com.ixverel.beautyplastic.extension

import android.net.Uri
import com.ixverel.beautyplastic.helper.SchemeHandler

/** The text parsed as a Uri, or null when it is null or blank. */
fun String?.toUriOrNull(): Uri? = if (isNullOrBlank()) null else Uri.parse(this)

/** The scheme normalized by SchemeHandler, as a Uri. */
fun String.toSchemeUri(): Uri = Uri.parse(SchemeHandler.normalizeScheme(this))

/** A scheme as the REST path it names: the scheme without its "babi://" part. */
fun String.toApiPath(): String = stripScheme()
