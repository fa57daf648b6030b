/*
 * Renders a clickable text chip. The selected flag switches both the fill (primary container or
 * bright neutral) and the text color (inverse or subtle neutral), so the text stays readable on
 * either fill.
 */
package app.review.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import theme.getBabiShape

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import androidx.compose.material3.MaterialTheme

@Composable
internal fun SubCategoryTagButton(
    text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier
) {
    val backgroundColor = if (selected) SemanticColorToken.Container.Primary.default
    else SemanticColorToken.Container.Neutral.bright
    val textColor = if (selected) SemanticColorToken.Content.Neutral.inverse
    else SemanticColorToken.Content.Neutral.subtle
    // The modifier order matters. clip comes first so the background and the click ripple take the
    // small theme shape. clickable comes before padding so the 8dp padding is also part of the
    // touch area.
    Text(
        text = text,
        modifier = modifier
            .clip(MaterialTheme.getBabiShape().small)
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(8.dp),
        color = textColor,
        style = BdsTypography.captionMDefault
    )
}
