/*
 * Gives a Tooltip a delete handler that removes the passed model from the list view model. Both
 * bind paths set the same handler and ignore the context.
 */
package app.binding

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Tooltip
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class TooltipBinder : ModelBinder<Tooltip> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: Tooltip, context: Context, viewModel: ActionViewModel) = bind(data, viewModel)

    override fun bind(data: Tooltip, viewModel: ActionViewModel) {
        // When the view model is not a DataListViewModel, delete does nothing.
        data.deleteHandler = {
            (viewModel as? DataListViewModel)?.removeModel(it)
        }
    }
}
