/*
 * Keeps a preview heading lambda and a lambda that draws RealTimeTalkListSmallItemComponent from
 * RealTimeTalk sample data, both held by one object.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

/** Composable content shared by the real-time talk item preview. */
object ComposableSingletonsRealTimeTalkItem {
    internal val previewTitle: @Composable () -> Unit = {
        PreviewTitle("RealTimeTalkListSmallItemComponent")
    }

    /**
     * RealTimeTalk.testData() runs only when this lambda is composed, not when the object is
     * created.
     */
    internal val previewItem: @Composable () -> Unit = {
        RealTimeTalkListSmallItemComponent(RealTimeTalk.testData())
    }
}
