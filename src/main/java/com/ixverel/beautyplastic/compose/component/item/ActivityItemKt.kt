/*
 * Draws one activity as a clickable row: an optional leading icon, then a column with highlighted
 * text above the date and time. All three blocks read the same Activity, and tapping the row hands
 * off to the activity's own detail handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockFromGettable
import com.ixverel.beautyplastic.compose.component.block.dateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.iconBlockFromGettable
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.notification.Activity

@Composable
fun ActivityListSmallItemComponent(
    activity: Activity
) {
    // Minimum height comes before padding, so the 78dp includes the 10dp top and bottom insets and
    // leaves at least 58dp for content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 78.dp)
            .padding(
                start = 18.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            )
            .clickable {
                // Clickable comes after padding, so the tappable area and its ripple sit inside
                // the insets rather than covering the whole row.
                activity.invokeDetailHandler()
            },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The icon and its 6dp gap appear only when the activity reports itself as an action
        // notice; otherwise the text column starts right at the start padding.
        if (activity.isActionNotice()) {
            iconBlockFromGettable(activity)
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PointedTextSmallBlockFromGettable(activity)
            dateTimeBlockComponent(activity)
        }
    }
}

@Preview
@Composable
fun ActivityItemPreview() {
    // Passes four sample composables from ActivityItemSingletons in the order listed.
    previewColumnArray(
        blocks = arrayOf(
            ActivityItemSingletons.plainActivityPreview,
            ActivityItemSingletons.newActivityPreview,
            ActivityItemSingletons.eventActivityPreview,
            ActivityItemSingletons.hiddenActivityPreview
        )
    )
}
