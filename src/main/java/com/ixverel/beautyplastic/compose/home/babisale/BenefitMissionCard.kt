/*
 * Renders a fixed-width, clickable card with a mission's name and its formatted point total on the
 * left and an outline chip button on the right. The card surface and the chip both call the same
 * onClick, so tapping either one has the same effect. The amount text comes from
 * BabiSaleTimeFormatter.formatAmountLabel, which receives the composition's Context. The width is
 * fixed by the file-private cardWidth.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge.ButtonChipComponent
import theme.shapeRadius
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.babisale.BenefitMission
import resources.StringIds

@Composable
fun BenefitMissionCard(
    mission: BenefitMission,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Context is read here because formatAmountLabel below takes a Context as an argument.
    val context = LocalContext.current

    // Modifier order matters here. Background and border use the same small radius, so the fill
    // and the outline share corners. Clickable comes before padding, so the whole card, including
    // its 14/12 dp inset, responds to taps.
    Row(
        modifier =
            modifier
                .width(cardWidth)
                .background(
                    SemanticColorToken.Container.Neutral.inverse,
                    MaterialTheme.shapeRadius.small,
                ).border(
                    1.dp,
                    SemanticColorToken.Outline.Neutral.subtle,
                    MaterialTheme.shapeRadius.small,
                ).clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this column whatever width is left after the 8 dp spacer and the chip.
        // The chip therefore keeps its natural size inside the 132 dp content width.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // The fixed 91 dp width with one line and an ellipsis truncates a long name instead of
            // letting it widen the column.
            Text(
                text = mission.name,
                modifier = Modifier.width(91.dp),
                color = SemanticColorToken.Content.Primary.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BdsTypography.captionXsDefault,
            )

            Spacer(modifier = Modifier.height(2.dp))

            val amountLabel =
                BabiSaleTimeFormatter.formatAmountLabel(
                    context = context,
                    amount = mission.totalPoint,
                )
            // No overflow is set, so an amount that is too long is clipped at one line rather than
            // ellipsized.
            Text(
                text = amountLabel,
                color = SemanticColorToken.Content.Neutral.default,
                maxLines = 1,
                style = BdsTypography.titleSDefault,
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The chip reuses the card's onClick rather than a separate action.
        ButtonChipComponent(
            ButtonChip.Type.OUTLINE,
            ButtonChip.Size.SMALL,
            ButtonRule.ColorSet.NEUTRAL_SOFT,
            stringResource(StringIds.missionButtonLabel),
            onClick = onClick,
        )
    }
}

/**
 * 160 dp minus 2 × 14 dp horizontal padding leaves 132 dp for the column, the spacer and the chip.
 */
private val cardWidth = 160.dp
