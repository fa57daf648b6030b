/*
 * Draws a mission caution as a centred, underlined grey caption on a full-width light grey band,
 * and forwards taps to the caution's own detail handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.model.content.mission.MissionCaution

@Composable
fun MissionCautionComponent(caution: MissionCaution) {
    // Padding comes after background, so the 24dp bottom gap is drawn inside the grey band;
    // swapping the two would leave that gap uncoloured.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AtomicColorPalette.Grey.c100)
            .padding(bottom = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // A null title shows as empty text. Only the text is clickable, not the whole band, and a
        // tap calls invokeDetailHandler.
        Text(
            text = caution.title ?: "",
            modifier = Modifier.clickable { caution.invokeDetailHandler() },
            color = AtomicColorPalette.Grey.c500,
            textDecoration = TextDecoration.Underline,
            style = BdsTypography.captionMLight,
        )
    }
}
