/*
 * Renders three DateFieldItemComponent states in one preview: an empty field showing its label, a
 * field holding a date value, and a labeled field in its error state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

@Composable fun PlaceholderPreview() { 
    DateFieldItemComponent(
        label = "Placeholder",
        isError = false
    )
    DateFieldItemComponent(
        value = "2024-10-08",
        isError = false
    )
    DateFieldItemComponent(
        label = "Placeholder",
        isError = true
    )
 }

@Composable fun DateFieldItemComponentPreview() = previewTitle("DateFieldItemComponent")
