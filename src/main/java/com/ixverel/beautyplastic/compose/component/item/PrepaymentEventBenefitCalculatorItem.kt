/*
 * Draws a one-line benefit-calculator notice: a small filled neutral badge followed by a caption
 * taken from a string resource. The resource text goes through toSpanned and then
 * toAnnotatedString, so markup in the string can style the caption. The border uses the bright
 * shade of the neutral content token, and the text uses its default shade. The preview shows two
 * copies through previewColumnArray.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.badge.badgeDefault
import theme.shapes
import app.ui.toAnnotatedString

import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.toSpanned

import theme.AppTheme

import com.ixverel.beautyplastic.R

import ui.util.applyBorderColor

@Composable
fun PrepaymentEventBenefitCalculatorItemComponent() {
    val color = SemanticColorToken.Content.Neutral
    // Padding is applied on both sides of the border modifier. The outer 18/16dp insets the
    // bordered box within its slot, and the inner 16/12dp insets the badge and text inside the
    // border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 16.dp)
            .applyBorderColor(
                width = 1.dp,
                color = color.bright,
                shape = AppTheme.shapes.small,
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        badgeDefault(
            type = BadgeDefault.Type.FILL,
            size = BadgeDefault.Size.X_SMALL,
            color = BadgeDefault.ColorStyle.NEUTRAL_DEFAULT,
            text = "혜택",
        )
        // weight(1f) gives the text all the width left after the badge and the 4dp gap, so a long
        // description wraps instead of pushing the badge out.
        Text(
            text = stringResource(R.string.benefit_calculator_description).toSpanned().toAnnotatedString(),
            modifier = Modifier.weight(1f),
            color = color.default,
            style = BdsTypography.captionMDefault,
        )
    }
}

@Preview
@Composable
fun PrepaymentEventBenefitCalculatorItemPreview() {
    previewColumnArray(
        { PrepaymentEventBenefitCalculatorItemComponent() },
        { PrepaymentEventBenefitCalculatorItemComponent() },
    )
}
