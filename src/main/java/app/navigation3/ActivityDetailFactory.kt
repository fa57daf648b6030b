/*
 * Sets the detail handler of an Activity model in one of two ways. attach makes the handler open
 * the model's scheme directly through SchemeHandler, while bind makes it push the scheme into the
 * ActionViewModel. Each call overwrites detailHandler, so whichever of the two runs last decides
 * what a tap does.
 */
package app.navigation3

import android.content.Context
import android.net.Uri
import app.core.ModelBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Activity
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ActivityDetailFactory : ModelBinder<Activity> {

    override fun attach(data: Activity, context: Context, viewModel: ActionViewModel) {
        (context as? com.trello.rxlifecycle.components.support.RxAppCompatActivity)?.let { data.disposableActivity = it }
        data.detailHandler = { openScheme(context, it) }
    }

    override fun bind(data: Activity, viewModel: ActionViewModel) {
        data.detailHandler = { pushScheme(viewModel, it) }
    }

    override fun canHandle(model: Model) = super.canHandle(model)

    companion object {

        private fun pushScheme(viewModel: ActionViewModel, item: Model) {
            // Items that are not Activity models are ignored, so the handler does nothing for
            // them.
            val activity = item as? Activity ?: return
            viewModel.push(Uri.parse(activity.scheme).toString(), "")
        }

        private fun openScheme(context: Context, item: Model) {
            val activity = item as? Activity ?: return
            val uri = Uri.parse(activity.scheme)
            // Schemes can only be opened from an activity context
            if (context is android.app.Activity) {
                SchemeHandler.handleScheme(context, uri.toString(), "")
            }
        }
    }
}
