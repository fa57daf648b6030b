/*
 * Draws a prepayment reward-point block as a full-width column with a label line above a value
 * line. Both lines use bodySDefault typography and differ only in their neutral color token:
 * subtle for the label, default for the value.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.ResourceIds2
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.utils.FormatUtils

@Composable
fun PrepaymentEventRewardPointItemComponent(rewardPoint: Int) {
    // Horizontal padding is 18dp on each side, with 28dp below and none on top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleText(
            stringResource(ResourceIds2.prepayment_reward_point_label),
            SemanticColorToken.Content.Neutral.subtle,
            BdsTypography.bodySDefault,
        )
        // rewardPoint goes through FormatUtils.formatThousands, and that text fills the format
        // argument of the value string resource.
        TitleText(
            stringResource(ResourceIds2.prepayment_reward_point_value, FormatUtils.formatThousands(rewardPoint)),
            SemanticColorToken.Content.Neutral.default,
            BdsTypography.bodySDefault,
        )
    }
}
