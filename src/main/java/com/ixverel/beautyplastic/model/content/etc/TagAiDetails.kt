/*
 * Wraps a list of TagAIDetail entries as a composable model: data fulfils TagAiDetailsGettable,
 * and composeContent passes the whole object to TagAiDetailsItemComponent.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.TagAiDetailsItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class TagAiDetails(
    override val data: List<TagAIDetail>
) : Model(), ModelComposable, TagAiDetailsGettable {

    /**
     * Read-only alias that returns the same list as data.
     */
    val tagDetails: List<TagAIDetail>
        get() = data

    @Composable
    override fun composeContent() {
        TagAiDetailsItemComponent(this)
    }

}
