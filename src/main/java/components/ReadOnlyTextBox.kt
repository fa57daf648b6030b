/*
 * Draws a string as a full-width field that can't be edited: a rounded box with a bright neutral
 * fill, a soft 1dp outline and muted body text.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import theme.appShapes

/** A text shown in a bordered box, as a field the user can read but not edit. */
@Composable
fun ReadOnlyTextBox(text: String, modifier: Modifier = Modifier) {
    // The same shape is used for clip, background and border, so all three have matching corners.
    val shape = MaterialTheme.appShapes.rounded
    // The caller's modifier comes first, then fillMaxWidth. Padding is applied last, so the
    // 16dp/12dp gap sits inside the fill and the border, not outside them.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(SemanticColorToken.Container.Neutral.bright, shape)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, shape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = SemanticColorToken.Content.Neutral.alter,
        style = BdsTypography.bodySDefault,
    )
}
