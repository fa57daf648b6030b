/*
 * Implements SearchAiKeywordGettable so that data returns an empty TagAIDetail list on every read.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.etc.TagAIDetail
import com.ixverel.beautyplastic.model.content.search.SearchAiKeywordGettable

class EmptySearchAiKeywordItem : SearchAiKeywordGettable {

    override val data: List<TagAIDetail> get() {
        return emptyList()
    }

}
