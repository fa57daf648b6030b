/*
 * Gives an Event a detail callback that opens its own scheme through SchemeHandler. Both overloads
 * behave the same.
 */
package app.binding

import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

internal class EventBinder: ModelBinder<Event> {

    override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: Event, viewModel: ActionViewModel) {
        // Only the scheme is passed, by name. The context from the other overload is not handed
        // on.
        data.detailHandler = {
            SchemeHandler.handleScheme(scheme = data.scheme)
        }
    }
}
