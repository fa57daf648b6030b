/*
 * Builds the Intents that open the app's screens and outside apps (mail, SMS, dialer, camera,
 * browser, system settings) and starts them from a given Context. Most methods put named extras on
 * an Intent and pass it to launchIntent, which adds FLAG_ACTIVITY_NEW_TASK only when the context
 * is not an Activity. Other methods call startActivity directly, go through an
 * ActivityResultLauncher when one is given, or use startActivityForResult with fixed request codes
 * that the caller's onActivityResult must match. Several write flows first check
 * SessionHelper.isLogin; when signed out they show the login dialog with a callback that calls the
 * same method again with the same arguments. The object's own fields are only the login extra key
 * names, and the two Realm helpers open and close their own default instance on each call.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.perfect_skin_care.PerfectSkinCareCaptureActivity
import com.ixverel.beautyplastic.perfect_skin_care.PerfectSkinCareMode
import com.ixverel.beautyplastic.perfect_skin_care.PerfectSkinCareResultActivity
import com.sendbird.uikit.activities.ChannelSettingsActivity
import android.Manifest
import com.ixverel.beautyplastic.activity.review.TempReviewV6
import io.realm.Realm
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.pritalix.android.review.write.WriteReviewActivity
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.SplashActivity
import com.ixverel.beautyplastic.activity.comment.CommentComposeActivity
import com.ixverel.beautyplastic.activity.etc.BenefitZoneActivity
import com.ixverel.beautyplastic.activity.etc.CustomSchemeListComposeActivity
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.activity.etc.ExhibitionListActivity
import com.ixverel.beautyplastic.activity.etc.HotRisingComposeActivity
import com.ixverel.beautyplastic.activity.etc.PublicWebViewActivity
import com.ixverel.beautyplastic.activity.etc.RecommendationActivity
import com.ixverel.beautyplastic.activity.etc.SchemeListComposeActivity
import com.ixverel.beautyplastic.activity.etc.SchemeWebViewActivity
import com.ixverel.beautyplastic.activity.etc.SingleSelectPrepaymentEventOptionBottomPopupActivity
import com.ixverel.beautyplastic.activity.etc.TransparentBottomSheetActivity
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity
import com.ixverel.beautyplastic.activity.etc.ViewPagerImageActivity
import com.ixverel.beautyplastic.activity.event.ChatAskListActivity
import com.ixverel.beautyplastic.activity.event.EventAskEndActivity
import com.ixverel.beautyplastic.activity.event.EventAskMemoDetailComposeActivity
import com.ixverel.beautyplastic.activity.event.EventAskPopupActivity
import com.ixverel.beautyplastic.activity.event.EventAskReservationActivity
import com.ixverel.beautyplastic.activity.event.EventAskWriteMemoActivity
import com.ixverel.beautyplastic.activity.event.EventDetailActivity
import com.ixverel.beautyplastic.activity.event.EventReviewListActivity
import com.ixverel.beautyplastic.activity.event.PriceComparisonDetailActivity
import com.ixverel.beautyplastic.activity.event.RecentEventsActivity
import com.ixverel.beautyplastic.activity.face_scanner.FaceScanStartActivity
import com.ixverel.beautyplastic.activity.face_scanner.FaceScannerActivity
import com.ixverel.beautyplastic.activity.filter.BodyPartsProcedureFilterActivity
import com.ixverel.beautyplastic.activity.filter.BodyPartsProcedureHierarchyFilterActivity
import com.ixverel.beautyplastic.activity.firstvisitpromotion.FirstVisitPromotionActivity
import com.ixverel.beautyplastic.activity.hospital.BlindDetailActivity
import com.ixverel.beautyplastic.activity.hospital.HospitalDetailComposeActivity
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorSelectActivity
import com.ixverel.beautyplastic.activity.hospital.YoutubeVideoActivity
import com.ixverel.beautyplastic.activity.login.JoinBottomPopupActivity
import com.ixverel.beautyplastic.activity.login.LoginComposeActivity
import com.ixverel.beautyplastic.activity.login.SwitchAccountActivity
import com.ixverel.beautyplastic.activity.invite.EXTRA_BANKS
import com.ixverel.beautyplastic.activity.invite.RequestWithDrawActivity
import com.ixverel.beautyplastic.activity.message.ChatDetailActivity
import com.ixverel.beautyplastic.activity.message.ManageBlockUserActivity
import com.ixverel.beautyplastic.activity.mypage.AskedDoctorListComposeActivity
import com.ixverel.beautyplastic.activity.mypage.ChangePasswordActivity
import com.ixverel.beautyplastic.activity.mypage.ChannelsActivity
import com.ixverel.beautyplastic.activity.mypage.EditProfileActivity
import com.ixverel.beautyplastic.activity.mypage.EventAskedMemoListActivity
import com.ixverel.beautyplastic.activity.mypage.IntegratedScrapActivity
import com.ixverel.beautyplastic.activity.mypage.MyCouponBooksActivity
import com.ixverel.beautyplastic.activity.mypage.MyPageActivity
import com.ixverel.beautyplastic.activity.mypage.MyPaymentListActivity
import com.ixverel.beautyplastic.activity.mypage.UserContentsActivity
import com.ixverel.beautyplastic.activity.notUsed.CouponWebViewActivity
import com.ixverel.beautyplastic.activity.onboarding.OnboardingActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorDetailActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorSearchActivity
import com.ixverel.beautyplastic.activity.payment.RequestRefundActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.CouponListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.DiscountVoucherListComposeActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.EventCouponListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.OnsitePaymentListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PaymentDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventDetailComposeActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventMyQnaDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventPaymentActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventPaymentResultActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventQnaListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventQnaWriteActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundCompletedActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventReviewFilterActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventReviewListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventWriteReviewActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentOptionActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentReviewDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentReviewImageGalleryActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentUseCouponVerifyActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.RetrieveComparisonPhotosActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.CouponListIntents
import com.ixverel.beautyplastic.activity.prepaymentevent.DiscountVoucherListIntents
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentOptionIntents
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentUseCouponIntents
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.activity.region.FavoriteRegionEventActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationApplyActivity
import com.ixverel.beautyplastic.activity.review.ReviewDetailActivity
import com.ixverel.beautyplastic.activity.review.SideEffectReviewDetailActivity
import com.ixverel.beautyplastic.activity.review.UnwrittenEventAskMemoActivity
import com.ixverel.beautyplastic.activity.review.WriteReviewEventListActivity
import com.ixverel.beautyplastic.activity.review.WriteSideEffectReviewActivity
import com.ixverel.beautyplastic.activity.search.SearchActivity
import com.ixverel.beautyplastic.activity.searchdoctor.DoctorQnaSchemeListActivity
import com.ixverel.beautyplastic.activity.setting.LeaveFeedbackActivity
import com.ixverel.beautyplastic.activity.setting.MarketingAgreeActivity
import com.ixverel.beautyplastic.activity.setting.SettingComposeActivity
import com.ixverel.beautyplastic.activity.studio.BabiStudioActivity
import com.ixverel.beautyplastic.activity.studio.BabiStudioDetailActivity
import com.ixverel.beautyplastic.activity.talk.BeautyCounselingChoiceListActivity
import com.ixverel.beautyplastic.activity.talk.QnaDoctorAnswerDetailActivity
import com.ixverel.beautyplastic.activity.talk.TalkDetailActivity
import com.ixverel.beautyplastic.activity.talk.HospitalRealTimeTalkCover
import com.ixverel.beautyplastic.activity.talk.TalkListDetailActivity
import com.ixverel.beautyplastic.activity.talk.WriteHospitalRealTimeTalkRealInfoActivity
import com.ixverel.beautyplastic.activity.talk.WriteTalkActivity
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorListActivity
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalListActivity
import com.ixverel.beautyplastic.compose.etc.DisplayAdvertisingActivity
import com.ixverel.beautyplastic.compose.etc.ServiceTypeSelectComposeActivity
import com.ixverel.beautyplastic.compose.event.EventExhibitionListActivity
import com.ixverel.beautyplastic.compose.event.EventListActivity
import com.ixverel.beautyplastic.compose.event.EventRankingListActivity
import com.ixverel.beautyplastic.compose.event.EventTreatmentsRankingDetailActivity
import com.ixverel.beautyplastic.compose.home.MyRegionListActivity
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity
import com.ixverel.beautyplastic.compose.review.EventAskMemoListActivity
import com.ixverel.beautyplastic.compose.review.ReviewListActivity
import com.ixverel.beautyplastic.compose.review.SideEffectListActivity
import com.ixverel.beautyplastic.extension.getWithJosa
import com.ixverel.beautyplastic.extension.buildApiUrl
import com.ixverel.beautyplastic.fragment.etc.isAllowedHost
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureHierarchyViewModel
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureViewModel
import com.ixverel.beautyplastic.viewmodel.payment.RefundType
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PaymentDetailViewModel

import imagepicker.PickImagesRequest

import java.util.ArrayList
import java.util.HashMap

import navigation.ScreenNavigator

import app.region.RegionCache

import com.ixverel.beautyplastic.R

import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RedirectHelper {

    /**
     * Extra key names for login data passed between screens. They are private vars, but nothing in
     * this object assigns them again, so each getter below always returns the literal it starts
     * with.
     */
    private var loginTypeKey = "login_type"
    private var loginEmailKey = "login_email"
    private var loginPasswordKey = "login_password"
    private var loginNicknameKey = "login_nickname"
    private var loginSnsTokenKey = "login_sns_token"
    private var loginGenderKey = "login_GENDER"
    private var loginModeKey = "login_mode"

    /**
     * Read-only views of the key names. goLogin, openJoinBottomPopup, openJoinBottomPopupWithSns
     * and openSwitchAccount put their login type under typeKey, so a receiving screen has to read
     * the same getter or the value is not found.
     */
    val typeKey get() = loginTypeKey
    val emailKey get() = loginEmailKey
    val passwordKey get() = loginPasswordKey
    val snsTokenKey get() = loginSnsTokenKey
    val nicknameKey get() = loginNicknameKey
    val genderKey get() = loginGenderKey
    val modeKey get() = loginModeKey

    /**
     * MainActivity opens only once NetworkHelper.syncStatus calls back. The callback's argument is
     * ignored, so the screen opens whatever that status is, and if the callback never fires
     * nothing opens. The launch is posted to Dispatchers.Main, so startActivity runs on the main
     * thread whatever thread delivers the callback.
     */
    fun goMain(context: Context) {
        NetworkHelper.syncStatus({ _ ->
            CoroutineScope(Dispatchers.Main).launch {
                launchIntent(context, Intent(context, MainActivity::class.java))
            }
        })
    }

    /**
     * A null context returns without doing anything. Android requires FLAG_ACTIVITY_NEW_TASK when
     * an activity is started from a non-Activity context such as an application context, so the
     * flag is added only in that case. From an Activity, the new screen joins the caller's task.
     */
    fun launchActivity(context: Context?, clazz: Class<out Activity>?) {
        if (context == null) return
        val intent = Intent(context, clazz)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Same rule as launchActivity, but for a prebuilt Intent. The flag is added to the caller's
     * own Intent object, so an Intent reused after this call keeps FLAG_ACTIVITY_NEW_TASK.
     */
    fun launchIntent(context: Context?, intent: Intent) {
        if (context == null) return
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * A null activity starts nothing. The result comes back to that activity's onActivityResult
     * with requestCode, so the request code is the only link between this call and the code that
     * handles the result.
     */
    fun launchForResult(activity: Activity?, intent: Intent, requestCode: Int) {
        if (activity == null) return
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun navigateFrom(activity: Activity?) {
        // Hands the activity to ScreenNavigator.navigate. This object adds no checks, so a null
        // activity is passed straight on.
        ScreenNavigator.navigate(activity)
    }

    // Mail to customer support
    @JvmStatic
    fun sendMail(activity: Activity?, bodyType: MailHelper.BodyType = MailHelper.BodyType.DEFAULT, info: String? = null) {
        // Without an activity nothing is sent and no toast is shown.
        if (activity == null) return
        try {
            val helper = MailHelper()
            // ACTION_SENDTO with a mailto: URI limits the possible receivers to mail apps. The
            // recipient goes separately in EXTRA_EMAIL.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@service.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, helper.getTitle(activity))
            // The body depends on bodyType. PHONE_VERIFY uses MailHelper.buildSupportBody, and
            // every other type, DEFAULT included, uses buildBody. Both receive info, which may be
            // null.
            intent.putExtra(
                Intent.EXTRA_TEXT,
                if (bodyType == MailHelper.BodyType.PHONE_VERIFY) helper.buildSupportBody(activity, info)
                else helper.buildBody(activity, info)
            )
            intent.putExtra(Intent.EXTRA_TITLE, Global.shared().getString(R.string.mail_chooser_title))
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Any exception from building or starting the Intent ends here, including the case
            // where no mail app is installed. The user then sees the mail_app_not_found toast, and
            // nothing is rethrown.
            Global.shared().showToast(Global.shared().getString(R.string.mail_app_not_found))
        }
    }

    // Channels
    fun openChannels(activity: Activity) {
        // Opens the channel list through launchActivity. An Activity is required here, so the
        // NEW_TASK flag is never added.
        launchActivity(activity, ChannelsActivity::class.java)
    }

    // Integrated scrap
    fun openIntegratedScrap(context: Context, menuTab: ScrapedListTab) {
        // The tab travels as menuTab.toString(), so the scrap screen must match it by that string
        // form.
        val intent = Intent(context, IntegratedScrapActivity::class.java)
        intent.putExtra("initial_scraped_tab", menuTab.toString())
        // This starts directly with context.startActivity and skips launchIntent's NEW_TASK
        // handling. The context is therefore expected to be an Activity.
        context.startActivity(intent)
    }

    // Qna doctor answer detail
    fun goQnaDoctorAnswerDetail(context: Context, qnaDoctorAnswer: QnaDoctorAnswer) {
        // The answer object goes as a single "qna_doctor_answer" extra, so QnaDoctorAnswer must be
        // Parcelable or Serializable for putExtra to accept it.
        val intent = Intent(context, QnaDoctorAnswerDetailActivity::class.java)
        intent.putExtra("qna_doctor_answer", qnaDoctorAnswer)
        launchIntent(context, intent)
    }

    // MarketingAgree: the old settings screen reloads its marketing boxes on this request code's OK result
    fun goMarketingAgree(activity: Activity) {
        launchForResult(activity, Intent(activity, MarketingAgreeActivity::class.java), 9009)
    }

    // LeaveFeedback
    fun goLeaveFeedback(context: Context) {
        launchIntent(context, Intent(context, LeaveFeedbackActivity::class.java))
    }

    // RecentEvents
    fun goRecentEvents(context: Context) {
        launchIntent(context, Intent(context, RecentEventsActivity::class.java))
    }

    // openChatAskList
    fun goChatAskList(context: Context, scheme: String) {
        // The scheme string is passed unchanged under "scheme". The list screen decides what to
        // load from it.
        val intent = Intent(context, ChatAskListActivity::class.java)
        intent.putExtra("scheme", scheme)
        launchIntent(context, intent)
    }

    /**
     * A null context returns before any Intent is built.
     */
    fun goLogin(context: Context?, type: SessionHelper.LoginType? = null, showEmailLoginPopup: Boolean = false, networkError: NetworkError? = null) {
        if (context == null) return
        val intent = Intent(context, LoginComposeActivity::class.java)
        // The login type and network error are put only when non-null, so the login screen sees a
        // missing key rather than a null value. The email-popup flag is always put, with false as
        // its default.
        type?.let { intent.putExtra(typeKey, it) }
        networkError?.let { intent.putExtra("extra.network.error", it) }
        intent.putExtra("extra_show_email_login_popup", showEmailLoginPopup)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the login
        // screen becomes the only screen and Back does not return to the previous one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    // Recommendation
    fun openRecommendation(context: Context?, data: String?) {
        val intent = Intent(context, RecommendationActivity::class.java)
        // The scheme string goes under "extra_scheme". It may be null.
        intent.putExtra("extra_scheme", data)
        launchIntent(context, intent)
    }


    /**
     * The Intent is built inside com.ixverel.beautyplastic.helper.NetworkHelper.run, which is a
     * different object from the imported networks.NetworkHelper, so that object decides whether
     * and when the block runs.
     */
    fun goWriteReviewEventList(activity: Activity?, launcher: ActivityResultLauncher<Intent>? = null, hasSelectedEvent: Boolean = false, isSearchMode: Boolean = false, data: String? = null, intentConfig: ((Intent) -> Unit)? = null) {
        if (!SessionHelper.isLogin()) {
            // When signed out, the login dialog's callback calls this method again with every
            // original argument, so after a successful login the flow continues where it stopped.
            DialogHelper.showLoginDialog(activity) { goWriteReviewEventList(activity, launcher, hasSelectedEvent, isSearchMode, data, intentConfig) }
            return
        }
        com.ixverel.beautyplastic.helper.NetworkHelper.run {
            val intent = Intent(activity, WriteReviewEventListActivity::class.java)
            // Outside search mode, SINGLE_TOP with REORDER_TO_FRONT brings an existing list screen
            // to the front instead of stacking a second copy. Search mode always creates a new
            // instance.
            if (!isSearchMode) intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("hasSelectedEvent", hasSelectedEvent)
            intent.putExtra("isSearchMode", isSearchMode)
            intent.putExtra("data", data)
            try {
                // When an intentConfig is given, it takes over the launch entirely and neither the
                // launcher nor launchIntent is used. Without a config, the launcher is preferred,
                // and launchIntent is used only when launcher is null.
                if (intentConfig != null) {
                    intentConfig(intent)
                } else {
                    launcher?.launch(intent) ?: launchIntent(activity, intent)
                }
            } catch (e: IllegalStateException) {
                launchIntent(activity, intent)
            }
        }
    }

    // Chat detail
    fun goChatDetail(context: Context, user: User?, presetChat: String = "") {
        val intent = Intent(context, ChatDetailActivity::class.java)
        // The user is put only when non-null. The preset chat text is always sent and defaults to
        // "".
        user?.let { intent.putExtra("user", it) }
        intent.putExtra("preset_chat", presetChat)
        launchIntent(context, intent)
    }

    // openRequestRefund
    fun goRequestRefund(context: Context, payment: Payment, refundType: RefundType) {
        // The refund type goes as its enum name, for example a constant FULL arrives as "FULL", so
        // the receiver has to rebuild the enum from that name.
        val intent = Intent(context, RequestRefundActivity::class.java)
        intent.putExtra("payment", payment)
        intent.putExtra("refund_type", refundType.name)
        launchIntent(context, intent)
    }

    // openCommentCompose
    fun goCommentCompose(context: Context, comment: Comment?) {
        // CommentComposeActivity.createIntent owns the extra layout. This method only adds the
        // NEW_TASK handling.
        launchIntent(context, CommentComposeActivity.createIntent(context, comment))
    }


    // MainActivity with tab, category
    fun goMainTab(context: Context, tab: Int, category: String?) {
        // The tab index and category go as raw extras, and MainActivity interprets them. This
        // starts directly, without launchIntent's NEW_TASK handling.
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("tab", tab)
        intent.putExtra("category", category)
        context.startActivity(intent)
    }

    // PrepaymentEventRefundDetailActivity
    fun goPrepaymentRefundDetail(context: Context, paymentOption: PaymentOption, refundType: RefundType) {
        // Same extra scheme as goRequestRefund: the option goes as an object and the refund type
        // as its enum name under "refund_type".
        val intent = Intent(context, PrepaymentEventRefundDetailActivity::class.java)
        intent.putExtra("payment_option", paymentOption)
        intent.putExtra("refund_type", refundType.name)
        launchIntent(context, intent)
    }

    // PrepaymentEventRefundCompletedActivity
    fun openPrepaymentRefundCompleted(context: Context, payment: Payment?) {
        val intent = Intent(context, PrepaymentEventRefundCompletedActivity::class.java)
        // A null payment is still put, so the key is present with a null value.
        intent.putExtra("payment", payment)
        launchIntent(context, intent)
    }

    // CouponWebViewActivity
    fun goCouponWebView(context: Context, url: String?, coupon: String?) {
        // Both extras may be null. This starts with context.startActivity directly, so the caller
        // needs an Activity context.
        val intent = Intent(context, CouponWebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("coupon", coupon)
        context.startActivity(intent)
    }

    // open main with given scheme
    fun goMainScheme(context: Context, scheme: String?) {
        // MainActivity receives the scheme under "scheme" and handles it. A null scheme is put as
        // a null value.
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("scheme", scheme)
        context.startActivity(intent)
    }


    // Reservation apply
    fun openReservationApply(context: Context, hospitalId: String?, reservationPriceGroupId: String?, source: Boolean, eventIds: List<String>? = null) {
        // Nothing opens unless both ids are non-empty. hospitalId serves only as this guard and is
        // not passed on.
        if (hospitalId.isNullOrEmpty() || reservationPriceGroupId.isNullOrEmpty()) return
        // Only the first event id is forwarded. For example, eventIds ["7", "9"] sends "7", while
        // a null or empty list sends null.
        val intent = ReservationApplyActivity.createIntent(context, reservationId = reservationPriceGroupId, eventId = eventIds?.firstOrNull())
        launchIntent(context, intent)
    }

    // Write review: a restored draft or the chosen event ask ("asked", as JSON) goes along as extras
    fun goWriteReview(context: Context?, isRestoreReview: Boolean = false, asked: String? = null) {
        // Signed-out users get the login dialog, whose callback repeats this call with the same
        // draft flag and ask.
        if (!SessionHelper.isLogin()) {
            DialogHelper.showLoginDialog(context) { goWriteReview(context, isRestoreReview, asked) }
            return
        }
        // The fully qualified name picks the activity.review WriteReviewActivity. The one imported
        // at the top of the file comes from another package and is used by openLoginGatedWebView
        // and openAskDetail.
        val intent = Intent(context, com.ixverel.beautyplastic.activity.review.WriteReviewActivity::class.java).apply {
            putExtra("is_restore_review", isRestoreReview)
            putExtra("asked", asked)
        }
        launchIntent(context, intent)
    }

    // Write side effect review
    fun goWriteSideEffectReview(context: Context?) {
        // The login gate repeats the call after login. The launch itself then runs inside the
        // helper package's NetworkHelper.run, like goWriteReviewEventList.
        if (!SessionHelper.isLogin()) {
            DialogHelper.showLoginDialog(context) { goWriteSideEffectReview(context) }
            return
        }
        com.ixverel.beautyplastic.helper.NetworkHelper.run {
            val intent = Intent(context, WriteSideEffectReviewActivity::class.java)
            launchIntent(context, intent)
        }
    }

    // Custom scheme list
    fun goCustomSchemeList(
            activity: Activity,
            scheme: String,
            title: String?,
            emptyTitle: String?,
            emptyMessage: String?,
            emptyScheme: String?,
            emptyButtonText: String?,
            amplitudeViewName: String?
    ) {
        // Every empty-state text and the view name are forwarded to
        // CustomSchemeListComposeActivity.createIntent unchanged. Nulls are passed along as they
        // are.
        val intent = CustomSchemeListComposeActivity.createIntent(activity, scheme, title, emptyTitle, emptyMessage, emptyScheme, emptyButtonText, amplitudeViewName)
        launchIntent(activity, intent)
    }

    // Developer
    fun goDeveloper(context: Context) {
        // Plain launch with no extras.
        launchIntent(context, Intent(context, DeveloperActivity::class.java))
    }

    fun goMainOnNewTask(context: Context) {
        // A new RegionCache loads the regions first. The loaded favoriteRegions are not used here,
        // so this call only delays the launch until loading ends.
        RegionCache().loadRegions { favoriteRegions ->
            CoroutineScope(Dispatchers.Main).launch {
                val intent = Intent(context, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK gives MainActivity a fresh task with nothing under it,
                // so Back leaves the app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            }
        }
    }

    // Retrieve comparison photos
    fun openRetrieveComparisonPhotos(context: Context, beforeImages: List<Image>, afterImages: List<Image>, activityResultLauncher: ActivityResultLauncher<Intent>, couponId: String? = null, couponBookId: String? = null) {
        val intent = Intent(context, RetrieveComparisonPhotosActivity::class.java)
        // putParcelableArrayListExtra needs an ArrayList, so each list is copied into one. The
        // result returns through the given launcher only.
        intent.putParcelableArrayListExtra("extra_before_images", beforeImages.toCollection(ArrayList()))
        intent.putParcelableArrayListExtra("extra_after_images", afterImages.toCollection(ArrayList()))
        // The coupon ids may be null and are then put as null values rather than left out.
        intent.putExtra("extra_coupon_id", couponId)
        intent.putExtra("extra_coupon_book_id", couponBookId)
        activityResultLauncher.launch(intent)
    }

    /**
     * Each extra is put only when non-null, so the receiver sees a missing key rather than a null
     * value. The result returns with DiscountVoucherListIntents.requestCode.
     */
    fun goDiscountVoucherList(activity: Activity, prepaymentCoupon: Int? = null, selectedDiscountVoucherIssuedId: String? = null, discountVoucherListType: String? = null, secretVoucherId: String? = null) {
        val intent = Intent(activity, DiscountVoucherListComposeActivity::class.java)
        secretVoucherId?.let { intent.putExtra("extra_secret_voucher_id", it) }
        prepaymentCoupon?.let { intent.putExtra("extra_prepayment_coupon", it) }
        selectedDiscountVoucherIssuedId?.let { intent.putExtra("extra_selected_discount_voucher_issued_id", it) }
        discountVoucherListType?.let { intent.putExtra("extra_discount_voucher_list_type", it) }
        activity.startActivityForResult(intent, DiscountVoucherListIntents.requestCode)
    }

    // Ask the doctors: the talk writer opened on the doctor Q&A board
    fun goStartQnaWrite(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        goWriteTalk(context, com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard.DOCTOR_QNA.id, null, null, launcher)
    }

    fun goWriteTalk(context: Context, category: String?, consultingType: String?, qnaCategory: Category?, launcher: ActivityResultLauncher<Intent>? = null, mode: String = "", title: String? = null, selectedSubcategoryName: String? = null) {
        if (!SessionHelper.isLogin()) {
            DialogHelper.showLoginDialog(context) { goWriteTalk(context, category, consultingType, qnaCategory, launcher, mode, title, selectedSubcategoryName) }
            return
        }
        // Categories, title and preset name are always put, nulls included. The receiver therefore
        // sees null values, not missing keys.
        val intent = Intent(context, WriteTalkActivity::class.java)
        // When mode differs from the default empty mode, the write screen passes its result
        // back to whoever started the calling activity for a result, not to the calling activity.
        if (mode != "") intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        intent.putExtra("category", category)
        intent.putExtra("title", title)
        intent.putExtra("consulting_type", consultingType)
        intent.putExtra("qna_category", qnaCategory)
        intent.putExtra("mode", mode)
        intent.putExtra("selectedSubcategoryName", selectedSubcategoryName)
        // A given launcher returns the result to its registrant. Otherwise the screen opens
        // without a result channel.
        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    fun goManageBlockUser(context: Context, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, ManageBlockUserActivity::class.java)
        // When launcher is null, context is cast to Activity, so a non-Activity context throws
        // ClassCastException there.
        launcher?.let { it.launch(intent) } ?: launchIntent(context as Activity, intent)
    }

    fun goReviewDetail(context: Context, review: Review?) {
        val intent = Intent(context, ReviewDetailActivity::class.java)
        // Both the review object and its id are sent. With a null review both extras are null.
        intent.putExtra("review", review)
        intent.putExtra("review_id", review?.id)
        launchIntent(context, intent)
    }

    // DisplayAdvertisingActivity
    fun goDisplayAdvertising(activity: Activity, scheme: String, type: AppServiceType.Type?) {
        // DisplayAdvertisingActivity.createIntent builds the Intent from the scheme and the
        // optional service type.
        val intent = DisplayAdvertisingActivity.createIntent(activity, scheme, type)
        launchIntent(activity, intent)
    }

    fun goMyCouponBooks(context: Context, type: String? = null) {
        // The type may be null and is then put as a null value.
        val intent = Intent(context, MyCouponBooksActivity::class.java).apply {
            putExtra("type", type)
        }
        launchIntent(context, intent)
    }

    fun openReviewDetailWithKeyboard(context: Context, review: Review?, isKeyBoardShow: Boolean) {
        val intent = Intent(context, ReviewDetailActivity::class.java)
        intent.putExtra("review", review)
        // Same extras as goReviewDetail, plus "isKeyBoardShow", which the detail screen reads to
        // decide whether to open the keyboard.
        intent.putExtra("isKeyBoardShow", isKeyBoardShow)
        intent.putExtra("review_id", review?.id)
        launchIntent(context, intent)
    }

    fun openEventAskPopupDetail(activity: Activity, launcher: ActivityResultLauncher<Intent>?, doctor: SearchDoctor?, category: ReviewCategory, memo: String) {
        // Doctor, category and memo are always put. The category must be a type that putExtra
        // accepts.
        val intent = Intent(activity, EventAskPopupActivity::class.java)
        intent.putExtra("doctor", doctor)
        intent.putExtra("category", category)
        intent.putExtra("memo", memo)
        launcher?.let { it.launch(intent) } ?: launchIntent(activity, intent)
    }

    fun goListDoctorConsulting(activity: Activity, launcher: ActivityResultLauncher<Intent>?, category: ReviewCategory, memo: String) {
        // The counseling list is named by its fully qualified class. Its category and memo use the
        // same keys as openEventAskPopupDetail.
        val intent = Intent(activity, com.ixverel.beautyplastic.activity.searchdoctor.DoctorCounselingListActivity::class.java)
        intent.putExtra("category", category)
        intent.putExtra("memo", memo)
        launcher?.let { it.launch(intent) } ?: launchIntent(activity, intent)
    }

    fun goReviewList(context: Context, schemes: String?) {
        // ReviewListActivity.createIntent turns the schemes string into its own extras.
        launchIntent(context, ReviewListActivity.createIntent(context, schemes))
    }

    fun goYoutubeVideo(context: Context, youtubeVideo: YoutubeVideoModel?) {
        val intent = Intent(context, YoutubeVideoActivity::class.java)
        // The video model goes under "extra_youtube_video". Null is allowed.
        intent.putExtra("extra_youtube_video", youtubeVideo)
        launchIntent(context, intent)
    }

    fun openAskedDoctorList(activity: Activity, userId: String?) {
        // The user id goes under "userId" and may be null.
        val intent = Intent(activity, AskedDoctorListComposeActivity::class.java).apply {
            putExtra("userId", userId)
        }
        launchIntent(activity, intent)
    }

    fun goMyPage(activity: Activity) {
        // No extras. MyPageActivity loads its own data.
        launchIntent(activity, Intent(activity, MyPageActivity::class.java))
    }

    fun goSchemeList(
        activity: Activity,
        scheme: String?,
        title: String?,
        emptyTitle: String? = null,
        emptyMessage: String? = null,
        emptyButtonText: String? = null,
        emptyScheme: String? = null,
        screenName: String? = null,
        backToHome: Boolean = true,
        amplitudeViewName: String? = null,
        amplitudeParams: HashMap<String, Any> = hashMapOf(),
        root: String? = null,
    ) {
        // Besides the empty title, every empty-state text goes through unchanged. backToHome
        // defaults to true.
        val intent = Intent(activity, SchemeListComposeActivity::class.java)
        intent.putExtra("scheme", scheme)
        intent.putExtra("title", title)
        var uTitle = emptyTitle
        // An empty or null emptyTitle is replaced by the R.string.empty_title format, filled with
        // the title after getWithJosa("이", "가").
        if (emptyTitle.isNullOrEmpty()) {
            uTitle = String.format(Global.shared().getString(R.string.empty_title), title?.getWithJosa("이", "가"))
        }
        // Only the empty title can differ from what the caller passed. A non-empty emptyTitle is
        // used as given, and both null and "" take the formatted default.
        intent.putExtra("empty_title", uTitle)
        intent.putExtra("empty_message", emptyMessage)
        intent.putExtra("empty_button_text", emptyButtonText)
        intent.putExtra("empty_scheme", emptyScheme)
        intent.putExtra("screen_name", screenName)
        intent.putExtra("back_to_home", backToHome)

        intent.putExtra("root", root)
        intent.putExtra("amplitude_view_name", amplitudeViewName)
        // The analytics map goes through a Bundle as a Serializable HashMap. putExtras copies it
        // into the intent beside the other extras.
        val bundle = Bundle()
        bundle.putSerializable("amplitude_params", amplitudeParams)
        intent.putExtras(bundle)

        launchIntent(activity, intent)
    }

    fun goDoctorQnaSchemeList(context: Context, scheme: String?) {
        // The scheme is passed unchanged to the doctor Q&A list.
        val intent = Intent(context, DoctorQnaSchemeListActivity::class.java)
        intent.putExtra("scheme", scheme)
        launchIntent(context, intent)
    }

    fun openUserContents(activity: Activity, userMenu: UserMenu?) {
        // The user menu goes under "userMenu". EditProfileActivity is sent the same key by
        // goEditProfile.
        val intent = Intent(activity, UserContentsActivity::class.java)
        intent.putExtra("userMenu", userMenu)
        launchIntent(activity, intent)
    }

    fun goDoctorList(context: Context, identify: String?) {
        // DoctorListActivity.createIntent builds the Intent from the identify value.
        launchIntent(context, DoctorListActivity.createIntent(context, identify))
    }

    fun openMyPaymentList(context: Context) {
        // No extras.
        launchIntent(context, Intent(context, MyPaymentListActivity::class.java))
    }

    /**
     * Defaults are an empty title and ScreenType.DEFAULT. This starts directly with
     * context.startActivity.
     */
    fun goSchemeWebView(context: Context, url: String?, title: String? = "", screenType: SchemeWebViewActivity.ScreenType? = SchemeWebViewActivity.ScreenType.DEFAULT) {
        val intent = Intent(context, SchemeWebViewActivity::class.java)
        intent.putExtra("extra_scheme", url)
        intent.putExtra("extra_title", title)
        // The enum is Serializable, so putExtra sends it as a Serializable value.
        intent.putExtra("extra_screen_type", screenType)
        context.startActivity(intent)
    }

    fun openMyTab(context: Context) {
        // The my-tab screen is reached through SchemeHandler with this fixed scheme rather than an
        // Intent built here.
        SchemeHandler.handleScheme(scheme = "babi://v7/main/my")
    }

    fun goMyRegionList(context: Context, scheme: String) {
        // MyRegionListActivity.createIntent builds the Intent around the given scheme.
        launchIntent(context, MyRegionListActivity.createIntent(context, scheme))
    }

    fun openChangePassword(activity: Activity) {
        // Opened through launchActivity with no extras.
        launchActivity(activity, ChangePasswordActivity::class.java)
    }

    fun goNotification(context: Context, tab: String) {
        val intent = Intent(context, NotificationComposeActivity::class.java).apply {
            // The tab string travels under "schemePath", which the notification screen reads to
            // pick its tab.
            putExtra("schemePath", tab)
        }
        launchIntent(context, intent)
    }

    /** Opens the category drawer, the screen NavHelper.goDrawerNavigation builds. */
    fun goDrawerNavigation(context: Context) {
        // NavHelper.goDrawerNavigation() returns a function from Context to Intent. It is applied
        // here to the caller's context and the result is launched.
        launchIntent(context, NavHelper.goDrawerNavigation()(context))
    }

    fun goSearch(context: Context, view: View? = null, query: String? = null, backToFinish: Boolean = false) {
        val intent = Intent(context, SearchActivity::class.java)

        // backToFinish is sent only along with a query. Without a query neither key is present,
        // whatever backToFinish was.
        query?.let {
            intent.putExtra("query", query)
            intent.putExtra("backToFinish", backToFinish)
        }

        // A shared-element transition is used only when there is both an Activity and a view. The
        // view's transitionName names the shared element, so the search screen needs a matching
        // name for the animation. Otherwise the search screen opens with a plain launch.
        if (context is Activity && view != null) {
            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, view.transitionName)
            context.startActivity(intent, option.toBundle())

        } else {
            launchIntent(context, intent)
        }
    }

    fun goEditProfile(activity: Activity, userMenu: UserMenu?) {
        // The user menu goes under "userMenu", the same key openUserContents uses.
        val intent = Intent(activity, EditProfileActivity::class.java).apply {
            putExtra("userMenu", userMenu)
        }
        launchIntent(activity, intent)
    }


    fun goOnboarding(context: Context, showZzimTooltip: Boolean) {
        // Launches the onboarding screen with no extras.
        launchIntent(context, Intent(context, OnboardingActivity::class.java))
    }

    // JoinBottomPopupActivity
    fun openJoinBottomPopup(context: Context, userId: String?, password: String?, verifyCode: String?) {
        val intent = Intent(context, JoinBottomPopupActivity::class.java)
        // The login type is always EMAIL here. The id and password go under the shared emailKey
        // and passwordKey, and the verify code under its own literal key.
        intent.putExtra(typeKey, SessionHelper.LoginType.EMAIL)
        intent.putExtra(emailKey, userId)
        intent.putExtra(passwordKey, password)
        intent.putExtra("login_verify_code", verifyCode)
        launchIntent(context, intent)
    }

    fun goOneDoctor(context: Context, category: String? = null) {
        // TextUtils.isEmpty treats null and "" alike, so the category key is present only when it
        // has text.
        val intent = Intent(context, OneDoctorActivity::class.java)
        if (!TextUtils.isEmpty(category)) {
            intent.putExtra("category", category)
        }
        context.startActivity(intent)
    }

    fun goSearchDoctorDetail(context: Context, doctor: SearchDoctor?) {
        val intent = Intent(context, SearchDoctorDetailActivity::class.java)
        // The doctor goes under "searchDoctor". This starts directly, without the NEW_TASK
        // handling.
        intent.putExtra("searchDoctor", doctor)
        context.startActivity(intent)
    }

    // openEventAskEnd
    fun openEventAskEnd(activity: Activity, viewType: EventAskEndActivity.ViewType, data: String?) {
        val intent = Intent(activity, EventAskEndActivity::class.java)
        // The view type travels as its enum name. SINGLE_TOP with REORDER_TO_FRONT reuses an end
        // screen already in the task.
        intent.putExtra("view_type", viewType.name)
        intent.putExtra("data", data)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        launchIntent(activity, intent)
    }

    fun openBeautyCounselingChoiceList(context: Context, consultingType: String?, qnaCategory: Category? = null, launcher: ActivityResultLauncher<Intent>? = null, mode: String? = "") {
        // mode is nullable with "" as its default. Any other value, null included, adds
        // FLAG_ACTIVITY_FORWARD_RESULT, so for example mode = null makes the choice screen forward
        // its result.
        val intent = Intent(context, BeautyCounselingChoiceListActivity::class.java).apply {
            if (mode != "") addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            putExtra("selected_category", qnaCategory)
            putExtra("consulting_type", consultingType)
            putExtra("mode", mode)
        }
        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    fun goEventAskMemoDetail(context: Context?, eventAskMemo: EventAskMemo) {
        // A null context reaches the Intent constructor as null. Only launchIntent checks for
        // null.
        val intent = Intent(context, EventAskMemoDetailComposeActivity::class.java)
        intent.putExtra("event_ask_memo", eventAskMemo)
        launchIntent(context, intent)
    }

    fun goOneDoctorDetail(context: Context, oneDoctor: OneDoctor?) {
        val intent = Intent(context, OneDoctorDetailActivity::class.java)
        // With SINGLE_TOP, a detail screen already on top of the task gets this Intent through
        // onNewIntent instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("onedoctor", oneDoctor)
        context.startActivity(intent)
    }

    fun goEventAskMemoList(context: Context, scheme: String?) {
        // EventAskMemoListActivity.createIntent builds the Intent around the scheme.
        launchIntent(context, EventAskMemoListActivity.createIntent(context, scheme))
    }


    fun goOneDoctorSearch(context: Context, query: String? = "") {
        val intent = Intent(context, OneDoctorSearchActivity::class.java)
        // The default query "" and a null query both leave the key out, so the search screen
        // starts without a query.
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra("query", query)
        }
        context.startActivity(intent)
    }

    fun goServiceTypeSelect(context: Context, hasBackButton: Boolean) {
        // The back-button flag is forwarded to ServiceTypeSelectComposeActivity.createIntent.
        launchIntent(context, ServiceTypeSelectComposeActivity.createIntent(context, hasBackButton))
    }

    // Event ask reservation
    fun goEventAskReservation(activity: Activity, event: Event?, isSpecialDiscount: Boolean = false) {
        // The result comes back with request code 94. openEventAskPopupWithHospital and
        // openEventAskPopupWithDoctor use the same code, so a caller that starts more than one of
        // them cannot tell the results apart by code alone.
        val intent = Intent(activity, EventAskReservationActivity::class.java).apply {
            putExtra("event", event)
            putExtra("is_special_discount", isSpecialDiscount)
        }
        launchForResult(activity, intent, 94)
    }

    // SettingComposeActivity
    fun goSetting(activity: Activity) {
        // Plain launch with no extras.
        launchActivity(activity, SettingComposeActivity::class.java)
    }

    // Event ask popup
    fun openEventAskPopupWithHospital(activity: Activity, hospital: Hospital?) {
        // The hospital goes under "hospital". The result returns with the shared code 94.
        val intent = Intent(activity, EventAskPopupActivity::class.java)
        intent.putExtra("hospital", hospital)
        launchForResult(activity, intent, 94)
    }

    fun goOnsitePaymentList(context: Context) {
        // Plain launch with no extras.
        launchIntent(context, Intent(context, OnsitePaymentListActivity::class.java))
    }

    // openSideEffectReviewDetail
    fun goSideEffectReviewDetail(context: Context, sideEffect: SideEffect?) {
        val intent = Intent(context, SideEffectReviewDetailActivity::class.java)
        // The side effect is put only when non-null, so with null the key is missing.
        sideEffect?.let { intent.putExtra("side_effect", it) }
        launchIntent(context, intent)
    }

    fun openEventAskPopupWithDoctor(activity: Activity, doctor: SearchDoctor?) {
        // Same screen and request code as the hospital variant, but with the doctor under
        // "doctor".
        val intent = Intent(activity, EventAskPopupActivity::class.java)
        intent.putExtra("doctor", doctor)
        launchForResult(activity, intent, 94)
    }

    fun openPassWebViewWithPhone(context: Context?, passType: PassWebViewActivity.PassType?, phoneNumber: String?, alwaysNext: Boolean, hasNoHistory: Boolean = false, showRefreshAlert: Boolean = false, callback: (() -> Unit)?) {
        // The callback is stored statically on PassWebViewActivity before the screen starts. A
        // null callback skips the assignment entirely rather than clearing it.
        callback?.let { PassWebViewActivity.pendingCallback = it }
        val intent = Intent(context, PassWebViewActivity::class.java)
        // Every flag is always put. The phone number may be null or "", as goPassWebView passes.
        intent.putExtra("extra_type", passType)
        intent.putExtra("extra_always_next", alwaysNext)
        intent.putExtra("extra_phone_number", phoneNumber)
        intent.putExtra("extra_no_history", hasNoHistory)
        intent.putExtra("extra_refresh_alert", showRefreshAlert)
        launchIntent(context, intent)
    }

    fun goSideEffectList(context: Context) {
        launchIntent(context, SideEffectListActivity.createIntent(context))
    }

    fun goPassWebView(context: Context?, passType: PassWebViewActivity.PassType?, hasNoHistory: Boolean = false, showRefreshAlert: Boolean = false, callback: (() -> Unit)? = null) {
        // This is openPassWebViewWithPhone with an empty phone number and alwaysNext false. The
        // callback, if any, is stored statically before launch.
        openPassWebViewWithPhone(context, passType, "", false, hasNoHistory, showRefreshAlert, callback)
    }


    fun openSingleSelectPrepaymentOption(context: Context, paymentOptions: List<PaymentOption>, launcher: ActivityResultLauncher<Intent>?) {
        // SingleSelectPrepaymentEventOptionBottomPopupActivity.createIntent packs the options. A
        // launcher is used when given, otherwise a plain launch.
        val intent = SingleSelectPrepaymentEventOptionBottomPopupActivity.createIntent(context, paymentOptions)
        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    fun goEventAskWriteMemo(context: Context, titles: EventAskMemo?, askId: String? = null, showUploadPopup: Boolean = true, launcher: ActivityResultLauncher<Intent>? = null) {
        // The memo, ask id and popup flag are always put. The upload popup is shown by default.
        val intent = Intent(context, EventAskWriteMemoActivity::class.java).apply {
            putExtra("event_ask_memo", titles)
            putExtra("asked_id", askId)
            putExtra("is_show_uploaded_popup", showUploadPopup)
        }

        // A launcher returns the written memo to its registrant. Otherwise the screen opens
        // without a result channel.
        launcher?.let {
            it.launch(intent)
        } ?: launchIntent(context, intent)
    }

    // JoinBottomPopupActivity with sns token
    fun openJoinBottomPopupWithSns(context: Context, type: SessionHelper.LoginType?, token: String?) {
        val intent = Intent(context, JoinBottomPopupActivity::class.java)
        // The login type and SNS token use the shared key getters. Both may be null.
        intent.putExtra(typeKey, type)
        intent.putExtra(snsTokenKey, token)
        launchIntent(context, intent)
    }

    fun openQnaAskStart(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        // After login, the retry passes null for launcher.
        if (!SessionHelper.isLogin()) {
            DialogHelper.showLoginDialog(context) { openQnaAskStart(context, null) }
            return
        }
        // The start event is sent only after the login check, so signed-out taps are not counted.
        RemoteConfigManager.sendHackleEvent("qna_ask_start_page")
        // A new QnaPresetHelper shows the preset menu, and that helper carries on the flow with
        // the launcher.
        QnaPresetHelper().showPresetMenu(context, launcher)
    }

    fun goEventAskedMemoList(activity: Activity, from: String) {
        // The origin label goes under "from".
        val intent = Intent(activity, EventAskedMemoListActivity::class.java).also {
            it.putExtra("from", from)
        }
        launchIntent(activity, intent)
    }

    fun goCouponList(activity: Activity, couponBookId: String,
                       couponBookScheme: String,
                       couponBookType: CouponListActivity.CouponBookType = CouponListActivity.CouponBookType.PREPAYMENT_EVENT) {
        // Only CouponBookType.EVENT picks EventCouponListActivity. Every other type, including the
        // default PREPAYMENT_EVENT, goes to CouponListActivity. The type name is sent to either
        // screen.
        val cls = if (couponBookType == CouponListActivity.CouponBookType.EVENT) {
            EventCouponListActivity::class.java
        } else {
            CouponListActivity::class.java
        }
        val intent = Intent(activity, cls).apply {
            putExtra("extra_prepayment_coupon_book_id", couponBookId)
            putExtra("extra_prepayment_coupon_book_scheme", couponBookScheme)
            putExtra("extra_prepayment_coupon_book_type", couponBookType.name)
        }
        // The result comes back to the activity with CouponListIntents.requestCode.
        activity.startActivityForResult(intent, CouponListIntents.requestCode)
    }

    // EventDetailActivity
    fun goEventDetail(context: Context?, event: Event?) {
        // The event goes under "event". A null context is checked only in launchIntent.
        val intent = Intent(context, EventDetailActivity::class.java).apply {
            putExtra("event", event)
        }
        launchIntent(context, intent)
    }

    fun goEventRankingList(context: Context, latLng: String?) {
        // EventRankingListActivity.createIntent receives the location string, which may be null.
        launchIntent(context, EventRankingListActivity.createIntent(context, latLng))
    }

    fun goPrepaymentEventDetail(context: Context?, prepaymentEvent: PrepaymentEvent?, fromQuickLink: Boolean) {
        // The event and the quick-link flag are always put.
        val intent = Intent(context, PrepaymentEventDetailComposeActivity::class.java)
        intent.putExtra("prepayment_event", prepaymentEvent)
        intent.putExtra("from_quick_link", fromQuickLink)
        launchIntent(context, intent)
    }

    // InviteActivity: the user's invite history
    fun goInviteNotice(context: Context) = GoInviteNoticeAction(context)()

    // RequestWithDrawActivity, with the banks the backend accepts
    fun goRequestWithDraw(context: Context, banks: ArrayList<String>) {
        // The bank list goes through putStringArrayListExtra under EXTRA_BANKS, the key imported
        // from the invite package, so sender and receiver share one constant.
        val intent = Intent(context, RequestWithDrawActivity::class.java)
        intent.putStringArrayListExtra(EXTRA_BANKS, banks)
        launchIntent(context, intent)
    }

    // The SMS app, to [number] with [message] filled in
    fun goSMSMessage(context: Context, number: String, message: String) {
        // The number is put into the smsto: URI as given, and "sms_body" carries the prefilled
        // text that SMS apps read.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
        intent.putExtra("sms_body", message)
        launchIntent(context, intent)
    }

    // SwitchAccountActivity
    fun openSwitchAccount(context: Context, type: SessionHelper.LoginType?) {
        val intent = Intent(context, SwitchAccountActivity::class.java)
        // The login type goes under the shared typeKey. Null is allowed.
        intent.putExtra(typeKey, type)
        launchIntent(context, intent)
    }

    // EventReviewListActivity
    fun goEventReviewList(context: Context?, navigationParams: NavigationParams) {
        val intent = Intent(context, EventReviewListActivity::class.java)
        // All list parameters travel as one NavigationParams object under "params".
        intent.putExtra("params", navigationParams)
        launchIntent(context, intent)
    }

    // PrepaymentEventMyQnaDetailActivity
    fun goPrepaymentEventQnaDetail(context: Context, prepaymentEventQna: PrepaymentEventQna) {
        val intent = Intent(context, PrepaymentEventMyQnaDetailActivity::class.java)
        // The Q&A object goes under "prepayment_event_qna".
        intent.putExtra("prepayment_event_qna", prepaymentEventQna)
        launchIntent(context, intent)
    }

    // AppSettings
    fun goAppSettings(context: Context) {
        // The action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS. The
        // package: URI from fromParts picks this app's page.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.fromParts("package", context.applicationContext.packageName, null)
        launchIntent(context, intent)
    }

    fun goEventSurvey(context: Context?, clientId: String? = null) {
        // client_id is appended only when it is non-empty. For example, clientId "abc" gives
        // "event_survey/list?client_id=abc" before buildApiUrl.
        var addition = ""
        if (!clientId.isNullOrEmpty()) {
            addition = "?client_id=$clientId"
        }
        // buildApiUrl turns the relative path into a full URL. goWebView then chooses the session
        // or public web view by host.
        val url =  ("event_survey/list$addition").buildApiUrl()
        goWebView(context, Global.shared().getString(R.string.title_qna_survey), url)
    }

    // Event prepayment payment

    fun openPrepaymentPayment(activity: Activity?, event: PrepaymentEvent?, selectPaymentOptions: ArrayList<PaymentOption>, discountVoucherIssuedId: String? = null, replaceWebActivity: Boolean = true) {
        // The event, the voucher id and the chosen options are always sent, and the options go as
        // a parcelable ArrayList.
        val intent = Intent(activity, PrepaymentEventPaymentActivity::class.java).apply {
            putExtra("prepayment_event", event)
            putExtra("discount_voucher_issued_id", discountVoucherIssuedId)
            putParcelableArrayListExtra("select_payment_options", selectPaymentOptions)
        }
        // By default the payment screen is started without a result. Only with replaceWebActivity
        // set to false is it started for PrepaymentEventPaymentActivity.REQUEST_CODE_PREPAYMENT_PAYMENT.
        if (replaceWebActivity) {
            launchIntent(activity, intent)
        } else {
            launchForResult(activity, intent, PrepaymentEventPaymentActivity.REQUEST_CODE_PREPAYMENT_PAYMENT)
        }
    }

    // On-site payment of an amount the user entered for a hospital's on-site payment event
    fun goPrepaymentEventPaymentOnsite(context: Context, onsitePaymentEventId: Int, paymentCost: Int, discountVoucherIssuedId: String?) {
        // The same payment screen as openPrepaymentPayment, but fed an on-site event id and an
        // amount instead of an event and options.
        val intent = Intent(context, PrepaymentEventPaymentActivity::class.java).apply {
            putExtra("onsite_payment_event_id", onsitePaymentEventId)
            putExtra("payment_cost", paymentCost)
            putExtra("discount_voucher_issued_id", discountVoucherIssuedId)
        }
        launchIntent(context, intent)
    }

    fun openCamera(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>, cameraPermissionLauncher: ActivityResultLauncher<String>? = null, uri: Uri? = null) {
        // Without camera permission, the permission request is made only when a launcher is given,
        // and the method returns either way. The capture does not start by itself after a grant,
        // so the caller must call again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher?.launch(Manifest.permission.CAMERA)
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle ACTION_IMAGE_CAPTURE, nothing happens and no error is shown.
        if (intent.resolveActivity(context.applicationContext.packageManager) != null) {
            // With a uri, the camera app writes the full-size photo there. Without one, only what
            // the camera app returns in the result data is available.
            uri?.let { intent.putExtra(MediaStore.EXTRA_OUTPUT, it) }
            activityResultLauncher.launch(intent)
        }
    }

    // EventListActivity
    fun goEventList(context: Context, latlng: String?) {
        // EventListActivity.createIntent receives the location string.
        launchIntent(context, EventListActivity.createIntent(context, latlng))
    }

    // PrepaymentEventPaymentResultActivity
    fun openPrepaymentPaymentResult(context: Context?, result: String?, discountVoucherId: String?) {
        val intent = Intent(context, PrepaymentEventPaymentResultActivity::class.java).apply {
            // The result text and the voucher id are forwarded unchanged. Either may be null.
            putExtra("result", result)
            putExtra("discount_voucher_id", discountVoucherId)
        }
        launchIntent(context, intent)
    }

    // openTalkDetail
    fun goTalkDetail(context: Context, talk: Talk?) {
        val intent = Intent(context, TalkDetailActivity::class.java)
        // The talk goes under "talk". Null is allowed.
        intent.putExtra("talk", talk)
        launchIntent(context, intent)
    }

    // Exhibition

    fun goExhibitionList(context: Context, latlng: String?) {
        // EventExhibitionListActivity.createIntent receives the location string.
        launchIntent(context, EventExhibitionListActivity.createIntent(context, latlng))
    }

    // PrepaymentEventQnaListActivity
    fun goPrepaymentEventQnaList(context: Context, prepaymentEvent: PrepaymentEvent?) {
        val intent = Intent(context, PrepaymentEventQnaListActivity::class.java)
        // The event goes under "prepayment_event", the same key the other prepayment screens use.
        intent.putExtra("prepayment_event", prepaymentEvent)
        launchIntent(context, intent)
    }

    // openTalkListDetail
    fun goTalkListDetail(context: Context, boardId: String) {
        val intent = Intent(context, TalkListDetailActivity::class.java).apply {
            // The board id goes under "talk_board".
            putExtra("talk_board", boardId)
        }
        launchIntent(context, intent)
    }

    // open main top
    fun openMainTop(context: Context) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // Tab -1 is sent. REORDER_TO_FRONT brings an existing MainActivity forward instead of
            // creating a new one.
            putExtra("tab", -1)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        context.startActivity(intent)
    }


    fun openExhibitionListScheme(context: Context, scheme: String?) {
        // The scheme goes under "scheme".
        val intent = Intent(context, ExhibitionListActivity::class.java).apply {
            putExtra("scheme", scheme)
        }
        launchIntent(context, intent)
    }

    // PrepaymentEventQnaWriteActivity
    fun goPrepaymentQnaWrite(context: Context, launcher: ActivityResultLauncher<Intent>? = null, prepaymentEventId: String? = null, prepaymentEventQnaId: String? = null, presetCategory: String? = null, presetTitle: String? = null, presetQuestion: String? = null) {
        // Every id and preset is put even when null. Edit or preset mode is decided by the write
        // screen from which keys have values.
        val intent = Intent(context, PrepaymentEventQnaWriteActivity::class.java).apply {
            putExtra("prepayment_event_id", prepaymentEventId)
            putExtra("prepayment_event_qna_id", prepaymentEventQnaId)
            putExtra("preset_category", presetCategory)
            putExtra("preset_title", presetTitle)
            putExtra("preset_question", presetQuestion)
        }
        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    fun openUrlInBrowser(context: Context, url: String?) {
        // ACTION_VIEW lets any app that handles the URL's scheme open it, not only a browser. This
        // starts directly, without NEW_TASK handling.
        val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(launchBrowser)
    }

    // Face Scan Start
    fun goFaceScanStart(context: Context) {
        // Plain launch with no extras.
        launchIntent(context, Intent(context, FaceScanStartActivity::class.java))
    }

    // Prepayment review filter
    fun goPrepaymentReviewFilter(context: Context, selectedAgeGroupFilters: List<Parcelable>, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, PrepaymentEventReviewFilterActivity::class.java).apply {
            // The filter list is copied into an ArrayList, which putParcelableArrayListExtra
            // needs.
            putParcelableArrayListExtra("extra_age_group_filter", selectedAgeGroupFilters.toCollection(ArrayList()))
        }

        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    // Face Scanner
    fun goFaceScanner(context: Context) {
        // Plain launch with no extras.
        launchIntent(context, Intent(context, FaceScannerActivity::class.java))
    }

    // Skin care scan: the camera, then the result of the given mode
    fun goPerfectSkinCareCapture(context: Context) {
        // Plain launch with no extras.
        launchIntent(context, Intent(context, PerfectSkinCareCaptureActivity::class.java))
    }

    fun goPerfectSkinCareResult(context: Context, mode: PerfectSkinCareMode?) {
        // Intent.putExtra returns the Intent, so the mode extra is added inline. A null mode is
        // put as null.
        launchIntent(context, Intent(context, PerfectSkinCareResultActivity::class.java).putExtra("mode", mode))
    }

    // PrepaymentEventReviewListActivity
    fun goPrepaymentReviewList(context: Context, prepaymentReview: PrepaymentReview) {
        val intent = Intent(context, PrepaymentEventReviewListActivity::class.java).apply {
            putExtra("prepayment_review", prepaymentReview)
        }
        launchIntent(context, intent)
    }

    // openPriceComparisonDetail
    fun goPriceComparisonDetail(context: Context, treatmentId: String, eventId: String?, rank: Int?) {
        // The treatment id is always sent. The event id and rank are added only when non-null, so
        // for example rank 3 arrives as 3, while a null rank leaves the key out and the receiver
        // falls back to its own default.
        val intent = Intent(context, PriceComparisonDetailActivity::class.java).apply {
            putExtra("treatment_id", treatmentId)
            eventId?.let { putExtra("event_id", it) }
            rank?.let { putExtra("rank", it) }
        }
        launchIntent(context, intent)
    }

    // FavoriteRegionEventActivity
    fun goFavoriteRegionEvent(context: Context, group: String?) {
        // FavoriteRegionEventActivity.createIntent receives the group, which may be null.
        launchIntent(context, FavoriteRegionEventActivity.createIntent(context, group))
    }

    // Prepayment option
    fun goPrepaymentOption(activity: Activity, prepaymentEvent: PrepaymentEvent, paymentOptions: ArrayList<PaymentOption>, initialPaymentOption: PaymentOption?, isMultiOptionCoupon: Boolean, discountVouchers: List<Parcelable>?, fromQuickLink: Boolean) {
        // The event, options, starting option and flags are always put. The voucher list is
        // converted with toArrayList for the parcelable-list extra.
        val intent = Intent(activity, PrepaymentOptionActivity::class.java).apply {
            putExtra("extra_prepayment_event", prepaymentEvent)
            putParcelableArrayListExtra("extra_payment_option_list", paymentOptions)
            putExtra("extra_start_payment_option", initialPaymentOption)
            putExtra("extra_has_multi_coupon_option", isMultiOptionCoupon)
            putParcelableArrayListExtra("extra_discount_voucher", discountVouchers?.toArrayList())
            putExtra("from_quick_link", fromQuickLink)
        }
        // The result returns to the activity with PrepaymentOptionIntents.requestCode. A null
        // discountVouchers list is sent as a null extra.
        activity.startActivityForResult(intent, PrepaymentOptionIntents.requestCode)
    }

    // Splash
    fun goSchemeRedirect(context: Context, networkError: NetworkError? = null, uri: Uri? = null) {
        // Restarting through SplashActivity sends the app back through its start-up screen.
        val intent = Intent(context, SplashActivity::class.java)
        // With a uri, the data and ACTION_VIEW make the splash screen receive the link as an
        // incoming deep link.
        uri?.let {
            intent.data = it
            intent.action = Intent.ACTION_VIEW
        }
        networkError?.let { intent.putExtra("extra.network.error", it) }
        // CLEAR_TASK with NEW_TASK removes every existing screen, so only the splash screen
        // remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    // Dial
    fun dial(context: Context, phoneNumber: String?, chooserTitle: String = "전화하기") {
        // A null or empty number returns without opening anything.
        if (phoneNumber.isNullOrEmpty()) return
        // ACTION_DIAL only fills in the dialer and does not place the call, so it needs no call
        // permission. The chooser shows chooserTitle when several apps can dial.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        val choose = Intent.createChooser(intent, chooserTitle)
        launchIntent(context, choose)
    }

    // openFirstVisitPromotion
    fun goFirstVisitPromotion(context: Context, scheme: String?) {
        // The scheme goes under "scheme".
        val intent = Intent(context, FirstVisitPromotionActivity::class.java)
        intent.putExtra("scheme", scheme)
        launchIntent(context, intent)
    }

    // Prepayment review detail
    fun goPrepaymentReviewDetail(context: Context, prepaymentReview: PrepaymentReview, launcher: ActivityResultLauncher<Intent>? = null) {
        // A launcher returns the detail screen's result to its registrant. Otherwise the screen
        // opens without a result channel.
        val intent = Intent(context, PrepaymentReviewDetailActivity::class.java).apply {
            putExtra("prepayment_review", prepaymentReview)
        }
        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    fun launchImageSelection(activityResultLauncher: ActivityResultLauncher<PickImagesRequest>, selectedImages: List<Image>?, max: Int) {
        // A null selection becomes an empty list; the picker preselects the images' uris. max is
        // the first argument of the request.
        val request = PickImagesRequest(max, selectedImages?.mapNotNull { it.imageUri } ?: emptyList())
        // The request goes through the image-picker contract launcher, not an Intent.
        activityResultLauncher.launch(request)
    }

    fun goTransparentBottomSheet(context: Context, scheme: String?) {
        // The scheme goes under "popup_scheme". This starts directly, so the caller needs an
        // Activity context.
        val intent = Intent(context, TransparentBottomSheetActivity::class.java).apply {
            putExtra("popup_scheme", scheme)
        }
        context.startActivity(intent)
    }

    // Open notification settings
    fun goNotificationSettings(context: Context) {
        // The action string is the value of Settings.ACTION_APP_NOTIFICATION_SETTINGS. NEW_TASK is
        // always set, so any context works.
        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // The package is sent both as the app_package and app_uid pair and under the
            // platform's EXTRA_APP_PACKAGE key, so a settings screen that reads either form finds
            // it.
            putExtra("app_package", context.packageName)
            putExtra("app_uid", context.applicationInfo.uid)

            putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        }
        context.startActivity(intent)
    }

    // Prepayment review image gallery
    fun goPrepaymentReviewImageGallery(context: Context, prepaymentReviewImage: Image) {
        // The single image goes under "prepayment_review_image".
        val intent = Intent(context, PrepaymentReviewImageGalleryActivity::class.java).apply {
            putExtra("prepayment_review_image", prepaymentReviewImage)
        }
        launchIntent(context, intent)
    }

    // EventTreatmentsRankingDetailActivity
    fun openEventTreatmentsRankingDetail(context: Context, category: Category) {
        // The category goes under "category".
        val intent = Intent(context, EventTreatmentsRankingDetailActivity::class.java).apply {
            putExtra("category", category)
        }
        launchIntent(context, intent)
    }

    fun goAppDetailSettings(context: Context) {
        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS with this app's package opens the same page
        // as goAppSettings. Here the package name comes from Global.shared() and NEW_TASK is
        // always set.
        val appDetailSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:" + Global.shared().packageName)
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        launchIntent(context, appDetailSettingsIntent)
    }

    // PrepaymentUseCouponVerifyActivity
    fun goPrepaymentUseCouponVerify(activity: Activity, paymentCoupon: PaymentCoupon) {
        // The coupon goes under "extra_prepayment_coupon", the same key goPrepaymentWriteReview
        // uses.
        val intent = Intent(activity, PrepaymentUseCouponVerifyActivity::class.java).apply {
            putExtra("extra_prepayment_coupon", paymentCoupon)
        }
        // The result returns with PrepaymentUseCouponIntents.requestCode.
        activity.startActivityForResult(intent, PrepaymentUseCouponIntents.requestCode)
    }

    // Unwritten event ask memo
    fun goUnwrittenEventAskMemo(context: Context, scheme: String? = null, finishAfterAction: Boolean = true, showUploadPopup: Boolean = false, launcher: ActivityResultLauncher<Intent>? = null) {
        // By default the memo screen finishes after its action and shows no upload popup.
        val intent = Intent(context, UnwrittenEventAskMemoActivity::class.java).apply {
            putExtra("scheme", scheme)
            putExtra("is_finish_after_action", finishAfterAction)
            putExtra("is_show_uploaded_popup", showUploadPopup)
        }

        // A launcher returns the result to its registrant. Otherwise the screen opens without a
        // result channel.
        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    // PrepaymentEventWriteReviewActivity
    fun goPrepaymentWriteReview(context: Context, paymentCoupon: PaymentCoupon) {
        // The coupon that the review belongs to goes under "extra_prepayment_coupon".
        val intent = Intent(context, PrepaymentEventWriteReviewActivity::class.java).apply {
            putExtra("extra_prepayment_coupon", paymentCoupon)
        }
        launchIntent(context, intent)
    }

    // BabiStudioDetailActivity
    fun goBabiStudioDetail(context: Context, video: Video?) {
        // The video goes under "video". Null is allowed.
        val intent = Intent(context, BabiStudioDetailActivity::class.java).apply {
            putExtra("video", video)
        }
        launchIntent(context, intent)
    }

    // BlindDetailActivity
    fun goBlindDetail(context: Context, hospital: Hospital?) {
        // The hospital goes under "hospital". openBlind fills the same key from a link.
        val intent = Intent(context, BlindDetailActivity::class.java).apply {
            putExtra("hospital", hospital)
        }
        launchIntent(context, intent)
    }

    // BabiStudioActivity
    fun openBabiStudio(context: Context) {
        // Opened through launchActivity with no extras.
        launchActivity(context, BabiStudioActivity::class.java)
    }

    // HospitalDetailComposeActivity
    fun goHospitalDetail(context: Context, hospital: Hospital?, categoryId: String?) {
        // The hospital and the category id are always put. Either may be null.
        val intent = Intent(context, HospitalDetailComposeActivity::class.java).apply {
            putExtra("hospital", hospital)
            putExtra("categoryId", categoryId)
        }
        launchIntent(context, intent)
    }

    // UserProfileActivity
    fun goUserProfile(context: Context, user: User?) {
        // The user goes under "user". goUserProfileTab adds a tab to the same screen.
        val intent = Intent(context, UserProfileActivity::class.java).apply {
            putExtra("user", user)
        }
        launchIntent(context, intent)
    }

    fun goWebView(context: Context?, title: String?, url: String?, canGoBack: Boolean = false) {
        // URLs that isAllowedHost accepts open in the session web view; all others go to the
        // public one. A null url skips toUri and is passed on as null.
        if (isAllowedHost(url?.toUri())) {
            val intent = Intent(context, UserSessionWebViewActivity::class.java)
            // The session web view and the public one read the same three extra keys, so either
            // screen gets the same title, URL and back flag.
            intent.putExtra("extra_web_view_title", title)
            intent.putExtra("extra_web_view_url", url)
            intent.putExtra("extra_can_go_back", canGoBack)
            launchIntent(context, intent)
        } else {
            goPublicWebView(context, title, url, canGoBack)
        }
    }

    // BenefitZoneActivity
    fun goBenefitZone(context: Context) {
        // Plain launch with no extras.
        launchIntent(context, Intent(context, BenefitZoneActivity::class.java))
    }

    // HospitalListActivity
    fun goHospitalList(context: Context, scheme: String?) {
        // HospitalListActivity.get builds the Intent from the scheme.
        launchIntent(context, HospitalListActivity.get(context, scheme))
    }

    fun goUserProfileTab(context: Context, user: User?, tab: UserProfileActivity.Tab) {
        val intent = Intent(context, UserProfileActivity::class.java).apply {
            putExtra("user", user)
            // The tab travels as its enum name under "move_to_tab".
            putExtra("move_to_tab", tab.name)
        }
        launchIntent(context, intent)
    }

    fun openBlind(context: Context, scheme: String?) {
        val intent = Intent(context, BlindDetailActivity::class.java).apply {
            // The raw scheme is always sent under "extra_scheme".
            putExtra("extra_scheme", scheme)
            // The screen reads the hospital the link names (babi://blind/hospitals/{id}) from its "hospital" extra.
            Uri.parse(scheme.orEmpty()).pathSegments.takeIf { it.firstOrNull() == "hospitals" }?.getOrNull(1)
                ?.let { id -> putExtra("hospital", Hospital().apply { this.id = id }) }
        }
        launchIntent(context, intent)
    }


    fun goHotRising(activity: Activity, scheme: String) {
        // The scheme goes under "scheme".
        val intent = Intent(activity, HotRisingComposeActivity::class.java).apply {
            putExtra("scheme", scheme)
        }
        launchIntent(activity, intent)
    }

    fun goPublicWebView(context: Context?, title: String?, url: String?, canGoBack: Boolean = false) {
        // The same extra keys as the session web view in goWebView, so a URL moved between the two
        // screens keeps its title and back flag.
        val intent = Intent(context, PublicWebViewActivity::class.java)
        intent.putExtra("extra_web_view_title", title)
        intent.putExtra("extra_web_view_url", url)
        intent.putExtra("extra_can_go_back", canGoBack)
        launchIntent(context, intent)
    }

    fun openLoginGatedWebView(
        context: Context?,
        askId: String?,
        couponBookId: String? = null,
        hasLoginRetrialOnDeny: Boolean = false,
        intentConfig: ((Intent) -> Unit)? = null
    ) {
        // When signed out, hasLoginRetrialOnDeny picks the login dialog. Otherwise the PASS VERIFY
        // web view is opened with a callback that retries this call.
        if (!SessionHelper.isLogin()) {
            if (hasLoginRetrialOnDeny) {
                // Each retry passes false for hasLoginRetrialOnDeny, so if the user is still
                // signed out on the retry, the PASS web view is used rather than the dialog.
                DialogHelper.showLoginDialog(context) { openLoginGatedWebView(context, askId, couponBookId, false, intentConfig) }
            } else {
                goPassWebView(context,  PassWebViewActivity.PassType.VERIFY, false, false) { openLoginGatedWebView(context, askId, couponBookId, false, intentConfig) }
            }
            return
        }

        com.ixverel.beautyplastic.helper.NetworkHelper.run {
            // This is the WriteReviewActivity imported at the top of the file, not the
            // activity.review one that goWriteReview opens. It runs inside the helper package's
            // NetworkHelper.run.
            val intent = Intent(
                context, WriteReviewActivity::class.java
            )
            intent.putExtra("askId", askId)
            intent.putExtra("coupon_book_id", couponBookId)
            // A fixed variation extra of "B" is always sent, the same value openAskDetail sends.
            intent.putExtra("hackle_variation", "B")

            // An intentConfig replaces the launch completely. Without one, the Intent is launched
            // with launchIntent.
            if (intentConfig != null) {
                intentConfig(intent)
            } else {
                launchIntent(context, intent)
            }
        }
    }

    /**
     * The title defaults to the tv_body_procedures string, read from the caller's context when the
     * default is evaluated.
     */
    fun openBodyPartsFilter(context: Context, type: BodyPartsProcedureViewModel.Type, mode: BodyPartsProcedureViewModel.SelectMode, title: String? = context.getString(R.string.tv_body_procedures), topGuideText: String? = null, prevSelectedFilters: List<Parcelable> = listOf(), launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(context, BodyPartsProcedureFilterActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("top_guide_text", topGuideText)
        // Type and mode travel as enum names. The earlier selections are copied into an ArrayList
        // for the parcelable-list extra.
        intent.putExtra("type", type.name)
        intent.putExtra("mode", mode.name)
        intent.putParcelableArrayListExtra("selected_filters", prevSelectedFilters.toArrayList())
        // A launcher returns the chosen filters to its registrant. Otherwise the screen opens
        // without a result channel.
        if (launcher != null) launcher.launch(intent) else launchIntent(context, intent)
    }

    fun goImageViewer(context: Context, imageUrlList: ArrayList<out String>, curIdx: Int, grid: ImageGrid? = null, review: Review? = null) {
        val intent = Intent(context, ViewPagerImageActivity::class.java)
        // curIdx is the starting position in url_list. The grid, the review and the review's id
        // are put as well, and each may be null.
        intent.putExtra("url_list", imageUrlList)
        intent.putExtra("cur_idx", curIdx)
        intent.putExtra("imageGrid", grid)
        intent.putExtra("review", review)
        intent.putExtra("review_id", review?.id)
        launchIntent(context, intent)
    }

    // openPaymentDetail
    fun goPaymentDetail(context: Context, payment: Payment, paymentType: PaymentDetailViewModel.PaymentType) {
        // The payment type travels as its enum name.
        val intent = Intent(context, PaymentDetailActivity::class.java)
        intent.putExtra("payment", payment)
        intent.putExtra("payment_type", paymentType.name)
        launchIntent(context, intent)
    }

    /** Whether a review draft (any stored TempReviewV6) is waiting to be restored. */
    fun hasTempReview(): Boolean {
        // Each call opens its own default Realm instance, and the finally block closes it even
        // when the query throws.
        val realm = Realm.getDefaultInstance()
        try {
            // Any stored TempReviewV6 counts. findAll is evaluated before close, so the result is
            // a plain Boolean.
            return realm.where(TempReviewV6::class.java).findAll().isNotEmpty()
        } finally {
            realm.close()
        }
    }

    /** Deletes every stored review draft, so the next write starts empty. */
    fun clearTempReview() {
        // executeTransaction runs the delete synchronously on this instance, and the finally block
        // closes the instance whether the delete succeeds or throws.
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction {
                it.where(TempReviewV6::class.java).findAll().deleteAllFromRealm()
            }
        } finally {
            realm.close()
        }
    }

    /**
     * Opens a real time talk's chat. With withoutQuery the channel opens at once; otherwise the talk
     * is fetched first and its joined channel looked up, the same two routes as
     * NavHelper.goRealTimeTalkDetail takes through a view model.
     */
    fun goRealTimeTalkDetail(context: Context, channelUrl: String, withoutQuery: Boolean = false, hospitalId: String? = null) {
        // With withoutQuery, NavHelper.goChannelActivity builds the channel Intent from the URL
        // and hospital id, and it opens at once.
        if (withoutQuery) {
            launchIntent(context, NavHelper.goChannelActivity(channelUrl, hospitalId)(context))
        } else {
            // Otherwise RealTimeTalkManager fetches the talk, and the RealTimeTalkDetailAction
            // built from this context and hospitalId receives the result and continues from there.
            RealTimeTalkManager.fetchRealTimeTalk(channelUrl, RealTimeTalkDetailAction(context, hospitalId))
        }
    }

    /**
     * Opens a real time talk's settings. The channel name and the operator flag go along as extras.
     */
    fun goRealTimeTalkSetting(context: Context, channelUrl: String, channelName: String?, isOperator: Boolean) {
        // ChannelSettingsActivity.newIntent from the Sendbird UIKit builds the base Intent, and
        // the app's own extras are added to it.
        launchIntent(context, ChannelSettingsActivity.newIntent(context, channelUrl).apply {
            putExtra("channel_name", channelName)
            putExtra("is_operator", isOperator)
        })
    }

    /**
     * Opens the real-info form a user fills in before joining a hospital's real time talk. The
     * cover goes along so the form can skip fetching it again.
     */
    fun goWriteHospitalRalTimeTalkRealInfo(context: Context, channelUrl: String?, hospitalRealTimeTalkCover: HospitalRealTimeTalkCover?, launcher: ActivityResultLauncher<Intent>? = null) {
        // The channel URL and the cover are always put. Either may be null.
        val intent = Intent(context, WriteHospitalRealTimeTalkRealInfoActivity::class.java).apply {
            putExtra("channel_url", channelUrl)
            putExtra("hospital_real_time_talk_cover", hospitalRealTimeTalkCover)
        }
        launcher?.let { it.launch(intent) } ?: launchIntent(context, intent)
    }

    fun goGalleryForResult(context: Context, launcher: ActivityResultLauncher<Intent>, inputUriList: ArrayList<Uri>?, maxCount: Int) {
        // A null uri list becomes an empty ArrayList. NavHelper.goGallery returns a function of
        // Context, which is applied to the caller's context before the launcher starts it.
        launcher.launch(NavHelper.goGallery(maxCount, inputUriList ?: arrayListOf())(context))
    }

    /**
     * Opens the ask that a write flow handed back (its "askId" result extra) in the review writer,
     * the screen that reads that ask, as WriteReviewEventListActivity opens it for a picked ask.
     */
    fun openAskDetail(context: Context, askId: String?) {
        val intent = Intent(context, WriteReviewActivity::class.java)
        // The ask id goes under "askId", the same key openLoginGatedWebView uses, but with no
        // login check here.
        intent.putExtra("askId", askId)
        intent.putExtra("hackle_variation", "B")
        launchIntent(context, intent)
    }

    /**
     * The doctor picker of [hospitalId]'s hospital; the picked doctor comes back in the caller's
     * onActivityResult under request code 2 ("search_doctor").
     */
    fun goSearchDoctorHospital(activity: Activity?, hospitalId: String?) {
        // A null activity returns before any Intent is built.
        activity ?: return
        val intent = Intent(activity, SearchDoctorSelectActivity::class.java)
        intent.putExtra("hospitalId", hospitalId)
        launchForResult(activity, intent, 2)
    }

    /**
     * The body part/procedure picker, opened in [selectedMode] with [selectedCategories] checked;
     * the choice returns through [categoryResultLauncher] as "selected_filters".
     */
    fun goBodyPartsProcedureHierarchyFilter(activity: Activity, selectedMode: BodyPartsProcedureHierarchyViewModel.SelectMode, selectedCategories: List<Parcelable>, categoryResultLauncher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(activity, BodyPartsProcedureHierarchyFilterActivity::class.java)
        intent.putExtra("mode", selectedMode.name)
        // The current selections are copied into an ArrayList under "selected_filters", the same
        // key the result uses.
        intent.putParcelableArrayListExtra("selected_filters", selectedCategories.toArrayList())
        if (categoryResultLauncher != null) categoryResultLauncher.launch(intent) else launchIntent(activity, intent)
    }
}
