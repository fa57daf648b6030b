/*
 * Bundles a label, fallback text, an Event emptiness check and the composable rendering that
 * Event's section.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.model.content.event.Event

private class ContentSection(
    val label: String,
    val emptyText: String = "정보가 없어요",
    val isEmpty: (Event) -> Boolean,
    val content: @Composable (Event) -> Unit
)
