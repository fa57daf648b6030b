/*
 * Runs the checkout screen for one event. It builds its view model from the event and any
 * preselected options carried in the launching intent, and renders PaymentScreen with each UI
 * callback wired to a view-model method, often after sending a click-tracking event. Voucher and
 * option pickers open through result launchers whose results go back into the view model.
 * navigationHelper is handed to the view model and is bound to this activity only between onCreate
 * and onDestroy. Leaving goes through a confirmation dialog, and the activity reports RESULT_OK
 * only when the view model says payment completed.
 */
package com.ixverel.beautyplastic.activity.payment

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.payment.PaymentScreen
import com.ixverel.beautyplastic.helper.IamPortPaymentHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.DiscountVoucherListType
import dialog.BottomDialogEvent
import extensions.registerActivityResult as registerActivityResultLauncher
import app.navigation2.AppNavigator
import kotlin.reflect.KClass

/**
 * Covers the pre-API-33 getParcelableExtra overloads and the onBackPressed override used below.
 */
@Suppress("DEPRECATION")
class PaymentActivity : BaseComposeActivity<PaymentViewModel>() {

    override fun viewModelClass(): KClass<PaymentViewModel> = PaymentViewModel::class

    /**
     * Refers to IamPortPaymentHelper itself rather than creating an instance, so the object bound
     * in onCreate is the same one given to the view model.
     */
    private val navigationHelper = IamPortPaymentHelper

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; non-OK results are ignored and the applied voucher stays
     * as it was.
     */
    private val voucherLauncher = registerActivityResultLauncher { result ->
        if (result.resultCode == RESULT_OK) {
            // Null when the result has no data or no voucher extra, and that null is passed to
            // setDiscountVoucher unchanged.
            val voucher = result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("extra_applied_discount_voucher", DiscountVoucher::class.java)
                } else {
                    data.getParcelableExtra<DiscountVoucher>("extra_applied_discount_voucher")
                }
            }
            // Applies the picked voucher, then calls releaseRefetch with false and a callback that
            // may finish this activity.
            viewModel?.setDiscountVoucher(voucher)
            viewModel?.releaseRefetch(false) {
                finish()
            }
        }
    }

    /**
     * A cancelled picker, a missing extra and an empty list all become emptyList, which leads to
     * refreshOptions instead of setSelectedOptions.
     */
    private val optionsLauncher = registerActivityResultLauncher { result ->
        val selectedOptions = if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableArrayListExtra("selected_options", PaymentOption::class.java)
                } else {
                    data.getParcelableArrayListExtra<PaymentOption>("selected_options")
                }
            } ?: emptyList()
        } else {
            emptyList()
        }
        viewModel?.let { vm ->
            if (selectedOptions.isNotEmpty()) {
                vm.setSelectedOptions(selectedOptions)
            } else {
                vm.refreshOptions()
            }
        }
    }

    /**
     * Both values come from the launching intent. A missing "event" extra gives null, which
     * ComposeContent handles by finishing, and a missing "selected_options" list gives an empty
     * list.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("event", Event::class.java)
                } else {
                    intent.getParcelableExtra<Event>("event")
                }
                val options = (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableArrayListExtra("selected_options", PaymentOption::class.java)
                    } else {
                        intent.getParcelableArrayListExtra<PaymentOption>("selected_options")
                    }
                    ) ?: emptyList()
                PaymentViewModel(event, options, navigationHelper)
            }
        }
    }

    @Composable
    override fun ComposeContent(offset: Int) {
        // With no view model the screen draws nothing.
        val viewModel = viewModel ?: return
        val uiState by viewModel.uiState.collectAsState()
        val context = LocalContext.current
        // Finishes at once without an event; returning here also keeps the event!! in the ON_START
        // effect from running on null.
        if (viewModel.event == null) {
            finish()
            return
        }

        // Arguments are positional, so their order must match PaymentScreen's parameter list; the
        // trailing lambda is the last callback, for opening the option picker.
        PaymentScreen(
            uiState,
            ::showExitWarningMessage,
            {
                EventTracker.instance.sendClickEvent(
                    EventTracker.currentNavigation(),
                    "\uacb0\uc81c\ud558\uae30",
                    "button",
                    "\uacb0\uc81c\ud558\uae30",
                )
                // Finish runs whether or not payment succeeded; only a completed payment sets
                // RESULT_OK, so otherwise the caller gets the default cancelled result.
                viewModel.requestPayment {
                    if (viewModel.isPaymentCompleted) {
                        setResult(RESULT_OK)
                    }
                    finish()
                }
            },
            { message -> viewModel.showMessage(message) },
            { paymentPG ->
                EventTracker.instance.sendClickEvent(
                    EventTracker.currentNavigation(),
                    context.getString(R.string.payment_method),
                    "button",
                    paymentPG.title,
                )
                viewModel.selectPaymentPG(paymentPG)
            },
            viewModel::toggleUsePaymentPGNextTime,
            viewModel::updatePointInput,
            {
                // Tracking is skipped when every usable point is already used, but useAllPoints is
                // still called.
                if (uiState.usablePoint != uiState.usedPoint) {
                    EventTracker.instance.sendClickEvent(
                        EventTracker.currentNavigation(),
                        "\ud560\uc778\uc801\uc6a9",
                        "button",
                        context.getString(R.string.use_all_points),
                    )
                }
                viewModel.useAllPoints()
            },
            { index, checked ->
                if (checked) {
                    EventTracker.instance.sendClickEvent(
                        EventTracker.currentNavigation(),
                        "\ubcd1\uc6d0 \uc694\uccad\uc0ac\ud56d",
                        "button",
                        uiState.hospitalRequests.getOrNull(index)?.GetTitle(),
                    )
                }
                viewModel.selectHospitalRequest(index, checked)
            },
            viewModel::updateRequestComment,
            viewModel::updateUserName,
            {
                // A stored phone number, such as "010…", opens EDIT_PHONE, while null or "" opens
                // VERIFY. Afterwards the number is read from SessionHelper, set only when
                // non-null, and verification is refreshed in either case.
                viewModel.navigate {
                    goPassWebView(
                        if (!uiState.phoneNumber.isNullOrEmpty()) {
                            PassWebViewActivity.PassType.EDIT_PHONE
                        } else {
                            PassWebViewActivity.PassType.VERIFY
                        },
                        uiState.phoneNumber,
                        true,
                        false,
                    ) {
                        val phoneNumber = SessionHelper.phoneNumber
                        if (phoneNumber != null) {
                            viewModel.updatePhoneNumber(phoneNumber)
                        }
                        viewModel.refreshVerification()
                    }
                }
            },
            {
                // Uses the server-provided pointNotice when present and the built-in text
                // otherwise.
                val builder = BottomPopupDialog.Builder(
                    title = "\uc0ac\uc6a9\uac00\ub2a5 \ud3ec\uc778\ud2b8 \uc548\ub0b4",
                    spannedDescription = uiState.pointNotice
                        ?: "\ud589\uc815 \uae30\uad00 \uad8c\uace0\uc5d0 \ub530\ub77c \ud560\uc778\uad8c \uae08\uc561\uc744 \uc81c\uc678\ud55c\n\ucd1d \uc0c1\ud488 \uae08\uc561\uc758 49%\uae4c\uc9c0 \uc0ac\uc6a9\ud560 \uc218 \uc788\uc5b4\uc694.",
                    bottomPassButton = BottomPopupDialog.Builder.ButtonProperty2(
                        buttonText = getString(R.string.confirm),
                    ),
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER,
                )
                viewModel.showBottomDialog(BottomDialogEvent(builder, true))
            },
            {
                // When no voucher can be selected the tap does nothing, and no tracking event is
                // sent.
                if (uiState.canSelectDiscountVoucher) {
                    EventTracker.instance.sendClickEvent(
                        EventTracker.currentNavigation(),
                        "\ud560\uc778\uc801\uc6a9",
                        "button",
                        context.getString(R.string.discount_voucher),
                    )
                    viewModel.navigate(voucherLauncher) {
                        // Passes the amount left after points, e.g. totalPrice 100000 with
                        // pointDiscount 20000 gives 80000, plus the applied voucher's id or null
                        // when none is applied.
                        goDiscountVoucherList(
                            (uiState.totalPrice - uiState.pointDiscount).toInt(),
                            uiState.appliedDiscountVoucher?.id,
                            DiscountVoucherListType.SELECT.value,
                        )
                    }
                }
            },
            viewModel::updateReserveLater,
            viewModel::fetchTerms,
            viewModel::onOptionCountChange,
        ) {
            // Loads the event's options first, then opens the option picker with fromPayment =
            // true and the current selection; its result is handled by optionsLauncher.
            viewModel.loadEventOptions { eventOptions, selected ->
                viewModel.navigate(optionsLauncher) {
                    AppNavigator.goEventOptionSelect(
                        eventId = eventOptions.eventId,
                        options = eventOptions.options,
                        fromPayment = true,
                        selectedOptions = selected,
                    )
                }
            }
        }

        // Hands releaseRefetch a callback that finishes this activity.
        OldScreenSideEffect(viewModel) {
            releaseRefetch {
                finish()
            }
        }

        // Sends the payment navigation event with the event id on every ON_START, so returning
        // from a sub-screen sends it again.
        LifecycleEventEffect(Lifecycle.Event.ON_START) {
            EventTracker.instance.sendEventWithCommonProperties(
                property = UblNavigation.EVENT_PAYMENT.from(
                    mapOf("event_id" to viewModel.event!!.id),
                ),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds after super.onCreate; onDestroy unbinds before super.onDestroy so the helper does
        // not keep this activity after destruction.
        navigationHelper.bind(this)
    }

    override fun onDestroy() {
        navigationHelper.unbind()
        super.onDestroy()
    }

    /**
     * super is not called, so system back never closes the screen directly; only the dialog's exit
     * button finishes it.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showExitWarningMessage()
    }

    /**
     * Also passed to PaymentScreen as its exit callback. Strings come from Global.instance instead
     * of the activity, and the cancel button has no action of its own.
     */
    private fun showExitWarningMessage() {
        BottomPopupDialog(this)
            .showBottomPopup(
                builder = BottomPopupDialog.Builder(
                    title = Global.instance.getString(R.string.payment_exit_title),
                    spannedDescription = Global.instance.getString(R.string.payment_exit_description),
                    cancelable = true,
                    negativeButton = BottomPopupDialog.Builder.ButtonProperty2(
                        buttonText = Global.instance.getString(R.string.cancel),
                    ),
                    bottomPassButton = BottomPopupDialog.Builder.ButtonProperty2(
                        buttonText = Global.instance.getString(R.string.exit),
                        buttonAction = { finish() },
                    ),
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER,
                ),
            )
            .show()
    }
}
