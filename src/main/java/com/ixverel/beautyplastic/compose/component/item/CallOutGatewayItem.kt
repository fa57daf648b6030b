/*
 * Draws one tappable gateway card from a CallOutGateway: a thumbnail, a subtitle over a title, and
 * a trailing "GO" pill. The composable reads appServiceType, thumbnailImage, subTitle and title
 * from the gateway and picks three colors from appServiceType. The skin-treatment colors are used
 * for TREATMENTS and the plastic-surgery colors for every other value. A tap anywhere on the card
 * calls runDetail on the same gateway. The preview function only renders sample cards.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway

/**
 * Two PLASTICS samples and one TREATMENTS sample, so both color branches show in the preview.
 */
@Preview(name = "CallOutGatewayItem")
@Composable
private fun PreviewCallOutGatewayItem() {
    PreviewColumn(
        {
            CallOutGatewayItemComponent(
                callOutGateway = CallOutGateway(
                    appServiceType = AppServiceType.Type.PLASTICS,
                    thumbnailImage = "https://images.example/thumb/plastic.png",
                    subTitle = "성형 입문자의 필수 코스",
                    title = "성형 101"
                )
            )
        },
        {
            CallOutGatewayItemComponent(
                callOutGateway = CallOutGateway(
                    appServiceType = AppServiceType.Type.PLASTICS,
                    thumbnailImage = "https://images.example/thumb/plastic.png",
                    subTitle = "성형 중수를 위한 실전 가이드",
                    title = "성형 102"
                )
            )
        },
        {
            CallOutGatewayItemComponent(
                callOutGateway = CallOutGateway(
                    appServiceType = AppServiceType.Type.TREATMENTS,
                    thumbnailImage = "https://images.example/thumb/treatment.png",
                    subTitle = "피부 관리하면서 가장 실수하는 것과 해결법",
                    title = "피부 관리 실수 5가지"
                )
            )
        }
    )
}

@Composable
fun CallOutGatewayItemComponent(callOutGateway: CallOutGateway) {
    // Inside this scope, appServiceType, thumbnailImage, subTitle and title are read from
    // callOutGateway without qualification.
    with(callOutGateway) {
        // Only TREATMENTS is matched explicitly. The else branch covers PLASTICS and any other
        // enum value, so a newly added type falls back to the plastic-surgery palette unless a
        // branch is added here and in the two matching whens below.
        val innerContainerColor = when (appServiceType) {
            AppServiceType.Type.TREATMENTS -> {
                MaterialTheme.babiColorScheme.containerSkinTreatment1
            }
            else -> {
                MaterialTheme.babiColorScheme.containerPlasticSurgery1
            }
        }

        // Colors the subtitle label and follows the same TREATMENTS-or-else split as the container
        // color.
        val innerLabelColor = when (appServiceType) {
            AppServiceType.Type.TREATMENTS -> {
                MaterialTheme.babiColorScheme.labelSkinTreatment9
            }
            else -> {
                MaterialTheme.babiColorScheme.labelPlasticSurgery9
            }
        }

        // Fills the circular "GO" pill. It is a stronger shade from the same family as the card
        // background.
        val innerGoContainerColor = when (appServiceType) {
            AppServiceType.Type.TREATMENTS -> {
                MaterialTheme.babiColorScheme.containerSkinTreatment9
            }
            else -> {
                MaterialTheme.babiColorScheme.containerPlasticSurgery9
            }
        }

        // Modifier order matters here. The outer 18dp/12dp padding comes before clip and
        // clickable, so that margin is neither clipped nor tappable. Clipping before clickable
        // keeps the press feedback inside the 16dp rounded shape. The background is applied after
        // the border call, and the 10dp padding is last, so it insets the content inside the
        // colored area.
        Row(
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 12.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .clickable { callOutGateway.runDetail() }
                .borderWithPadding(
                    width = 1.dp,
                    color = BabiColorPalette.black.copy(alpha = 0.08f),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(innerContainerColor)
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A fixed 52dp square with its own 8dp clip, so the network image's corners are
            // rounded regardless of how the image itself draws.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                NetworkImageUnitComponent(thumbnailImage)
            }
            Spacer(modifier = Modifier.size(10.dp))
            // weight(1f) gives the text column whatever width is left after the 52dp thumbnail,
            // the 10dp spacer and the pill. This keeps the pill pinned to the end of the row even
            // with long titles.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InfoBlockComponent(
                    info = subTitle,
                    labelColor = innerLabelColor,
                    labelTextStyle = MaterialTheme.babiTypography.body4
                )
                TitleBlockComponent(title = title)
            }
            // The pill sizes to its content: the text width plus 2dp, plus the 12dp icon, plus
            // 16dp of horizontal padding in total.
            Row(
                modifier = Modifier
                    .background(innerGoContainerColor, CircleShape)
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = "GO",
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    style = MaterialTheme.babiTypography.body4
                )

                Spacer(modifier = Modifier.size(2.dp))
                // contentDescription is null, so the arrow is treated as decorative, and the
                // adjacent "GO" text carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_w),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = MaterialTheme.babiColorScheme.iconCommon1,
                )
            }
        }
    }
}
