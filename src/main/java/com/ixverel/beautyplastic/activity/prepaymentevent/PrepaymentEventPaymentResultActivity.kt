/*
 * Shows the outcome of a prepayment and offers navigation after it. The view model is built from
 * the "result" string extra plus an optional voucher id. With no result there is no view model,
 * and onCreate finishes. Button visibility is recomputed on every true loadingState emission.
 * finish is overridden so onsite payments go to the main screen on a new task instead of just
 * closing.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentResultViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.HomeListBinding

class PrepaymentEventPaymentResultActivity :
    AbstractDataListActivity<HomeListBinding, PrepaymentResultViewModel>() {

    override fun inflateBinding(layoutInflater: LayoutInflater) = HomeListBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentResultViewModel? {
        val result = intent?.getStringExtra("result")
        val discountVoucherId = intent?.getStringExtra("discount_voucher_id")

        return result?.let {
            PrepaymentResultViewModel(it, discountVoucherId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nothing to show without a payment result
        if (viewModel == null) {
            finish()
        }
    }

    override fun bindViews() {
        super.bindViews()

        binding?.navigationBar?.setBackAction(::finish)


        // The filter passes only true values, so updateButtons runs only then.
        viewModel?.loadingState?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter {
            it
        }?.subscribe {
            updateButtons(it)
        }

        binding?.primaryButton?.setOnClickListener {
            onHomeClicked(it)
        }

        binding?.secondaryButton?.setOnClickListener {
            onSchemeClicked(it)
        }
    }

    override val ublNavigation: UblNavigation
        get() {
            // Onsite payments report their own tracking screen. All others report
            // prepayment-complete with a payment id.
            if (viewModel?.onsitePayment == true) {
                return UblNavigation.ONSITE_PAYMENT_COMPLETE
            }

            // The id is the text before the first dash, e.g. "abc-123" gives "abc". A uid without
            // a dash is kept whole, and a null uid gives a null id.
            val paymentId = viewModel?.paymentResult?.merchantUid?.split("-")?.first()

            return UblNavigation.PREPAYMENT_COMPLETE.withParams(mapOf(
                "payment_id" to paymentId
            ))
        }

    private fun updateButtons(loading: Boolean) {
        val passSuccessfully = viewModel?.paymentResult?.isPaymentSuccessful() == true

        binding?.primaryButton?.visibility = if (passSuccessfully) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val placeScheme = viewModel?.paymentResult?.paymentScheme

        // A null scheme counts as empty, so the secondary button stays hidden.
        binding?.secondaryButton?.visibility = if (placeScheme?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // This runs last, so for onsite payments it overrides the secondary visibility set above.
        if (viewModel?.onsitePayment == true) {
            binding?.primaryButton?.text = "홈으로 바로가기"
            binding?.secondaryButton?.visibility = View.GONE
        }
    }

    private fun onHomeClicked(view: View) {
        // Onsite payments skip the result scheme; the overridden finish then sends them to the
        // main screen.
        if (viewModel?.onsitePayment != true) {
            SchemeHandler.handleActionScheme(scheme = viewModel?.paymentResult?.scheme)
        }
        finish()
    }

    private fun onSchemeClicked(view: View) {
        // With no paymentScheme, the click does nothing and the screen stays open.
        viewModel?.paymentResult?.paymentScheme?.let {
            SchemeHandler.handleActionScheme(scheme = it)
            finish()
        }
    }

    override fun finish() {
        // Every finish goes through here, including the back action and onCreate's. With a null
        // view model, onsitePayment is not true, so super.finish runs.
        if (viewModel?.onsitePayment == true) {
            RedirectHelper.goMainOnNewTask(this)
        } else {
            super.finish()
        }
    }
}
