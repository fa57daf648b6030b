/*
 * Runs the refund screen for one prepayment payment, which arrives as the "payment" intent extra.
 * Without that extra no view model is created and onCreate closes the screen at once. initData
 * loads the list, and onListLoaded wires each ContentButton to a confirmation dialog. The dialog's
 * refund action asks the view model for the refund, then announces REFUND_COMPLETED, opens the
 * completed screen and closes this one.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.PaymentUpdateHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentRefundViewModel
import app.ui.binding.RecyclerRefreshBinding
import com.ixverel.beautyplastic.R

class PrepaymentEventRefundActivity : AbstractDataListActivity<RecyclerRefreshBinding, PrepaymentRefundViewModel>() {
    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentRefundViewModel? {
        // API 33 added the typed getParcelableExtra, so older devices use the deprecated generic
        // form.
        val paymentParcel = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("payment", Payment::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Payment>("payment")
        }
        // Returns null when the intent has no payment, and onCreate then finishes the screen.
        return if( paymentParcel != null ) {
            PrepaymentRefundViewModel(paymentParcel)
        } else {
            null
        }
    }

    private fun onClickRefund(view: View) {
        viewModel?.requestRefund(
            { showLoading() },
            { payment ->
                PaymentUpdateHelper.publish(PaymentUpdateHelper.PaymentType.REFUND_COMPLETED)
                // If the refund result is not a Payment, the safe cast passes null to the
                // completed screen.
                RedirectHelper.openPrepaymentRefundCompleted(this, payment as? Payment)
                // Closing here means going back from the completed screen skips this refund
                // screen.
                finishActivity()
            },
            { dismissLoading() }
        )
    }

    private fun showRefundConfirmDialog(model : Model) {
        // When validateRefund reports true, no dialog is shown.
        if (viewModel?.validateRefund() == true) {
            return
        }

        BottomPopupDialog(this)
            .applyBuilder(BottomPopupDialog.Builder(
                Global.appContext.getString(R.string.refund_button),
                Global.appContext.getString(R.string.prepayment_refund_confirm_desc).toSpanned(),
                positiveButton = BottomPopupDialog.Builder.ButtonProperty(Global.appContext.getString(R.string.action_refund), ::onClickRefund),
                bottomPassButton = BottomPopupDialog.Builder.ButtonProperty(Global.appContext.getString(R.string.close)),
                gravity = BottomPopupDialog.TextAreaGravity.CENTER,
                isShowCloseButton = true
            ))
            .show()
    }

    private fun finishActivity() {
        finish()
    }

    override fun onListLoaded(list: List<Model>) {
        super.onListLoaded(list)

        for(item in list) {
            // Only ContentButton items get the handler, so any number of buttons in the list all
            // open the same dialog; other items are left as they are.
            if( item is ContentButton ) {
                item.detailHandler = this::showRefundConfirmDialog
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): RecyclerRefreshBinding {
        return RecyclerRefreshBinding.inflate(layoutInflater)
    }

    /**
     * The payment_id value is null while there is no view model.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.MY_PREPAYMENT_REFUND.withParams(
            mapOf("payment_id" to viewModel?.payment?.id)
        )

    override fun initData() {
        viewModel?.getDataList(
            ::showLoading,
            null,
            ::finishActivity,
            ::dismissLoading,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the screen closes when no view model was made, for example
        // when the payment extra is missing.
        if( viewModel == null ) {
            finish()
        }
    }
}
