/*
 * Builds the data for a small AI suggestion chip. Its click is a SearchAiChipClickAction, so
 * tapping the chip sends the chip's own text to the search handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable
import resources.Icons

class SearchAiTextChip(
    private val index: Int,
    private val text: String,
    private val gettable: SearchAiNaturalLanguageGettable
) : ButtonChipDataProvider {
    override fun getButtonChipData(): ButtonChipData {
        // Colours alternate by position. An even index such as 0 or 2 uses AI_1 and an odd index
        // uses AI_2. A negative odd index gives a remainder of -1, so it also gets AI_2.
        return ButtonChipData(
            text = text,
            buttonSize = ButtonChip.Size.SMALL,
            buttonType = if (index % 2 == 0) ButtonChipColorType.AI_1 else ButtonChipColorType.AI_2,
            leftIcon = Icons.aiSuggestion,
            onClick = SearchAiChipClickAction(gettable, text)
        )
    }
}
