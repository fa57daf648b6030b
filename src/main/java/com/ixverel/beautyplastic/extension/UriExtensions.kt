package com.ixverel.beautyplastic.extension

import android.net.Uri

/** The text parsed as a Uri, or null when it is null or blank. */
fun String?.toUriOrNull(): Uri? = if (isNullOrBlank()) null else Uri.parse(this)
