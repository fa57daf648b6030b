/*
 * Combines the title, description, tag, button and base model getters that the keyword item UI
 * reads, and adds an optional horizontal section table.
 */
package com.ixverel.beautyplastic.model.content.search

import com.pritalix.com.core.ui.component.block.ButtonGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.TagAiDetailsGettable

interface SearchAiKeywordGettable : ModelGettable, TitleGettable2, TagAiDetailsGettable,
    ButtonGettable, DescriptionGettable2 {
    /**
     * Defaults to null, so implementers that keep no section table need not override it.
     */
    val eventSectionTableHorizontal: SectionTableHorizontal?
        get() = null
}
