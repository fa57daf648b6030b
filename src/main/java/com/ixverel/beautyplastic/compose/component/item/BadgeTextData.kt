/*
 * Pairs a plain badge label with styled annotated text for one item.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.text.AnnotatedString

internal class BadgeTextData(
    val badgeText: String,
    val text: AnnotatedString
)
