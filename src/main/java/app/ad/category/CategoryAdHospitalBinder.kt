/*
 * Wires impression reporting onto a category hospital ad and hands each of its cells to a
 * CategoryAdHospitalCellBinder. The two bind overloads differ only in whether a Context is
 * available. Each one sets the ad's impressionHandler and then binds every cell in data, passing
 * the ad itself as the cell binder's parent.
 */
package app.ad.category

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CategoryAdHospitalBinder : ModelBinder<CategoryAdHospital> {

    override fun bind(
        data: CategoryAdHospital,
        context: Context,
        viewModel: ActionViewModel
    ) {
        data.impressionHandler = ::trackImpression

        data.data.forEach {
            // A new cell binder is made per cell, each holding this ad as parent so its dialogs
            // can list the sibling cells.
            CategoryAdHospitalCellBinder(data).bind(it, context, viewModel)
        }
    }

    override fun bind(
        data: CategoryAdHospital,
        viewModel: ActionViewModel
    ) {
        data.impressionHandler = ::trackImpressionWithoutContext

        data.data.forEach {
            CategoryAdHospitalCellBinder(data).bind(it, viewModel)
        }
    }

    private fun trackImpression(model: Model) = with(model) {
        // The ad's own scheme is sent only when present; the single-cell branch then also fires
        // the handler installed on that cell by its binder.
        impressionScheme?.let { NetworkHelper.sendImpression(it) }
        // A single-cell ad also reports the impression of its cell
        if (this is CategoryAdHospital && hasSingleCell()) {
            (data.first() as CategoryAdHospitalCell).apply {
                invokeImpressionHandler()
            }
        }
    }

    /**
     * Same steps as trackImpression, installed by the context-free bind overload.
     */
    private fun trackImpressionWithoutContext(model: Model) = with(model) {
        impressionScheme?.let { NetworkHelper.sendImpression(it) }
        // A single-cell ad also reports the impression of its cell
        if (this is CategoryAdHospital && hasSingleCell()) {
            (data.first() as CategoryAdHospitalCell).apply {
                invokeImpressionHandler()
            }
        }
    }
}
