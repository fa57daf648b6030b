/*
 * Holds a tab index and three scroll connections so that a later call with no arguments can pass
 * them to changeCurrentCategoryState. CategoryTabSelected builds one on each tab selection and
 * hands it to selectCategoriesTab.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection

internal class CategoryStateChange(
    private val index: Int,
    private val exitConnection: ExitUntilCollapsedScrollConnection,
    private val enterConnection: EnterAlwaysScrollConnection,
    private val bottomFabConnection: BottomFabScrollConnection,
) : () -> Unit {
    override fun invoke() {
        changeCurrentCategoryState(exitConnection, enterConnection, bottomFabConnection, index)
    }
}
