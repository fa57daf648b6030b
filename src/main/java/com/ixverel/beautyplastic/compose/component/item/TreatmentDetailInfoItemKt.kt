/*
 * Renders treatment detail info as a centered card with a description block above a flow of
 * badges, and both blocks read from the same TreatmentDetailInfoGettable. The preview function
 * uses previewColumnArray to show the card twice: once for sample data and once for an instance
 * built from an empty string and an empty list.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.search.TreatmentDetailInfo
import com.ixverel.beautyplastic.model.content.search.TreatmentDetailInfoGettable

@Composable
fun TreatmentDetailInfoItemComponent(
    treatmentDetailInfoGettable: TreatmentDetailInfoGettable
) {
    // One shape is shared by the shadow and the border, so their 16 dp rounded corners line up.
    val shape = RoundedCornerShape(16.dp)
    // Modifiers apply from the outside in. The bright background fills the full width, 18 dp of
    // padding insets the card, and then the shadow, inverse background and 1 dp border are drawn.
    // Finally, 32 dp of horizontal and 24 dp of vertical inner padding surround the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright)
            .padding(18.dp)
            .shadow(elevation = 2.dp, shape = shape)
            .background(SemanticColorToken.Container.Neutral.inverse)
            .border(BorderStroke(1.dp, SemanticColorToken.Content.Neutral.bright), shape)
            .padding(
                horizontal = 32.dp, vertical = 24.dp
            ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The description is centered and drawn in the subtle color, which matches the column's
        // horizontal centering.
        DescriptionBlockComponent(
            treatmentDetailInfoGettable,
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.bodySDefault,
            textAlign = TextAlign.Center
        )
        // Badges are laid out with 8 dp spacing between them, and the column keeps 10 dp between
        // them and the description.
        BadgeFlowBlockComponent(
            treatmentDetailInfoGettable,
            spacing = 8.dp
        )
    }
}

@Composable
fun TreatmentDetailInfoItemPreview() {
    previewColumnArray(
        { TreatmentDetailInfoItemComponent(treatmentDetailInfoGettable = TreatmentDetailInfo.createSample()) },
        { TreatmentDetailInfoItemComponent(treatmentDetailInfoGettable = TreatmentDetailInfo("", emptyList())) }
    )
}
