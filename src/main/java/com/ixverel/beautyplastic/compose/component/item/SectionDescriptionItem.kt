/*
 * Renders a section description by passing the given DescriptionGettable2 to
 * DescriptionBlockComponent. It uses the subtle neutral content color and the small body text
 * style, inside a Box inset from both sides.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2

@Composable
fun SectionDescriptionItemComponent(descriptionGettable: DescriptionGettable2) {
    // Only the 18dp horizontal padding is set here. The Box neither adds vertical spacing nor
    // fills the width, so the surrounding layout controls both.
    Box(
        modifier = Modifier.padding(horizontal = 18.dp),
        contentAlignment = Alignment.TopStart
    ) {
        DescriptionBlockComponent(
            descriptionGettable,
            SemanticColorToken.Content.Neutral.subtle,
            BdsTypography.bodySDefault
        )
    }
}
