/*
 * Supplies the data for a medium, outlined AI chip with an open-answer icon on the right. Clicking
 * it first passes true to updateBooleanState on the state given by the caller. It then looks up
 * the gettable's click handler for the "open_answer" key and runs the function that comes back.
 * Because the state object comes from outside, the caller can watch it for this change.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableState
import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable
import resources.Icons

class SearchAiOpenAnswerChip(
    private val text: String,
    private val gettable: SearchAiNaturalLanguageGettable,
    private val state: MutableState<Boolean>
) : ButtonChipDataProvider {
    override fun getButtonChipData(): ButtonChipData {
        return ButtonChipData(
            text = text,
            buttonSize = ButtonChip.Size.MEDIUM,
            buttonType = ButtonChipColorType.AI_3,
            outlined = true,
            rightIcon = Icons.openAnswer,
            onClick = { onOpenAnswerClick(gettable, state) }
        )
    }

    private fun onOpenAnswerClick(
        gettable: SearchAiNaturalLanguageGettable,
        state: MutableState<Boolean>,
    ) {
        // The state is updated before the click handler runs, so the handler runs after the open
        // request has been recorded.
        state.updateBooleanState(newValue = true)
        // clickHandler returns a function; the trailing invoke() is what runs it.
        gettable.clickHandler("open_answer").invoke()
    }
}
