/*
 * Wires an Info item's detailHandler to scheme navigation. The route depends on which bind method
 * runs: the context variant passes the model's scheme to SchemeHandler, and the view-model variant
 * sends it through navigateScheme.
 */
package notification

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class InfoDetailBinder : ModelBinder<Info> {

    override fun canHandle(model: Model): Boolean = super.canHandle(model)

    override fun bindWithContext(data: Info, context: Context, viewModel: ActionViewModel) {
        // Each bind overwrites detailHandler, so whichever runs last decides the route.
        data.detailHandler = { this.openScheme(context, it) }
    }

    override fun bindViewModel(data: Info, viewModel: ActionViewModel) {
        data.detailHandler = { this.openSchemeInViewModel(viewModel, it) }
    }

    private fun openScheme(context: Context, model: Model) {
        // as? passes null instead of throwing when the context is not an Activity.
        SchemeHandler.handleActionScheme(context as? Activity, model.scheme)
    }

    private fun openSchemeInViewModel(viewModel: ActionViewModel, model: Model) {
        viewModel.navigateScheme(model.scheme)
    }
}
