/*
 * Shows the details of one prepayment event that arrives as a parcelable Intent extra and drives
 * its toolbar, banners, bottom buttons and list cells. The view model is built from that extra.
 * bindViews subscribes to the view model's streams, and each dataChanged emission of true
 * re-applies the like state and the A/B-test-dependent button layout. customBinding attaches click
 * handlers to each list model by its type. Payment flows out through RedirectHelper to an option
 * screen, and onActivityResult chains the selected options into the payment screen, finishing or
 * refreshing depending on the result code that comes back.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPrepaymentEventDetailBinding
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.helper.LinkHelper
import com.ixverel.beautyplastic.helper.PresetHelper
import com.ixverel.beautyplastic.helper.PushSettingHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventDetailViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import io.hackle.sdk.common.Variation
import java.util.ArrayList

class PrepaymentEventDetailActivity : DataListBindingActivity<ActivityPrepaymentEventDetailBinding, PrepaymentEventDetailViewModel>() {
    /**
     * On RESULT_OK from the Q&A write flow launched by goPrepaymentEventQnaWrite,
     * PushSettingHelper checks the prepayment Q&A push setting; any other result code is ignored.
     */
    private val qnaWriteActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            PushSettingHelper().checkPrepaymentQNAPush(this)
        }
    }
    /**
     * Read lazily from the launching Intent, false when absent; it is passed both to the view
     * model and to the payment option screen.
     */
    private val fromQuickLink by lazy {
        intent.getBooleanExtra("from_quick_link", false)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPrepaymentEventDetailBinding = ActivityPrepaymentEventDetailBinding.inflate(layoutInflater)

    /**
     * Returns null when the Intent carries no "prepayment_event" extra, in which case every
     * viewModel?. call in this class does nothing; API 33+ uses the typed getParcelableExtra
     * overload.
     */
    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentEventDetailViewModel? =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("prepayment_event", PrepaymentEvent::class.java)
                        else intent.getParcelableExtra<PrepaymentEvent?>("prepayment_event"))?.let {
            PrepaymentEventDetailViewModel(it, fromQuickLink)
        }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUserFavoriteRegionChanged()
        // Only reports whose target is a PrepaymentEventQna reach the view model, and the
        // subscription ends on DESTROY like the others here.
        ReportingHelper.reportedContent.asObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filter { target -> target is PrepaymentEventQna }
            .subscribe { target -> viewModel?.reportedPrepaymentEventQna(target) }
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { changed -> changed == true }
            ?.subscribe {
                // Menu index 1 is the scrap button because initViews sets menus to [share, scrap];
                // the liked handler keeps it in sync when the like state changes later.
                binding?.toolbar?.getIconMenuItem(1)?.isChecked = viewModel?.prepaymentEvent?.isLiked == true
                viewModel?.prepaymentEvent?.setLikedHandler {
                    binding?.toolbar?.getIconMenuItem(1)?.isChecked = viewModel?.prepaymentEvent?.isLiked == true
                }

                // The same VisitPayment variation decides both button groups: for example,
                // variation B on a reservation event hides bottomTwoButton and shows
                // reservationButtons, variation A on a reservation event shows only
                // bottomTwoButton, and any variation on a non-reservation event shows only
                // bottomTwoButton.
                val discountVoucherABTestVariation = RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.VisitPayment)
                val isReservation = viewModel?.prepaymentEvent?.isReservation == true

                binding?.bottomTwoButton?.visibility =
                    if (discountVoucherABTestVariation != Variation.A && isReservation) View.GONE else View.VISIBLE
                binding?.bottomTwoButton?.setOnClickListeners(
                    {
                        val scheme = viewModel?.prepaymentEvent?.hospitalScheme
                        // The first listener opens the hospital scheme; the second opens the
                        // payment option screen with no preselected option and then sends the CTA
                        // click event.
                        SchemeHandler.push(scheme = scheme)
                    },
                    {
                        goToPaymentOption()
                        EventTracker.shared.sendPrepaymentDetailPaymentCtaButtonClick()
                    }
                )

                val withQuestions = listOf(Variation.B, Variation.C).contains(discountVoucherABTestVariation)
                binding?.reservationButtons?.visibility =
                    if (withQuestions && isReservation) View.VISIBLE else View.GONE

                binding?.reservationButtons?.apply {
                    // Disposes the composition when the view tree's lifecycle is destroyed;
                    // setContent runs again on every true dataChanged emission, replacing the
                    // previous content.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent {
                        reservationContent(
                            isActive = withQuestions,
                            showEventAsk = { goToEventAsk() }
                        )
                    }
                }
            }

        // Each discount voucher emission, null included, re-decides which banner is shown through
        // checkDiscountVoucher.
        viewModel?.discountVoucher?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { checkDiscountVoucher(it) }

        // Both banner listeners hide their own banner after starting the bounds animation, and
        // nothing in this class shows it again until checkDiscountVoucher runs again.
        binding?.prepaymentEventGuide?.setBannerListener {
            binding?.prepaymentEventGuide?.changeBoundsAnimation()
            binding?.prepaymentEventGuide?.visibility = View.GONE
        }
        binding?.bannerTextDiscountVoucher?.setBannerListener {
            binding?.bannerTextDiscountVoucher?.changeBoundsAnimation()
            binding?.bannerTextDiscountVoucher?.visibility = View.GONE
        }

        // distinctUntilChanged keeps repeated true values from reopening the option screen; only a
        // change to true opens it.
        viewModel?.showOptionIfFromQuickLink
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.distinctUntilChanged()
            ?.subscribe { show ->
                if (show) {
                    goToPaymentOption()
                }
            }
    }

    /**
     * Exactly one of the two banners is shown, or neither. Both are hidden when the variation is B
     * or C on a reservation event (the case where reservationButtons is shown). Otherwise, with a
     * voucher, the voucher banner is filled with the minimum purchase amount and the discount
     * amount in that order. With a null voucher, the guide banner is shown instead.
     */
    private fun checkDiscountVoucher(voucher : DiscountVoucher?) {
        val withQuestions = listOf(Variation.B, Variation.C).contains(RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.VisitPayment))
        val isReservation = viewModel?.prepaymentEvent?.isReservation == true
        if (withQuestions && isReservation) {
            binding?.prepaymentEventGuide?.visibility = View.GONE
            binding?.bannerTextDiscountVoucher?.visibility = View.GONE
            return
        }
        if (voucher != null) {
            binding?.prepaymentEventGuide?.visibility = View.GONE
            binding?.bannerTextDiscountVoucher?.visibility = View.VISIBLE
            binding?.bannerTextDiscountVoucher?.setBannerText(
                String.format(
                    resources.getString(R.string.prepayment_banner_text_discount_voucher),
                    StringUtil.toDiscountVoucherPriceString(voucher.minimumPurchaseAmount),
                    StringUtil.toDiscountVoucherPriceString(voucher.discountAmount)
                )
            )
        } else {
            binding?.prepaymentEventGuide?.visibility = View.VISIBLE
            binding?.bannerTextDiscountVoucher?.visibility = View.GONE
        }
    }

    fun goToEventAsk() {
        RedirectHelper.goEventAskPopup(this, viewModel?.prepaymentEvent)
    }

    /**
     * Copies the hospital location text with the app name as the clip label and confirms with a
     * toast; it does nothing when the event, hospital or location is null or the location is
     * empty.
     */
    private fun copyAddressToClipboard() {
        viewModel?.prepaymentEvent
            ?.hospital
            ?.location
            ?.let {
                if (it.isNotEmpty()) {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(getString(R.string.app_name), it)
                    clipboardManager.setPrimaryClip(clipData)
                    showToast(getString(R.string.copy_address_clipboard))
                }
            }
    }

    /**
     * Opens the hospital map URL with an ACTION_VIEW Intent so whatever app handles that URI shows
     * it; null or empty URLs are skipped.
     */
    private fun goToMap() {
        viewModel?.prepaymentEvent
            ?.hospital
            ?.locationMapUrl
            ?.let {
                if (it.isNotEmpty()) {
                    val uri = Uri.parse(it)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
    }

    private fun goPrepaymentEventQnaWrite() {
        PresetHelper.PrepaymentEventQnaWritePreset().showPresetSheet(this, viewModel?.prepaymentEvent?.id, qnaWriteActivityResultLauncher)
    }

    /**
     * Loads the list through the view model; the one supplied callback refreshes the scrap icon
     * (menu index 1) from the loaded like state.
     */
    override fun initData() {
        viewModel?.getDataList(null, null, {
            binding?.toolbar?.getIconMenuItem(1)?.isChecked = viewModel?.prepaymentEvent?.isLiked == true
        }, null)
    }

    override fun initViews() {
        super.initViews()

        // Array order fixes the menu indexes: share is 0 and scrap is 1, which the
        // getIconMenuItem(1) calls rely on.
        binding?.toolbar?.menus = arrayOf(createShareButton(), createScrapButton())
    }

    private fun createShareButton(): NavigationBarView.NavigationMenu {
        val menu = NavigationBarView.IconMenu(R.drawable.ic_nav_share)
        return NavigationBarView.NavigationMenu(menu, { showShareDialog() })
    }

    private fun createScrapButton(): NavigationBarView.NavigationMenu {
        val menu = NavigationBarView.IconMenu(R.drawable.selector_nav_scrap)
        return NavigationBarView.NavigationMenu(menu, {
            // Liking goes through NetworkHelper.likeAfterVerified with the current event, and the
            // icon state is then set by the liked handler registered in bindViews.
            NetworkHelper.likeAfterVerified(this@PrepaymentEventDetailActivity, viewModel?.prepaymentEvent)
        })
    }

    /**
     * Recomputed on each read so the navigation sub map carries the current event id, or null if
     * there is no view model.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.PREPAYMENT_EVENT_DETAIL.withNavigationSub(
            mapOf("prepayment_event_id" to viewModel?.prepaymentEvent?.id)
        )

    /**
     * Handlers are attached by model type and, for several types, by the model's type string, so a
     * model whose type string matches no branch keeps the handlers the superclass gave it.
     */
    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        for (item in list) {
            when (item) {
                is PrepaymentEvent -> {
                    // The handler receives the model as its argument and casts it to
                    // PrepaymentEvent to read its review scheme.
                    item.handlers["review_scheme"] = {
                        val prepaymentEvent = it as PrepaymentEvent
                        SchemeHandler.push(this@PrepaymentEventDetailActivity, prepaymentEvent.reviewScheme)
                    }
                }

                is SectionHeader -> {
                    if (item.scheme?.contains("favorite_regions") == true) {
                        val oldDetailHandler = item.detailHandler
                        item.detailHandler = { model -> oldDetailHandler?.invoke(model) }
                    }
                }

                is ContentMore -> {
                    if (item.type == "raw.more.image") {
                        // Unfolding sets showFull on the first Image of type "raw.image.full",
                        // then looks up the first ContentMore in the data list. The disclaimer and
                        // the features list are each passed that index, and that ContentMore is
                        // removed. The disclaimer and features steps are skipped when the view
                        // model holds none.
                        item.detailHandler = {
                            val image = viewModel?.dataList
                                ?.filterIsInstance<Image>()
                                ?.find { it.type == "raw.image.full"}
                            image?.showFull = true
                            viewModel?.dataList
                                ?.find { model -> model is ContentMore }
                                ?.let {
                                    val index = viewModel?.dataList?.indexOf(it)

                                    if (index != null) {
                                        viewModel?.prepaymentEventDisclaimer?.let { prepaymentEventDisclaimer ->
                                            viewModel?.add(index, prepaymentEventDisclaimer)
                                        }

                                        viewModel?.featuresList?.let { featuresList ->
                                            viewModel?.addList(index, featuresList)
                                        }
                                    }

                                    viewModel?.remove(it)
                                    // The event label is passed as a fixed string.
                                    EventTracker.shared.sendImageUnfoldClick("미리결제이벤트")
                                }
                        }
                    } else {
                        if (item.scheme?.contains("favorite_regions") == true) {
                            val oldDetailHandler = item.detailHandler
                            item.detailHandler = { model -> oldDetailHandler?.invoke(model) }
                        }
                    }
                }

                is Hospital -> {
                    // Only hospital cells of type "hospital.info.cell" get the copy-address and
                    // map handlers.
                    if (item.type == "hospital.info.cell") {
                        item.handlers["copy_address"] = { copyAddressToClipboard() }
                        item.handlers["show_map"] = { goToMap() }
                    }
                }

                is PaymentOption -> {
                    // The handler ignores models that are not PaymentOption and otherwise opens
                    // the option screen with that option preselected.
                    item.detailHandler = handler@{ model ->
                        if (model !is PaymentOption) return@handler

                        goToPaymentOption(model)
                    }
                }

                is ContentButton -> {
                    if (item.type == "prepayment_event_qna_empty.cell") { // 이벤트 Q&A
                        item.detailHandler = { goPrepaymentEventQnaWrite() }
                    } else if (item.type == "prepayment_event_qna.buttons") {
                        item.handlers["go_write_question"] = { goPrepaymentEventQnaWrite() }
                        // Builds a new event holding only the current id and a scheme for that
                        // id's questions path, and passes it to the Q&A list screen instead of the
                        // full event.
                        item.handlers["go_question_list"] = {
                            val event = PrepaymentEvent(viewModel?.prepaymentEvent?.id)
                            event.scheme = "babi://prepayment_events/${event.id}/questions"
                            RedirectHelper.goPrepaymentEventQnaList(this, event)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without doing anything when there is no event or it has no payment options.
     * Otherwise it copies the options into a new ArrayList and forwards the event, the refund
     * flag, the view model's voucher list and fromQuickLink. A null startOption opens the screen
     * with no preselection.
     */
    fun goToPaymentOption(startOption: PaymentOption? = null) {
        val event = viewModel?.prepaymentEvent ?: return
        val paymentOptions = event.paymentOptions ?: return
        val options = ArrayList(paymentOptions)
        val hasRemainingRefund = viewModel?.prepaymentEvent?.remainedRefund == true

        RedirectHelper.goPrepaymentOption(
            context = this,
            prepaymentEvent = event,
            paymentOptionList = options,
            startOption = startOption,
            hasRemainingRefund = hasRemainingRefund,
            discountVoucherList = viewModel?.discountVoucherList,
            fromQuickLink = fromQuickLink)
    }

    /**
     * Item positions follow the options array: 0 shares to Kakao, 1 shares a link and 2 dismisses;
     * the dialog is not shown when there is no event.
     */
    internal fun showShareDialog() {
        val event = viewModel?.prepaymentEvent ?: return
        val options = arrayOf<CharSequence>(
            getString(R.string.share_to_kakao),
            getString(R.string.share_to_link),
            getString(R.string.dialog_cancel)
        )

        AlertDialogHelper
            .showDialog(this@PrepaymentEventDetailActivity, getString(R.string.please_select_share_way))
            .setItems(options) { dialog, which ->
                when (which) {
                    0 -> LinkHelper().sharePrepaymentEventToKakao(this@PrepaymentEventDetailActivity, event)
                    1 -> LinkHelper().share(this@PrepaymentEventDetailActivity, event)
                    2 -> dialog.dismiss()
                }
            }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The option screen returns the chosen options and an optional issued voucher id. When the
        // option list is present, they go straight into the payment screen with false as the last
        // argument. Without data, or with a result other than RESULT_OK, nothing happens.
        if (requestCode == REQUEST_CODE_PREPAYMENT_OPTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val prepaymentEvent = viewModel?.prepaymentEvent
                val paymentOptionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableArrayListExtra("extra_select_payment_option_list", PaymentOption::class.java) else data.getParcelableArrayListExtra("extra_select_payment_option_list")
                val selectedDiscountVoucherIssuedId = data.getStringExtra("extra_selected_discount_voucher_issued_id")
                if (paymentOptionList != null) {
                    RedirectHelper.goPrepaymentEventPayment(this@PrepaymentEventDetailActivity, prepaymentEvent, paymentOptionList, selectedDiscountVoucherIssuedId, false)
                }
            }
        } else if (requestCode == PrepaymentEventPaymentActivity.REQUEST_CODE_PREPAYMENT_PAYMENT) {
            // A finished payment closes this screen, RESULT_CODE_REFRESH reloads the data, and any
            // other payment result is ignored.
            if (resultCode == Activity.RESULT_OK) {
                finish()
            } else if (resultCode == PrepaymentEventPaymentActivity.RESULT_CODE_REFRESH) {
                viewModel?.refresh()
            }
        } else if (requestCode == REQUEST_CODE_DISCOUNT_VOUCHER_LIST) {
            // The voucher list screen triggers a refresh whatever its result code, so voucher
            // changes are picked up.
            viewModel?.refresh()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
