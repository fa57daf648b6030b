/*
 * Wires click and update callbacks onto a Payment and onto each of its coupon book options, so the
 * list cell can fire them without knowing where they lead. There are two wiring paths. bind sends
 * every action through the ActionViewModel, using navigate and openScheme. bindWithContext sends
 * the same actions through SchemeHandler and RedirectHelper, with the context cast to an Activity.
 * Each call overwrites the handlers set earlier, so the bind method that ran last decides the
 * behaviour, and option refund screens take their RefundType from the parent payment.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.core.ModelBinder
import app.navigation2.AppNavigator
import navigation.navigate
import navigation.openScheme

class PaymentBinder: ModelBinder<Payment> {

    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: Payment, viewModel: ActionViewModel) {
        data.detailHandler = { openSchemeInViewModel(viewModel, it) }

        // Review clicks open the coupon book list filtered to reviews of this payment; payment id
        // 42, for example, yields a scheme ending in filter=review&payment_id=42.
        data.onReviewClickHandler = { payment ->
            navigateToCouponBooks(viewModel, payment)
        }

        data.onRepurchaseClickHandler = { openDetailInViewModel(viewModel, it) }
        data.onRefundClickHandler = { openAltInViewModel(viewModel, it) }
        // The update reaches the list only when the view model is a DataListViewModel;
        // refreshModel drops it for any other view model type.
        data.updateHandler = { refreshModel(viewModel, it) }

        // Each option gets its own lambda capturing that option and the parent payment, so the
        // refund detail opened is for the option that was clicked.
        data.getCouponBooks().forEach { option ->
            option.detailHandler = { model -> navigateToOption(viewModel, option, data, model) }
        }
    }

    override fun bindWithContext(data: Payment, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { openSchemeWithContext(context, it) }
        data.onReviewClickHandler = { openCouponBookReviews(context, it) }
        data.onRepurchaseClickHandler = { openDetailScheme(context, it) }
        data.onRefundClickHandler = { openAltScheme(context, it) }
        data.updateHandler = { refreshDataModel(viewModel, it) }

        // Same per-option capture as in bind, but the refund detail is opened through
        // RedirectHelper with the context instead of the view model navigator.
        data.getCouponBooks().forEach { option ->
            option.detailHandler = { model -> redirectToOption(context, option, data, model) }
        }
    }

    private fun navigateToOption(viewModel: ActionViewModel, option: PaymentOption, data: Payment, model: Model) {
        viewModel.navigate {
            openOptionRoute(option, data, this)
        }
    }

    /**
     * The refund type comes from the payment, not the option: an event payment cell gives
     * RefundType.EVENT, and every other type gives PREPAYMENT_EVENT.
     */
    private fun openOptionRoute(option: PaymentOption, data: Payment, navigator: AppNavigator) =
        navigator.navigatePrepaymentRefundDetail(
            option,
            data.refundType(),
        )

    private fun openCouponBookReviews(context: Context, payment: Payment) {
        // If the context is not an Activity, the review list is not opened at all; the scheme
        // methods below instead pass a null activity on to SchemeHandler.
        val activity = context as? Activity
        if (activity != null) {
            RedirectHelper.goSchemeList(activity, "babi://prepayment_events/coupon/book/list?filter=review&payment_id=${payment.id}", "후기 작성")
        }
    }

    private fun openDetailScheme(context: Context, payment: Payment) {
        // A context that is not an Activity becomes null here, and SchemeHandler receives it as
        // is.
        SchemeHandler.handleScheme(context as? Activity, payment.repurchaseScheme)
    }

    private fun openAltScheme(context: Context, payment: Payment) {
        SchemeHandler.handleScheme(context as? Activity, payment.refundScheme)
    }

    private fun redirectToOption(context: Context, option: PaymentOption, data: Payment, model: Model) {
        RedirectHelper.goPrepaymentRefundDetail(
            context,
            option,
            data.refundType()
        )
    }

    private fun openSchemeInViewModel(viewModel: ActionViewModel, model: Model) {
        viewModel.openScheme(model.scheme)
    }

    private fun openSchemeWithContext(context: Context, model: Model) {
        SchemeHandler.handleScheme(context as? Activity, model.scheme)
    }

    private fun navigateToCouponBooks(viewModel: ActionViewModel, payment: Payment) {
        viewModel.navigate {
            buildCouponBookListNavigation(payment, this)
        }
    }

    // The list is opened through the shared navigator object, not the lambda receiver.
    private fun buildCouponBookListNavigation(payment: Payment, navigator: AppNavigator) =
        AppNavigator.goSchemeList("babi://prepayment_events/coupon/book/list?filter=review&payment_id=${payment.id}", "후기 작성")

    private fun openDetailInViewModel(viewModel: ActionViewModel, payment: Payment) {
        viewModel.openScheme(payment.repurchaseScheme)
    }

    private fun openAltInViewModel(viewModel: ActionViewModel, payment: Payment) {
        viewModel.openScheme(payment.refundScheme)
    }

    private fun refreshModel(viewModel: ActionViewModel, model: Model) {
        // With a single branch, any view model that is not a DataListViewModel falls through and
        // the update is ignored.
        when (viewModel) {
            is DataListViewModel -> viewModel.onModelUpdated(model)
        }
    }

    private fun refreshDataModel(viewModel: ActionViewModel, model: Model) {
        when (viewModel) {
            is DataListViewModel -> viewModel.onModelUpdated(model)
        }
    }
}
