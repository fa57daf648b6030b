/*
 * Wires tap and like callbacks onto a display-ad ranked cell so the view model can navigate,
 * request recommendations and track likes. bind ignores its context and defers to attach, which
 * also derives the cell's isModel flag from its scheme.
 */
package app.binding2

import com.ixverel.beautyplastic.R

import android.content.Context
import app.core.JsonEncoder
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRankedCell
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class DisplayAdBinder : JsonEncoder<DisplayAdRankedCell> {

    /**
     * Pushes the cell's own scheme, not the tapped model's, then asks for recommendations for the
     * cell with null and false.
     */
    private fun openAdScheme(viewModel: ActionViewModel, cell: DisplayAdRankedCell, model: Model) {
        viewModel.push(cell.scheme)
        viewModel.requestRecommendation(cell, viewModel, null, false)
    }

    private fun trackLike(viewModel: ActionViewModel, event: Event) {
        viewModel.performAction(event, { trackEventPrice(event, viewModel) })
    }

    private fun trackEventPrice(event: Event, viewModel: ActionViewModel) {
        // A missing unitPrice is tracked as 0, and the toast shows only when isLiked is exactly
        // false, so a null like state shows nothing.
        EventTracker.trackPrice(event.eventId?.toString(), "data", event.unitPrice ?: 0)
        if (event.isLiked == false) {
            viewModel.showToast(Global.requireAppContext().getString(R.string.event_unliked_message))
        }
    }

    public override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: DisplayAdRankedCell, context: Context, viewModel: ActionViewModel) {
        attach(data, viewModel)
    }

    override fun attach(data: DisplayAdRankedCell, viewModel: ActionViewModel) {
        // True only when scheme is non-null and contains "models", e.g. "x/models/3" gives true
        // while a null scheme gives false.
        data.isModel = data.scheme != null && data.scheme?.contains("models") == true
        data.detailHandler = { openAdScheme(viewModel, data, it) }
        data.likeHandler = { trackLike(viewModel, it) }
    }
}
