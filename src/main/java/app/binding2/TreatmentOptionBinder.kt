/*
 * Routes taps on a treatment option to SchemeHandler using the tapped model's own scheme. bind and
 * attach both install this, ignoring the context and the view model.
 */
package app.binding2

import android.content.Context
import app.core.JsonEncoder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class TreatmentOptionBinder : JsonEncoder<TreatmentOption> {

    private fun openTreatmentOptionScheme(model: Model) {
        // No activity is passed, unlike EventAskMemoBinder2, which passes the context when it is
        // an Activity.
        SchemeHandler.handleScheme(null, model.scheme)
    }

    private fun openTreatmentOptionDetail(model: Model) {
        SchemeHandler.handleScheme(null, model.scheme)
    }

    public override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: TreatmentOption, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { openTreatmentOptionScheme(it) }
    }

    override fun attach(data: TreatmentOption, viewModel: ActionViewModel) {
        data.detailHandler = { openTreatmentOptionDetail(it) }
    }
}
