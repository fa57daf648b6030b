/*
 * Renders the home event tab item in one preview column with eight variants. The variants use
 * protocols 0, 1, 2, 3, 5 and 6 from TestProtocolEventProvider, and protocol 0 appears three times
 * with different flags. Each entry is a composable lambda handed to previewColumnArray, which is
 * responsible for laying them out.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.cornerBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.EventTabGettable
import ui.util.clickableWithHandler
import theme.ThemeHospitalShape
import theme.getBabiShape

@Preview
@Composable
private fun EventTabHomeItemPreview() {
    // The previews cover a logged-in item, a logged-in main tab with its badge, and logged-out
    // items for several providers.
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(0), true) },
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(0), true, isMainTab = true) },
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(0), false) },
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(1), false) },
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(2), false) },
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(3), false) },
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(5), false) },
            { EventTabHomeItemComponent(TestProtocolEventProvider.provideProtocol(6), false) },
        )
    )
}
