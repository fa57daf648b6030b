/*
 * Gives every event in a horizontal section table a tap handler that opens the event's scheme and
 * then tracks it by its id text; init simply delegates to bind, so both paths install identical
 * handlers.
 */
package app.binding2

import android.content.Context
import navigation.openScheme
import app.core.ModelBinder
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionEventBinder : ModelBinder<SectionTableHorizontalEvent> {
    override fun accepts(model: Model) = super.accepts(model)

    override fun init(data: SectionTableHorizontalEvent, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: SectionTableHorizontalEvent, viewModel: ActionViewModel) {
        // An empty item list leaves nothing bound; each handler captures its own event.
        data.getItems().forEach { event ->
            event.detailHandler = {
                viewModel.openScheme(event.scheme)
                EventTracker.trackEvent(event.eventIdText)
            }
        }
    }
}
