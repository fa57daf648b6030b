/*
 * Holds a content block, deserialized with Gson, that pairs a list of tab kinds with rows of
 * categories. It can be drawn through Compose by SwitchingTabCategoryLauncherItem, or through a
 * layout resource that SwitchingTabBinder fills in bindData, and it keeps the current tab and
 * category as mutable fields.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.SwitchingTabCategoryLauncherItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.binding2.SwitchingTabBinder
import resources.LayoutIds

data class SwitchingTabCategoryLauncher(
    @SerializedName("switch_types") val switchTypes: List<Tab>,
    val items: Items
) : Model(), ModelComposable, ModelLayoutBindable, ModelDataBindable {

    /**
     * Declared in the class body, so, unlike the constructor properties, this and selectedCategory
     * are left out of equals, hashCode, toString and copy, and a copied instance starts with null
     * here.
     */
    var selectedTab : Tab? = null

    var selectedCategory : FavoriteCategory? = null

    @Composable
    override fun ComposeModel() {
        SwitchingTabCategoryLauncherItem(this)
    }

    override fun getLayoutId(): Int? {
        return LayoutIds.switchingTabCategoryLauncher
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        SwitchingTabBinder().bind(
            this,
            context,
            viewModel
        )
    }

    enum class Tab {
        SURGERY,
        TREATMENTS
    }

    data class Items(
        val data : List<CategoryRow>
    )
}
