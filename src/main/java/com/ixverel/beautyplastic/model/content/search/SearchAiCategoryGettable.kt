/*
 * Read view of SearchAiCategory handed to SearchAiCategoryItemComponent, which adds title and
 * button access from its parent interfaces.
 */
package com.ixverel.beautyplastic.model.content.search

import com.pritalix.com.core.ui.component.block.ButtonGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal

interface SearchAiCategoryGettable: ModelGettable, TitleGettable2, ButtonGettable {
    val sectionTableHorizontal: SectionTableHorizontal?
    var selectedCategoryIndex: Int
    val categories: List<SearchAiCategoryData>
}
