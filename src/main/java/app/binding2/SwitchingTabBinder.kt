/*
 * Installs an update handler on a switching-tab launcher that forwards each updated model to the
 * view model. bind ignores its context and only delegates to attach.
 */
package app.binding2

import android.content.Context
import app.core.JsonEncoder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.etc.DisplayAdvertisingViewModel

class SwitchingTabBinder : JsonEncoder<SwitchingTabCategoryLauncher> {

    // Only a DisplayAdvertisingViewModel handles tab switching; other view models ignore it.
    private fun showModelInTab(viewModel: ActionViewModel, model: Model) {
        (viewModel as? DisplayAdvertisingViewModel)?.onModelUpdated(model)
    }

    public override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: SwitchingTabCategoryLauncher, context: Context, viewModel: ActionViewModel) {
        attach(data, viewModel)
    }

    override fun attach(data: SwitchingTabCategoryLauncher, viewModel: ActionViewModel) {
        // Each attach replaces updateHandler, so only the latest view model receives updates, and
        // it gets the model passed to the handler rather than the launcher.
        data.updateHandler = { showModelInTab(viewModel, it) }
    }
}
