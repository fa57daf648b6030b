/*
 * Renders one compact, clickable row for an Activity: an icon block only when the activity reports
 * a blind type, then a column of pointed text above a date-time block. Tapping the row calls the
 * activity's runDetail. A preview stacks four rows built from default Activity instances.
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

import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.model.content.notification.Activity

@Composable
@Preview(showBackground = true)
fun ActivityItemPreview(){
    // Each row is passed to PreviewColumn as a separate composable lambda.
    PreviewColumn({
        ActivityListSmallItemComponent(
            activity = Activity()
        )
    },{
        ActivityListSmallItemComponent(
            activity = Activity()
        )
    },{
        ActivityListSmallItemComponent(
            activity = Activity()
        )
    },
        {
            ActivityListSmallItemComponent(
                activity = Activity()
            )
        }
    )
}

@Composable
fun ActivityListSmallItemComponent(
    activity: Activity,
){
    // The minimum height of 78dp keeps short rows the same height as rows with more text.
    val modifier = Modifier.run {
        fillMaxWidth()
            .defaultMinSize(
                minHeight = 78.dp
            )
    }
    // Padding comes before clickable in the chain, so taps on the padded margin fall outside the
    // clickable area and do not call runDetail.
    Row(
        modifier = modifier
            .padding(
                start = 18.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ).clickable {
                activity.runDetail()
            },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ){
        // Without the icon, the column becomes the row's only child, so spacedBy adds no gap and
        // the text starts right at the 18dp start padding.
        if(activity.isBlindType()){
            IconBlockComponent(activity)
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ){
            PointedTextSmallBlockComponent(activity)
            DateTimeBlockComponent(activity)
        }
    }
}
