package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

@Preview
@Composable
private fun RealTimeTalkItemPreview6() {
    val sectionData = RealTimeTalk.testData()
    // Setting both tag and real-info count to null previews the item with both values absent.
    sectionData.tag = null
    sectionData.realInfoCount = null
    RealTimeTalkListLargeItemComponent(sectionData)
}
