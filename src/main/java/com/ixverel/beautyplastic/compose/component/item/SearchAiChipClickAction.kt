/*
 * Forwards the chip's text to the gettable's search handler whenever this object is invoked as a
 * click callback.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable

class SearchAiChipClickAction(
    private val gettable: SearchAiNaturalLanguageGettable,
    private val text: String
) : Function0<Unit> {
    override fun invoke() {
        notifySelected()
    }

    fun notifySelected() {
        // When the search handler is null, the click does nothing.
        gettable.searchHandler?.invoke(text)
    }
}
