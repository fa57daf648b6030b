/*
 * Shows one coupon book and its coupons: a header with the book's name, hospital, status and
 * expiry countdown, a list of coupons, and buttons to call or open the hospital. The intent extras
 * build a CouponBookViewModel. initData then loads the book, and updateCouponBookInfo draws the
 * header before it asks for the coupon list. onListLoaded attaches click handlers to each
 * PaymentCoupon so they can use, cancel, restore or review a coupon through dialogs and redirects.
 * When a coupon is used successfully, onActivityResult shows a result sheet and emits on
 * BooleanEventBus, and the collector set up in bindViewModel turns that emission into
 * viewModel.refresh().
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.helper.BooleanEventBus
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.CouponBookViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.MainBinding
import app.request.ActionDialogEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resources.ColorIds
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.extension.showToast
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class CouponListActivity() : AbstractDataListActivity<MainBinding, CouponBookViewModel>() {

    /**
     * Intent extra keys read by createViewModel; a caller must supply at least the scheme extra or
     * the screen closes.
     */
    companion object {
        const val EXTRA_COUPON_BOOK_SCHEME = "extra_prepayment_coupon_book_scheme"
        const val EXTRA_COUPON_BOOK_ID = "extra_prepayment_coupon_book_id"
        const val EXTRA_COUPON_BOOK_TYPE = "extra_prepayment_coupon_book_type"
    }

    /**
     * Its constant names are the string values expected in EXTRA_COUPON_BOOK_TYPE, because
     * createViewModel parses that extra with valueOf.
     */
    enum class CouponBookType {
        PREPAYMENT_EVENT,
        EVENT
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): MainBinding {
        return MainBinding.inflate(layoutInflater)
    }

    /**
     * Runs super first so the base setup happens before the insets listener is added; with no
     * binding the listener is skipped.
     */
    override fun initViews() {
        super.initViews()

        val binding = binding ?: return
        // Push the toolbar below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { _, windowInsets ->
            val layoutParams = binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams
            // Moves only the toolbar down by the status bar height, so the app bar background
            // still draws under the status bar.
            layoutParams?.topMargin = windowInsets.systemWindowInsetTop
            // Returns consumed insets so the same top inset is not applied again further down the
            // view tree.
            return@setOnApplyWindowInsetsListener windowInsets.consumeSystemWindowInsets()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the use-coupon request; every other request code is passed to the base
        // class.
        if (requestCode == PrepaymentUseCouponIntents.requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                val originalCoupon = data.getParcelableExtra<PaymentCoupon>(
                    "extra_prepayment_coupon"
                )
                // A result without the coupon extra shows nothing and triggers no refresh; the
                // bottom popup extra may be missing, which picks the plain dialog in
                // showUsedResult.
                if (originalCoupon != null) {
                    val bottomInfo = data.getParcelableExtra<BottomPopup>(
                        "extra_prepayment_bottom_popup"
                    )

                    showUsedResult(originalCoupon, bottomInfo)
                    // The emission is collected in bindViewModel, which calls viewModel.refresh()
                    // so the list shows the coupon as used.
                    lifecycleScope.launch {
                        BooleanEventBus.emitEvent(true)
                    }
                }
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun createViewModel(savedInstanceState: Bundle?): CouponBookViewModel? {
        val couponBookId = intent.getStringExtra(EXTRA_COUPON_BOOK_ID)
        val schemeUrl = intent.getStringExtra(EXTRA_COUPON_BOOK_SCHEME)
        // A missing or blank type extra becomes defaultEventType() through orElseIfBlank; a
        // non-blank name that matches no constant makes valueOf throw IllegalArgumentException.
        val couponBookType = CouponBookType.valueOf(
            intent.getStringExtra(EXTRA_COUPON_BOOK_TYPE).orElseIfBlank {
                defaultEventType()
            }
        )

        // Without a scheme URL the activity finishes and returns no view model; a missing book id
        // is sent on as an empty string.
        if (schemeUrl.isNullOrEmpty()) {
            finish()
            return null
        } else {
            return CouponBookViewModel(
                couponBookId = couponBookId.orEmpty(),
                couponBookScheme = schemeUrl,
                couponBookType = couponBookType
            )
        }
    }

    override val ublNavigation: UblNavigation? get() {
        // Tracking params carry the view model's couponBookId, which is null when no view model
        // was created.
        return UblNavigation.MY_COUPON_DETAIL.withParams(mapOf("coupon_book_id" to viewModel?.couponBookId))
    }

    /**
     * Wires handlers only on PaymentCoupon items; other models are left untouched. Each lambda
     * captures the list item it, so handlers act on that coupon rather than on the value passed to
     * them, which is also why the casts in the handler methods hold.
     */
    override fun onListLoaded(list: List<Model>) {
        list.forEach {
            if (it is PaymentCoupon) {
                it.detailHandler = { item -> handleCouponClick(it, item) }
                it.onReviewClickHandler = { coupon -> redirectToCoupon(it, coupon) }
                it.deleteHandler = { reviewId -> onDeleteRequested(it, reviewId) }
                it.handlers["restore"] = { reviewId -> onRestoreRequested(it, reviewId) }
            }
        }
    }

    /**
     * The confirm button leads to the use-verification screen. Nothing here changes the coupon;
     * the change is picked up later in onActivityResult.
     */
    private fun showUseDialog(paymentCoupon: PaymentCoupon) {
        val dialog = BottomPopupDialog(this)
        dialog.applyBuilder(
            BottomPopupDialog.Builder(
                title = "쿠폰을 사용하시겠습니까?",
                description = "사용 확인이 완료되면 다시 되돌릴 수 없습니다.",
                positiveButton = BottomPopupDialog.Builder.ButtonProperty(
                    text = Global.requireAppContext().getString(ResourceIds2.M2),
                    onClickListener = { openCouponDetailFromPopup(paymentCoupon) }),
                negativeButton = BottomPopupDialog.Builder.ButtonProperty(
                    Global.requireAppContext().getString(
                        ResourceIds2.K1
                    )
                ),
                gravity = BottomPopupDialog.TextAreaGravity.CENTER
            )
        ).show()
    }

    /**
     * The use dialog appears only when isCouponAllowed() is true; otherwise a tap does nothing.
     */
    private fun handleCouponClick(model: Model, it: Model) {
        (model as PaymentCoupon).run { if (isCouponAllowed()) showUseDialog(this) }
    }

    private fun redirectToCoupon(model: Model, coupon: PaymentCoupon) {
        // Clears the item's scheme before redirecting to the review-writing screen.
        model.scheme = null
        RedirectHelper.goPrepaymentWriteReview(this, coupon)
    }

    private fun onDeleteRequested(model: Model, coupon: Model) {
        showCancelDialog(model as PaymentCoupon)
    }

    private fun onRestoreRequested(model: Model, coupon: Model) {
        showRestoreDialog(model as PaymentCoupon)
    }

    private fun openCouponDetailFromPopup(coupon: PaymentCoupon) {
        RedirectHelper.goPrepaymentUseCouponVerify(this, coupon)
    }

    /**
     * The cancel action is attached to the CheckDialogBuilder's negative button, so
     * cancelCouponUse runs only from that button.
     */
    private fun showCancelDialog(data: PaymentCoupon) {
        viewModel?.showDialog(
            ActionDialogEvent(
                CheckDialogBuilder()
                    .setCheckbox(getString(ResourceIds2.p3))
                    .setMessage(getString(ResourceIds2.n3))
                    .setNegativeButton(getString(ResourceIds2.W3)) { cancelCouponUse(data) }
                    .setTitle(getString(ResourceIds2.U3))
            )
        )
    }

    /**
     * Same layout as the cancel dialog, but the negative button runs restoreCoupon.
     */
    private fun showRestoreDialog(data: PaymentCoupon) {
        viewModel?.showDialog(
            ActionDialogEvent(
                CheckDialogBuilder()
                    .setCheckbox(getString(ResourceIds2.Qm))
                    .setMessage(getString(ResourceIds2.L4))
                    .setNegativeButton(getString(ResourceIds2.g4)) { restoreCoupon(data) }
                    .setTitle(getString(ResourceIds2.a4))
            )
        )
    }

    private fun cancelCouponUse(coupon: PaymentCoupon) {
        // The view model calls back with a message and new button text; onUseCancelled then
        // updates the coupon in place.
        viewModel?.requestReviewButton(coupon) { message, reviewButtonText -> onUseCancelled(coupon, message, reviewButtonText) }
    }

    /**
     * Resets review state on the same coupon object that is in the list: rating cleared, blind
     * flag off, scheme cleared, button text replaced.
     */
    private fun onUseCancelled(coupon: PaymentCoupon, message: String, reviewButtonText: String) {
        showToast(message)
        coupon.reviewButtonRating = null
        coupon.isBlind = false
        coupon.scheme = null
        coupon.reviewButtonText = reviewButtonText
    }

    private fun restoreCoupon(coupon: PaymentCoupon) {
        viewModel?.loadSchemeModel(model = coupon) { message, restoreReservationAt -> onRestoreDone(coupon, message, restoreReservationAt) }
    }

    /**
     * Stores the returned restore reservation value on the coupon in place after the toast.
     */
    private fun onRestoreDone(coupon: PaymentCoupon, message: String, restoreReservationAt: String) {
        showToast(message)
        coupon.restoreReservationAt = restoreReservationAt
    }

    private fun requestCouponUse(coupon: PaymentCoupon, state: View) {
        viewModel?.requestReviewGateway(coupon)
    }

    /**
     * With server popup data, a benefit sheet is shown with a subtitle, a 3:1 image and one button
     * that calls requestCouponUse. Without it, a simple dialog names the coupon just used.
     */
    private fun showUsedResult(paymentCoupon: PaymentCoupon, bottomPopup: BottomPopup?) {
        if (bottomPopup != null) {
            val sheetModel = BottomSheetBenefit.SheetModel(
                title = bottomPopup.title.orEmpty(),
                contents = listOf(
                    BottomSheetBenefit.SheetContent.SubText(content = bottomPopup.subTitle.orEmpty()),
                    BottomSheetBenefit.SheetContent.StaticImage(imageUrl = bottomPopup.image.orEmpty(), ratio = "3:1"),
                ),
                buttons = listOf(
                    BottomSheetBenefit.ButtonProperty(text = bottomPopup.ok?.text.orEmpty()) { view -> this.requestCouponUse(paymentCoupon, view) },
                )
            )

            BottomSheetBenefit(this).bindModel(sheetModel, false).apply { show() }

        } else {
            val dialog = BottomPopupDialog(this)
            dialog.applyBuilder(
                BottomPopupDialog.Builder(
                    title = "쿠폰 사용 완료",
                    description = "${paymentCoupon.couponName} 1개를 사용했습니다.",
                    positiveButton = BottomPopupDialog.Builder.ButtonProperty(
                        text = Global.requireAppContext().getString(
                            ResourceIds2.M2
                        )
                    ),
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER
                )
            ).show()
        }
    }

    /**
     * Every Rx subscription here is bound to ActivityEvent.DESTROY, and the BooleanEventBus
     * collector runs in lifecycleScope, so none of them outlive the activity.
     */
    override fun bindViewModel() {
        super.bindViewModel()
        viewModel?.subscribeUpdate()
        viewModel?.subscribePolicyUpdates()
        viewModel?.loadingState?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it as Boolean }
            ?.subscribe { }
        binding?.navigationBar?.setBackAction { finishActivity() }
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i -> onAppBarOffsetChanged(layout, i) })
        binding?.contentLayout?.setOnClickListener { openRelatedScheme(it) }
        binding?.actionButton?.setOnClickListener { onToggleSelected(it) }
        binding?.bottomButton?.run {
            leftButton?.setOnClickListener { openCouponBookScheme(it) }
            rightButton?.setOnClickListener { dialCouponPhone(it) }
        }

        // Header counters follow the view model's total and available coupon counts; a null count
        // is shown as the text null.
        viewModel?.totalCouponCountState?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { updateTotalCount(it) }
        viewModel?.availableCouponCountState?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { updateAvailableCount(it) }

        // Each bus event reloads the list, including the one emitted after a coupon is used in
        // onActivityResult.
        BooleanEventBus.events
            .onEach { viewModel?.refresh() }
            .launchIn(lifecycleScope)
    }

    override fun initData() {
        // The header is drawn only after the book has loaded, because updateCouponBookInfo returns
        // early while couponBook is null.
        viewModel?.loadCouponBook { updateCouponBookInfo() }
    }

    private fun updateCouponBookInfo() {
        val viewModel = viewModel ?: return
        val couponBook = viewModel.couponBook ?: return

        val binding = binding

        // A non-empty badge text becomes a prefix followed by ") "; an empty badge adds nothing to
        // the name.
        val badgeText = couponBook.GetSingleBadge().run { if (text.isNotEmpty()) "$text) " else "" }

        val couponBookName = "$badgeText${couponBook.name}"

        binding?.navigationBar
            ?.title = couponBookName


        // If parsing expiredAt gives null, today's date is used instead, so diff is 0 and the
        // expires-today label is chosen.
        val validDate = DateUtils.parseDate(
            "yyyy-MM-dd",
            couponBook.expiredAt
        )
        // Both calendars are cut to midnight so the day difference counts whole calendar days, not
        // elapsed hours.
        val calender = Calendar.getInstance()
            .apply { time = validDate ?: Date() }
            .apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        val toDay = Calendar.getInstance()
            .apply { time = Date() }
            .apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        // Integer division by the milliseconds in one day, so an expiry three days ahead gives
        // diff 3.
        val diff = (calender.timeInMillis - toDay.timeInMillis) / (24 * 60 * 60 * 1000)

        // Branches: negative means expired, 0 means today, 1 to 30 gives a days-left count (diff 3
        // shows "3일 뒤에 만료"), and 31 or more shows the formatted expiry date.
        val leftText = when {
            diff < 0 -> {
                "유효기간 만료"
            }

            diff == 0L -> {
                "오늘 만료"
            }

            diff in 1L until 31L -> {
                "${diff}일 뒤에 만료"
            }

            else -> DateUtils.formatDateNullable(
                "yy년 MM월 dd일에 만료",
                validDate
            )
        }

        binding?.textOne?.text = leftText
        // Highlights the label with ColorIds.D0 for expired, same-day and up to three days left
        // (diff ≤ 3); no color is set otherwise.
        if (diff <= 3) binding?.textOne?.setTextColor(
            ContextCompat.getColor(
                Global.requireAppContext(),
                ColorIds.D0
            )
        )

        binding?.textThree?.text = couponBookName
        binding?.textTwo?.text = couponBook.hospitalName
        binding?.ribbonText?.text = couponBook.getStatusStr()
        // The insurance row is shown only when sideEffectInsuranceAgree is true; its click handler
        // opens sideEffectInsuranceScheme.
        binding?.contentLayout?.visibility =
            if (couponBook.sideEffectInsuranceAgree) View.VISIBLE else View.GONE

        // The available-only toggle is enabled only for the NOT_USED and IN_USE book statuses; its
        // selected state follows the view model's filter.
        binding?.actionButton?.run {
            isEnabled =
                (couponBook.status == CouponBook.CouponBookStatus.NOT_USED || couponBook.status == CouponBook.CouponBookStatus.IN_USE)
            isSelected = viewModel.filterAvailableOnly
        }
        // Requests the coupon list only after the header is set, passing show and dismiss loading
        // callbacks and finish as the third callback.
        viewModel.getDataList(
            ::showLoading,
            { },
            ::finish,
            ::dismissLoading
        )
    }

    /**
     * Flips the available-only filter, shows it on the button, then refreshes so the list is
     * refetched with the new filter.
     */
    private fun onToggleSelected(it: View) {
        val viewModel = viewModel ?: return
        val filter = viewModel.filterAvailableOnly.not()
        viewModel.filterAvailableOnly = filter
        binding?.actionButton?.isSelected = viewModel.filterAvailableOnly
        viewModel.refresh()

    }

    private fun openRelatedScheme(it: View) {
        SchemeHandler.handleActionScheme(this, viewModel?.couponBook?.sideEffectInsuranceScheme)
    }

    /**
     * Does nothing when calcToolbarColors returns null, which happens when there is no binding.
     */
    private fun onAppBarOffsetChanged(layout: AppBarLayout, i: Int) {
        val (backColor, titleColor) = calcToolbarColors(i) ?: return

        binding?.navigationBar?.run {
            setNavigationBackButtonColor(backColor)
            setNavigationHomeButtonColor(backColor)
            setNavigationTitleColor(titleColor)
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Blends the toolbar colors with how far the app bar has collapsed, using offset divided by
     * scrollGap. Example: scrollGap 200 and offset -100 give alpha 127 and RGB (164, 163, 176). At
     * -200 they give alpha 255 and RGB (72, 71, 96). The back buttons stay opaque while the title
     * fades in.
     */
    private fun calcToolbarColors(i: Int): Pair<Int, Int>? {
        val binding = binding ?: return null
        val scrollGap = binding.appBar.height - binding.navigationBar.height
        // Collapsing offsets are zero or negative; the cap only stops positive values above
        // scrollGap, and abs below turns the negative ratio into a positive amount.
        val offset = i.coerceAtMost(scrollGap)
        val alpha = abs(255 * offset.toFloat() / scrollGap.toFloat()).toInt()
        val red = 255 - abs(183 * offset.toFloat() / scrollGap.toFloat()).toInt()
        val green = 255 - abs(184 * offset.toFloat() / scrollGap.toFloat()).toInt()
        val blue = 255 - abs(159 * offset.toFloat() / scrollGap.toFloat()).toInt()
        val backColor = Color.argb(255, red, green, blue)
        val titleColor = Color.argb(alpha, red, green, blue)
        return Pair(backColor, titleColor)
    }

    private fun updateTotalCount(integer: Int?) {
        binding?.titleText?.text = "전체 $integer"
    }

    private fun updateAvailableCount(integer: Int?) {
        binding?.subtitleText?.text = "사용가능 $integer"
    }

    /**
     * The tap is tracked before the dialer opens. ACTION_DIAL fills in the number without placing
     * the call.
     */
    private fun dialCouponPhone(it: View) {
        EventTracker.trackCouponBookCall(viewModel?.couponBookId)

        val tel = viewModel?.couponBook?.hospitalPhone
        val uri = Uri.parse("tel:${tel}")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        startActivity(intent)
    }

    /**
     * The tap is tracked, then the hospital scheme from the loaded book is handed to
     * SchemeHandler.
     */
    private fun openCouponBookScheme(it: View) {
        EventTracker.trackCouponBookTap(viewModel?.couponBookId)
        SchemeHandler.handleActionScheme(this, viewModel?.couponBook?.getHospitalScheme())
    }

    /**
     * The fallback type name used by createViewModel when the type extra is blank.
     */
    private fun defaultEventType() = CouponBookType.PREPAYMENT_EVENT.name
}
