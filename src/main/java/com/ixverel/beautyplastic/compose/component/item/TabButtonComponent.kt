/*
 * Draws one tappable tab button as a row with a 20dp network icon, a one-line name that takes the
 * remaining width, and a trailing marker. The marker is the model's badge text in a small pill
 * when present, otherwise a right-arrow drawable, and it is dropped entirely on screens that
 * isScreenWidthSmall reports as small. Taps are forwarded through a private helper to the model's
 * onButtonClick lambda. The preview composable passes three sample lambdas from
 * TabButtonComponentLambdas to previewColumnArray.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.TabButtonGettable

import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.component.isScreenWidthSmall
import theme.shapes
import theme.ThemeHospitalShape

@Composable
internal fun TabButtonComponent(button: TabButtonGettable) {
    val modifier = Modifier

    val strokeWidth = 1.dp

    val badgeText = button.badge

    val isSmallScreen = isScreenWidthSmall()

    val filledModifier = modifier.background(
        color = SemanticColorToken.Container.Neutral.inverse,
        shape = ThemeHospitalShape.shapes.buttonShape
    )

    // The order of this chain matters. Background and border are drawn in the button shape, and
    // clip comes before clickable so the press indication stays inside that shape. Padding comes
    // after clickable, so the 8dp horizontal and 12dp vertical inset is part of the touch area.
    val bttonModifier = filledModifier
        .border(
            strokeWidth,
            SemanticColorToken.Outline.Neutral.soft,
            shape = ThemeHospitalShape.shapes.buttonShape
        )
        .clip(ThemeHospitalShape.shapes.buttonShape)
        .clickable {
            onTabButtonClick(button)
        }
        .padding(
        horizontal = 8.dp, vertical = 12.dp
    )

    Row(
        modifier = bttonModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NetworkImageUnitComponent(
            button.iconUrl,
            modifier
                .size(20.dp)
        )
        Spacer(
            modifier = modifier
                .width(6.dp)
        )
        // weight(1f) comes from the Row scope, so the name is measured after the icon, spacers and
        // marker and gets only the width they leave. maxLines = 1 keeps a long name on one line
        // instead of pushing the marker out.
        Text(
            text = button.name,
            modifier = modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            maxLines = 1,
            style = BdsTypography.bodySStrong,
        )
        Spacer(
            modifier = modifier
                .width(6.dp)
        )


        // On a small screen neither badge nor arrow is drawn, but the 6dp spacer above still sits
        // at the end of the row.
        if (!isSmallScreen) {
            if (badgeText != null) {

                // The badge uses its own 7sp bold style with a 12sp line height, centred and
                // untrimmed, instead of a BdsTypography token. The two padding calls add 3dp on
                // each side and 1dp at the bottom inside the badge-shaped background.
                Text(
                    text = badgeText,
                    modifier = modifier
                        .then(
                            Modifier
                                .background(
                                    color = SemanticColorToken.Container.Blue.default,
                                    shape = ThemeHospitalShape.shapes.badgeShape
                                )
                                .padding(
                                    horizontal = 3.dp
                                )
                                .padding(
                                    bottom = 1.dp
                                )
                        ),
                    color = SemanticColorToken.Container.Neutral.inverse,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 7.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 12.sp,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None
                        )
                    ),
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.app_ic_arrow_right_sm),
                    contentDescription = "ic_arrow_right_sm",
                    modifier = modifier.size(12.dp),
                )
            }
        }
    }
}

/**
 * Invokes the model's callback with no arguments, so what a tap does is defined entirely by
 * whoever built the TabButtonGettable.
 */
private fun onTabButtonClick(button: TabButtonGettable) {
    button.onButtonClick.invoke()
}

@Composable
fun TabButtonComponentPreview() = with(TabButtonComponentLambdas) {
    previewColumnArray(
        tabButtonHeaderLambda,
        tabButtonTypeLambda,
        tabButtonNewLambda,
    )
}
