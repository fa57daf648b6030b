/*
 * Renders the AI recommendation header as a full-width panel in the neutral container color. The
 * panel holds a 64dp network thumbnail from GetImageThumbnail, centered above a centered title
 * drawn in the inverse content color. TitleBlock receives the whole SectionTableAiHeader, so the
 * title's text comes from that object.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.SectionTableAiHeader

import theme.appShapes

/**
 * AI추천 헤더 렌더링
 */
@Composable
fun AiRecommendHeaderItemComponent(gettable: SectionTableAiHeader) {
    // The bottom 16dp padding comes before the background, so it leaves a transparent gap below
    // the panel. The 18dp/24dp padding that follows the background is filled with the panel color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .background(SemanticColorToken.Container.Neutral.default)
            .padding(
                horizontal = 18.dp,
                vertical = 24.dp
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping this fixed 64dp box crops whatever the network image draws to the theme's image
        // shape.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(MaterialTheme.appShapes.imageShape)
        ) {
            NetworkImageUnitComponent(gettable.GetImageThumbnail())
        }

        TitleBlock(
            gettable = gettable,
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.headingSDefault,
            textAlign = TextAlign.Center
        )
    }
}
