/*
 * Renders a clickable, full-width, rounded survey option with a title, an optional one-line
 * subtitle and a selection indicator. The size picks the padding, spacing and title style, and it
 * also sets where the indicator goes: MEDIUM puts it before the text and LARGE puts it after.
 * SelectionIndicator turns the selected flag and number into one of three 16dp marks: an outlined
 * ring, a number icon, or a filled circle with a check.
 */
package app.onboarding.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.ResourcePrimary
import com.pritalix.android.onboarding.component.SurveyButtonSize
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * By default, selected is derived from number. For example, SurveyButton(title = "A", number = 2,
 * onClick = {}) is selected and shows the "two" icon, while an explicit selected = false overrides
 * this even when a number is given.
 */
@Composable
fun SurveyButton(
    title: String,
    subtitle: String? = null,
    number: Int? = null,
    selected: Boolean = number != null,
    size: SurveyButtonSize = SurveyButtonSize.MEDIUM,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // LARGE gets roomier padding (18dp by 16dp), and any other size falls back to the compact 12dp
    // by 10dp.
    val contentPadding = when (size) {
        SurveyButtonSize.LARGE -> PaddingValues(horizontal = 18.dp, vertical = 16.dp)
        else -> PaddingValues(horizontal = 12.dp, vertical = 10.dp)
    }
    val horizontalArrangement = when (size) {
        SurveyButtonSize.LARGE -> Arrangement.SpaceBetween
        else -> Arrangement.spacedBy(12.dp)
    }
    val shape = RoundedCornerShape(12.dp)
    val borderColor = if (selected) {
        SemanticColorToken.Outline.Neutral.default
    } else {
        SemanticColorToken.Outline.Neutral.soft
    }

    // Clip comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes last so the padded area is still inside the border and still responds to
    // clicks.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(SemanticColorToken.Container.Neutral.inverse, shape)
            .border(1.2.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The indicator is placed by size, so a size that is neither MEDIUM nor LARGE shows no
        // indicator at all.
        if (size == SurveyButtonSize.MEDIUM) {
            SelectionIndicator(
                selected = selected,
                number = number,
            )
        }

        // Weight 1 lets the text column take all the width left over after the indicator, so a
        // long title wraps instead of squeezing the indicator.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = SemanticColorToken.Content.Neutral.default,
                style = when (size) {
                    SurveyButtonSize.LARGE -> BdsTypography.bodyMStrong
                    else -> BdsTypography.bodySStrong
                },
            )

            // A null subtitle leaves out the second line. An empty string still adds a Text and
            // its 2dp spacing.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionMDefault,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        if (size == SurveyButtonSize.LARGE) {
            SelectionIndicator(
                selected = selected,
                number = number,
            )
        }
    }
}

@Composable
private fun SelectionIndicator(
    selected: Boolean,
    number: Int?,
) {
    // When the option is unselected, it shows an empty outlined ring and ignores any number.
    if (!selected) {
        Box(
            modifier = Modifier
                .size(16.dp)
                .border(1.5.dp, SemanticColorToken.Content.Neutral.soft, CircleShape),
        )
        return
    }

    // Only numbers 1 to 4 have icons. A null number, or one outside that range (for example 5),
    // maps to null and falls through to the check mark.
    val numberIconRes = when (number) {
        1 -> ResourcePrimary.instance.iconNumberOne
        2 -> ResourcePrimary.instance.iconNumberTwo
        3 -> ResourcePrimary.instance.iconNumberThree
        4 -> ResourcePrimary.instance.iconNumberFour
        else -> null
    }

    if (numberIconRes != null) {
        Icon(
            painter = painterResource(numberIconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.default,
        )
    } else {
        // This fallback keeps the same 16dp footprint as the number icon. It draws a filled circle
        // with a 10dp check in the inverse tint, so the check contrasts with its background.
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(SemanticColorToken.Content.Neutral.default, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(ResourcePrimary.checkIcon()),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = SemanticColorToken.Content.Neutral.inverse,
            )
        }
    }
}
