/*
 * Attaches behaviour to a hospital-ad category cell by assigning its popup, click, detail and
 * impression handlers, then binds the cell's embedded content with EventCellBinder. The variant
 * that takes a Context opens the bottom sheet through DialogHelper and navigates through
 * SchemeHandler. The other variant sends the same actions through the ActionViewModel as a side
 * effect and a push. Click tracking is the same in both variants: the handlers are closures over
 * data, viewModel and parent, and they run only when the cell fires them.
 */
package com.ixverel.beautyplastic.databinder.category

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.databinder.event.EventCellBinder
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.CategoryAdHospitalBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularContentListSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularContentListTreatmentsViewModel

/**
 * parent supplies the sibling cells and the title and subtitle that the bottom sheet shows next to
 * this cell.
 */
class CategoryAdHospitalCellBinder(val parent: CategoryAdHospital) : DataBinder<CategoryAdHospitalCell> {
    override fun bind(data: CategoryAdHospitalCell, context: Context, viewModel: ActionViewModel) {
        // The sheet gets parent.data with the first element equal to this cell removed. The source
        // label is "hospitals" on hospital surgery or treatment screens, "category_advertising" on
        // popular-content lists, and "" anywhere else. A null category becomes "".
        data.popupHandler = {
            DialogHelper.showCategoryAdHospitalBottomSheetDialog(context, data, (parent.data - data), parent.title.title, parent.title.subtitle, data.category ?: "",
                    if (viewModel is HospitalSurgeryViewModel || viewModel is HospitalTreatmentsViewModel) "hospitals"
                    else if (viewModel is PopularContentListSurgeryViewModel || viewModel is PopularContentListTreatmentsViewModel) "category_advertising"
                    else "")
        }
        data.onClickEventHandler = { _, _ ->
            if (context is FragmentActivity) {
                // The sheet is looked up by its class name used as a tag. A match means a sheet
                // with that tag is registered, so the click is logged as a hospital ad.
                val fragment = context.supportFragmentManager.findFragmentByTag((CategoryAdHospitalBottomSheetDialog::class.java.name)) as? CategoryAdHospitalBottomSheetDialog
                if (fragment != null) {
                    EventTracker.shared.sendClickCategoryHospitalAd(data.category ?: "", data.hospitalName)
                } else  {
                    // If no sheet is registered, a click is logged as a main-category ad only on
                    // popular-content list screens. Every other screen sends nothing.
                    if (viewModel is PopularContentListSurgeryViewModel || viewModel is PopularContentListTreatmentsViewModel) {
                        EventTracker.shared.sendClickCategoryMainAd(data.category ?: "", data.hospitalName)
                    }
                }
            }
        }
        data.detailHandler = {
            SchemeHandler.push(scheme = data.scheme)
        }
        // The handler's own argument is checked. An impression is sent only when its
        // impressionScheme is non-null.
        data.impressionHandler = {
            it.impressionScheme?.let {
                NetworkHelper.sendImpression(it)
            }
        }

        // The inner content is bound with the same context and view model, so its handlers follow
        // the same path.
        EventCellBinder().bind(data.content, context, viewModel)
    }

    /**
     * This variant has no Context at bind time, so the dialog and navigation go through the view
     * model.
     */
    override fun bind(data: CategoryAdHospitalCell, viewModel: ActionViewModel) {
        data.popupHandler = {
            viewModel.showBottomDialog(
                    SideEffect.BottomDialog.CategoryAdHospitalBottomSheetDialog(
                            data,
                            parent.data - data,
                            parent.title.title,
                            parent.title.subtitle,
                            data.category ?: "",
                            if (viewModel is HospitalSurgeryViewModel || viewModel is HospitalTreatmentsViewModel) "hospitals"
                            else if (viewModel is PopularContentListSurgeryViewModel || viewModel is PopularContentListTreatmentsViewModel) "category_advertising"
                            else ""

                    )
            )
        }
        // Here the context comes from the handler's second argument when the click happens, not
        // from a captured value.
        data.onClickEventHandler = { _, context ->
            if (context is FragmentActivity) {
                val fragment =
                        context.supportFragmentManager.findFragmentByTag((CategoryAdHospitalBottomSheetDialog::class.java.name)) as? CategoryAdHospitalBottomSheetDialog
                if (fragment != null) {
                    EventTracker.shared.sendClickCategoryHospitalAd(data.category ?: "", data.hospitalName)
                } else {
                    if (viewModel is PopularContentListSurgeryViewModel || viewModel is PopularContentListTreatmentsViewModel) {
                        EventTracker.shared.sendClickCategoryMainAd(data.category ?: "", data.hospitalName)
                    }
                }
            }
        }
        // Navigation is delegated to viewModel.push instead of SchemeHandler.
        data.detailHandler = {
            viewModel.push(data.scheme)
        }
        data.impressionHandler = {
            it.impressionScheme?.let {
                NetworkHelper.sendImpression(it)
            }
        }

        EventCellBinder().bind(data.content, viewModel)
    }
}
