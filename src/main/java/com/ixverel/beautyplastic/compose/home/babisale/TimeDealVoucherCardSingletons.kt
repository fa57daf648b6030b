/*
 * Draws the time-deal icon centred in a 28 dp box with rounded corners and a subtle fill. It takes
 * no parameters and holds no state, so every call renders the same thing.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import icons.BdsIcons
import theme.shapeRadius
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun VoucherIcon() {
    // Background is applied before padding, so the fill covers the full 28 dp box. The 6 dp
    // padding then leaves 28 − 2 × 6 = 16 dp for the icon.
    Box(
        modifier =
            Modifier
                .size(28.dp)
                .background(
                    color = SemanticColorToken.Container.Neutral.subtle,
                    shape = MaterialTheme.shapeRadius.medium,
                ).padding(6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services. The
        // tint is the inverse container token, the same token BenefitMissionCard uses for its card
        // fill.
        Icon(
            painter = painterResource(BdsIcons.timeDealIcon),
            contentDescription = null,
            tint = SemanticColorToken.Container.Neutral.inverse,
        )
    }
}
