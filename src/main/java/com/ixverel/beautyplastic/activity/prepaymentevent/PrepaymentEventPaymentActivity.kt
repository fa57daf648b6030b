/*
 * Runs a prepayment checkout screen, either for a regular prepayment event or for an onsite
 * payment, depending on the intent extras read when the view model is created. Once the content
 * list loads, customBinding attaches click handlers to the Payment, DiscountBenefit and
 * ContentButton models. The payment button starts a chain of view-model callbacks: create the
 * merchant UID, call the payment module, complete the request, then open the result screen.
 * Discount voucher and point streams together drive a savings banner, and a voucher picked on
 * another screen comes back through onActivityResult and triggers a refresh. Both back paths go
 * through an exit confirmation popup, and PaymentHelper lives from onCreate to onDestroy.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity

import com.ixverel.beautyplastic.databinding.ActivityPrepaymentEventPaymentBinding
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.PaymentHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountBenefit
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherInfo
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog.Builder
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog.Builder.ButtonProperty
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog.TextAreaGravity
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventPaymentViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable

class PrepaymentEventPaymentActivity :
    DataListBindingActivity<ActivityPrepaymentEventPaymentBinding, PrepaymentEventPaymentViewModel>() {
    companion object {
        /**
         * Masking the class hash with 0xff keeps the request code in 0..255.
         */
        var REQUEST_CODE_PREPAYMENT_PAYMENT = PrepaymentEventPaymentActivity::class.hashCode()
            .and(0xff)
        /**
         * Its value of 2 differs from RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER
         * (1), so the caller can tell a refresh request from a normal close.
         */
        var RESULT_CODE_REFRESH = 2
    }

    /**
     * Each step runs only inside the previous step's callback, so a step that never calls back
     * ends the chain there. Both branches have the same shape. The onsite branch also sends a
     * tracking event and passes the onsite callback URL to the payment module, using an empty
     * string when the URL is null.
     */
    private fun requestPayment() {
        // Onsite 결제가 수행되는 경우 관련 처리를 분기한다.
        val viewModel = viewModel ?: return
        if (viewModel.isOnsitePayment()) {
            EventTracker.shared.sendOnsitePaymentPage("click", viewModel.getOnsiteHospitalName())
            // 결제 주문 정보 즉 Merchant UID 를 생성한다.
            viewModel.createOnsiteMerchantUid {
                // 결제 요청에 필요한 데이터를 모은다.
                val impAppUrl = viewModel.getOnsiteIamportCallbackUrl().orEmpty()
                // 아임 포트 결제 모듈을 호출한다.
                viewModel.requestPaymentModule(listOf(impAppUrl)) {
                    // 결제 요청을 완료 처리한다.
                    viewModel.completeOnsitePaymentRequest { (isCompleted, route) ->
                        if (isCompleted) {
                            // 결제가 정상 완료된 경우 완료 결과를 이전 화면으로 전달한다.
                            setResult(RESULT_OK)
                            // The result screen opens after this whether or not the payment
                            // completed. On failure this activity stays open under it, and no
                            // result is set.
                            finish()
                        }
                        RedirectHelper.openPrepaymentPaymentResult(
                            this, route, viewModel.getDiscountVoucherInfo()?.value?.discountVoucher?.discountVoucherId
                        )
                    }
                }
            }
        } else {
            // 결제 주문 정보 즉 Merchant UID 를 생성한다.
            viewModel.createMerchantUid {
                // 아임 포트 결제 모듈을 호출한다.
                viewModel.requestPaymentModule {
                    // 결제 요청을 완료 처리한다.
                    viewModel.completePaymentRequest { (isCompleted, route) ->
                        if (isCompleted) {
                            // 결제가 정상 완료된 경우 완료 결과를 이전 화면으로 전달한다.
                            setResult(RESULT_OK)
                            finish()
                        }
                        RedirectHelper.openPrepaymentPaymentResult(
                            this, route, viewModel.getDiscountVoucherInfo()?.value?.discountVoucher?.discountVoucherId
                        )
                    }
                }
            }
        }
    }

    /**
     * The banner amount adds the voucher discount to the applied points, each counting as 0 when
     * absent. For example, a 5000 voucher and 1000 points show 6000.
     */
    private fun setDiscountBenefitView(discountVoucherCheck: DiscountVoucherInfo?, pointCheck: PointInfo?) {
        val discountBenefitPrice = (discountVoucherCheck?.discountVoucher?.discountAmount ?: 0) + (pointCheck?.applyDiscountPoint ?: 0)
        // A voucher amount that is present turns the banner on even when it is 0, but points only
        // count when they are above 0. So a voucher worth 0 and no points still shows a banner for
        // 0.
        val isVisibleDiscountBenefit = (discountVoucherCheck?.discountVoucher?.discountAmount != null) || ((pointCheck?.applyDiscountPoint ?: 0) > 0)
        if (isVisibleDiscountBenefit) {
            binding?.bannerTextDiscountVoucher?.visibility = View.VISIBLE
            binding?.bannerTextDiscountVoucher?.bannerText =
                String.format(
                    resources.getString(R.string.prepayment_payment_text_banner),
                    StringUtil.toPriceString(discountBenefitPrice)
                )
        } else {
            binding?.bannerTextDiscountVoucher?.visibility = View.GONE
        }
    }

    /**
     * The negative button, labelled with the yes string, sends a "back" tracking event and closes
     * the screen. The positive button, labelled with the no string, has no click listener attached
     * here.
     */
    fun showExitWarningMessage() {
        val popup = BottomPopupDialog(this)

        val title = Global.appContext.getString(R.string.payment_exit_title)
        val description = Global.appContext.getString(R.string.payment_exit_description)
        val btnCancelTitle = Global.appContext.getString(R.string.yes_type_2)
        val btnCancelCallback = View.OnClickListener {
            EventTracker.shared.sendOnsitePaymentPage("back", viewModel?.getOnsiteHospitalName())
            finish()
        }
        val btnCancel = ButtonProperty(
            text = btnCancelTitle,
            onClickListener = btnCancelCallback,
        )
        val btnSubmitTitle = Global.appContext.getString(R.string.no_type_2)
        val btnSubmit = ButtonProperty(
            text = btnSubmitTitle,
        )
        val builder = Builder(
            title = title,
            description = description,
            negativeButton = btnCancel,
            positiveButton = btnSubmit,
            gravity = TextAreaGravity.CENTER,
        )
        // A cancelable popup can also be dismissed without using either button, which leaves the
        // screen open.
        popup.setCancelable(true)
        popup.applyBuilder(builder).show()
    }

    override fun bindViews() {
        super.bindViews()
        // The back arrow in the navigation bar shares the same confirmation as the system back
        // button.
        binding?.navigationBar?.setBackAction {
            // 결제 페이지의 경우 백버튼은 결제 종료 확인 팝업을 띄운다.
            showExitWarningMessage()
        }
        // combineLatest emits only after both the voucher and point sources have emitted at least
        // once. After that, any change recomputes the banner from the latest pair. Errors go to an
        // empty handler, and the subscription ends on DESTROY.
        Observable.combineLatest(
            viewModel?.getDiscountVoucherInfo()?.asObservable(),
            viewModel?.getDiscountPointInfo()?.asObservable()
        ) { discountVoucher: DiscountVoucherInfo?, point: PointInfo? ->
            discountVoucher to point
        }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe(
                { (discountVoucherCheck, pointCheck): Pair<DiscountVoucherInfo?, PointInfo?> ->
                    setDiscountBenefitView(discountVoucherCheck, pointCheck)
                },
                {}
            )
        // A dialog shows only when both the title and the guide text are non-empty.
        viewModel?.getCheckPopup()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe(
            { (text, desc) ->
                if (text.isNotEmpty() && desc.isNotEmpty()) {
                    CheckDialogHelper(supportFragmentManager)
                        .setTitleText(text)
                        .setGuideText(desc)
                        .setYesButtonAction(Global.appContext.getString(R.string.confirm)) {
                            viewModel?.refresh()
                        }
                        .showDialog()
                    // The refresh result code is set as soon as the dialog is shown, not when it
                    // is confirmed. The caller therefore gets it even if the user leaves by the
                    // back popup afterwards.
                    setResult(RESULT_CODE_REFRESH)
                }
            }
        )
    }

    /**
     * Handlers are chosen by each model's type string, and models whose type is not listed are
     * left unchanged.
     */
    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach {
            when (it) {
                is Payment -> {
                    when (it.type) {
                        "payment.detail.payer" -> {
                            // Opens the PASS web view in edit-phone mode. The new number comes
                            // back through onActivityResult.
                            it.paymentUser?.handlers?.put("change_phone_number") {
                                RedirectHelper.goPassWebView(this, PassWebViewActivity.PassType.EDIT_PHONE)
                            }
                        }
                        "payment.detail.term" -> {
                            // Both term handlers ignore their argument and open the URL held on
                            // the same Payment model.
                            it.handlers["term_refund"] = { _ ->
                                RedirectHelper.goSchemeWebView(this, it.refundUrl)
                            }
                            it.handlers["term_privacy_3rd"] = { _ ->
                                RedirectHelper.goSchemeWebView(this, it.privacy3rdUrl)
                            }
                        }
                        "payment.detail.insurance_side_effect" -> {
                            it.detailHandler = { _ ->
                                RedirectHelper.goSchemeWebView(this, it.sideEffectInsuranceAgreeUrl)
                            }
                        }
                    }
                }
                is DiscountBenefit -> {
                    // Nothing is wired when the view model is missing.
                    viewModel?.let { vm ->
                        it.discountVoucher?.bindData(this, vm)
                        it.discountPoint?.bindData(this, vm)
                        // Point changes go to the view model only when the data is a PointInfo;
                        // any other type is passed on as null.
                        it.discountPoint?.setUpdateHandler { data ->
                            vm.updateDiscountPoint(data as? PointInfo)
                        }
                        // The voucher list receives the current payment amount and the currently
                        // applied issued id. Its result is handled in onActivityResult under
                        // REQUEST_CODE_DISCOUNT_VOUCHER_LIST.
                        it.discountVoucher?.detailHandler = {
                            RedirectHelper.goDiscountVoucherList(
                                this,
                                vm.getPaymentAmount(), vm.getDiscountVoucherIssuedId()
                            )
                        }
                    }
                }
                is ContentButton -> {
                    // Only the button of type "payment.detail.button" starts the payment chain.
                    if (it.type == "payment.detail.button") {
                        it.detailHandler = { requestPayment() }
                    }
                }

            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPrepaymentEventPaymentBinding {
        return ActivityPrepaymentEventPaymentBinding.inflate(layoutInflater)
    }

    /**
     * On API 33 and above, the typed getParcelableExtra overloads are used; older versions use the
     * deprecated untyped calls.
     */
    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentEventPaymentViewModel? {
        val intent = intent
        val prepaymentEvent = intent?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra("prepayment_event", PrepaymentEvent::class.java)
            } else {
                getParcelableExtra<PrepaymentEvent>("prepayment_event")
            }
        }
        val selectedPaymentOptions = intent?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayListExtra(
                    "select_payment_options", PaymentOption::class.java
                )
            } else {
                getParcelableArrayListExtra<PaymentOption>(
                    "select_payment_options"
                )
            }
        }.orEmpty()
        val discountVoucherIssuedId = intent?.run { getStringExtra("discount_voucher_issued_id") }
        // getIntExtra returns -1 when the extra is missing, so -1 marks "no onsite event".
        val onsitePaymentEventId = intent?.run { getIntExtra("onsite_payment_event_id", -1) }
        val paymentCost = intent?.run { getIntExtra("payment_cost", -1) }

        // A prepayment_event extra always takes priority. Without one, an onsite id such as 42
        // builds the onsite view model, using payment_cost or -1. When neither is present, the
        // result is null, and onCreate then finishes the screen.
        return if (prepaymentEvent != null) {
            PrepaymentEventPaymentViewModel(prepaymentEvent, selectedPaymentOptions, discountVoucherIssuedId)
        } else if (onsitePaymentEventId == null || onsitePaymentEventId != -1) {
            PrepaymentEventPaymentViewModel(
                onsitePaymentEventId ?: -1, paymentCost ?: -1, discountVoucherIssuedId
            ) {
                // This lambda is handed to the onsite view model; it opens the main screen on a
                // new task.
                RedirectHelper.goMainOnNewTask(this)
            }
        } else {
            null
        }
    }

    override fun initData() {
        // If the first data load fails, the screen closes.
        viewModel?.getDataList(failureHandler = {
            finish()
        })
    }

    /**
     * The id parameter is null when there is no view model or no prepayment event, as on the
     * onsite path.
     */
    override val ublNavigation: UblNavigation? get() {
        return UblNavigation.PREPAYMENT
            .withParams(
                mapOf(
                    "prepayment_event_id" to viewModel?.getPrepaymentEvent()?.id

                )
            )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The system back button shows the confirmation popup instead of closing the screen
        // directly.
        showExitWarningMessage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A result with request code 200 that carries a "phone" extra updates the payer's
            // phone number in the view model.
            200 -> {
                if (resultCode == RESULT_OK) {
                    data?.getStringExtra("phone")?.let { phone ->
                        viewModel?.notifyChangePhoneNumber(phone)
                    }
                }
            }
            REQUEST_CODE_DISCOUNT_VOUCHER_LIST -> {
                if (resultCode == RESULT_OK) {
                    viewModel?.run {
                        // The issued id becomes null when the returned voucher or its id is
                        // absent.
                        setDiscountVoucherIssuedId(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data?.getParcelableExtra(
                                "extra_applied_discount_voucher", DiscountVoucher::class.java
                            )?.discountVoucherIssuedId
                        } else {
                            data?.getParcelableExtra<DiscountVoucher?>("extra_applied_discount_voucher")?.discountVoucherIssuedId
                        })
                    }
                    viewModel?.run {
                        // This check runs after the id is stored, so clearing the voucher on the
                        // list screen also marks it as not applied.
                        if (getDiscountVoucherIssuedId().isNullOrEmpty()) {
                            setAppliedDiscountVoucher(false)
                        }
                    }
                    // The data is reloaded so that prices and the banner reflect the new voucher.
                    viewModel?.refresh()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a view model there is nothing to show, so the screen closes before PaymentHelper
        // is set up.
        if (viewModel == null) {
            finish()
            return
        }
        // The PaymentHelper.init call here is paired with PaymentHelper.close in onDestroy.
        PaymentHelper.init(this)
    }

    override fun onDestroy() {
        // PaymentHelper is closed before the base class tears down the activity.
        PaymentHelper.close()
        super.onDestroy()
    }
}
