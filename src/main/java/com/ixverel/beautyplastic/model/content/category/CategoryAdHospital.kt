/*
 * Models a category ad block that holds hospital ad cells under a header title, and chooses how it
 * is drawn from its model type and its cell count. In Compose, a block of type
 * "ad.category.hospital" with exactly one cell is drawn as a wide item. That item reads this
 * object through CategoryAdHospitalWideGettable, and every other case goes to
 * ModelViewHolderMapper. For views, getLayoutId picks a single or multiple layout by the same
 * rule, and the wide getters read only the first cell.
 */
package com.ixverel.beautyplastic.model.content.category

import android.content.Context
import androidx.compose.runtime.Composable
import app.ad.category.CategoryAdHospitalBinder
import com.ixverel.beautyplastic.compose.component.item.HospitalAdWideItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import resources.LayoutIds

data class CategoryAdHospital(
    val data: List<CategoryAdHospitalCell>,
    val title: Title
) : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable, CategoryAdHospitalWideGettable {
    data class Title(
        val title: String,
        val subtitle: String,
    )

    @Composable
    override fun composeContent() {
        if (type == "ad.category.hospital" && hasSingleCell()) {
            HospitalAdWideItemComponent(gettable = this)
        } else {
            ModelViewHolderMapper.mapComposable(this)
        }
    }

    fun hasSingleCell(): Boolean = data.size == 1

    fun hasMultipleCells(): Boolean = data.size > 1

    /**
     * An empty list or any other type yields null. For example, type "ad.category.hospital" gives
     * adHospitalMultiple with 3 cells, adHospitalSingle with 1 cell and null with 0 cells.
     */
    override fun getLayoutId(): Int? {
        return if (type == "ad.category.hospital" && hasSingleCell()) {
            LayoutIds.adHospitalSingle
        } else if (type == "ad.category.hospital" && hasMultipleCells()) {
            LayoutIds.adHospitalMultiple
        } else {
            null
        }
    }

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel,
    ) {
        CategoryAdHospitalBinder().bind(this, context, viewModel)
    }

    override fun GetHeaderTitle(): String = title.title

    override fun GetHeaderSubTitle(): String = title.subtitle

    /**
     * Each cell-backed getter falls back to an empty string when the list is empty, so the wide
     * item never receives null.
     */
    override fun GetTitle(): String = data.firstOrNull()?.title ?: ""

    override fun GetSubTitle(): String = data.firstOrNull()?.description ?: ""

    override fun getRegion(): String = data.firstOrNull()?.region ?: ""

    override fun getDetailAction(): () -> Unit = { onPopupClick() }

    override fun GetImageThumbnail(): String = data.firstOrNull()?.backgroundImage ?: ""

    override fun GetLogoImage(): String = data.firstOrNull()?.logoImage ?: ""

    override fun GetHospitalName(): String = data.firstOrNull()?.hospitalName ?: ""

    /**
     * Does nothing when there are no cells or when the first cell has no popupHandler; otherwise
     * it passes that cell to the cell's own handler.
     */
    private fun onPopupClick() {
        data.firstOrNull()?.let { cell ->
            cell.popupHandler?.invoke(cell)
        }
    }
}
