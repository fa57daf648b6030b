/*
 * Previews PointedTextSmallBlockComponent inside a PreviewColumn, fed with the sample Activity
 * from Activity.testData().
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.model.content.notification.Activity

@Preview(showBackground = true)
@Composable
fun PointedTextSmallBlockPreview() {
    PreviewColumn {
        val activity = Activity.testData()
        // The sample is changed in place before it is passed, so the preview always shows unread
        // as false, whatever testData sets.
        activity.unread = false
        PointedTextSmallBlockComponent(
            activity = activity
        )
    }
}
