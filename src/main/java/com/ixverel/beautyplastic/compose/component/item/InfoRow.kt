/*
 * Lays out one label-value line in a full-width Row. The label keeps its natural width, the value
 * fills whatever remains and is aligned to its end, and the optional trailing content comes last.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * A label on the left and its value right-aligned after it, with an optional control (e.g. a copy
 * chip) at the end of the row.
 */
@Composable
fun InfoRow(
    label: String,
    value: String,
    trailing: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, style = BdsTypography.bodySDefault, color = SemanticColorToken.Content.Neutral.soft)
        // weight(1f) makes the value measured after the unweighted label and trailing content, so
        // it takes the leftover width, and TextAlign.End places it against the trailing control or
        // the row's end.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = BdsTypography.bodyMDefault,
            color = SemanticColorToken.Content.Neutral.default,
            textAlign = TextAlign.End,
        )
        // A null trailing adds no child, so the 8dp spacing then appears only between label and
        // value.
        trailing?.invoke()
    }
}
