/*
 * Installs tap, memo-writing and payment handlers on an Asked model, in one of two ways: init
 * wires them to Context-based helpers that act on an Activity, while bind wires the same three
 * handlers to ActionViewModel navigation. Both assign the same three fields, so whichever runs
 * last decides the behavior. The detail route picks between opening the memo, opening a built
 * memo-form scheme, and the model's own scheme.
 */
package app.binding2

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import app.navigation2.AppNavigator
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class AskedBinder : ModelBinder<Asked> {
    override fun accepts(model: Model) = super.accepts(model)

    override fun init(data: Asked, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { m -> routeDetail(context, m) }
        data.writeDetailHandler = { asked -> openMemoDetail(context, asked) }
        data.payHandler = { asked -> openPaymentScheme(context, asked) }
    }

    override fun bind(data: Asked, viewModel: ActionViewModel) {
        data.detailHandler = { m -> routeModelTap(viewModel, m) }
        data.writeDetailHandler = { asked -> navigateToMemo(viewModel, asked) }
        data.payHandler = { asked -> openPayment(viewModel, asked) }
    }

    // An ask without its own scheme opens its memo directly; one with a memo id opens the memo form
    private fun routeDetail(context: Context, model: Model) {
        // Example: an Asked with an empty scheme lands here even when its memo id is null, so the
        // memo detail receives an EventAskMemo whose id may be null. A model that is not an Asked
        // never matches either branch and falls through to its own scheme.
        if (model.scheme.isNullOrEmpty() && model is Asked) {
            RedirectHelper.goEventAskMemoDetail(context,
                    EventAskMemo().also { it.id = model.eventAskMemo?.id }, model.id)
        } else if (model is Asked && !model.eventAskMemo?.id.isNullOrEmpty()) {
            // Reached only with a non-empty scheme and a non-empty memo id; for example, memo id 7
            // becomes event_ask_id=7 in the form scheme. The cast yields null when the context is
            // not an Activity.
            SchemeHandler.handleScheme(context as? Activity,
                    "babi://v6/detail/event_ask_memo/form?event_ask_id=${model.eventAskMemo?.id}")
        } else {
            SchemeHandler.handleScheme(context as? Activity, model.scheme)
        }
    }

    private fun navigateToMemo(viewModel: ActionViewModel, asked: Asked) {
        NavigationHelper.navigate(viewModel) {
            AppNavigator.navigateEventAskMemo(
                    EventAskMemo().apply { id = asked.eventAskMemo?.id },
                    asked.id
            )
        }
    }

    private fun openPayment(viewModel: ActionViewModel, asked: Asked) {
        NavigationHelper.openScheme(viewModel, asked.visitPaymentScheme)
    }

    private fun openMemoDetail(context: Context, asked: Asked) {
        RedirectHelper.goEventAskMemoDetail(context, EventAskMemo().also {
            it.id = asked.eventAskMemo?.id
        }, asked.id)
    }

    private fun openPaymentScheme(context: Context, asked: Asked) {
        SchemeHandler.handleScheme(context as? Activity, asked.visitPaymentScheme)
    }

    /**
     * View-model counterpart of routeDetail, with the same three-way order of checks, so the two
     * should be kept in step.
     */
    private fun routeModelTap(viewModel: ActionViewModel, model: Model) {
        if (model.scheme.isNullOrEmpty() && model is Asked) {
            NavigationHelper.navigate(viewModel) {
                AppNavigator.navigateEventAskMemo(
                        EventAskMemo().apply { id = model.eventAskMemo?.id },
                        model.id
                )
            }
        } else if (model is Asked && !model.eventAskMemo?.id.isNullOrEmpty()) {
            NavigationHelper.openScheme(
                    viewModel,
                    "babi://v6/detail/event_ask_memo/form?event_ask_id=${model.eventAskMemo?.id}"
            )
        } else {
            NavigationHelper.openScheme(viewModel, model.scheme)
        }
    }
}
