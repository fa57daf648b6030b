/*
 * Previews the small real-time talk list item built from sample data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

@Preview
@Composable
private fun RealTimeTalkItemPreview3() {
    val sectionData = RealTimeTalk.testData()
    // Overrides the sample's unread count so this preview covers the zero case.
    sectionData.unreadMessageCount = 0
    RealTimeTalkListSmallItemComponent(sectionData)
}
