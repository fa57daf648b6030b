/*
 * Draws a tappable card for a CallOutGateway. The card holds a thumbnail, a subtitle above the
 * title, and a pill-shaped "GO" badge at the end. The card, badge and subtitle colours are chosen
 * from appServiceType: TREATMENTS gets the pink tokens and any other type gets the primary tokens.
 * A tap anywhere inside the card calls invokeDetailHandler on the gateway. A preview stacks three
 * sample gateways taken from CallOutGatewayItemSingletons.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import androidx.compose.foundation.border
import com.ixverel.beautyplastic.R

@Composable
fun CallOutGatewayItemComponent(
    callOutGateway: CallOutGateway
) {
    // For example, a TREATMENTS gateway gets Pink.subtle here, while a gateway of any other type
    // falls to Primary.subtle.
    val containerColor = when(callOutGateway.appServiceType) {
        AppServiceType.Type.TREATMENTS -> SemanticColorToken.Container.Pink.subtle
        else -> SemanticColorToken.Container.Primary.subtle
    }

    val goButtonContainerColor = when(callOutGateway.appServiceType) {
        AppServiceType.Type.TREATMENTS -> SemanticColorToken.Container.Pink.default
        else -> SemanticColorToken.Container.Primary.default
    }

    val subNameTextColor = when(callOutGateway.appServiceType) {
        AppServiceType.Type.TREATMENTS -> SemanticColorToken.Content.Pink.default
        else -> SemanticColorToken.Content.Primary.default
    }

    // Order matters here. The first padding makes a 12dp/18dp margin outside the touch area. The
    // clip comes before clickable so the ripple stays inside the 16dp rounded corners. The border
    // uses the same shape, and the last padding insets the content by 10dp.
    val modifier = Modifier
        .padding(
            vertical = 12.dp,
            horizontal = 18.dp
        )
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .clickable {
            callOutGateway.invokeDetailHandler()
        }
        .border(
            width = 1.dp,
            color = Color.Black.copy(
                alpha = 0.08f
            ),
            shape = RoundedCornerShape(16.dp)
        )
        .background(
            color = containerColor,
        )
        .padding(10.dp)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 52dp box clipped to 8dp corners gives the network thumbnail a set size and
        // rounded corners, whatever the loaded image is.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(8.dp))
        ) {
            NetworkImageUnitComponent(
                imageUrl = callOutGateway.thumbnailImage
            )
        }
        Spacer(modifier = Modifier.size(10.dp))
        // Weight 1 gives the text column all the width left over, which keeps the GO badge at its
        // natural size against the end of the row.
        Column(
            modifier = Modifier
                .weight(1.0f)
        ) {
            infoTextBlock(
                text = callOutGateway.subTitle,
                color = subNameTextColor,
                style = BdsTypography.captionSDefault
            )
            TitleText(title = callOutGateway.title)
        }

        // CircleShape on a box that is wider than it is tall draws a pill with fully rounded ends
        // behind the "GO" text and arrow.
        Row(
            modifier = Modifier
                .background(goButtonContainerColor, CircleShape)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "GO",
                color = SemanticColorToken.Content.Neutral.inverse,
                style = BdsTypography.captionSDefault
            )
            Spacer(
                modifier = Modifier
                    .size(2.dp)
            )
            // The content description is null because the arrow sits next to the visible "GO"
            // label.
            Icon(
                painter = painterResource(id = R.drawable.go_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(12.dp),
                tint = SemanticColorToken.Content.Neutral.inverse
            )
        }
    }
}


/**
 * Preview that lays out the three sample lambdas in one column.
 */
@Composable
@Preview
private fun PreviewCallOutGatewayItem() {
    previewColumnArray(
        arrayOf(
            CallOutGatewayItemSingletons.previewLambda,
            CallOutGatewayItemSingletons.surgeryLambda,
            CallOutGatewayItemSingletons.treatmentsLambda
        )
    )
}
