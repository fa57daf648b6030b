/*
 * Wires a tap on a SectionHeader to open its scheme with its title. It also registers an update
 * handler that forwards model updates to the view model. Updates reach the list only when the view
 * model is a DataListViewModel and are dropped otherwise.
 */
package app.binding

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

internal class SectionHeaderBinder: ModelBinder<SectionHeader> {

    override fun bind(data: SectionHeader, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = detailHandler@{ model ->
            if (model is SectionHeader) {
                // When the context is not an Activity, the tap does nothing, but the update
                // handler below is still installed.
                val activity = context as? Activity ?: return@detailHandler
                SchemeHandler.handleScheme(activity, model.scheme, model.title)
            }
            Unit
        }
        // The handler's argument is passed unchanged to onModelUpdated.
        data.setUpdateHandler {
            (viewModel as? DataListViewModel)?.onModelUpdated(it)
        }
    }

    override fun bind(data: SectionHeader, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            if (model is SectionHeader) {
                viewModel.push(model.scheme, model.title)
            }
            Unit
        }
        // Both overloads register the same update handler, so updates flow with or without a
        // context.
        data.setUpdateHandler {
            (viewModel as? DataListViewModel)?.onModelUpdated(it)
        }
    }

}
