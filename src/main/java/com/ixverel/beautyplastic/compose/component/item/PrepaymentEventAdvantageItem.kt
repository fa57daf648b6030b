/*
 * Renders a fixed card with two prepayment advantages separated by a divider. Each advantage is an
 * icon and title on the left with a description on the right. The public composable takes no
 * parameters and passes hard-coded resource ids to a private row composable, which lays out both
 * entries the same way.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import theme.AppTheme
import app.resources2.ResourceSecondary
import app.resources3.ResourceIds2
import theme.themeShapes

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

import ui.util.applyBorderColor

@Composable
fun PrepaymentEventAdvantageItemComponent() {
    // Modifier order matters here. The first horizontal padding sits outside the grey background
    // and border as an outer margin, while the last padding insets the content inside them. Moving
    // the background ahead of the first padding would paint into that margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(AtomicColorPalette.Grey.c100, themeShapes(AppTheme).container)
            .applyBorderColor(
                width = 1.dp,
                color = SemanticColorToken.Content.Neutral.bright,
                shape = themeShapes(AppTheme).container
            )
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // spacedBy(12.dp) puts 12 dp between each of the three children: row, divider, row.
        PrepaymentEventAdvantageRow(
            iconRes = ResourceSecondary.firstAdvantageIcon,
            titleRes = ResourceIds2.firstAdvantageTitle,
            descriptionRes = ResourceIds2.firstAdvantageDescription,
        )

        HorizontalDivider(
            thickness = 1.dp,
            color = SemanticColorToken.Content.Neutral.bright
        )

        PrepaymentEventAdvantageRow(
            iconRes = ResourceSecondary.secondAdvantageIcon,
            titleRes = ResourceIds2.secondAdvantageTitle,
            descriptionRes = ResourceIds2.secondAdvantageDescription,
        )
    }
}

/**
 * Takes raw resource ids. An id that does not resolve fails in painterResource or stringResource
 * during composition.
 */
@Composable
private fun PrepaymentEventAdvantageRow(
    iconRes: Int,
    titleRes: Int,
    descriptionRes: Int
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Row measures the unweighted description before this weighted group, so the icon and
        // title get only the width the description leaves. A long description narrows the title
        // and can make it wrap.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color.Unspecified keeps the drawable's own colours, and the null description leaves
            // this icon out of accessibility services.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(titleRes),
                color = SemanticColorToken.Content.Neutral.alter,
                style = BdsTypography.bodyMStrong,
            )
        }

        // The description has no weight or line cap, so it takes its natural width first.
        Text(
            text = stringResource(descriptionRes),
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionMDefault,
        )
    }
}
