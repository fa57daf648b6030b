/*
 * Gives a ContentMore a tap handler that opens its scheme together with its title. The context
 * path hands both to SchemeHandler along with the activity, and the view-model path hands them to
 * push. The context path also records an RxAppCompatActivity on the model before setting the
 * handler.
 */
package app.binding

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class ContentMoreBinder2 : ModelBinder<ContentMore> {

    /**
     * Does nothing when the tapped model is not a ContentMore or the context is not an Activity.
     */
    private fun openContentMore(context: Context, it: Model) {
        val contentMore = it as? ContentMore ?: return
        val activity = context as? Activity
        if (activity != null) {
            SchemeHandler.handleScheme(activity, contentMore.scheme, contentMore.title)
        }
    }

    /**
     * Scheme and title come from the model the handler is invoked with, not from the bound data,
     * so the handler acts on whatever model it receives.
     */
    private fun pushContentMore(viewModel: ActionViewModel, it: Model) {
        val contentMore = it as? ContentMore ?: return
        viewModel.push(contentMore.scheme, contentMore.title)
    }

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: ContentMore, context: Context, viewModel: ActionViewModel) {
        // disposableActivity is set only when the context is an RxAppCompatActivity. Otherwise it keeps its
        // existing value.
        val rxActivity = context as? RxAppCompatActivity
        if (rxActivity != null) {
            data.disposableActivity = rxActivity
        }

        data.detailHandler = {
            openContentMore(context, it)
        }
    }

    override fun bind(data: ContentMore, viewModel: ActionViewModel) {
        data.detailHandler = {
            pushContentMore(viewModel, it)
        }
    }
}
