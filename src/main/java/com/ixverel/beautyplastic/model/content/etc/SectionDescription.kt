/*
 * Wraps a section title as a Compose item. It is drawn by SectionDescriptionItemComponent, and the
 * same title is returned as its description.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.item.SectionDescriptionItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class SectionDescription(val title: String) : Model(), ModelComposable, DescriptionGettable2 {
    @Composable
    override fun composeContent() {
        SectionDescriptionItemComponent(this)
    }

    /**
     * The title is returned unchanged, because there is no separate description field.
     */
    override fun GetDescription(): String {
        return title
    }

    /**
     * This calls ModelComposable's version by name instead of any other supertype's.
     */
    @Composable
    override fun composeViewControlledModel(controlledBlock: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(controlledBlock)
    }
}
