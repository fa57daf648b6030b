/*
 * Renders one list row for an asked item from an AskedModelGettable: a thumbnail, a column of
 * stacked blocks, labeled rows that appear only when their field holds a value, an optional
 * trailing button, and, for flagged items, a pair of full-width bottom buttons. Each labeled row
 * goes through AskedInfo, which pairs a fixed-width caption with a composable slot. Small private
 * helpers fill those slots by handing one field of the model to a shared block. AskedItemPreview
 * builds a list of composables, one per TestDataAsked.TestType, and hands it to PreviewUnitList.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataAsked
import com.ixverel.beautyplastic.compose.component.block.BlindBlock
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlock
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlock
import com.ixverel.beautyplastic.compose.component.block.InfoBlock
import com.ixverel.beautyplastic.compose.component.block.PriceBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TrailingButtonBlock
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.PreviewUnitList
import com.ixverel.beautyplastic.model.content.user.AskedModelGettable

import theme.DesignTheme

import com.ixverel.beautyplastic.R

import theme.shapes

import ui.util.isCompactScreen
import ui.util.itemClickable

@Composable
private fun trustScoreBar(questionCount: Int) {
    // Counts 1 and 2 map to the error token, 3 to one fixed color, and 4 and 5 to another; zero,
    // negatives and anything above 5 fall to black. For example, questionCount 7 gives black, and
    // all five dots are filled because every index is at most 7.
    val color = when (questionCount) {
        1 -> SemanticColorToken.Content.Error.default
        2 -> SemanticColorToken.Content.Error.default
        3 -> Color(0xFFFFBC33)
        4 -> Color(0xFF36B37E)
        5 -> Color(0xFF36B37E)
        else -> Color.Black
    }
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Five dots, filled with the score color up to the score
        for (index in 1 until 6) {
            // When questionCount is 0 or below, no dot passes the index check, so all five show
            // the neutral soft container. The only caller in this code passes values above 0.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(DesignTheme.shapes.indicator)
                    .background(if (index <= questionCount) color else SemanticColorToken.Container.Neutral.soft)
            )
        }
    }
}

@Composable
private fun AskedInfo(
    title: String,
    content: @Composable () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 48dp width keeps every content slot starting at the same x position, so values
        // line up across the labeled rows.
        Text(
            text = title,
            modifier = Modifier.width(48.dp),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.captionMDefault
        )
        content()
    }
}

@Preview(showBackground = true)
@Composable
fun AskedItemPreview() {
    // An explicit list of composable lambdas lets the empty entry and the mapped test entries
    // share one element type.
    val previews = ArrayList<@Composable () -> Unit>()
    // The empty lambda takes the first slot, so the first test type becomes the second entry.
    previews.add {}
    previews.addAll(
        TestDataAsked.TestType.values().map { testType ->
            @Composable { askedItemPreviewEntry(testType) }
        }
    )
    PreviewUnitList(previews)
}

@Composable
private fun askedItemPreviewEntry(testType: TestDataAsked.TestType) {
    AskedListItemComponent(TestDataAsked(testType))
}

@Composable
fun AskedListItemComponent(gettable: AskedModelGettable) {
    Column {
        // The click modifier sits on this top row only, so the flagged buttons below are outside
        // its click target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 18.dp, vertical = 12.dp)
                .itemClickable(gettable),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Smaller thumbnail on compact screens
            val thumbnailSize = (if (isCompactScreen()) 64 else 90).dp
            ImageThumbnailBlock(gettable, thumbnailSize)
            // Weight 1f gives the text column all the width left over after the thumbnail, the
            // spacing and the optional trailing button.
            Box(modifier = Modifier.weight(1f)) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    BlindBlock(gettable)
                    VerticalBadgeStackBlockComponent(gettable)
                    TitleBlock(gettable, maxLines = 2)
                    InfoBlock(gettable)
                    // Each labeled row is shown only when its value passes a check: a non-empty
                    // date, a rating above 0, a price above 0, and a question count above 0. A
                    // zero value hides the row instead of showing zero.
                    if (gettable.GetDateTime().isNotEmpty()) {
                        AskedInfo("신청일") {
                            dateLabel(gettable)
                        }
                    }
                    if (gettable.GetRatingScore() > 0f) {
                        AskedInfo("별점") {
                            ratingContent(gettable)
                        }
                    }
                    if (gettable.price > 0) {
                        AskedInfo("실견적가") {
                            practicalCountLabel(gettable)
                        }
                    }
                    if (gettable.questionCount > 0) {
                        AskedInfo("신뢰지수") {
                            trustScoreContent(gettable)
                        }
                    }
                    BadgeFlowBlockComponent(gettable)
                }
            }
            // The trailing button is composed only when button is non-null, and it is centered
            // against the text column, which is usually taller.
            if (gettable.button != null) {
                Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                    TrailingButtonBlock(gettable)
                }
            }
        }
        // Both buttons use weight 1f, so they split the row width evenly at a fixed 52dp height.
        if (gettable.isFlagged) {
            Row(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                BottomButtonUnitComponent(
                    onClick = { gettable.onConfirm.invoke() },
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp),
                    text = stringResource(R.string.confirm),
                    isLoading = false,
                    colorType = ButtonColorType.COMMON_SECONDARY
                )
                // The action is looked up with the key "restore" only when the button is clicked,
                // because getOpenUrlAction is called inside the lambda. Once isHidden is true, the
                // button is disabled and uses the restore_done label instead.
                BottomButtonUnitComponent(
                    onClick = { gettable.getOpenUrlAction("restore").invoke() },
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp),
                    text = if (gettable.isHidden) stringResource(R.string.restore_done) else stringResource(R.string.restore),
                    enabled = !gettable.isHidden,
                    isLoading = false,
                    colorType = ButtonColorType.COMMON_PRIMARY
                )
            }
        }
    }
}

@Composable
private fun dateLabel(gettable: AskedModelGettable) {
    DateTimeBlock(
        gettable.GetDateTime(),
        SemanticColorToken.Content.Neutral.default,
        BdsTypography.captionMStrong
    )
}

@Composable
private fun ratingContent(gettable: AskedModelGettable) {
    // The trailing lambda calls onDismiss through a safe call, so a null onDismiss does nothing.
    RatingUnitComponent(gettable) {
        gettable.onDismiss?.invoke()
    }
}

@Composable
private fun practicalCountLabel(gettable: AskedModelGettable) {
    PriceBlock(
        gettable.price,
        SemanticColorToken.Content.Neutral.default,
        BdsTypography.captionMStrong
    )
}

@Composable
private fun trustScoreContent(gettable: AskedModelGettable) {
    // Passes the raw count through unchanged, so the color mapping and dot filling in
    // trustScoreBar depend on it alone.
    trustScoreBar(gettable.questionCount)
}
