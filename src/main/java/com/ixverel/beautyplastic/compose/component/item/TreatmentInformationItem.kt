/*
 * Renders one treatment's info card: a centered description block above a badge flow, both fed the
 * same TreatmentDetailInfoGettable. The preview shows the card once with badges and once with
 * none.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.search.BadgeEntity
import com.ixverel.beautyplastic.model.content.search.BadgeGettable
import com.ixverel.beautyplastic.model.content.search.TreatmentDetailInfoGettable

@Composable
fun TreatmentDetailInfoItemComponent(
    treatmentDetailInfoGettable: TreatmentDetailInfoGettable
) {
    // A single shape is shared by the shadow and the border so that their rounded outlines line up
    // exactly.
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters here. The first background fills the whole row, and the 18dp padding
    // leaves it visible as a margin. The shadow with a shape clips what follows, so the second
    // background and the border take the rounded shape. The last padding insets the content inside
    // the border. For example, content width is the parent width minus 2×18 minus 2×32, which is
    // 100dp less. Moving the outer padding after the shadow would spread the card over the margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon3)
            .padding(18.dp)
            .shadow(2.dp, shape)
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .border(BorderStroke(1.dp, MaterialTheme.babiColorScheme.iconCommon3), shape)
            .padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole info object is passed as the descriptable. The text is then styled
        // medium-weight and centered to match the column's horizontal centering.
        DescriptionBlockComponent(
            descriptable = treatmentDetailInfoGettable,
            contentColor = MaterialTheme.babiColorScheme.labelCommon7,
            textStyle = MaterialTheme.babiTypography.title3,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // The same object is passed again as the badge source.
        BadgeFlowBlockComponent(treatmentDetailInfoGettable, 8.dp)
    }
}

@Preview(showBackground = true)
@Composable
fun TreatmentDetailInfoItemPreview() {
    // Each lambda is one sample card, so both cases render side by side in the preview.
    PreviewColumn(
        {
            TreatmentDetailInfoItemComponent(
                treatmentDetailInfoGettable = object : TreatmentDetailInfoGettable {
                    override val name: String = "눈 매부리 교정"
                    override val description: String =
                        "귀엽고 사랑스러운 이미지로 거듭나기 위해서는\n올라간 눈매를 또렷한 타원 눈매로 바꿔야 해요."
                    override val badges: List<BadgeGettable> =
                        listOf(BadgeEntity("쌍꺼풀"), BadgeEntity("눈매 교정"))
                }
            )
        },
        {
            TreatmentDetailInfoItemComponent(
                treatmentDetailInfoGettable = object : TreatmentDetailInfoGettable {
                    override val name: String = "눈 매부리 교정"
                    override val description: String =
                        "귀엽고 사랑스러운 이미지로 거듭나기 위해서는\n올라간 눈매를 또렷한 타원 눈매로 바꿔야 해요."
                    // An empty badge list shows how the card lays out when the badge flow has
                    // nothing to draw.
                    override val badges: List<BadgeGettable> = emptyList()
                }
            )
        }
    )
}
