/*
 * Models a selectable AI tag that draws itself with TagAiDetailItemComponent. Its mutable selected
 * flag is the value that isChecked reports.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.TagAiDetailItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class TagAIDetail(val name: String? = null) : Model(),
    ModelComposable , TagAiDetailGettable {
    /**
     * Declared outside the constructor, so the data-class equals, hashCode and copy ignore it. A
     * copy always starts unselected.
     */
    var isSelected: Boolean = false
    override val isChecked: Boolean
        get() = isSelected
    @Composable
    override fun composeContent() {
        TagAiDetailItemComponent(this)
    }

    override fun GetTitle(): String {
        return name.orEmpty()
    }

    override fun updateSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

}
