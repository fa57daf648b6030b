/*
 * Holds one AI search category block (a title, a category list and a button) and renders it by
 * passing itself to SearchAiCategoryItemComponent as a SearchAiCategoryGettable. The component
 * reads the title, categories and button text through that interface and can write
 * selectedCategoryIndex. Pressing the button hands this model to detailHandler.
 */
package com.ixverel.beautyplastic.model.content.search

import androidx.compose.runtime.Composable
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.SearchAiCategoryItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal

data class SearchAiCategory(
    val title: String,
    override val categories: List<SearchAiCategoryData>,
    val items: JsonObject,
    var buttonTitle: String,
    var buttonScheme: String
) : Model(), ModelComposable, SearchAiCategoryGettable {

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, as
     * selectedCategoryIndex is; a copy starts again at null.
     */
    override var sectionTableHorizontal: SectionTableHorizontal? = null

    override fun GetTitle(): String {
        return title
    }

    /**
     * Starts at 0, the first category; nothing here keeps it within the bounds of categories.
     */
    override var selectedCategoryIndex = 0

    override fun GetButtonText(): String {
        return buttonTitle
    }

    override fun GetButtonListener(): () -> Unit {
        // A new lambda is built on each call, and detailHandler is read only when the button
        // fires, so a handler set later still gets the press.
        return {
            invokeDetailHandler()
        }
    }

    override fun invokeDetailHandler() {
        // With no handler set, the safe call makes the press do nothing.
        detailHandler?.invoke(this)
    }

    @Composable
    override fun ComposeModel() {
        SearchAiCategoryItemComponent(gettable = this)
    }

    @Composable
    override fun composeViewControlledModel(composeBlock: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(composeBlock)
    }

}
