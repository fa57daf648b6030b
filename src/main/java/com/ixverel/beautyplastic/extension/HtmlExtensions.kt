package com.ixverel.beautyplastic.extension

import android.text.Spanned

/** The text read as HTML (fromHtml). */
fun String.toHtmlSpanned(): Spanned = fromHtml()
