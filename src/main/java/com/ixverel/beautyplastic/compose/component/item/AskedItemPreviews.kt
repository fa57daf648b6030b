/*
 * Shows the asked list rows for preview: a heading text, then one AskedListItemComponent for each
 * TestDataAsked.TestType. buildList collects composable lambdas, and PreviewColumn gets the whole
 * list in the order the lambdas were added.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.util.isScreenWidthSmall
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataAsked
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.blindBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.user.AskedModelGettable

/**
 * showBackground = true gives the preview a background behind the rows.
 */
@Preview(showBackground = true)
@Composable
fun AskedItemPreview() {
    // PreviewColumn is given a List of composable lambdas; building the list invokes none of them.
    PreviewColumn(
        buildList {
            // Each add appends one lambda, so the heading lambda always comes first in the list.
            add {
                // The heading takes the app's title2 style and sets a SemiBold weight on top of
                // it.
                Text(
                    text = "Asked Item",
                    style = MaterialTheme.babiTypography.title2,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The preview adds one item for each test type, so every data variant appears
            // together.
            TestDataAsked.TestType.values().forEach { type ->
                add {
                    // values() returns the constants in declaration order, so a new TestType adds
                    // a row at the matching place. TestDataAsked(type) is built inside the lambda,
                    // so a fresh test model is made each time that lambda composes, not once while
                    // the list is built.
                    AskedListItemComponent(TestDataAsked(type))
                }
            }
        }
    )
}
