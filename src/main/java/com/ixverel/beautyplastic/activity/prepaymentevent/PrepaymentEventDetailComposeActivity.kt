/*
 * Shows the detail screen for a prepayment event that arrives as a parcelable intent extra. The
 * event, the quick-link flag and four list binders go into the view model, and Compose renders a
 * top bar with share and like actions, the data list, an optional banner and two bottom buttons. A
 * side effect then subscribes to the view model's Rx streams for scrolling, removing reported Q&A
 * items, liked state and opening payment options on demand. Purchasing runs through activity
 * results: payment options, then payment, then this screen either finishes or refreshes.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.BannerItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.event.PurchaseUnavailableNotice
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.NotificationPermissionHelper
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.helper.DialogHelper2
import com.ixverel.beautyplastic.helper.ReservationHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventDetailViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import extensions.registerActivityResult
import extensions.showToast
import icons.IconResources
import kotlinx.coroutines.launch
import navigation.TopNavigationBar
import app.navigation2.AppNavigator
import java.util.ArrayList
import kotlin.reflect.KClass

class PrepaymentEventDetailComposeActivity : BaseComposeActivity<PrepaymentEventDetailViewModel>() {

    /**
     * Read lazily, so the intent is touched only on first use; an absent extra gives false. The
     * same value goes to the view model and to the payment option screen.
     */
    private val fromQuickLink: Boolean by lazy {
        intent.getBooleanExtra("from_quick_link", false)
    }

    /**
     * Registered as a field initializer, so it exists from construction. Only RESULT_OK from
     * whatever it launches leads to the notification prompt; it is handed to ReservationHelper in
     * openReservation.
     */
    private val resultLauncher = registerActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            NotificationPermissionHelper().askAnswerNotification(this)
        }
    }

    /**
     * API 33 and later use the typed getter, older versions the untyped one. A missing extra
     * returns null before any factory is built. An extra of another Parcelable type fails the cast
     * instead.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        val prepaymentEvent = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("prepayment_event", PrepaymentEvent::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("prepayment_event")
        }) as PrepaymentEvent? ?: return null

        // Binders are passed in order: header, description, hospital, payment options. The
        // hospital binder gets the copy-address and map callbacks, and the payment option binder
        // gets goToPaymentOption, so list clicks route back into this activity.
        return viewModelFactory {
            initializer {
                PrepaymentEventDetailViewModel(
                    prepaymentEvent,
                    fromQuickLink,
                    listOf(
                        PrepaymentEventHeaderBinder(),
                        PrepaymentEventDescriptionBinder(),
                        PrepaymentEventHospitalBinder(
                            this@PrepaymentEventDetailComposeActivity::copyAddressToClipboard,
                            this@PrepaymentEventDetailComposeActivity::goToMap
                        ),
                        PrepaymentEventPaymentOptionBinder(
                            this@PrepaymentEventDetailComposeActivity::goToPaymentOption
                        )
                    )
                )
            }
        }
    }

    override fun viewModelClass(): KClass<PrepaymentEventDetailViewModel> = PrepaymentEventDetailViewModel::class

    /**
     * Recomputed on every read. The id is null while viewModel or its event is missing.
     */
    override val ublNavigation: UblNavigation? get() {
        return UblNavigation.PREPAYMENT_EVENT_DETAIL.withParams(
            mapOf("prepayment_event_id" to viewModel?.prepaymentEvent?.id)
        )
    }

    @Composable
    override fun ComposeContent(count: Int) {
        // Renders nothing until a view model exists. Reading uiState through collectAsState
        // recomposes this content on each new state.
        val vm = viewModel ?: return
        val uiState = vm.uiState.collectAsState().value

        val lazyListState = rememberLazyListState()

        // The heart icon and its selected flag follow uiState.isLiked. Tapping only asks
        // NetworkHelper to toggle; the icon changes once setLiked, wired below, updates the state.
        Scaffold(
            topBar = {
                TopNavigationBar(
                    title = "",
                    modifier = Modifier.statusBarsPadding(),
                    onBack = { finish() },
                    trailing = NavigationBar.Trailing.Actions(
                        listOf(
                            NavigationBar.Action(
                                icon = IconResources.share,
                                onClick = { showActionSheet() }
                            ),
                            NavigationBar.Item(
                                icon = if (uiState.isLiked) IconResources.heartFill else IconResources.heart,
                                selected = uiState.isLiked,
                                onClick = { NetworkHelper.toggleLike(this, vm.prepaymentEvent) }
                            )
                        )
                    )
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse
        ) { contentPadding ->
            Surface(
                modifier = Modifier.padding(contentPadding),
                color = SemanticColorToken.Container.Neutral.inverse
            ) {
                // The column stacks the optional notice, the list, the optional banner and the
                // buttons. weight(1f) lets the list take all height the other children leave,
                // which keeps the buttons at the bottom.
                Column(modifier = Modifier.fillMaxSize()) {
                    if (!uiState.isPurchasable) {
                        PurchaseUnavailableNotice()
                    }
                    // The count parameter of ComposeContent is forwarded unchanged as
                    // dataListState.
                    DataListView(
                        modifier = Modifier
                            .weight(1f)
                            .background(SemanticColorToken.Container.Neutral.inverse),
                        viewModel = vm,
                        state = lazyListState,
                        dataListState = count
                    )
                    if (uiState.showsBottomBanner) {
                        BottomBanner(uiState.discountVoucher)
                    }
                    BottomButtons(vm)
                }
            }
        }

        // Scope bound to this composition, so the suspending scrollToItem can be started from an
        // Rx callback.
        val coroutineScope = rememberCoroutineScope()

        // The calls in this block resolve against vm. The finish action, session observation and
        // update subscription are set up before refresh() loads data.
        OldScreenSideEffect(vm) {
            setFinishAction(this@PrepaymentEventDetailComposeActivity::finish)
            observeSession()
            subscribeUpdate()
            refresh()

            // Indices outside dataList are dropped: with 3 items, index 5 is ignored and index 2
            // scrolls. bindUntilEvent(DESTROY) ends this and the following subscriptions when the
            // activity is destroyed.
            scrollIndexTopVariable.asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.subscribe { index ->
                    if (index in dataList.indices) {
                        coroutineScope.launch {
                            lazyListState.scrollToItem(index)
                        }
                    }
                }

            // Only PrepaymentEventQna models pass the filter. Any other reported model leaves this
            // list untouched.
            ReportingHelper.subject.asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter { it is PrepaymentEventQna }
                .subscribe { model -> removeModel2(model) }

            // Reacts only to true emissions. It syncs the liked state at once, then installs a
            // handler so later changes to isLiked update it too. A null isLiked counts as not
            // liked.
            loadingState.asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    setLiked(prepaymentEvent.isLiked == true)
                    prepaymentEvent.isLikedHandler = {
                        setLiked(prepaymentEvent.isLiked == true)
                    }
                }

            // distinctUntilChanged then filter opens options once per run of true values. The
            // sequence true, true opens once; true, false, true opens twice.
            getShowPaymentOptionSubject().asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.distinctUntilChanged()
                ?.filter { it }
                ?.subscribe { goToPaymentOption() }
        }
    }

    @Composable
    private fun BottomBanner(voucher: DiscountVoucher?) {
        // Each branch keeps its own remembered visibility. If the voucher switches between null
        // and non-null, the other banner appears visible even after the first was closed. Closing
        // only hides the banner in this composition.
        if (voucher != null) {
            var isVisible by remember { mutableStateOf(true) }
            if (isVisible) {
                // An issued id means the voucher is already held, so the text carries no amounts.
                // Otherwise the discount and minimum purchase amounts are formatted into the
                // string.
                val text = if (voucher.discountVoucherIssuedId != null) {
                    stringResource(R.string.discount_voucher_banner_issued)
                } else {
                    stringResource(
                        R.string.discount_voucher_banner,
                        FormatUtils.formatPrice(voucher.discountAmount),
                        FormatUtils.formatPrice(voucher.minimumPurchaseAmount)
                    )
                }
                BannerItem(
                    text = text,
                    leadingIconRes = R.drawable.ic_coupon,
                    trailingIconRes = R.drawable.ic_close,
                    backgroundBrush = Brush.horizontalGradient(listOf(Color(0xFFFF387D), Color(0xFFFFDEE9))),
                    onTrailingIconClick = { isVisible = false }
                )
            }
        } else {
            var isVisible by remember { mutableStateOf(true) }
            if (isVisible) {
                BannerItem(
                    text = stringResource(R.string.prepayment_event_banner),
                    trailingIconRes = R.drawable.ic_close,
                    backgroundColor = Color(0xFFF4F3FF),
                    textColor = Color(0xFF7264FF),
                    trailingIconTint = Color(0xFF7E7F8F),
                    onTrailingIconClick = { isVisible = false }
                )
            }
        }
    }

    @Composable
    private fun BottomButtons(viewModel: PrepaymentEventDetailViewModel) {
        // Collects uiState on its own, so isPurchasable enables or disables the purchase button
        // here.
        val uiState by viewModel.uiState.collectAsState()
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .height(52.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The inquiry form is built from the event id alone, with the other four arguments
            // null. The weights 0.76 and 1 give this button 0.76/1.76, about 43%, of the width
            // left after the 8dp spacing.
            BottomButtonUnitComponent(
                onClick = { startActivity(AppNavigator.goPrepaymentEventQnaWrite(viewModel.prepaymentEvent.id, null, null, null, null)(this@PrepaymentEventDetailComposeActivity)) },
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.76f),
                text = stringResource(R.string.prepayment_event_inquiry),
                textStyle = BdsTypography.titleSDefault,
                type = ButtonColorType.COMMON_PRIMARY
            )
            // Opens the option screen with no start option, then logs the click. The click is
            // logged even when the event or its options are null and nothing opens.
            BottomButtonUnitComponent(
                onClick = {
                    goToPaymentOption()
                    EventTracker.logPrepaymentPurchaseClick()
                },
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                text = stringResource(R.string.prepayment_event_purchase),
                textStyle = BdsTypography.titleSDefault,
                enabled = uiState.isPurchasable,
                type = ButtonColorType.PLASTIC_SURGERY
            )
        }
    }

    /**
     * Three request codes are handled here. Any other code goes to the superclass unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PrepaymentOptionIntents.requestCode -> {
                if (resultCode == RESULT_OK && data != null) {
                    // A missing data intent, non-OK result or missing option list leads to no
                    // navigation.
                    val selectedPaymentOptions = if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableArrayListExtra("extra_select_payment_option_list", PaymentOption::class.java)
                    } else {
                        data.getParcelableArrayListExtra<PaymentOption>("extra_select_payment_option_list")
                    }
                    if (selectedPaymentOptions != null) {
                        // The voucher id may be null and is forwarded as is; the trailing argument
                        // is always false here.
                        val selectedVoucherIssuedId = data.getStringExtra("extra_selected_discount_voucher_issued_id")
                        RedirectHelper.openPrepaymentPayment(
                            this,
                            viewModel?.prepaymentEvent,
                            selectedPaymentOptions,
                            selectedVoucherIssuedId,
                            false
                        )
                    }
                }
            }
            // RESULT_OK means the payment flow is done, so this screen closes. RESULT_CODE_REFRESH
            // reloads the event, and other result codes are ignored.
            PrepaymentEventPaymentActivity.REQUEST_CODE_PREPAYMENT_PAYMENT -> {
                if (resultCode == RESULT_OK) {
                    finish()
                } else if (resultCode == PrepaymentEventPaymentActivity.RESULT_CODE_REFRESH) {
                    viewModel?.refresh()
                }
            }
            // Any return from the voucher list refreshes, whatever the result code.
            DiscountVoucherListIntents.requestCode -> viewModel?.refresh()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Does nothing when the hospital or its location is null or empty. Otherwise it puts the text
     * on the clipboard labelled with R.string.address and confirms with a toast.
     */
    private fun copyAddressToClipboard() {
        val location: CharSequence? = viewModel?.prepaymentEvent?.hospital?.location
        if (location.isNullOrEmpty().not()) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(getString(R.string.address), location)
            clipboard.setPrimaryClip(clip)
            showToast(getString(R.string.address_copied))
        }
    }

    // Not referenced from this screen.
    private fun openReservation() {
        // Passes resultLauncher, so an OK result from the reservation flow triggers the
        // notification prompt defined above.
        ReservationHelper().requestReservation(this, viewModel?.prepaymentEvent, resultLauncher)
    }

    /**
     * A null or empty map URL is skipped. Otherwise the URL is handed to the system as an
     * ACTION_VIEW intent.
     */
    private fun goToMap() {
        val mapUrl = viewModel?.prepaymentEvent?.hospital?.locationMapUrl
        if (mapUrl.isNullOrEmpty().not()) {
            val uri = Uri.parse(mapUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Returns early if the view model, event or option list is null. The options are copied into a
     * new ArrayList for the callee, and a null remainedRefund counts as false. Voucher list and
     * quick-link flag are forwarded unchanged.
     */
    private fun goToPaymentOption(startOption: PaymentOption? = null) {
        val prepaymentEvent = viewModel?.prepaymentEvent ?: return
        val paymentOptions = prepaymentEvent.paymentOptions ?: return
        val selectedPaymentOptions = ArrayList(paymentOptions)
        val remainedRefund = viewModel?.prepaymentEvent?.remainedRefund == true

        RedirectHelper.goPrepaymentOption(
            this,
            prepaymentEvent,
            selectedPaymentOptions,
            startOption,
            remainedRefund,
            viewModel?.discountVouchers,
            fromQuickLink
        )
    }

    /**
     * Item positions match the array order: 0 shares the event through Kakao, 1 shares the model
     * as a link, and 2 dismisses the dialog. Without an event, no sheet is shown.
     */
    private fun showActionSheet() {
        val prepaymentEvent = viewModel?.prepaymentEvent ?: return
        val items = arrayOf(
            getString(R.string.share_kakao),
            getString(R.string.share_link),
            getString(R.string.cancel)
        )
        DialogHelper2.createTitledBuilder(this, getString(R.string.share))
            .setItems(items) { dialog, which ->
                when (which) {
                    0 -> KakaoShareHelper().sharePrepaymentEvent(this, prepaymentEvent)
                    1 -> KakaoShareHelper().shareModel(this, prepaymentEvent)
                    2 -> dialog.dismiss()
                }
            }
            .show()
    }

}
