/*
 * Renders one surgery-info card: a full-width strip in backgroundColor with a rounded, shadowed,
 * bordered card inset inside it. The card stacks a centered description above a flow of badges,
 * and both are read from the same SurgeryInfoGettable. Everything is laid out in a single modifier
 * chain, and its order decides which parts are inset, clipped or outlined.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.etc.SurgeryInfoGettable

/**
 * backgroundColor only tints the outer strip; the card surface always uses containerCommon1 from
 * the theme.
 */
@Composable
fun SurgeryInfoItemComponent(
    surgeryInfoGettable: SurgeryInfoGettable,
    backgroundColor: Color = MaterialTheme.babiColorScheme.containerCommon3
) {
    // The first background fills the whole strip. The asymmetric padding (18dp sides and bottom,
    // 2dp top) then insets the card. The shadow has a nonzero elevation, so it clips the later
    // background and border to the 16dp rounded shape. The final 32dp/24dp padding only spaces the
    // content from the card edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(start = 18.dp, top = 2.dp, end = 18.dp, bottom = 18.dp)
            .shadow(2.dp, RoundedCornerShape(16.dp))
            .background(
                color = MaterialTheme.babiColorScheme.containerCommon1
            )
            .border(
                border = BorderStroke(1.dp, MaterialTheme.babiColorScheme.iconCommon3),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(
                horizontal = 32.dp,
                vertical = 24.dp
            ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same object is passed to both blocks, so SurgeryInfoGettable must fit both
        // descriptionGettable and badgeListGettable.
        DescriptionBlockComponent(
            descriptionGettable = surgeryInfoGettable,
            color = MaterialTheme.babiColorScheme.labelCommon7,
            style = MaterialTheme.babiTypography.title3,
            weight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // Column's spacedBy(10.dp) puts 10dp between the description and this badge flow.
        BadgeFlowBlockComponent(
            badgeListGettable = surgeryInfoGettable,
            verticalSpacing = 8.dp
        )
    }
}
