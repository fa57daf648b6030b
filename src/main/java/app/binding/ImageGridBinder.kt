/*
 * Wires each item of an ImageGrid to open its own scheme on tap. It goes through SchemeHandler
 * when a context is given and through the view model's navigateScheme otherwise.
 */
package app.binding

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import app.sideeffect3.NavigationHelper
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ImageGridBinder : ModelBinder<ImageGrid> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: ImageGrid, context: Context, viewModel: ActionViewModel) {
        // A null item list binds nothing, and null items are skipped.
        data.imageGridItemList?.forEach {
            // The Activity cast happens at tap time, so a context that is not an Activity makes
            // the tap a no-op.
            it?.detailHandler = {
                val activity = context as? Activity
                if (activity != null) {
                    SchemeHandler.handleScheme(activity, it.scheme)
                }
            }
        }
    }

    override fun bind(data: ImageGrid, viewModel: ActionViewModel) {
        data.imageGridItemList?.forEach {
            it?.detailHandler = {
                viewModel.navigateScheme(it.scheme)
            }
        }
    }
}
