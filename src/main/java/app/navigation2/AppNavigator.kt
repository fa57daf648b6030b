/*
 * Builds the Intents that open the app's screens. Each route captures its arguments in a
 * ValueCallback2 lambda; when that lambda is called with a Context, it makes a new Intent for one
 * target and fills its extras. The object holds no fields, so routes share no state, and a
 * returned lambda can be called more than once, making a fresh Intent each time. Extra keys are
 * plain string literals that must match exactly what each target screen reads. Several functions
 * only forward to another route, so changing that route changes all of them.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import callback.ValueCallback2
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.data.user.UserGettable
import com.pritalix.android.ui.navigation.Navigator
import com.ixverel.beautyplastic.activity.etc.DrawerNavigationActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationListActivity
import com.ixverel.beautyplastic.activity.etc.DropDownSheetActivity
import com.ixverel.beautyplastic.activity.etc.PublicWebViewActivity
import com.ixverel.beautyplastic.activity.etc.SchemeListComposeActivity
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity
import com.ixverel.beautyplastic.activity.etc.ViewPagerImageActivity
import com.ixverel.beautyplastic.activity.event.EventAskEndActivity
import com.ixverel.beautyplastic.activity.face_scanner.FaceScanResultActivity
import com.ixverel.beautyplastic.activity.event.EventAskMemoDetailComposeActivity
import com.ixverel.beautyplastic.activity.event.EventCompareActivity
import com.ixverel.beautyplastic.activity.event.RecentEventsActivity
import com.ixverel.beautyplastic.activity.login.EmailJoinActivity
import com.ixverel.beautyplastic.activity.login.EmailLoginActivity
import com.ixverel.beautyplastic.activity.mypage.AskedDoctorListComposeActivity
import com.ixverel.beautyplastic.activity.mypage.MyCouponBooksActivity
import com.ixverel.beautyplastic.activity.mypage.MyPageActivity
import com.ixverel.beautyplastic.activity.payment.PaymentResultActivity
import com.ixverel.beautyplastic.activity.mypage.UserContentsActivity
import com.ixverel.beautyplastic.compose.point.PointDetailActivity
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.activity.notUsed.CouponWebViewActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorSearchActivity
import com.ixverel.beautyplastic.activity.pointreward.PointRewardActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.DiscountVoucherListComposeActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventQnaWriteActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentReviewGatewayPopupActivity
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.activity.review.ReviewDetailActivity
import com.ixverel.beautyplastic.activity.review.UnwrittenEventAskMemoActivity
import com.ixverel.beautyplastic.activity.search.SearchActivity
import com.ixverel.beautyplastic.activity.setting.LeaveActivity
import com.ixverel.beautyplastic.activity.setting.SettingComposeActivity
import com.ixverel.beautyplastic.activity.studio.BabiStudioDetailActivity
import com.ixverel.beautyplastic.activity.talk.AddVoteActivity
import com.ixverel.beautyplastic.activity.talk.TalkListDetailActivity
import com.ixverel.beautyplastic.compose.etc.ServiceTypeSelectComposeActivity
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundDetailActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundCompletedActivity
import com.ixverel.beautyplastic.activity.event.EventAskReservationActivity
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.payment.RefundType

/**
 * The app's Navigator: each route returns the Intent builder of one screen, with the extras that
 * screen reads. Nothing opens until the caller supplies a Context (viewModel.navigate { ... }).
 */
object AppNavigator : Navigator {

    /**
     * Only title may be null; a null title is still put, so the key is present with a null value.
     */
    override fun goPublicWebView(title: String?, url: String, canGoBack: Boolean): ValueCallback2 = { context ->
        Intent(context, PublicWebViewActivity::class.java).apply {
            putExtra("extra_web_view_title", title)
            // url is non-null here, so the screen always finds a value under extra_web_view_url.
            putExtra("extra_web_view_url", url)
            putExtra("extra_can_go_back", canGoBack)
        }
    }

    /**
     * Uses the same three keys as goPublicWebView, so both web screens read their arguments the
     * same way.
     */
    override fun goUserSessionWebView(title: String?, url: String, canGoBack: Boolean): ValueCallback2 = { context ->
        Intent(context, UserSessionWebViewActivity::class.java).apply {
            putExtra("extra_web_view_title", title)
            putExtra("extra_web_view_url", url)
            putExtra("extra_can_go_back", canGoBack)
        }
    }

    /**
     * The context is ignored. The Intent names no component, so the system picks the app that
     * handles the address. Uri.parse does not validate it, so a malformed address still yields an
     * Intent.
     */
    override fun goActionView(address: String): ValueCallback2 = { _ ->
        Intent(Intent.ACTION_VIEW, Uri.parse(address))
    }

    /** Opens the address outside the app, like goActionView. */
    fun openUrl(url: String): ValueCallback2 = goActionView(url)

    /**
     * The extras of this screen are set by ReservationListActivity.createIntent, not here.
     */
    fun goReservationList(): ValueCallback2 = { context ->
        ReservationListActivity.createIntent(context)
    }

    override fun goDrawerNavigation(): ValueCallback2 = { context ->
        Intent(context, DrawerNavigationActivity::class.java)
    }

    /** The review goes along only when it is parcelable; its id is always sent. */
    override fun goReviewDetail(review: ReviewGettable, isKeyBoardShow: Boolean): ValueCallback2 = { context ->
        Intent(context, ReviewDetailActivity::class.java).apply {
            putExtra("review", review as? Parcelable)
            // isKeyBoardShow always travels as a Boolean.
            putExtra("isKeyBoardShow", isKeyBoardShow)
            // Sent even when the review extra above is null, so the id always reaches the detail
            // screen.
            putExtra("review_id", review.GetModelId())
        }
    }

    override fun goEmailLogin(): ValueCallback2 = { context ->
        Intent(context, EmailLoginActivity::class.java)
    }

    override fun goEmailJoin(): ValueCallback2 = { context ->
        Intent(context, EmailJoinActivity::class.java)
    }

    /** ACTION_DIAL only fills in the dialer, so no call permission is needed. */
    override fun goPhoneCall(phoneNumber: String): ValueCallback2 = { _ ->
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
    }

    override fun goDropDownSheet(list: ArrayList<String>): ValueCallback2 = { context ->
        Intent(context, DropDownSheetActivity::class.java).apply {
            // The key is DropDownSheetActivity.EXTRA_LIST, so sender and screen share one constant
            // instead of a literal.
            putStringArrayListExtra(DropDownSheetActivity.EXTRA_LIST, list)
        }
    }

    override fun goAddVote(texts: ArrayList<String>, images: ArrayList<String>, isMultiple: Int): ValueCallback2 = { context ->
        Intent(context, AddVoteActivity::class.java).apply {
            // The two lists go in through putExtra as Serializable ArrayLists, not through
            // putStringArrayListExtra as in goDropDownSheet, so the screen must read them the
            // matching way.
            putExtra("texts", texts)
            putExtra("images", images)
            // is_multiple travels as an Int, not a Boolean.
            putExtra("is_multiple", isMultiple)
        }
    }

    /** A null or empty category opens the list without one. */
    override fun goOneDoctor(categoryId: String?): ValueCallback2 = { context ->
        Intent(context, OneDoctorActivity::class.java).apply {
            if (!TextUtils.isEmpty(categoryId)) putExtra("category", categoryId)
        }
    }

    override fun goMyPageActivity(): ValueCallback2 = { context ->
        Intent(context, MyPageActivity::class.java)
    }

    override fun goNotification(): ValueCallback2 = { context ->
        Intent(context, NotificationComposeActivity::class.java)
    }

    override fun goSettings(): ValueCallback2 = { context ->
        Intent(context, SettingComposeActivity::class.java)
    }

    override fun goLeave(): ValueCallback2 = { context ->
        Intent(context, LeaveActivity::class.java)
    }

    override fun goOneDoctorSearch(query: String): ValueCallback2 = { context ->
        Intent(context, OneDoctorSearchActivity::class.java).apply {
            // query is never null here, but an empty one leaves the key out: goOneDoctorSearch("")
            // sends no extras.
            if (query.isNotEmpty()) putExtra("query", query)
        }
    }

    /** The user goes along only when it is parcelable; the tab is sent by its name. */
    override fun goProfile(user: UserGettable, tab: String?): ValueCallback2 = { context ->
        Intent(context, UserProfileActivity::class.java).apply {
            putExtra("user", user as? Parcelable)
            // A null tab leaves move_to_tab out entirely.
            tab?.let { putExtra("move_to_tab", it) }
        }
    }

    /**
     * Unlike goProfile, the user is put as a User and the tab as Tab.name, so move_to_tab is a
     * String in both routes. Renaming a Tab constant changes the string that is sent.
     */
    fun userProfileTab(user: User?, tab: UserProfileActivity.Tab?): ValueCallback2 = { context ->
        Intent(context, UserProfileActivity::class.java).apply {
            putExtra("user", user)
            tab?.let { putExtra("move_to_tab", it.name) }
        }
    }

    /**
     * userProfile, navigateUser and userRoute make the same Intent: the profile with no tab extra.
     */
    fun userProfile(user: User?): ValueCallback2 = userProfileTab(user, null)

    fun navigateUser(user: User?): ValueCallback2 = userProfileTab(user, null)

    fun userRoute(user: User?): ValueCallback2 = userProfileTab(user, null)

    /** This app's page in the system settings, where the user grants permissions. */
    override fun goSystemSettingForPermission(): ValueCallback2 = { context ->
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: scheme with this app's package name tells the settings screen which
            // app's details to show.
            data = Uri.fromParts("package", context.packageName, null)
            addCategory(Intent.CATEGORY_DEFAULT)
        }
    }

    override fun goDoctorAskedList(userId: String): ValueCallback2 = { context ->
        Intent(context, AskedDoctorListComposeActivity::class.java).apply {
            putExtra("userId", userId)
        }
    }

    override fun goRecentEvents(): ValueCallback2 = { context ->
        Intent(context, RecentEventsActivity::class.java)
    }

    /** viewType is an EventAskEndActivity.ViewType name; an open end screen is brought to the front. */
    override fun goEventAskEnd(viewType: String, data: String): ValueCallback2 = { context ->
        Intent(context, EventAskEndActivity::class.java).apply {
            putExtra("view_type", viewType)
            putExtra("data", data)
            // With REORDER_TO_FRONT, an existing instance is reused and receives this Intent
            // through onNewIntent. The screen therefore has to read view_type and data there as
            // well as at creation.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    /** A null viewCount is left out, so the popup reads 0. */
    override fun goPrepaymentReviewGatewayPopup(
        couponId: String,
        couponName: String,
        usedAt: String,
        viewCount: Int?,
        buttonText: String,
    ): ValueCallback2 = { context ->
        Intent(context, PrepaymentReviewGatewayPopupActivity::class.java).apply {
            putExtra("coupon_id", couponId)
            putExtra("coupon_name", couponName)
            putExtra("used_at", usedAt)
            viewCount?.let { putExtra("view_count", it) }
            putExtra("button_text", buttonText)
        }
    }

    override fun goPrepaymentEventQnaWrite(
        prepaymentEventId: String?,
        prepaymentEventQnaId: String?,
        presetCategory: String?,
        presetTitle: String?,
        presetQuestion: String?,
    ): ValueCallback2 = { context ->
        Intent(context, PrepaymentEventQnaWriteActivity::class.java).apply {
            // All five may be null; each is still put, so every key is present and a missing value
            // reads back as null.
            putExtra("prepayment_event_id", prepaymentEventId)
            putExtra("prepayment_event_qna_id", prepaymentEventQnaId)
            putExtra("preset_category", presetCategory)
            putExtra("preset_title", presetTitle)
            putExtra("preset_question", presetQuestion)
        }
    }

    override fun goPrepaymentMyCouponBooks(): ValueCallback2 = { context ->
        Intent(context, MyCouponBooksActivity::class.java)
    }

    /** backToFinish is sent only with a query, as the search screen reads it only then. */
    override fun goSearch(query: String?, backToFinish: Boolean, openKeyboard: Boolean): ValueCallback2 = { context ->
        Intent(context, SearchActivity::class.java).apply {
            query?.let {
                putExtra("query", it)
                putExtra("backToFinish", backToFinish)
            }
            // openKeyboard is sent whatever the query: goSearch(null, true, false) sends only
            // openKeyboard=false.
            putExtra("openKeyboard", openKeyboard)
        }
    }

    /** The selection screen closes on back by itself; goToMain makes it go on to main instead. */
    override fun goBaseServiceTypeSelect(goToMain: Boolean, canGoBack: Boolean): ValueCallback2 = { context ->
        ServiceTypeSelectComposeActivity.createIntent(context, goToMain)
    }

    override fun goUnwrittenEventAskMemo(
        scheme: String?,
        isFinishAfterAction: Boolean,
        isShowUploadedPopup: Boolean,
        hasSelectedEvent: Boolean,
    ): ValueCallback2 = { context ->
        Intent(context, UnwrittenEventAskMemoActivity::class.java).apply {
            putExtra("scheme", scheme)
            putExtra("is_finish_after_action", isFinishAfterAction)
            putExtra("is_show_uploaded_popup", isShowUploadedPopup)
            // hasSelectedEvent is camelCase while the other keys here are snake_case; each must
            // match the screen's key exactly.
            putExtra("hasSelectedEvent", hasSelectedEvent)
        }
    }

    override fun goSchemeList(
        scheme: String,
        title: String,
        noResultTitle: String?,
        noResultMessage: String?,
        noResultButtonText: String?,
        noResultScheme: String?,
        screenName: String?,
        backToHome: Boolean,
        amplitudeViewName: String?,
        amplitudeParams: HashMap<String, String>,
        root: String?,
    ): ValueCallback2 = { context ->
        Intent(context, SchemeListComposeActivity::class.java).apply {
            // scheme and title are non-null. The rest may be null and are put anyway, except
            // backToHome, which is always a Boolean.
            putExtra("scheme", scheme)
            putExtra("title", title)
            // The four noResult arguments go under empty_* keys: noResultTitle becomes
            // empty_title, and noResultScheme becomes empty_scheme.
            putExtra("empty_title", noResultTitle)
            putExtra("empty_message", noResultMessage)
            putExtra("empty_button_text", noResultButtonText)
            putExtra("empty_scheme", noResultScheme)
            putExtra("screen_name", screenName)
            putExtra("back_to_home", backToHome)
            putExtra("root", root)
            putExtra("amplitude_view_name", amplitudeViewName)
            // amplitudeParams goes into a separate Bundle as a Serializable HashMap and is merged
            // in by putExtras, alongside the other extras.
            putExtras(Bundle().apply { putSerializable("amplitude_params", amplitudeParams) })
        }
    }

    /** Only the given values are sent. */
    override fun goDiscountVoucherList(
        minimumPrice: Int?,
        discountVoucherIssuedId: String?,
        type: String?,
        voucherId: String?,
    ): ValueCallback2 = { context ->
        Intent(context, DiscountVoucherListComposeActivity::class.java).apply {
            // The keys do not follow the argument names: voucherId goes under
            // extra_secret_voucher_id, and minimumPrice, an Int, goes under
            // extra_prepayment_coupon. For example, minimumPrice 10000 sends the int 10000, and
            // null sends nothing.
            voucherId?.let { putExtra("extra_secret_voucher_id", it) }
            minimumPrice?.let { putExtra("extra_prepayment_coupon", it) }
            discountVoucherIssuedId?.let { putExtra("extra_selected_discount_voucher_issued_id", it) }
            type?.let { putExtra("extra_discount_voucher_list_type", it) }
        }
    }

    override fun goTalkListDetail(boardId: String): ValueCallback2 = { context ->
        Intent(context, TalkListDetailActivity::class.java).apply {
            // The board id is sent under the key talk_board.
            putExtra("talk_board", boardId)
        }
    }

    /** The image viewer, opened at [index]; the grid goes along when the images come from one. */
    fun openViewPager(urls: List<String>, index: Int, imageGrid: ImageGrid? = null): ValueCallback2 = { context ->
        Intent(context, ViewPagerImageActivity::class.java).apply {
            // The list is copied into an ArrayList because putExtra takes no plain List, and an
            // ArrayList is Serializable.
            putExtra("url_list", ArrayList(urls))
            putExtra("cur_idx", index)
            // Null by default, so the plain viewer routes send the key with no grid.
            putExtra("imageGrid", imageGrid)
        }
    }

    /**
     * goImageViewer, imageViewer and showImageSlide all forward here without a grid.
     */
    fun goImageViewer(urls: List<String>, index: Int): ValueCallback2 = openViewPager(urls, index)

    fun imageViewer(urls: List<String>, index: Int): ValueCallback2 = openViewPager(urls, index)

    fun showImageSlide(urls: List<String>, index: Int): ValueCallback2 = openViewPager(urls, index)

    /** The memo detail; askedId names the inquiry the memo was written for. */
    fun navigateEventAskMemo(eventAskMemo: EventAskMemo, askedId: String? = null): ValueCallback2 = { context ->
        Intent(context, EventAskMemoDetailComposeActivity::class.java).apply {
            // The memo object itself goes along, not just its id.
            putExtra("event_ask_memo", eventAskMemo)
            // askedId defaults to null, and the key is put either way.
            putExtra("asked_id", askedId)
        }
    }

    /** A message coupon's page, with the coupon code. */
    fun couponDetail(url: String?, couponCode: String?): ValueCallback2 = { context ->
        Intent(context, CouponWebViewActivity::class.java).apply {
            putExtra("url", url)
            // The code goes under the key coupon; both values may be null.
            putExtra("coupon", couponCode)
        }
    }

    fun navigateVideoDetail(video: Video?): ValueCallback2 = { context ->
        Intent(context, BabiStudioDetailActivity::class.java).apply {
            // video may be null; it is put under video either way.
            putExtra("video", video)
        }
    }

    /**
     * The factory takes brazeScheme before amplitudeScheme, the reverse of this function's order,
     * so callers should name these arguments. tier defaults to 1.
     */
    fun navigatePointReward(
        point: Int,
        tier: Int = 1,
        amplitudeScheme: String? = null,
        brazeScheme: String? = null,
    ): ValueCallback2 = { context ->
        PointRewardActivity.createIntent(context, point, tier, brazeScheme, amplitudeScheme)
    }

    fun navigateEventCompare(): ValueCallback2 = { context ->
        Intent(context, EventCompareActivity::class.java)
    }

    /** The refund detail of one paid option; the refund type goes by its enum name. */
    fun navigatePrepaymentRefundDetail(paymentOption: PaymentOption, refundType: RefundType): ValueCallback2 = { context ->
        Intent(context, PrepaymentEventRefundDetailActivity::class.java).apply {
            putExtra("payment_option", paymentOption)
            // Sent as the constant's name, so renaming a RefundType constant changes the string
            // the screen receives.
            putExtra("refund_type", refundType.name)
        }
    }

    /** The user's point details. */
    fun goPoint(): ValueCallback2 = { context ->
        PointDetailActivity.createIntent(context)
    }

    /** The user's own posts, tabbed by the counts of [userMenu]. */
    fun goMyPosts(userMenu: UserMenu?): ValueCallback2 = { context ->
        Intent(context, UserContentsActivity::class.java).apply {
            // userMenu may be null; it is put either way, under the key userMenu.
            putExtra("userMenu", userMenu)
        }
    }

    /** The screen shown once the refund of [payment] is requested. */
    fun navigatePrepaymentRefundCompleted(payment: Payment): ValueCallback2 = { context ->
        Intent(context, PrepaymentEventRefundCompletedActivity::class.java).apply {
            putExtra("payment", payment)
        }
    }

    /**
     * The scan result for a face photo once it is uploaded: [s3Key] names the upload, and
     * [imageUri] (may be null) is the photo the result screen shows.
     */
    fun navigateCouponWebView(s3Key: String, imageUri: String?): ValueCallback2 = { context ->
        Intent(context, FaceScanResultActivity::class.java).apply {
            // s3_key is the only value here that cannot be null.
            putExtra("s3_key", s3Key)
            putExtra("image_uri", imageUri)
        }
    }

    /**
     * The result of a finished payment: the server's [result] JSON, the [reservation] JSON made
     * with it (null when none was), the options paid for and the hospital's phone number.
     */
    fun paymentResultScreen(
        result: String,
        reservation: String?,
        selectedOptions: List<PaymentOption>,
        isReservationAvailable: Boolean,
        hospitalTel: String?,
    ): ValueCallback2 = { context ->
        Intent(context, PaymentResultActivity::class.java).apply {
            // result is never null and is sent as given, without parsing here.
            putExtra("result", result)
            // reservation may be null and is still put under its key.
            putExtra("reservation", reservation)
            // putParcelableArrayListExtra needs an ArrayList of Parcelables, so the options are
            // copied into one; an empty list is sent as an empty list.
            putParcelableArrayListExtra("selected_options", ArrayList(selectedOptions))
            putExtra("is_reservation_available", isReservationAvailable)
            putExtra("hospital_tel", hospitalTel)
        }
    }

    /** The event's reservation (ask) screen, with [option] preselected when given. */
    fun navigateEventAskReservation(event: Event, isSpecialDiscount: Boolean, option: PaymentOption?): ValueCallback2 = { context ->
        Intent(context, EventAskReservationActivity::class.java).apply {
            // The event is always sent, and is_special_discount always travels as a Boolean.
            putExtra("event", event)
            // option may be null; the key event_option is then present with a null value.
            putExtra("event_option", option)
            putExtra("is_special_discount", isSpecialDiscount)
        }
    }
}
