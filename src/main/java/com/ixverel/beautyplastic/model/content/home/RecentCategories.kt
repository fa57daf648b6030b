/*
 * Wraps a list of recent categories for the home screen, drawn by RecentCategoriesItemComponent.
 * Binding runs top-down: bindData on the wrapper passes the context and view model to every
 * category, and each category sets its detailHandler to open a search for its own name. Until
 * bindData runs, no category gets a handler from this code.
 */
package com.ixverel.beautyplastic.model.content.home

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.RecentCategoriesItemComponent
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

data class RecentCategories(
    val data: List<RecentCategory>,
) : Model(), ModelComposable, ModelDataBindable, RecentCategoriesGettable {

    @Composable
    override fun composeContent() {
        RecentCategoriesItemComponent(gettable = this)
    }


    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // An empty list binds nothing and leaves no handlers.
        data.forEach { it.bindData(context, viewModel) }
    }

    override fun getCategories(): List<RecentCategory> = data

    data class RecentCategory(
        val name: String
    ): Model(), ModelDataBindable, RecentCategoryGettable {

        override fun GetTitle(): String = name

        override fun bindData(context: Context, viewModel: ActionViewModel) {
            // The handler captures the context and name, so a category named "nose" opens search
            // with query "nose"; calling bindData again replaces it.
            detailHandler = { RedirectHelper.goSearch(context, query = name) }
        }
    }
}
