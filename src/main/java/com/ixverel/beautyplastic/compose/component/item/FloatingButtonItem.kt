/*
 * Draws a full-width tappable row from a ButtonItemProvider. The row holds an optional Lottie
 * animation, a title that takes the leftover width, and a pill with the button text and an
 * optional trailing icon. The provider supplies every text, resource, the title color and the row
 * background, while the pill uses fixed tokens. A tap anywhere on the row calls the provider's
 * listener. The preview builds an anonymous provider to show one filled-in case.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import theme.shapes
import theme.AppTheme

@Composable
fun FloatingButtonItem(
    floatingButton: ButtonItemProvider,
) {
    // The order matters. Background comes first, so the shaped fill covers the whole row.
    // Clickable comes before padding, so the 14dp inset is part of the tap area, and the padding
    // only moves the content inward.
    val modifier = Modifier
        .fillMaxWidth()
        .background(
            color = floatingButton.GetBackgroundColor(),
            shape = AppTheme.shapes.container,
        )
        .clickable {
            // The listener is fetched from the provider when the tap happens, not during
            // composition.
            floatingButton.GetButtonListener().invoke()
        }
        .padding(14.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 왼쪽 아이콘
        floatingButton.GetLottieRawRes()?.let { ic ->
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(ic))
            // rememberLottieComposition loads the raw resource asynchronously, so composition
            // starts as null and the 28dp slot stays blank until it is ready. When GetLottieRawRes
            // returns null, the slot is skipped and the title starts at the left padding.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(28.dp))
        }
        // weight(1f) gives the title all the width left after the animation and the pill, which
        // pushes the pill to the right edge. A long title wraps instead of squeezing the pill.
        Text(
            text = floatingButton.GetTitle(),
            modifier = Modifier.weight(1f),
            color = floatingButton.GetTitleColor(),
            style = BdsTypography.captionMStrong
        )
        // 오른쪽 버튼 pill
        Box(
            modifier = Modifier
                .height(28.dp)
                .background(
                    color = SemanticColorToken.Container.Neutral.inverse,
                    shape = AppTheme.shapes.pill,
                )
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = floatingButton.GetButtonText(),
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.captionXxsStrong
                )
                // The trailing icon reuses the button text as its accessibility description and
                // shares the text's tint.
                floatingButton.GetButtonRightIcon()?.let { icon ->
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = floatingButton.GetButtonText(),
                        tint = SemanticColorToken.Content.Primary.default,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun FloatingButtonItemPreview() {
    // Both optional resources are non-null here, so the preview shows the fullest layout.
    FloatingButtonItem(
        floatingButton = object : ButtonItemProvider {
            override fun GetTitle(): String = "지금 본 후기, 그대로 시술받기"
            @Composable
            override fun GetTitleColor(): Color = SemanticColorToken.Content.Neutral.inverse
            @Composable
            override fun GetBackgroundColor(): Color = SemanticColorToken.Container.Primary.default
            override fun GetButtonText(): String = "상담신청"
            override fun GetButtonRightIcon(): Int = R.drawable.floating_button_right_icon
            override fun GetLottieRawRes(): Int = R.raw.floating_button_lottie
        }
    )
}
