/*
 * Previews PromotionItemComponent twice, once for each of two mock promotions from
 * TestDummyModelProvider, stacked by PreviewColumn. showBackground draws the standard preview
 * background behind the items, so transparent parts of the cell stay readable. Changing the sample
 * promotions means editing TestDummyModelProvider, not this function.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.HorizontalBadgeStackBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.TestDummyModelProvider
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.utils.StringUtil

@Preview(showBackground = true)
@Composable
fun PromotionItemPreview() {
    // Each @Composable lambda is one entry, and the entries keep argument order. The explicit
    // annotation marks each lambda as composable for PreviewColumn.
    PreviewColumn(
        @Composable {
            // The first mock promotion.
            PromotionItemComponent(TestDummyModelProvider.mockPromotion1)
        },
        @Composable {
            // The second mock promotion. It shows the cell with a second data set next to the
            // first.
            PromotionItemComponent(TestDummyModelProvider.mockPromotion2)
        }
    )
}
