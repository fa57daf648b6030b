/*
 * Supplies ButtonChipData for a small, outlined chip with the COMMON_3 color type, whose click is
 * handled by a KeywordChipClick built from this chip's fields.
 */
package com.ixverel.beautyplastic.compose.search

import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.activity.search.SearchKeywordReceiver
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipGettable
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType

class SearchKeywordChip(
    private val text: String,
    private val receiver: SearchKeywordReceiver?,
    private val keyword: String,
    private val index: Int,
): ButtonChipGettable {
    override fun GetButtonChip() = ButtonChipData(
        text = text,
        buttonSize = ButtonChip.Size.SMALL,
        buttonType = ButtonChipColorType.COMMON_3,
        outlined = true,
        onClick = KeywordChipClick(
            receiver = receiver,
            keyword = text,
            keywordType = keyword,
            index = index,
        )
    )
}
