/*
 * Lets a switching tab category launcher pass updated models back to its screen: binding sets the
 * launcher's update handler. When the view model is not a DisplayAdvertisingViewModel, the safe
 * cast yields null and updates are silently ignored.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.etc.DisplayAdvertisingViewModel

class SwitchingTabCategoryLauncherBinder : DataBinder<SwitchingTabCategoryLauncher> {
    override fun bind(
        data: SwitchingTabCategoryLauncher,
        context: Context,
        viewModel: ActionViewModel,
    ) {
        // The context plays no part here, so this defers to the context-free overload.
        bind(data, viewModel)
    }

    override fun bind(data: SwitchingTabCategoryLauncher, viewModel: ActionViewModel) {
        // Forwards the updated model to the view model when it displays advertising
        data.updateHandler = { model ->
            (viewModel as? DisplayAdvertisingViewModel)?.updateByModel(model)
        }
    }
}
