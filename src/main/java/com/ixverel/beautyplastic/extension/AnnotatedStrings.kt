package com.ixverel.beautyplastic.extension

import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString
import app.ui.toAnnotatedString as toComposeAnnotatedString

/** Styled (for example HTML) text as Compose text, keeping its spans (app.ui.toAnnotatedString). */
fun Spanned.toAnnotatedString(): AnnotatedString = toComposeAnnotatedString()
