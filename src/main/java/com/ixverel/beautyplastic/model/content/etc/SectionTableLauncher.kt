/*
 * Holds a launcher section's child models and turns them into the layout, Compose content and row
 * groupings its views draw. The type string, matched against ModelType, picks the XML layout and
 * the Compose item with its color, and decides whether bindData runs at all. bindData and onBind
 * pass through to the children in items, so the list must be set before either is called.
 * chunkedItems and buildPairedRows rebuild their results from items on every call and keep no
 * state of their own.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.R
import android.content.Context
import androidx.compose.runtime.Composable
import common.Action2
import androidx.compose.ui.graphics.Color
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.view.dialog.FavoriteCategoriesBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionTableLauncher(
    val columnCount : Int = 4,
    var initialOpenLines : Int = 2
) : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable {
    /**
     * An unset or unknown type falls through to the horizontal layout, the same as
     * CATEGORY_LAUNCHER_HORIZONTAL.
     */
    override fun getLayoutId(): Int?
        = if(type == ModelType.RAW_TABLE_LAUNCHER.type) {
            LayoutIds2.rawTableLauncher
        } else if(type == ModelType.CATEGORY_LAUNCHER_GRID.type) {
            LayoutIds2.launcherGrid
        } else {
            LayoutIds2.launcherHorizontal
        }
    var items : List<Model> = emptyList()
    var deleteViewHandler : Action2? = null
    var backgroundColorRes : Int? = null
    var isOpen : Boolean = false
    var isTabPossible : Boolean = false
    var selectedTabColor : Int = R.color.tab_selected


    @Composable
    override fun composeContent() {
        // Only the grid and horizontal types draw here; RAW_TABLE_LAUNCHER or any other type
        // composes nothing. TREATMENTS services get one fixed color and every other service type
        // gets the other.
        if (type == ModelType.CATEGORY_LAUNCHER_GRID.type) {
            com.ixverel.beautyplastic.compose.component.item.CategoryLauncherItemComponent(
                sectionTableLauncher = this,
                bgColor = if (appServiceType == AppServiceType.Type.TREATMENTS) Color(0xFFFF528D) else Color(0xFF7264FF)
            )
        } else if (type == ModelType.CATEGORY_LAUNCHER_HORIZONTAL.type) {
            com.ixverel.beautyplastic.compose.component.item.CategoryLauncherScrollItemComponent(
                sectionTableLauncher = this,
                iconColor = if (appServiceType == AppServiceType.Type.TREATMENTS) Color(0xFFFF528D) else Color(0xFF7264FF)
            )
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }


    enum class ModelType(val type : String) {
        RAW_TABLE_LAUNCHER("raw.table.launcher"),
        CATEGORY_LAUNCHER_GRID("category_launcher.grid"),
        CATEGORY_LAUNCHER_HORIZONTAL("category_launcher.horizontal")
    }

    override fun isEqualTo(other: Model?): Boolean {
        if(super.isEqualTo(other)) {
            // Any other class gives null here, which never equals the non-null items list, so the
            // result is false.
            if(items == (other as? SectionTableLauncher)?.items) {
                return true
            }
        }
        return false
    }

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
        // Any type outside the three enum strings leaves the children unbound.
        if(type in ModelType.entries.map { it.type }) {
            for (item in items) {
                ModelBinder.bind(item, context, viewModel)
            }
        }
    }

    // Items split into rows of columnCount
    val chunkedItems : List<List<Model>>
        get() = this.items.asSequence().chunked(this.columnCount).toList()

    // Separates items whose id is not numeric from the rest
    fun buildPairedRows(): List<List<Model>> {
        val initRows = this.items
        val nameOnly = mutableListOf<Model>()
        val pairedModels = mutableListOf<Model>()

        initRows.forEach { model ->
            try {
                // An id equal to the dialog's simple class name skips parsing, and a null id
                // yields null without throwing, so both stay paired; only an id that makes toInt
                // throw goes to nameOnly.
                if(model.id != FavoriteCategoriesBottomSheetDialog::class.java.simpleName) {
                    model.id?.toInt()
                }
            } catch(e: Exception) {
                nameOnly.add(model)
                return@forEach
            }
            pairedModels.add(model)
        }

        fun padList(list: List<Model>, size: Int, value: Model) =
            if(list.size < size) list + List(size - list.size) { value } else list

        // The shorter list is padded with blank Model() placeholders to the longer one's length so
        // the two rows line up; for example, 3 name-only items and 1 numeric item give [n1, n2,
        // n3] and [p1, Model(), Model()].
        val result = if(nameOnly.size > pairedModels.size) {
            val paddedPaired = padList(pairedModels, nameOnly.size, Model())
            listOf(nameOnly, paddedPaired)
        } else {
            val paddedNameOnly = padList(nameOnly, pairedModels.size, Model())
            listOf(paddedNameOnly, pairedModels)
        }

        // A row can only be empty when both lists were empty, and then an empty list is returned.
        return result.filter { it.isNotEmpty() }
    }

    override fun onBind(model: Model?) {
        super.onBind(model)
        // Only children equal to model under their own equals get the update.
        items.filter { it == model }.forEach { it.onBind(model) }
    }
}
