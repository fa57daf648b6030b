/*
 * Binds a ContentMore's detail callback so a tap opens the tapped model's scheme and then reports
 * the bound model's A/B test event, if there is one. With a context, the scheme goes through
 * SchemeHandler only when that context is an Activity. Without a context, the scheme is pushed
 * through the view model.
 */
package app.binding

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import app.core.ModelBinder
import app.sideeffect3.pushScheme

internal class ContentMoreBinder: ModelBinder<ContentMore> {

    override fun bind(data: ContentMore, context: Context, viewModel: ActionViewModel) {
        // Only an RxAppCompatActivity context is kept as disposableActivity; any other context leaves the previous
        // value in place.
        if (context is RxAppCompatActivity) {
            data.disposableActivity = context
        }
        // An argument that is not a ContentMore does nothing, not even tracking. A context that is
        // not an Activity skips the scheme, but the event is still tracked.
        data.detailHandler = { model ->
            if (model is ContentMore) {
                (context as? Activity)?.let { activity ->
                    SchemeHandler.handleScheme(activity, model.scheme)
                }
                // The event is read from data, the bound model, not from the handler's argument.
                data.abTestEvent?.run { EventTracker.trackAbTestEvent(this) }
            }
            Unit
        }
    }

    override fun bind(data: ContentMore, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            if (model is ContentMore) {
                viewModel.pushScheme(model.scheme)
                // As in the context overload, tracking follows the scheme push and uses the bound
                // model's event.
                data.abTestEvent?.run { EventTracker.trackAbTestEvent(this) }
            }
            Unit
        }
    }

}
