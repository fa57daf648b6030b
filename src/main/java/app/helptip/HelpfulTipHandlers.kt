/*
 * Gives a HelpfulTip a detailHandler that opens the scheme of whichever model is passed to it.
 * bindDetail routes through SchemeHandler with the context, and bindViewModel routes through the
 * view model's openScheme. Each bind replaces the handler set by the other.
 */
package app.helptip

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import navigation.openScheme
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.HelpfulTip
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HelpfulTipHandlers : ModelBinder<HelpfulTip> {

    private fun openScheme(context: Context, model: Model) {
        // A context that is not an Activity is passed on as null.
        SchemeHandler.handleScheme(context as? Activity, model.scheme)
    }

    private fun navigateToScheme(viewModel: ActionViewModel, model: Model) {
        viewModel.openScheme(model.scheme)
    }

    override fun canHandle(model: Model): Boolean {
        return super.canHandle(model)
    }

    override fun bindDetail(data: HelpfulTip, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { detailModel -> openScheme(context, detailModel) }
    }

    override fun bindViewModel(data: HelpfulTip, viewModel: ActionViewModel) {
        data.detailHandler = { detailModel -> navigateToScheme(viewModel, detailModel) }
    }
}
