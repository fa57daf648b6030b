/*
 * Holds composable lambdas that render ActivityListSmallItemComponent with Activity.createSample()
 * data, each variant changing one field, plus one lambda that draws only a title label for that
 * component.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.notification.Activity

internal object ActivityItemComposables {
    val listItemLambda = @Composable {
        previewTitle("ActivityListSmallItemComponent")
    }
    val activityPreviewLambda = @Composable {
        ActivityListSmallItemComponent(
            Activity.createSample()
        )
    }

    /**
     * apply sets the field on the sample before the component receives it, so the item renders
     * with noticeType 4 from its first composition.
     */
    val noticeTypeLambda = @Composable {
        ActivityListSmallItemComponent(
            Activity.createSample().apply {
                noticeType = 4
            }
        )
    }

    val hiddenStatusLambda = @Composable {
        ActivityListSmallItemComponent(
            Activity.createSample().apply {
                isUnread = false
            }
        )
    }
}
