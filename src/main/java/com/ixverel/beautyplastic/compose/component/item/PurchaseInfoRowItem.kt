/*
 * Draws one horizontal purchase-detail row: a fixed-width label, a value that fills the remaining
 * width, and an optional trailing composable at the end.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun PurchaseInfoRowItemComponent(
    label: String,
    value: String,
    trailing: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 80.dp width makes values in stacked rows start at the same x position whatever
        // the label length.
        Text(
            text = label,
            modifier = Modifier.width(80.dp),
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.subtle
        )

        // weight(1f) gives the value the width left after the label and trailing content are
        // measured, which keeps the trailing slot against the right edge.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = BdsTypography.bodyMDefault,
            color = SemanticColorToken.Content.Neutral.default
        )

        // When trailing is null nothing is drawn and the value extends to the row end.
        trailing?.invoke()
    }
}
