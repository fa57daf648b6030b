/*
 * Shows one prepayment coupon book: its header details, an expiry label, hospital actions and the
 * book's coupons, with a filter for usable ones. The book id comes in as an intent extra. initData
 * loads the book first, and only its callback, setupCouponBook, fills the header and starts
 * loading the coupon list. Using a coupon goes from a confirm popup to the verify screen, then
 * back through onActivityResult to a completion popup. A benefit popup's button may then ask the
 * server whether to open a review gateway, at most once per activity. After a use this screen sets
 * the helper's stateChange flag, and it refreshes its list whenever the helper's updateVariable
 * emits true.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPrepaymentCouponListBinding
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentCoupon
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentCouponListViewModel
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentMyCouponBookStateChangeHelper
import com.trello.rxlifecycle.android.ActivityEvent
import java.util.Calendar
import java.util.Date
import kotlin.math.absoluteValue
import kotlin.math.min

const val EXTRA_PREPAYMENT_COUPON_BOOK_ID = "extra_prepayment_coupon_book_id"
private const val SHARE_ID = 1
private const val SCRAP_ID = 2
/**
 * Masking the KClass hash with 0xff keeps the request code in the range 0..255.
 */
val REQUEST_CODE_PREPAYMENT_COUPON_LIST = PrepaymentCouponListActivity::class.hashCode() and 0xff

class PrepaymentCouponListActivity :
    DataListBindingActivity<ActivityPrepaymentCouponListBinding, PrepaymentCouponListViewModel>() {

    // Activity 단위로 최초 1번만 확인하면 된다
    // 이미 팝업을 보여줬으면 다시는 체크하지 않는다
    private var isPrepaymentReviewPopupShown = false

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPrepaymentCouponListBinding =
        ActivityPrepaymentCouponListBinding.inflate(layoutInflater)

    /**
     * Reads the extra by its literal key, which has the same value as
     * EXTRA_PREPAYMENT_COUPON_BOOK_ID. A missing or empty id finishes the activity and returns no
     * view model.
     */
    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentCouponListViewModel? {
        val couponBookId = intent.getStringExtra("extra_prepayment_coupon_book_id")
        if (couponBookId.isNullOrEmpty()) {
            finish()
            return null
        }
        return PrepaymentCouponListViewModel(couponBookId)
    }

    /**
     * Tags tracking with the current book id, which is null while there is no view model.
     */
    override val ublNavigation: UblNavigation get() {
        return UblNavigation.MY_COUPON_DETAIL.withNavigationSub(
            mapOf(
                "coupon_book_id" to viewModel?.couponBookId
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only a RESULT_OK result that carries a coupon counts as a use; any other result from the
     * verify step is dropped without calling super. Other request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 쿠폰 사용 단계
        if (requestCode == REQUEST_CODE_USE_COUPON_VERIFY) {
            if (resultCode != Activity.RESULT_OK) return
            val coupon = data?.getParcelableExtra<PrepaymentCoupon>("extra_prepayment_coupon")
                ?: return
            // The bottom popup is optional. Its presence decides which completion popup
            // updateCouponUsed shows.
            val bottomPopup = data.getParcelableExtra<BottomPopup?>("extra_prepayment_bottom_popup")
            updateCouponUsed(coupon, bottomPopup)
            // 정보가 변경되었음을 알림
            PrepaymentMyCouponBookStateChangeHelper.stateChange = true
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initViews() {
        super.initViews()
        binding?.let {
            // Pushes the toolbar down by the top system inset and consumes the insets, so child
            // views don't apply them again.
            ViewCompat.setOnApplyWindowInsetsListener(it.appBar) { v, insets ->
                (it.toolBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    insets.systemWindowInsetTop
                insets.consumeSystemWindowInsets()
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
            }
        binding?.navigationBar?.clickBackButton {
            finish()
        }
        // On every collapse step the back and home buttons get the opaque colour and the title
        // gets the faded one. Nothing changes while binding is gone.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val (navigationColor, navigationTitleColor) = getNavigationColor(offset)
                ?: return@OnOffsetChangedListener
            binding?.navigationBar?.setNavigationBackButtonColor(navigationColor)
            binding?.navigationBar?.setNavigationHomeButtonColor(navigationColor)
            binding?.navigationBar?.setNavigationTitleColor(navigationTitleColor)
        })
        binding?.sideEffectBox?.setOnClickListener {
            SchemeHandler.push(this, viewModel?.couponBook?.sideEffectInsuranceScheme)
        }
        // Flips the filter, mirrors it in the button's selected state, then reloads the list with
        // the new filter.
        binding?.availableFilterButton?.setOnClickListener {
            val viewModel = this.viewModel ?: return@setOnClickListener
            viewModel.onlyAvailable = !viewModel.onlyAvailable
            binding?.availableFilterButton?.isSelected = viewModel.onlyAvailable
            viewModel.refresh {}
        }
        binding?.bottomButtons?.leftButton?.setOnClickListener {
            SchemeHandler.push(this, viewModel?.couponBook?.hospitalScheme)
        }
        binding?.bottomButtons?.rightButton?.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${viewModel?.couponBook?.hospitalPhone}")
                )
            )
        }
        viewModel?.allCount?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                binding?.allCountText?.text = "전체 $it"
            }
        viewModel?.availableCount?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                binding?.availableCountText?.text = "사용가능 $it"
            }
        // My쿠폰으로 부터 변경 확인
        PrepaymentMyCouponBookStateChangeHelper.updateVariable.asObservable()
            .filter { it }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                viewModel?.refresh()
            }
    }

    override fun initData() {
        // The coupon list depends on the book's data, so it is only requested after the book has
        // loaded.
        viewModel?.getCouponBook {
            setupCouponBook()
        }
    }

    /**
     * Wires handlers into each PrepaymentCoupon of the list being bound; other models are left
     * untouched.
     */
    override fun customBinding(list: MutableList<Model>) {
        list.forEach { model ->
            when (model) {
                is PrepaymentCoupon -> {
                    // Only coupons with status 0 or 1 open the use-confirm popup; tapping a coupon
                    // with any other status does nothing.
                    model.detailHandler = {
                        if (model.status == 0 || model.status == 1) {
                            showCouponUseConfirmBottomPopup(model)
                        }
                    }
                    // The value the coupon passes to its review handler is forwarded to the
                    // write-review screen.
                    model.setOnReviewClickHandler {
                        RedirectHelper.goPrepaymentWriteReview(this, it)
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether a review gateway popup should follow a coupon use. Failures in the
     * request body or JSON are swallowed and no popup is shown.
     */
    private fun checkPrepaymentReviewPopup(coupon: PrepaymentCoupon) {
        if (isPrepaymentReviewPopupShown) {
            return
        }
        val url = DataRequestService.api().getUrl(
            "prepayment_events/review/popup/gateway",
            hashMapOf("coupon_id" to coupon.id.orEmpty())
        )
        NetworkManager.request(url) {
            try {
                val jsonObject = JsonParser.parseString(it.body()).asJsonObject
                // coupon_id is read without a null check, so a response lacking it ends in the
                // catch block. The other fields are optional and may reach the popup as null.
                val couponId = jsonObject.get("coupon_id").asString
                val couponName = jsonObject.get("coupon_name")?.asString
                val usedAt = jsonObject.get("used_at")?.asString
                val prepaymentEventViewCount =
                    jsonObject.get("prepayment_event_view_count")?.asInt
                val buttonText = jsonObject.get("button_text")?.asString
                // 보여주지 않아야하는 경우 coupon id가 비어있다
                if (couponId.isNullOrEmpty()) {
                    return@request
                }
                // The flag is raised before redirecting, so later coupon uses in this activity
                // skip the request entirely.
                isPrepaymentReviewPopupShown = true
                RedirectHelper.goPrepaymentReviewGatewayPopup(
                    activity = this,
                    coupondId = couponId,
                    couponName = couponName,
                    usedAt = usedAt,
                    prepaymentEventViewCount = prepaymentEventViewCount,
                    buttonText = buttonText
                )
            } catch (e: Exception) {
                // do nothing
            }
        }
    }

    private fun updateCouponUsed(coupon: PrepaymentCoupon, bottomPopup: BottomPopup?) {
        // With a server popup, a benefit sheet shows its title, subtitle, a 3:1 image and one
        // button, and that button runs the review-gateway check. Without one, a plain completion
        // popup names the coupon and offers no review path.
        if (bottomPopup != null) {
            val bottomSheetBenefitModel = BottomSheetBenefit.SheetModel(
                title = bottomPopup.title.orEmpty(),
                description = listOf(
                    BottomSheetBenefit.Content.SubText(bottomPopup.subTitle.orEmpty()),
                    BottomSheetBenefit.Content.StaticImage(
                        url = bottomPopup.image.orEmpty(),
                        aspectRatio = "3:1"
                    )
                ),
                buttons = listOfNotNull(
                    BottomSheetBenefit.ButtonProperty(
                        text = bottomPopup.ok?.text.orEmpty(),
                        listener = {
                            checkPrepaymentReviewPopup(coupon)
                        }
                    )
                )
            )
            BottomSheetBenefit(this)
                .makeSheet(bottomSheetBenefitModel, false)
                .show()
        } else {
            val confirmPopup = BottomPopupDialog(this)
            val popup = BottomPopupDialog.Builder(
                title = "쿠폰 사용 완료",
                description = "${coupon.couponName} 1개를 사용했습니다.",
                rightButton = BottomPopupDialog.Builder.ButtonProperty(
                    Global.appContext.getString(R.string.confirm)
                ),
                gravity = BottomPopupDialog.TextAreaGravity.CENTER
            )
            confirmPopup.setupPopup(popup).show()
        }
    }

    /**
     * Confirm opens the verify screen for this coupon. Cancel has no listener and only closes the
     * popup.
     */
    private fun showCouponUseConfirmBottomPopup(coupon: PrepaymentCoupon) {
        val confirmPopup = BottomPopupDialog(this)
        val confirmButton = BottomPopupDialog.Builder.ButtonProperty(
            text = Global.appContext.getString(R.string.confirm),
            listener = {
                RedirectHelper.goPrepaymentUseCouponVerify(this, coupon)
            }
        )
        val cancelButton = BottomPopupDialog.Builder.ButtonProperty(
            text = Global.appContext.getString(R.string.cancel),
        )
        val popup = BottomPopupDialog.Builder(
            title = "쿠폰을 사용하시겠습니까?",
            description = "사용 확인이 완료되면 다시 되돌릴 수 없습니다.",
            leftButton = cancelButton,
            rightButton = confirmButton,
            gravity = BottomPopupDialog.TextAreaGravity.CENTER
        )
        confirmPopup.setupPopup(popup).show()
    }

    /**
     * Derives the navigation colours from the collapse ratio |offset| / appBarHeight. The button
     * colour fades from white toward a dark tone, and the title uses the same RGB with alpha
     * rising from 0. Example: appBarHeight 400 and offset -200 give a ratio of 0.5, so alpha is
     * 127 and RGB is (164, 163, 176). At offset -400 the values are alpha 255 and RGB (72, 71,
     * 96).
     */
    private fun getNavigationColor(offset: Int): Pair<Int, Int>? {
        val binding = binding ?: return null
        // 100% - toolbar 컨텐츠 사이즈
        val appBarHeight = binding.appBar.height - binding.navigationBar.height
        val navigationOffset = min(offset, appBarHeight).toFloat()
        val alpha = (255 * navigationOffset / appBarHeight).absoluteValue.toInt()
        val red = 255 - (183 * navigationOffset / appBarHeight).absoluteValue.toInt()
        val green = 255 - (184 * navigationOffset / appBarHeight).absoluteValue.toInt()
        val blue = 255 - (159 * navigationOffset / appBarHeight).absoluteValue.toInt()
        return Pair(
            Color.argb(255, red, green, blue),
            Color.argb(alpha, red, green, blue)
        )
    }

    private fun setupCouponBook() {
        val viewModel = viewModel ?: return
        val couponBook = viewModel.couponBook ?: return
        binding?.navigationBar?.setTitle(couponBook.name)
        // The date parsed from expiredAt is held in usedAt. If it is null, today is used instead,
        // so the label reads as expiring today.
        val usedAt = DateUtil.convertStringToDate("yyyy-MM-dd", couponBook.expiredAt)
        val calendar = Calendar.getInstance().apply {
            this.time = usedAt ?: Date()
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }
        // Both dates are cut to midnight, so diff counts whole calendar days rather than hours
        // left.
        val today = Calendar.getInstance().apply {
            this.time = Date()
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }
        val diff = (calendar.timeInMillis - today.timeInMillis)
            .div(DateUtils.DAY_IN_MILLIS)
        // Example: an expiry two days away gives diff 2, which shows "2일 뒤에 만료" in pink. A diff of
        // 31 or more shows the formatted date instead.
        binding?.expiredText?.text = when {
            diff < 0 -> "유효기간 만료"
            diff == 0L -> "오늘 만료"
            diff in 1..30 -> "${diff}일 뒤에 만료"
            else -> DateUtil.convertDateToString("yy년 MM월 dd일에 만료", usedAt)
        }
        // Any diff of 3 or less is shown in warm pink, already-expired books included.
        if (diff <= 3) {
            binding?.expiredText?.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.warm_pink
                )
            )
        }
        // set basic info
        binding?.nameText?.text = couponBook.name
        binding?.hospitalNameText?.text = couponBook.hospitalName
        binding?.badgeText?.text = couponBook.statusStr
        // The side-effect box shows only when the agree flag is exactly true; null hides it.
        binding?.sideEffectBox?.isVisible = couponBook.sideEffectInsuranceAgree == true
        // The available-only filter can be used only while the book's status is 0 or 1.
        binding?.availableFilterButton?.isEnabled =
            couponBook.status == 0 || couponBook.status == 1
        binding?.availableFilterButton?.isSelected = viewModel.onlyAvailable
        // The list load gets the activity's loading and finish callbacks, and errors are ignored
        // without a toast.
        viewModel.getDataList(
            showLoading = this::showLoading,
            toastError = {},
            finish = this::finish,
            dismissLoading = this::dismissLoading
        )
    }
}
