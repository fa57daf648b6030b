package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

@Preview
@Composable
private fun RealTimeTalkItemPreview5() {
    val sectionData = RealTimeTalk.testData()
    // Unmodified test data; RealTimeTalkItemPreview6 shows the same item with nullable fields
    // cleared.
    RealTimeTalkListLargeItemComponent(sectionData)
}
