/*
 * Attaches click handlers to a Model in one of two modes: bindViewModel routes them through
 * navigateToScheme with the ActionViewModel, and bindContext routes them through SchemeHandler
 * with an Activity. Every Model gets a detailHandler for its own scheme, and an Asked also gets a
 * payHandler for its visitPaymentScheme. Both methods set the same fields, so whichever call runs
 * last decides the behaviour.
 */
package doctor.actions

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.navigateToScheme

class ModelHandlerBinder : ModelBinder<Model> {

    companion object {
        const val viewType: Int = 0
    }

    private fun openModelScheme(context: Context, model: Model) {
        // Activity가 아닌 경우 무시
        val activity = context as? Activity ?: return
        SchemeHandler.handleActionScheme(activity, model.scheme)
    }

    private fun openAskedScheme(context: Context, asked: Asked) {
        // Unlike openModelScheme, this does not return early for a non-Activity context; the
        // possibly null cast result goes straight to SchemeHandler.
        SchemeHandler.handleActionScheme(context as? Activity, asked.visitPaymentScheme)
    }

    private fun navigateModelScheme(viewModel: ActionViewModel, model: Model) {
        navigateToScheme(viewModel, model.scheme)
    }

    private fun navigateAskedScheme(viewModel: ActionViewModel, asked: Asked) {
        navigateToScheme(viewModel, asked.visitPaymentScheme)
    }

    override fun bindViewModel(data: Model, viewModel: ActionViewModel) {
        data.detailHandler = fn@{ model ->
            navigateModelScheme(viewModel, model)
            return@fn Unit
        }
        if (data is Asked) {
            data.payHandler = { asked -> navigateAskedScheme(viewModel, asked) }
        }
    }

    override fun bindContext(data: Model, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { m -> openModelScheme(context, m) }
        if (data is Asked) {
            data.payHandler = { asked -> openAskedScheme(context, asked) }
        }
    }
}
