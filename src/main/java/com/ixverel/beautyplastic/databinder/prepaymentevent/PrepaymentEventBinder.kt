/*
 * Attaches click, like and section-link behavior to a PrepaymentEvent by storing closures in the
 * model, which later calls them when the user acts. The overload that receives a Context opens
 * links through SchemeHandler and toggles likes with NetworkHelper. The overload without one sends
 * links to the ActionViewModel via push and likes via likeAfterVerified. Both register the same
 * four string keys in the model's handlers, so each section action works in either path.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class PrepaymentEventBinder : DataBinder<PrepaymentEvent> {
    override fun bind(data: PrepaymentEvent, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let {
            // Set only when the context is an RxAppCompatActivity; any other context leaves
            // disposableActivity unchanged.
            data.disposableActivity = it
        }
        data.apply {
            // Re-applies the current like state through the setter
            isLiked = isLiked
            // Ignores clicks whose model is not a PrepaymentEvent. The order is tracking, then
            // opening the scheme, then requesting recommendations, then the A/B event if one is
            // set.
            detailHandler = { model ->
                (model as? PrepaymentEvent)?.let {
                    // Looked up at click time, so it runs only if an "event_tracking" entry was
                    // registered elsewhere. It receives the bound data, not the clicked model.
                    handlers["event_tracking"]?.invoke(data)
                    SchemeHandler.handleScheme(scheme = it.scheme)
                    viewModel.requestRecommendation(it, viewModel, null, false)
                    // abTestEvent is read from the bound data, not from the clicked model.
                    abTestEvent?.let { event -> EventTracker.shared.sendEvent(event) }
                }
            }
            // A null event is ignored.
            likeHandler = { event ->
                event?.let { e ->
                    NetworkHelper.toggleLike(context, e)
                }
            }

            // Each URL is read when the handler fires, not at bind time, so later changes to these
            // fields are picked up.
            handlers.put("go_insurance_side_effect_guide") {
                SchemeHandler.handleScheme(scheme = sectionSideeffectUrl)
            }
            handlers.put("go_refund_guide") {
                SchemeHandler.handleScheme(scheme = sectionRepayUrl)
            }
            handlers.put("go_interest_free_installment_guide") {
                SchemeHandler.handleScheme(scheme = sectionInterestFreeUrl)
            }
            handlers.put("show_interest_free_installment_card") {
                SchemeHandler.handleScheme(scheme = interestFreeUrl)
            }
        }
    }

    /**
     * Unlike the Context overload, this one never invokes the "event_tracking" handler.
     */
    override fun bind(data: PrepaymentEvent, viewModel: ActionViewModel) {
        data.apply {
            // Re-applies the current like state through the setter
            isLiked = isLiked
            detailHandler = { model ->
                (model as? PrepaymentEvent)?.let {
                    viewModel.push(it.scheme)
                    viewModel.requestRecommendation(it, viewModel, null, false)
                    abTestEvent?.let { event -> EventTracker.shared.sendEvent(event) }
                }
            }
            likeHandler = { event ->
                event?.let { e ->
                    viewModel.likeAfterVerified(e)
                }
            }

            handlers.put("go_insurance_side_effect_guide") {
                viewModel.push(sectionSideeffectUrl)
            }
            handlers.put("go_refund_guide") {
                viewModel.push(sectionRepayUrl)
            }
            handlers.put("go_interest_free_installment_guide") {
                viewModel.push(sectionInterestFreeUrl)
            }
            handlers.put("show_interest_free_installment_card") {
                viewModel.push(interestFreeUrl)
            }
        }
    }
}
