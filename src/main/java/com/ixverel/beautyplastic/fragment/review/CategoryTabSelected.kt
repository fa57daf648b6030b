/*
 * Handles a category tab selection by index. It passes the view model, context and index to
 * selectCategoriesTab, along with a CategoryStateChange bound to the same index and scroll
 * connections.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context

import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class CategoryTabSelected(
    private val exitConnection: ExitUntilCollapsedScrollConnection,
    private val enterConnection: EnterAlwaysScrollConnection,
    private val bottomFabConnection: BottomFabScrollConnection,
    private val viewModel: ReviewListComposeViewModel,
    private val context: Context,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectCategoriesTab(
            viewModel,
            context,
            index,
            CategoryStateChange(
                index,
                exitConnection,
                enterConnection,
                bottomFabConnection
            )
        )
    }
}
