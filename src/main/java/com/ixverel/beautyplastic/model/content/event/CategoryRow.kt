/*
 * Model that pairs favorite categories with an optional switching tab. Items nests that list under
 * data.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

data class CategoryRow(
    val items: Items,
    val tab: SwitchingTabCategoryLauncher.Tab?
) : Model() {

    data class Items(
        val data: List<FavoriteCategory>
    )
}
