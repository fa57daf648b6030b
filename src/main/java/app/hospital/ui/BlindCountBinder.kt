/*
 * Attaches a click handler to a BlindCount model that fetches a defamation notice from the server
 * and shows it as an alert with a single confirm button. Both binding paths share the request and
 * parsing steps. They differ only in where the alert appears: bindWithContext builds a dialog on
 * the activity's fragment manager, while bind hands an alert side effect to the view model.
 */
package app.hospital.ui

import com.ixverel.beautyplastic.R

import android.content.Context
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.BlindCount
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder
import app.resources3.ResourceIds2
import retrofit2.Response

class BlindCountBinder : ModelBinder<BlindCount> {

    override fun canHandle(model: Model): Boolean =
        super.canHandle(model)

    override fun bindWithContext(data: BlindCount, context: Context, viewModel: ActionViewModel) {
        // Nothing is fetched at bind time; the request is sent anew on each click, so the notice
        // text comes from that click's response.
        data.detailHandler = { model -> onDefamationClickWithContext(context, model) }
    }

    override fun bind(data: BlindCount, viewModel: ActionViewModel) {
        data.detailHandler = { model -> onDefamationClickWithViewModel(viewModel, model) }
    }

    private fun onDefamationClickWithContext(context: Context, model: Model) {
        requestDefamationAlerts { title, message ->
            showDefamationDialog(context, title, message)
        }
    }

    /**
     * If the context is not a BaseActivity, no dialog is built and the fetched title and message
     * are dropped.
     */
    private fun showDefamationDialog(context: Context, title: String, message: String) {
        (context as? BaseActivity)?.let { activity ->
            CheckDialogBuilder(activity.supportFragmentManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    Global.appContext.getString(R.string.alert_confirm_label)
                )
                .show()
        }
    }

    private fun onDefamationClickWithViewModel(viewModel: ActionViewModel, model: Model) {
        requestDefamationAlerts { title, message ->
            showDefamationAlert(viewModel, title, message)
        }
    }

    private fun showDefamationAlert(viewModel: ActionViewModel, title: String, message: String) {
        viewModel.showAlertDialog(
            SideEffect.AlertDialog.Default(
                title,
                message,
                Global.appContext.getString(R.string.alert_confirm_label)
            )
        )
    }

    private fun requestDefamationAlerts(successHandler: (String, String) -> Unit) {
        val call = ApiFactory.apiService.getAction("hospitals", "alerts", "defamation")
        // The success handler is reached only through the parse step, so a response that fails to
        // parse shows nothing.
        NetworkManager.request(call) { response ->
            parseDefamationResponse(response, successHandler)
        }
    }

    private fun parseDefamationResponse(response: Response<*>, successHandler: (String, String) -> Unit) {
        // A non-string body, a non-object root, or a missing message or popup.title makes one of
        // these calls throw, and the empty catch below swallows it, so the click ends silently.
        try {
            val jsonElement = JsonParser.parseString(response.body() as String?)
            val jsonObject = jsonElement.asJsonObject
            // For a body {"message":"M","popup":{"title":"T"}} this reads message M and title T,
            // which are passed to the handler title first.
            val message = jsonObject.get("message").asString
            val title = jsonObject.get("popup").asJsonObject.get("title").asString
            successHandler(title, message)
        } catch (_: Exception) {
        }
    }
}
