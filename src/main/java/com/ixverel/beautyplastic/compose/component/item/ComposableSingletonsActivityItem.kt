/*
 * Holds preview content for the small activity list item: a title lambda followed by three
 * renderings built from Activity test data, varied by notice type and read state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.notification.Activity

internal object ComposableSingletonsActivityItem {
    val lambda1:  @Composable () -> Unit = {
        PreviewTitle("ActivityListSmallItemComponent")
    }

    val lambda2:  @Composable () -> Unit = {
        ActivityListSmallItemComponent(Activity.testData())
    }

    /**
     * Sets noticeType to 4 before rendering to preview that variant.
     */
    val lambda3:  @Composable () -> Unit = {
        val activity = Activity.testData()
        activity.noticeType = 4
        ActivityListSmallItemComponent(activity)
    }

    val lambda4:  @Composable () -> Unit = {
        val activity = Activity.testData()
        activity.unread = false
        ActivityListSmallItemComponent(activity)
    }
}
