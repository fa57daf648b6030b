/*
 * Holds a call-out title and an optional mission benefit popup, and renders through
 * ExpandedRegionCallOutItemComponent. Once bindData has run, firing the inherited detailHandler
 * opens a BottomSheetBenefit built from that popup.
 */
package com.ixverel.beautyplastic.model.content.region

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.ExpandedRegionCallOutItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.mission.MissionBenefitPopup
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ExpandedRegionCallOut(val title: String?, private val popupInfo: MissionBenefitPopup?) : Model(), ModelDataBindable, ModelComposable {

    @Composable
    override fun composeContent() {
        ExpandedRegionCallOutItemComponent(this)
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // The handler ignores its Model argument and does nothing when popupInfo is null.
        // Otherwise it builds a new bottom sheet on every call, using the context captured when
        // bindData ran.
        detailHandler = { _: Model ->
            popupInfo?.let {
                BottomSheetBenefit(context).bindModel(BottomSheetBenefit.createFromMission(it)).show()
            }
        }
    }

    /**
     * Equality and hashCode use only title and popupInfo, so inherited Model fields never make two
     * call-outs differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpandedRegionCallOut) return false

        if (title != other.title) return false
        if (popupInfo != other.popupInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (popupInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExpandedRegionCallOut(title=$title, popupInfo=$popupInfo)"
    }

    /**
     * Maps this model to its cell type string; getAllTypes lists every declared string, and there
     * is one.
     */
    enum class ModelType(val type: String) {
        CELL_EXPANDED_REGION_CALLOUT("expanded_region_callout.cell")
        ;

        companion object {
            fun getAllTypes() = values().map { it.type }
        }
    }
}
