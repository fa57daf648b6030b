/*
 * Composable text line whose wording depends on the Hackle experiment variation it was built with.
 * It fills the full width and uses the theme's labelCommon1 color and title3 style.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography

import io.hackle.sdk.common.Variation

internal class VariationDescriptionText(
    private val variation: Variation,
) {

    @Composable
    operator fun invoke() {
        Text(
            text = when (variation) {
                Variation.B -> "\uD83D\uDCB0 나중에 결제로 병원에서 결제 시 할인받으세요"
                Variation.C -> "\uD83D\uDCB0 할인받고 예약으로 병원에서 결제 시 할인받으세요"
                else -> ""
            },
            modifier = Modifier.fillMaxWidth(1f),
            color = MaterialTheme.babiColorScheme.labelCommon1,
            style = MaterialTheme.babiTypography.title3,
        )
    }
}
