/*
 * Attaches popup, detail and impression handlers to one cell of a category hospital ad, then binds
 * the cell's content through EventBinder. With a Context, the popup shows the other-hospitals
 * dialog via DialogHelper and detail goes through SchemeHandler. Without one, the popup becomes a
 * bottom sheet and detail becomes a scheme open, both through the ActionViewModel. Both popup
 * paths pass the chosen cell together with the parent ad's remaining cells and its title and
 * subtitle.
 */
package app.ad.category

import android.content.Context
import navigation.openScheme
import app.binding2.EventBinder
import app.core.ModelBinder
import app.request.CategoryAdHospitalBottomSheetDialog
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CategoryAdHospitalCellBinder(val parent: CategoryAdHospital) :
    ModelBinder<CategoryAdHospitalCell> {

    override fun bind(
        data: CategoryAdHospitalCell,
        context: Context,
        viewModel: ActionViewModel
    ) {
        // The lambda captures context, so the cell keeps that Context reachable for as long as it
        // holds this handler.
        data.popupHandler = { showPopupDialog(context, data, this, it) }
        data.detailHandler = { openDetail(data, it) }
        data.impressionHandler = ::reportImpression

        // Content is bound only after all three handlers are set, with the same context and view
        // model.
        EventBinder().bind(data.content, context, viewModel)
    }

    override fun bind(
        data: CategoryAdHospitalCell,
        viewModel: ActionViewModel
    ) {
        data.popupHandler = { showBottomDialog(viewModel, data, this, it) }
        data.detailHandler = { openScheme(viewModel, data, it) }
        data.impressionHandler = ::reportImpressionWithoutContext

        EventBinder().bind(data.content, viewModel)
    }

    private fun showPopupDialog(
        context: Context,
        cell: CategoryAdHospitalCell,
        binder: CategoryAdHospitalCellBinder,
        model: Model
    ) {
        // The list passed is the parent's other cells (this one left out); a null category becomes
        // an empty string.
        DialogHelper.showOtherHospitals(
            context,
            cell,
            binder.parent.data.minus(cell),
            binder.parent.title.title,
            binder.parent.title.subtitle,
            cell.category.orEmpty(),
            ""
        )
    }

    /**
     * The cell's scheme is resolved directly, without needing a Context.
     */
    private fun openDetail(cell: CategoryAdHospitalCell, model: Model) {
        SchemeHandler.handleScheme(scheme = cell.scheme)
    }

    /**
     * A null impression scheme reports nothing.
     */
    private fun reportImpression(model: Model) {
        model.impressionScheme?.let { NetworkHelper.sendImpression(it) }
    }

    private fun showBottomDialog(
        viewModel: ActionViewModel,
        cell: CategoryAdHospitalCell,
        binder: CategoryAdHospitalCellBinder,
        model: Model
    ) {
        // Builds the same arguments as showPopupDialog; for example, with parent cells A, B, C and
        // B chosen, it passes B and [A, C], and minus removes only the first occurrence if a cell
        // appears twice.
        viewModel.showBottomDialog(
            CategoryAdHospitalBottomSheetDialog(
                cell,
                binder.parent.data.minus(cell),
                binder.parent.title.title,
                binder.parent.title.subtitle,
                cell.category.orEmpty(),
                ""
            )
        )
    }

    /**
     * Opens the cell's own scheme through the view model.
     */
    private fun openScheme(viewModel: ActionViewModel, cell: CategoryAdHospitalCell, model: Model) {
        viewModel.openScheme(cell.scheme)
    }

    /**
     * Same as reportImpression, installed by the context-free overload.
     */
    private fun reportImpressionWithoutContext(model: Model) {
        model.impressionScheme?.let { NetworkHelper.sendImpression(it) }
    }
}
