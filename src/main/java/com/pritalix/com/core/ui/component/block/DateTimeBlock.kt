/*
 * Draws a single-line, ellipsized date-time label with Compose, optionally preceded by a name
 * label in a horizontal row. The interface-based overload reads both strings from a
 * DateTimeGettable and lays out the name before the date-time. It passes the date-time text to the
 * string overload, so both paths share the same text settings. Empty strings render nothing at
 * either level.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun DateTimeBlockComponent(
    dateTimeGettable: DateTimeGettable,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    textStyle: TextStyle = BdsTypography.captionSDefault,
    fontWeight: FontWeight? = null,
    // The name label falls back to the date-time styling unless given its own
    nameColor: Color = color,
    nameTextStyle: TextStyle = textStyle,
    nameFontWeight: FontWeight? = fontWeight
) {
    val dateTime = dateTimeGettable.GetDateTime()
    // An empty date-time hides the whole row, so a non-empty name is never shown alone.
    if (dateTime.isEmpty()) return

    val dateTimeName = dateTimeGettable.GetDateTimeName()

    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a name, the row holds only the date-time text and adds no 6.dp gap before it.
        if (dateTimeName.isNotEmpty()) {
            Text(
                dateTimeName,
                color = nameColor,
                fontWeight = nameFontWeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = nameTextStyle
            )
        }
        // Only the date-time styling parameters are forwarded here; the name* parameters affect
        // the name label alone.
        DateTimeBlockComponent(dateTimeGettable.GetDateTime(), color, textStyle, fontWeight)
    }
}

@Composable
fun DateTimeBlockComponent(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    textStyle: TextStyle = BdsTypography.captionSDefault,
    fontWeight: FontWeight? = null
) {
    // Empty text emits no Text node, so callers may pass unchecked strings without leaving blank
    // space.
    if (text.isEmpty()) return
    Text(
        text,
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = textStyle
    )
}

@Preview
@Composable
fun DateTimeBlockPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(space = 4.dp)
    ) {
        PreviewColumn({
            DateTimeBlockComponent("2024.07.07.")
        })
    }
}
