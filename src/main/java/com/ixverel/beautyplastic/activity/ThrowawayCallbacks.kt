/*
 * Binds region-section tables by attaching handlers to region cells whose type marks them as the
 * current-region circle. Tapping such a cell runs the caller's onClickItem callback and then asks
 * the view model to show a location-terms dialog that carries the permission launcher. In debug
 * builds the same cells also get a long-click handler that opens a custom geo-location input
 * dialog, whose result is passed to goRegionEvent. Tables of any other section type get only the
 * base binding.
 */
package com.ixverel.beautyplastic.activity

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.LocationProvider
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

class ThrowawayCallbacks(
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>>,
    private val onClickItem: () -> Unit = {},
) : ModelBinder<SectionTableHorizontal> {
    // Matches by comparing the region's type with the type value of CELL_CURRENT_REGION_CIRCLE.
    private fun Region.isCurrentRegionCircle(): Boolean {
        return type == Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type
    }

    // onClickItem runs before the dialog is requested, and the launcher is handed to the dialog so
    // it is available from there.
    private fun showLocationTermDialog(viewModel: ActionViewModel, model: Model) {
        onClickItem()
        viewModel.showDialog(SideEffect.Dialog.LocationTermDialog(requestPermissionLauncher))
    }

    // The dialog's callback receives the entered LocationInfo and forwards it, with the same view
    // model, to applyLocationInfo.
    private fun showGeoLocationInputDialog(viewModel: ActionViewModel, model: Model) {
        val sideEffect = SideEffect.AlertDialog.CustomGeoLocationInputDialog { info ->
            applyLocationInfo(viewModel, info)
        }
        viewModel.showAlertDialog(sideEffect)
    }

    private fun applyLocationInfo(viewModel: ActionViewModel, information: LocationProvider.LocationInfo) {
        goRegionEvent(viewModel, information)
    }

    override fun canBind(model: Model): Boolean {
        return super.canBind(model)
    }

    override fun bindWithContext(
        data: SectionTableHorizontal,
        context: Context,
        viewModel: ActionViewModel,
    ) {
    }

    // Base binding runs first. filterIsInstance skips items that are not Region, and the filter
    // keeps only current-region circles, so only those cells have their handlers replaced.
    override fun bind(data: SectionTableHorizontal, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        if (data.type == SectionTableHorizontal.ModelType.SECTION_REGION.type) {
            data.items.asSequence()
                .filterIsInstance<Region>()
                .filter { it.isCurrentRegionCircle() }
                .forEach { m ->
                    m.detailHandler = { t ->
                        showLocationTermDialog(viewModel, t)
                    }
                    // The handler is stored under the "long_click" key in the region's handler
                    // map; in release builds the map is left untouched.
                    if (AppUtil.isDebugBuild()) {
                        m.handlers["long_click"] = { t: Model ->
                            showGeoLocationInputDialog(viewModel, t)
                        }
                    }
                }
        }
    }
}
