/*
 * Attaches a tap handler to a ContentImage that opens the tapped model's scheme. With a context it
 * goes through SchemeHandler and the activity; without one it goes through the view model's
 * navigation. Each call replaces any handler set earlier.
 */
package app.binding

import android.content.Context
import app.core.ModelBinder
import app.sideeffect3.NavigationHelper
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentImage
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ContentImageBinder : ModelBinder<ContentImage> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: ContentImage, context: Context, viewModel: ActionViewModel) {
        // The cast yields null when the context is not a BaseActivity, and that null is passed on
        // to handleScheme as is.
        data.detailHandler = {
            SchemeHandler.handleScheme(context as? BaseActivity, it.scheme)
        }
    }

    override fun bind(data: ContentImage, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.navigateScheme(it.scheme)
        }
    }
}
