/*
 * Gives treatment info a detail handler that pushes its scheme and sends a treatment tracking
 * event. bind and attach install handlers with the same steps, so calling order changes only which
 * view model is used.
 */
package app.binding2

import android.content.Context
import app.core.JsonEncoder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.TreatmentInfo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class TreatmentInfoBinder : JsonEncoder<TreatmentInfo> {

    private fun openTreatmentInfo(viewModel: ActionViewModel, info: TreatmentInfo, model: Model) {
        viewModel.push(info.scheme)
        // All seven tracked fields come from the info captured at binding, not from the tapped
        // model.
        EventTracker.trackTreatment(info.hospitalName, info.hospitalId, info.eventId, info.eventName, info.region, info.price, info.discountedPrice)
    }

    private fun openTreatmentInfoFromCell(viewModel: ActionViewModel, info: TreatmentInfo, model: Model) {
        // Navigation happens before tracking, as in openTreatmentInfo.
        viewModel.push(info.scheme)
        EventTracker.trackTreatment(info.hospitalName, info.hospitalId, info.eventId, info.eventName, info.region, info.price, info.discountedPrice)
    }

    public override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: TreatmentInfo, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { openTreatmentInfo(viewModel, data, it) }
    }

    override fun attach(data: TreatmentInfo, viewModel: ActionViewModel) {
        data.detailHandler = { openTreatmentInfoFromCell(viewModel, data, it) }
    }
}
