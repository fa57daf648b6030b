/*
 * Routes link strings to screens, dialogs and server calls. The strings are "babi" and "pritalix"
 * schemes, plus plain http/https. handleScheme validates the link and picks a target activity. It
 * then sends web links to web views or the system, and unversioned host-style links to
 * handleHostScheme. Links with host v6 or v7 are dispatched by their first path segment (main,
 * detail, action, router). normalizeScheme strips the "<host>/<prefix>/" part, so the detail and
 * action handlers read what remains as a host-style link, and most unmatched detail links fall
 * back to handleHostScheme. Router links ask the server for a redirect scheme and feed the answer
 * back into handleScheme. Everything the router and action paths trigger over the network finishes
 * after handleScheme has already returned.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.core.net.toUri
import delegate.ActionSchemeDelegate
import app.navigation2.AppNavigator
import app.resources3.ResourceIds2
import app.tracking.BrazeTracker
import common.showToast
import app.voucher.DiscountVoucherIssuer
import com.braze.ui.support.getQueryParameters
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.SchemeReceiveActivity
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.CouponListActivity
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationApplyActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationDetailActivity
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.StringExtKt
import com.ixverel.beautyplastic.compose.point.PointDetailActivity
import com.ixverel.beautyplastic.compose.promotion.PromotionCodeActivity
import com.ixverel.beautyplastic.activity.hospital.PromotionDetailActivity
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.extension.getQueryValues
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.removeQueryParameterFromBuilder
import com.ixverel.beautyplastic.fragment.etc.isAllowedHost
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherIssueResult
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.payment.RefundType
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PaymentDetailViewModel
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern
import log.AppLog
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * A singleton whose only two fields are immutable. Every routing decision therefore depends on the
 * arguments, ActivityHolder, Global and the network helpers, not on earlier calls.
 */
object SchemeHandler {
    val pattern: Pattern = Pattern.compile("babi://.[^( |\n)]*")
    /**
     * Hosts that, after normalizeScheme, mark a version rather than a content type. For these,
     * handleDetailScheme reads the type from the first path segment and drops that segment.
     */
    private val SUPPORTED_VERSIONS = setOf("v1", "v2")

    private fun sendRouterRequest(activity: Activity, originalScheme: String) {
        val routerUrl = normalizeScheme(originalScheme)
            .replace("babi://", "")
        // router URL 이 BASE_URL origin 과 일치할 때만 요청
        val base = com.ixverel.beautyplastic.Global.requireInstance().baseUrl
        // A link whose origin differs from Global's baseUrl is dropped here without any request,
        // callback or fallback route.
        if (!ApiHostPolicy.isSameOrigin(base, routerUrl)) return
        // The request runs asynchronously, so the routing it leads to happens after handleScheme
        // has already returned false for this link.
        val request = ServerUrlConfig.apiService.getUrl(routerUrl)
        // Only a successful response reaches handleRouterResponse. Any other outcome is left to
        // NetworkManager.executeWithSuccess and causes no navigation from here.
        NetworkManager.executeWithSuccess(request) { response ->
            handleRouterResponse(activity, response)
        }
    }

    /**
     * Reads the server's answer and routes again with the same activity captured when the request
     * was sent. The title and activityFinish are left at their defaults.
     */
    private fun handleRouterResponse(activity: Activity, response: retrofit2.Response<*>) {
        try {
            // The body must be a String holding a JSON object. A different body type, non-object
            // JSON, or a missing "redirect_scheme" throws, and the catch below only prints it.
            val json = JsonParser.parseString(response.body() as String).asJsonObject
            val redirectScheme = json.get("redirect_scheme").asString
            // The redirect goes back through the full handleScheme checks. A redirect that is
            // itself a router link therefore starts another request.
            handleScheme(activity, redirectScheme)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for every link. It returns true only when the link reached the "action" prefix
     * branch. Every other outcome returns false: web links, host-style links, main, detail,
     * router, unknown prefixes, empty input or no activity.
     */
    fun handleScheme(
        activity: Activity? = null,
        scheme: String?,
        title: String? = "",
        activityFinish: () -> Unit = ::emptyAction
    ): Boolean {
        // Logs the raw scheme before any check, so even rejected links appear in the log.
        AppLog.info("[Scheme Handler]", "scheme = $scheme")
        // action scheme 은 처리 중 예외가 나도 처리된 것으로 본다
        var isActionHandled = false
        try {
            // With no activity passed, the screen comes from ActivityHolder. The null check comes
            // after the empty-scheme check, so a null or empty scheme returns false whether or not
            // a screen exists.
            val targetActivity = activity ?: ActivityHolder.getActivity()

            if (scheme.isNullOrEmpty()) return false
            if (targetActivity == null) return false

            val uri = Uri.parse(scheme)
            val segments = uri.pathSegments

            // Only these two schemes go on to host routing. Anything else is either an http/https
            // link handled just below or ignored.
            val isValidScheme = uri.scheme == "babi" || uri.scheme == "pritalix"
            if (!isValidScheme) {
                // The web-link rules are checked in order. First "session=true", then a
                // "crm_exhibition" path segment (both open the in-app web view with the session
                // flag), then a "babi_scheme" query parameter. Only a link matching none of them
                // leaves the app.
                if (uri.scheme == "http" || uri.scheme == "https") {
                    if (uri.getQueryParameter("session") == "true") {
                        RedirectHelper.goWebView(targetActivity, uri.getQueryParameter("title"), scheme, true)
                        return false
                    }
                    // This matches a whole path segment, so "/crm_exhibition/7" matches but
                    // "/crm_exhibitions/7" does not.
                    if (uri.pathSegments.contains("crm_exhibition")) {
                        RedirectHelper.goWebView(targetActivity, uri.getQueryParameter("title"), scheme, true)
                        return false
                    }
                    // Only the presence of the parameter matters, so "babi_scheme=" with an empty
                    // value still takes this route.
                    if (uri.getQueryParameter("babi_scheme") != null) {
                        RedirectHelper.goSchemeWebView(targetActivity, scheme)
                        return false
                    }
                    // Any other http/https link goes to the system through ACTION_VIEW. The method
                    // still reports false, as for every web link.
                    targetActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                // Reached both after the external launch and for schemes other than http/https.
                // Those other schemes are ignored without any launch.
                return false
            }

            val hostType = uri.host

            // A link without a host, such as "babi:reviews", is still passed on. handleHostScheme
            // then returns at its own host check, so nothing opens.
            if (hostType == null) {
                handleHostScheme(targetActivity, scheme, title)
                return false
            }

            if (hostType != "v6" && hostType != "v7") {
                handleHostScheme(targetActivity, scheme, title)
                return false
            }

            val pathType = segments.getOrNull(0)

            // Only the detail and action branches normalize the scheme before reading it. Main
            // receives the raw scheme, and router normalizes inside sendRouterRequest.
            when (pathType) {
                PrefixRoot.MAIN.prefix -> {
                    RedirectHelper.goMainScheme(targetActivity, scheme)
                }

                PrefixRoot.DETAIL.prefix -> {
                    handleDetailScheme(targetActivity, scheme, title)
                }

                PrefixRoot.ACTION.prefix -> {
                    // activityFinish is handed on only in this branch. The main, detail and router
                    // routes never call it.
                    isActionHandled = true
                    handleActionScheme(targetActivity, scheme, activityFinish)
                }

                // Returns false right after queuing the request; the routed screen, if any, opens
                // later from the response.
                PrefixRoot.ROUTER.prefix -> sendRouterRequest(targetActivity, scheme)

                else -> {}
            }
        } catch (e: Exception) {
            // Exceptions from any route, including index errors on short paths and failed number
            // parsing, stop routing and are printed here.
            e.printStackTrace()
        } catch (t: Throwable) {
        }
        // Reflects only which branch was entered, not whether the route found a matching host or
        // opened anything.
        return isActionHandled
    }

    private fun emptyAction() {
    }

    /** A link handed over from a screen or binder; routed like any other scheme. */
    fun handleActionScheme(activity: Activity? = null, scheme: String?): Boolean =
        handleScheme(activity, scheme)

    /** The name most screens and binders use for routing a tapped link: the same as handleScheme. */
    fun push(activity: Activity? = null, scheme: String?, title: String? = ""): Boolean =
        handleScheme(activity, scheme, title)

    fun normalizeScheme(scheme: String?): String {
        val uri = scheme.orEmpty().toUri()
        // The host read here decides both whether to normalize and which "<host>/" text is removed
        // below.
        if(uri.host != "v6" && uri.host != "v7") return scheme.orEmpty()
        var normalizedScheme = scheme.orEmpty() // 초기값 설정
        for (root in PrefixRoot.entries) {
            // String.replace removes every occurrence of each "<host>/<prefix>/" pair anywhere in
            // the string, once for each PrefixRoot entry in declaration order. Adding a PrefixRoot
            // entry therefore adds one more stripped pair.
            normalizedScheme = normalizedScheme.replace("${uri.host}/${root.prefix}/", "")
        }
        return normalizedScheme
    }

    /**
     * Runs the "action" prefix on the normalized scheme, where the host names the action. These
     * branches call activityFinish: voucher issue (after the server replies), marketing_push_on,
     * night_marketing_push_on, device_push_on and braze_popup_hidden_today (right away), and
     * marketing_promotion_apply (on its button). payment_survey, missions and unknown hosts never
     * call it.
     */
    private fun handleActionScheme(
        activity: Activity,
        scheme: String?,
        activityFinish: () -> Unit
    ) {
        val normalizedScheme = normalizeScheme(scheme)
        val uri = Uri.parse(normalizedScheme)
        val segments = uri.pathSegments
        val hostType = uri.host ?: return
        when (hostType) {
            "payment_survey" -> {
                // Shows the bottom sheet on the given activity and leaves the screen open, since
                // activityFinish is not called here.
                DialogHelper.showPaymentSurveyBottomSheet(activity)
            }

            "discount_voucher" -> {
                // Only "discount_voucher/issue" is handled. Any other or missing first segment
                // does nothing, and activityFinish is not called.
                if (segments.isNotEmpty()) {
                    when (segments.getOrNull(0)) {
                        "issue" -> {
                            // Uri.getQuery returns the decoded query, so an encoded
                            // "voucher_ids%5B%5D=10" is matched here as "voucher_ids[]=10".
                            val query = uri.query
                            if (query != null) {
                                // For "voucher_ids[]=10&voucher_ids[]=&x=1" the result is ["10"].
                                // The empty value is dropped and "x=1" never matched. Values are
                                // kept as plain text and duplicates are not removed.
                                val queryParts = query.split("&")
                                val voucherIds = queryParts.filter { it.contains("voucher_ids[]=") }
                                    .map { it.substringAfter("voucher_ids[]=") }
                                    .filter { it.isNotEmpty() }

                                // Without a query or any non-empty id, nothing is requested and
                                // activityFinish is not called, so the screen stays open.
                                if (voucherIds.isNotEmpty()) {
                                    // The issuer reports one result per request through
                                    // successHandler, or a failure through failureHandler. Both
                                    // paths end with activityFinish.
                                    val discountVoucherIssuer = DiscountVoucherIssuer()
                                    discountVoucherIssuer.issueVouchers(
                                        voucherIds,
                                        successHandler = { result ->
                                            val hasSuccess =
                                                result.any { it is DiscountVoucherIssueResult.DiscountVoucherIssueResultSuccess }
                                            val allError =
                                                result.all { it is DiscountVoucherIssueResult.DiscountVoucherIssueResultError }

                                            when {
                                                // One success is enough for the success toast and
                                                // refresh, even if other vouchers failed. An empty
                                                // result list makes all() true and any() false, so
                                                // it shows the failure toast.
                                                hasSuccess -> {
                                                    showToast(
                                                        activity,
                                                        activity.getString(ResourceIds2.voucherIssueSuccess)
                                                    )
                                                    // 1. 서랍 시간 갱신
                                                    DrawerTimeState.updateVoucherTime()
                                                    // 2. 전체 새로고침
                                                    NetworkHelper.syncStatus(isSilent = true)
                                                }

                                                // Reached only when no result is a success and every
                                                // result is an error. A list mixing errors with
                                                // other result types shows no toast.
                                                allError -> showToast(
                                                    activity,
                                                    activity.getString(ResourceIds2.voucherIssueFailure)
                                                )
                                                else -> {}
                                            }
                                            activityFinish()
                                        },
                                        failureHandler = {
                                            showToast(
                                                activity,
                                                activity.getString(ResourceIds2.voucherIssueFailure)
                                            )
                                            activityFinish()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }

            "marketing_push_on" -> {
                // 마케팅 정보 수신
                showToast(
                    activity,
                    "${SimpleDateFormat("yyyy.MM.dd").format(Date())} 뷰티앱 마케팅 정보 수신을 동의하였습니다."
                )

                // Sends a multipart "users/update" form with event_push=1. The toast above has
                // already shown consent before the server answers.
                val call = ServerUrlConfig.apiService.uploadFileWithMode(
                    "users",
                    "update",
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("event_push", "1")
                        .build()
                )
                // Stored consent and the Braze attribute change only on success. A failed request
                // leaves them as they were, although the toast was already shown.
                NetworkManager.executeWithSuccess(call) { response ->
                    SessionHelper.setEventPushAgreed(true)
                    BrazeTracker.setCustomBooleanAttribute("push_noti_status", true)
                }
                // Tracking runs right after the request is queued, not when it completes. A
                // non-numeric or missing promotion_id becomes null.
                EventTracker.trackQueryParameters(uri.getQueryParameters())
                EventTracker.setPromotionId(uri.getQueryParameter("promotion_id")?.toIntOrNull())
                // The screen is finished without waiting for the server, so the success handler
                // above may run after it is gone.
                activityFinish()
            }

            "night_marketing_push_on" -> {
                // 야간 마케팅 정보 수신
                showToast(
                    activity,
                    "${SimpleDateFormat("yyyy.MM.dd").format(Date())} 뷰티앱 야간 마케팅 정보 수신을 동의하였습니다."
                )

                // Same form as the daytime consent plus event_night=1, so night consent always
                // turns on regular marketing consent too.
                val call = ServerUrlConfig.apiService.uploadFileWithMode(
                    "users",
                    "update",
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("event_push", "1")
                        .addFormDataPart("event_night", "1")
                        .build()
                )
                // Both stored consents and both Braze attributes are updated only after a
                // successful response.
                NetworkManager.executeWithSuccess(call) { response ->
                    SessionHelper.run {
                        setEventPushAgreed(true)
                        setNightPushAgreed(true)
                        BrazeTracker.setCustomBooleanAttribute("push_noti_status", true)
                        BrazeTracker.setCustomBooleanAttribute(
                            "night_marketing_push_on",
                            true
                        )
                    }
                }

                // As with the daytime case, this finishes immediately rather than after the
                // response.
                activityFinish()
            }

            "device_push_on" -> {
                // 기기 알림 수신
                val notificationPermissionHelper = NotificationPermissionHelper()
                // The keyword request is built inside the callback, so it is sent only if the
                // helper runs that callback after its permission handling.
                notificationPermissionHelper.handleNotificationPermission(activity) {
                    val keyword = uri.getQueryParameter("keyword")
                    // Without a keyword no agreement is posted, but the screen is still finished
                    // below.
                    if (keyword.isNullOrEmpty()) return@handleNotificationPermission

                    // The agreement is posted with an empty form; the keyword reaches Braze only,
                    // in the success handler.
                    val call = ServerUrlConfig.apiService.postFormUrl(
                        "talks/keyword_notification/agreement",
                        hashMapOf()
                    )
                    // Failure is ignored. Braze records the keyword and the server-side status
                    // only after a success.
                    NetworkManager.enqueueRequest(call,
                        successHandler = {
                            BrazeTracker.run {
                                setCustomStringAttribute("my_keyword", keyword)
                                setCustomBooleanAttribute("keyword_alert_status_server", true)
                            }
                        },
                        failureHandler = {
                        })
                }

                // Runs right after the permission request starts, not after its callback or the
                // network call.
                activityFinish()
            }

            "braze_popup_hidden_today" -> {
                // Records the current local time to the minute, for example "2024-03-05T14:07". A
                // null from the formatter skips the Braze update.
                val currentTime =
                    DateUtils.formatDateNullable("yyyy-MM-dd'T'HH:mm", Date())
                currentTime?.let {
                    BrazeTracker.setCustomStringAttribute(
                        "IAM_hidden_datetime",
                        it
                    )
                }
                // Finishes whether or not the timestamp was recorded.
                activityFinish()
            }

            "marketing_promotion_apply" -> {
                // A missing "promotion" parameter becomes the text "null" in the payload, giving
                // {"impression":{"promotion":"null"}}.
                val promotionKey = uri.getQueryParameter("promotion")
                // The activity must be an AppCompatActivity. Any other screen throws, and
                // handleScheme's catch stops the action before tracking or the dialog.
                val appCompatActivity = (activity as AppCompatActivity)
                val payload = mapOf("promotion" to "$promotionKey")

                EventTracker.trackNavigation(
                    UblNavigation.MARKETING_PROMOTION_APPLY,
                    GsonUtils.gson.toJson(mapOf("impression" to payload))
                )

                // The screen is finished only from the negative button's callback, so dismissing
                // the dialog any other way leaves it open.
                CheckDialogBuilder(appCompatActivity.supportFragmentManager)
                    .setCheckbox(appCompatActivity.resources.getString(ResourceIds2.promotionApplyTitle))
                    .setMessage("감사합니다")
                    .setNegativeButton("확인") { activityFinish() }.show()
            }

            "missions" -> {
                // Needs at least two segments, "daily_mission/achievement". Extra trailing
                // segments are ignored.
                if (segments.size >= 2) {
                    val first = segments[0]
                    val second = segments[1]
                    val isDailyAchievement = first == "daily_mission" && second == "achievement"

                    if (isDailyAchievement) {
                        // Only two screen types can supply the view model. Any other activity, or
                        // a view model that is not an ActionSchemeDelegate, makes the call below a
                        // no-op.
                        val viewModel: ActionSchemeDelegate? =
                            when (activity) {
                                is StringExtKt<*> -> activity.viewModel as? ActionSchemeDelegate
                                is UserSessionWebViewActivity -> activity.currentViewModel as? ActionSchemeDelegate
                                else -> null
                            }
                        viewModel?.handleMissionAchievement()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * A dialog from a link shows on the screen that stays: the link's own screen
     * (SchemeReceiveActivity, or a screen already finishing) hands it to the screen resumed after it.
     */
    private fun onScreenThatStays(activity: Activity, show: (Activity) -> Unit) {
        // Any screen that is not a LifecycleOwner while finishing, or is a SchemeReceiveActivity,
        // gets no dialog at all. The destroy callback posts to the main looper, so the lookup
        // happens after it returns; a null from ActivityHolder at that point also means no dialog.
        if (activity !is SchemeReceiveActivity && !activity.isFinishing) return show(activity)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) Handler(Looper.getMainLooper()).post { ActivityHolder.getActivity()?.let(show) }
        })
    }

    /**
     * Routes unversioned links by host, then by path segment count and values. It is called
     * directly by handleScheme and as the fallback of handleDetailScheme with the normalized
     * scheme. In both cases it runs inside handleScheme's try, so index errors on short paths end
     * routing there.
     */
    private fun handleHostScheme(
        activity: Activity,
        scheme: String,
        title: String? = ""
    ) {
        // Parsing the String here matches Uri.parse, so segments and query values read the same
        // way as in handleScheme.
        val uri = scheme.toUri()
        val segments = uri.pathSegments

        // host 또는 path에 따라 분기
        val path = uri.host ?: return // host가 없으면 잘못된 스킴

        when (path) {
            "notice" -> {
                // Query parameters and path are ignored; every "notice" link opens the same notice
                // list page.
                RedirectHelper.goPublicWebView(activity, null, WebUrlHelper.noticeList)
            }

            "recommendations" -> {
                // Only "ai/events" is handled among two-segment links, and other two-segment paths
                // do nothing. Any other segment count, including zero, goes to openRecommendation
                // with the whole scheme.
                if (segments.size == 2) {
                    if (segments[0] == "ai" && segments[1] == "events") {
                        RedirectHelper.goSchemeList(
                            activity,
                            scheme,
                            uri.getQueryParameter("title")
                        )
                    }
                } else {
                    RedirectHelper.openRecommendation(activity, scheme)
                }
            }

            "session_webview" -> {
                // The title defaults to "" when the parameter is missing, because decoding null
                // throws and is caught here.
                var webTitle = ""
                try {
                    webTitle = URLDecoder.decode(uri.getQueryParameter("title"), "UTF-8")
                } catch (e: Exception) {
                }
                // getQueryParameter already decodes once, and URLDecoder decodes again. "%2520"
                // becomes "%20" and then " ", and a '+' becomes a space. A missing url throws
                // outside any local catch.
                val url = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8")
                // isAllowedHost picks the route. An allowed host opens the session web view, and
                // any other host opens the public web view, both with true as the last argument.
                if (isAllowedHost(Uri.parse(url))) {
                    RedirectHelper.goWebView(activity, webTitle, url, true)
                } else {
                    RedirectHelper.goPublicWebView(activity, webTitle, url, true)
                }
            }

            "public_webview" -> {
                // Same double decoding and empty-title fallback as session_webview, but the page
                // always opens as a public web view.
                val webTitle = try {
                    URLDecoder.decode(uri.getQueryParameter("title"), "UTF-8")
                } catch (e: Exception) {
                    ""
                }
                val url = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8")
                RedirectHelper.goPublicWebView(activity, webTitle, url, true)
            }

            "csmail" -> {
                RedirectHelper.sendMail(activity)
            }

            "reviews" -> {
                // The number of path segments picks the review route. Segment count 0 is a list, 1
                // is write or detail, 2 is comments, 3 is a versioned category list.
                when (segments.size) {
                    0 -> {
                        val queryStringList = uri.query
                        if (queryStringList.isNullOrEmpty()) return
                        if (uri.getQueryParameter("category").isNullOrEmpty()) {
                            RedirectHelper.goSchemeList(
                                activity,
                                scheme,
                                title,
                                root = uri.getQueryParameter("root")
                            )
                        }
                    }

                    1 -> {
                        // Writing needs a non-empty ask_id. coupon_book_id is optional and passed
                        // through as null when absent.
                        if (segments[0] == "write") {
                            val queryStringList = uri.query
                            if (queryStringList.isNullOrEmpty()) return
                            if (uri.getQueryParameter("ask_id").isNullOrEmpty()) return
                            RedirectHelper.openLoginGatedWebView(
                                activity,
                                uri.getQueryParameter("ask_id"),
                                uri.getQueryParameter("coupon_book_id"),
                                true
                            )
                        } else {
                            // Any other single segment is taken as a review id. The model also
                            // carries the full scheme and a "review.detail" type.
                            val reviewId = segments[0]
                            RedirectHelper.goReviewDetail(
                                activity,
                                Review(reviewId).also {
                                    it.scheme = scheme
                                    it.type = "review.detail"
                                }
                            )
                        }
                    }

                    // Only "<id>/comments" opens the comment screen; any other second segment does
                    // nothing.
                    2 -> if (segments[1] == "comments") {
                        val reviewId = segments[0]
                        val pageHint = Comment(reviewId).also {
                            it.scheme = scheme
                            it.type = "comment.detail"
                        }
                        RedirectHelper.goCommentCompose(activity, pageHint)
                    }

                    3 -> {
                        if (segments[0] == "v2" && segments[1] == "categories") {
                            RedirectHelper.goSchemeList(activity, scheme, title)
                        }
                    }

                    else -> {}
                }
            }

            "hospitals" -> {
                // The segment count selects the route, and paths with three or more segments are
                // ignored.
                when (segments.size) {
                    0 -> {} // Nothing to do
                    1 -> {
                        val last = uri.lastPathSegment
                        // The map URL takes the current tab's service type name. An unset tab
                        // gives "service=null".
                        if (last == "map") {
                            val serviceType = AppServiceType.tabSubject.value as AppServiceType.Type?
                            RedirectHelper.goWebView(
                                activity,
                                null,
                                "${UrlConstants.INSTANCE.mapUrl}&service=${serviceType?.name}&entry=scheme"
                            )
                        } else {
                            // The single segment is the hospital id. category_id is optional and
                            // passed as null when absent.
                            RedirectHelper.goHospitalDetail(
                                activity,
                                Hospital().also {
                                    it.id = uri.lastPathSegment
                                    it.scheme = scheme
                                    it.type = "hospital.detail"
                                },
                                uri.getQueryParameter("category_id")
                            )
                        }
                    }

                    // Two segments read as "<hospital id>/<tab>". "categories/<x>" is skipped
                    // entirely.
                    2 -> {
                        when (segments[0]) {
                            "categories" -> {
                            }

                            else -> {
                                val token = when (segments[1]) {
                                    "reviews" -> Global.requireAppContext().getString(ResourceIds2.reviewEventToken)
                                    "doctors" -> Global.requireAppContext().getString(ResourceIds2.doctorEventToken)
                                    "events" -> Global.requireAppContext().getString(ResourceIds2.eventEventToken)
                                    "youtubes" -> Global.requireAppContext().getString(ResourceIds2.youtubeEventToken)
                                    else -> ""
                                }

                                when (segments[1]) {
                                    "reviews" -> {
                                        // Uses the caller's title, with hospitalReviewTitle
                                        // supplied as the lambda for orElseIfBlank.
                                        RedirectHelper.goSchemeList(
                                            activity,
                                            scheme,
                                            title.orElseIfBlank { hospitalReviewTitle() }
                                        )
                                    }

                                    "defamation" -> {
                                        RedirectHelper.goBlindDetail(
                                            activity,
                                            Hospital().apply { this.id = segments[0] }
                                        )
                                    }

                                    "youtubes" -> {
                                        RedirectHelper.goSchemeList(activity, scheme, null)
                                    }

                                    "share" -> {
                                        val call =
                                            ServerUrlConfig.apiService.getUrl("hospitals/" + segments[0])
                                        // The request is built before the dialog screen is chosen
                                        // but sent only inside the callback. A link opened through
                                        // SchemeReceiveActivity therefore fetches only once the
                                        // next screen can show the options dialog.
                                        onScreenThatStays(activity) { screen ->
                                            NetworkManager.enqueueRequest(
                                                call,
                                                null,
                                                { handleHospitalShare(screen, it) },
                                                null,
                                                null
                                            )
                                        }
                                    }

                                    else -> {
                                        // Tabs without their own branch, such as "doctors" or
                                        // "events", get titles from title(). Unknown tabs keep the
                                        // caller's title, and "root" is optional.
                                        RedirectHelper.goSchemeList(
                                            activity,
                                            scheme,
                                            title(segments[1], title),
                                            root = uri.getQueryParameter("root")
                                        )
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            "prepayment_events" -> {
                // Handles prepayment event links by segment count. Paths with five or more
                // segments are ignored.
                when (segments.size) {
                    0 -> {} // Nothing to do
                    1 -> if (segments[0] == "recommend") {
                        RedirectHelper.goSchemeList(
                            activity,
                            scheme,
                            Global.requireAppContext().getString(ResourceIds2.recommendedPrepaymentEventsTitle)
                        )
                    } else {
                        // The id is the last segment. The third argument is true when "reserve_id"
                        // appears anywhere in the scheme text, path or query.
                        RedirectHelper.goPrepaymentEventDetail(
                            activity,
                            PrepaymentEvent().also {
                                it.id = uri.lastPathSegment
                                it.scheme = scheme
                                it.type = "prepayment_event.detail"
                            },
                            scheme.contains("reserve_id")
                        )
                    }

                    // The checks run in order, and the checks on segments[1] ("payments",
                    // "reviews", "questions") come before the discount_voucher checks. So
                    // "discount_voucher/reviews" opens a review list for the id
                    // "discount_voucher".
                    2 -> if (segments[0] != "categories") {
                        if (segments[0] == "coupon" && segments[1] == "book") {
                            RedirectHelper.goMyCouponBooks(activity, uri.getQueryParameter("filter"))
                        } else if (segments[0] == "payments") {
                            RedirectHelper.goPaymentDetail(
                                activity,
                                Payment(segments[1]).apply {
                                    this.scheme = scheme
                                    this.type = "prepayment_event.payment.detail"
                                },
                                PaymentDetailViewModel.PaymentType.PREPAYMENT_EVENT
                            )
                        } else if (segments[1] == "payments") {
                            // "<event id>/payments" starts repurchase. The scheme is stored as
                            // repurchaseScheme and the option screen opens with an empty
                            // selection.
                            RedirectHelper.goPrepaymentOption(
                                activity,
                                PrepaymentEvent(segments[0]).also { it.repurchaseScheme = scheme },
                                ArrayList(), null, false, null, false
                            )
                        } else if (segments[1] == "reviews") {
                            RedirectHelper.goEventReviewList(
                                activity,
                                NavigationParams(segments[0], scheme)
                            )
                        } else if (segments[1] == "questions") {
                            RedirectHelper.goPrepaymentEventQnaList(
                                activity,
                                PrepaymentEvent(segments[0]).also { it.scheme = scheme }
                            )
                        } else if (segments[0] == "discount_voucher" && segments[1] == "list") {
                            RedirectHelper.goDiscountVoucherList(
                                activity = activity,
                                discountVoucherListType = uri.getQueryParameter("type")
                            )
                        } else if (segments[0] == "discount_voucher" && segments[1] == "download") {
                            // Same list as "discount_voucher/list", plus the voucher_id parameter;
                            // both parameters are optional.
                            RedirectHelper.goDiscountVoucherList(
                                activity = activity,
                                discountVoucherListType = uri.getQueryParameter("type"),
                                secretVoucherId = uri.getQueryParameter("voucher_id")
                            )
                        }
                    }

                    // Three-segment routes are tried in order: coupon book, payment refund, review
                    // images, then recommended reviews. Other shapes do nothing.
                    3 -> if (segments[0] == "coupon" && segments[1] == "book") {
                        if (segments[2] == "reviews") {
                            // The coupon id comes from the query, not the path; a missing
                            // coupon_id is passed on as null.
                            val id = uri.getQueryParameter("coupon_id")
                            RedirectHelper.goPrepaymentWriteReview(
                                activity,
                                PaymentCoupon(id, scheme)
                            )
                        } else {
                            // The third segment is the coupon book id, for example
                            // "coupon/book/55" opens book 55.
                            RedirectHelper.goCouponList(
                                activity,
                                segments[2],
                                couponBookScheme = scheme
                            )
                        }
                    } else if (segments[0] == "payments" && segments[2] == "refund") {
                        RedirectHelper.goRequestRefund(
                            activity,
                            Payment(segments[1]).apply {
                                this.scheme = scheme
                                this.type = "prepayment_event.payment.refund.detail"
                            },
                            RefundType.PREPAYMENT_EVENT
                        )
                    } else if (segments[0] == "reviews" && segments[2] == "images") {
                        RedirectHelper.goPrepaymentReviewImageGallery(
                            activity,
                            Image(segments[1], scheme)
                        )
                    } else if (segments[0] == "reviews" && segments[1] == "recommend" && segments[2] == "more") {
                        RedirectHelper.goPrepaymentReviewList(
                            activity, PrepaymentReview(itemScheme = scheme)
                        )
                    } else {
                        // Nothing to do
                    }

                    4 -> {
                        // Only "coupon/book/reviews/<id>" is handled, and it opens that review's
                        // detail.
                        if (segments[0] == "coupon" && segments[1] == "book" && segments[2] == "reviews") {
                            RedirectHelper.goPrepaymentReviewDetail(
                                activity,
                                PrepaymentReview(segments[3], scheme)
                            )
                        }
                    }
                }
            }

            "messages", "chats" -> {
                val user = User().apply {
                    id = uri.lastPathSegment
                    name = uri.getQueryParameter("name")
                }
                RedirectHelper.goChatDetail(activity, user)
            }

            "comments" -> {
                // 커뮤니티 댓글 상세 페이지
                val hintData = Comment().apply {
                    // The last path segment wins. post_id is read only when the link has no path
                    // at all.
                    id = uri.lastPathSegment ?: uri.getQueryParameter("post_id")
                    this.scheme = scheme
                    type = "comment.detail"
                }
                RedirectHelper.goCommentCompose(activity, hintData)
            }

            "videos" -> {
                // With no segments the studio home opens, with one the video detail opens, and
                // with more a list titled by the caller.
                if (segments.isEmpty()) {
                    RedirectHelper.openBabiStudio(activity)
                } else if (segments.size == 1) {
                    val videoId = uri.lastPathSegment
                    val videoTemp = Video(videoId.orEmpty()).apply {
                        this.scheme = scheme
                        type = "video.detail"
                    }
                    RedirectHelper.goBabiStudioDetail(activity, videoTemp)
                } else {
                    RedirectHelper.goSchemeList(activity, scheme, title)
                }
            }

            "price_comparison" -> {
                // The first segment is the hospital id. rank must be a whole number when present,
                // because toInt throws otherwise and ends routing in handleScheme's catch.
                if (segments.size >= 1) {
                    val hospitalId = segments.first()
                    val eventId = uri.getQueryParameter("event_id")
                    val rank = uri.getQueryParameter("rank")?.toInt()
                    RedirectHelper.goPriceComparisonDetail(activity, hospitalId, eventId, rank)
                }
            }

            "doctor_events" -> {
                // Only "<doctor event id>/ask/breakaway" opens the ask popup. Every other
                // doctor_events link does nothing.
                if (segments.size == 3 && segments[1] == "ask" && segments[2] == "breakaway") {
                    RedirectHelper.openEventAskPopupWithDoctor(
                        activity,
                        SearchDoctor().also {
                            it.scheme = scheme
                            it.doctorEventId = segments[0]
                        }
                    )
                }
            }


            "events" -> {
                // Handles event links by segment count; paths longer than three segments are
                // ignored.
                when (segments.size) {
                    0 -> {} // Nothing to do
                    1 -> if (segments.first() == "sub") {
                        val midCategoryId = uri.getQueryParameter("mid_category_id")
                        val subCategoryId = uri.getQueryParameter("sub_category_id")
                        val sort = uri.getQueryParameter("sort")
                        val category = uri.getQueryParameter("section")
                        handleScheme(
                            activity,
                            "babi://v7/detail/event/${category}?category_id=${subCategoryId ?: midCategoryId}&sort=$sort"
                        )
                    } else {
                        // The event id is the last segment. The bidding type and the "next event"
                        // values are passed on even when their parameters are absent, so the
                        // missing values are handled by those setters.
                        RedirectHelper.goEventDetail(
                            activity,
                            Event().apply {
                                id = uri.lastPathSegment
                                this.scheme = scheme
                                type = "event.detail"
                                biddingType = Event.BiddingType.fromValue(
                                    uri.getQueryParameter("bidding_type")
                                )
                                setNextEventId(uri.getQueryParameter("next_event_id"))
                                setNextEventBiddingType(Event.BiddingType.fromValue(
                                    uri.getQueryParameter("next_event_bidding_type")
                                ))
                            }
                        )
                    }

                    2 -> {
                        // Both "reviews" and "event_ask_memo" second segments open the same review
                        // list for the event id in the first segment.
                        if (segments[1] == "reviews") {
                            RedirectHelper.goEventReviewList(
                                activity,
                                NavigationParams(segments[0], scheme)
                            )
                        } else if (segments[1] == "event_ask_memo") {
                            RedirectHelper.goEventReviewList(
                                activity,
                                NavigationParams(segments[0], scheme)
                            )
                        } else if (segments[0] == "payments") {
                            RedirectHelper.goPaymentDetail(
                                activity,
                                Payment(segments[1]).apply {
                                    this.scheme = scheme
                                    type = "event.payment.detail"
                                },
                                PaymentDetailViewModel.PaymentType.EVENT
                            )
                        }
                    }

                    // Three-segment routes are tried in order: coupon book, payment refund, ask
                    // breakaway. Any other shape matches no condition and does nothing.
                    3 -> when {
                        segments[0] == "coupon" && segments[1] == "book" ->
                            RedirectHelper.goCouponList(
                                activity = activity, couponBookId = segments[2],
                                couponBookScheme = scheme, couponBookType = CouponListActivity.CouponBookType.EVENT
                            )

                        segments[0] == "payments" && segments[2] == "refund" ->
                            RedirectHelper.goRequestRefund(
                                activity,
                                Payment(segments[1]).apply {
                                    this.scheme = scheme
                                    type = "event.payment.refund.detail"
                                },
                                RefundType.EVENT
                            )

                        segments[1] == "ask" && segments[2] == "breakaway" ->
                            RedirectHelper.goEventAskReservation(
                                activity,
                                Event(segments[0]).apply {
                                    this.scheme = scheme
                                }
                            )

                    }
                }
            }

            "special_discount" -> {
                // Needs "first_visit" plus at least one more segment; a bare
                // "special_discount/first_visit" does nothing.
                if (segments.size > 1 && segments[0] == "first_visit") {
                    RedirectHelper.goFirstVisitPromotion(activity, scheme)
                }
            }

            // A promotion cell's link (Promotion.bindData adds category_id and region_id).
            "promotions" -> {
                // One segment is the promotion id. The category_id and region_id values are passed
                // as null when the link lacks them.
                if (segments.size == 1) {
                    activity.startActivity(PromotionDetailActivity.newInstance(
                        activity, Promotion(segments[0], scheme), uri.getQueryParameter("category_id"), uri.getQueryParameter("region_id")
                    ))
                }
            }

            "event_survey" -> {
                // Opens the survey with the first segment as its id, or with no id when the path
                // is empty. Extra segments are ignored.
                if (segments.isNotEmpty()) {
                    RedirectHelper.goEventSurvey(activity, segments[0])
                } else {
                    RedirectHelper.goEventSurvey(activity)
                }
            }

            "event_survey_popup" -> {
                // Without a survey id nothing is fetched. With one, the fetch waits until a screen
                // that stays is known.
                if (segments.isNotEmpty()) {
                    onScreenThatStays(activity) { DialogHelper.fetchAndShow(it, segments[0]) }
                }
            }

            "hot_rising" -> {
                RedirectHelper.goHotRising(activity, scheme)
            }

            "blind" -> {
                // Needs at least one segment, and the prepayment form also needs a third. Fewer
                // throw and end routing in handleScheme's catch.
                if (segments[0] == "prepayment_events") {
                    RedirectHelper.goPrepaymentReviewDetail(
                        activity,
                        PrepaymentReview(segments[2], scheme)
                    )
                } else {
                    RedirectHelper.openBlind(activity, scheme)
                }
            }

            "talks" -> {
                // Handles talk links by segment count; paths of four or more segments are ignored.
                when (segments.size) {
                    0 -> {} // Nothing to do
                    1 -> if (segments[0] == "keyword_related_talks") {
                        // A keyword list needs a non-empty query with a non-empty keyword. The
                        // title is fixed, and the keyword reaches the list only through the
                        // scheme.
                        val queries: String = uri.query ?: return
                        if (queries.isEmpty()) return
                        val keyword = uri.getQueryParameter("keyword")
                        if (keyword.isNullOrEmpty()) return
                        RedirectHelper.goSchemeList(
                            activity,
                            scheme,
                            Global.requireAppContext().getString(ResourceIds2.keywordRelatedTalksTitle)
                        )
                    } else {
                        RedirectHelper.goTalkDetail(
                            activity,
                            Talk(segments[0]).also {
                                it.scheme = scheme
                                it.type = "talk.detail"
                            }
                        )
                    }

                    // "qna/write" opens the ask flow on a screen that stays, so it survives the
                    // link's own screen finishing. Other "qna/<x>" links do nothing.
                    2 -> if (segments[0] == "qna") {
                        when (segments[1]) {
                            "write" -> onScreenThatStays(activity) { RedirectHelper.openQnaAskStart(it) }
                        }
                    } else if (segments[1] == "comments") {
                        RedirectHelper.goCommentCompose(
                            activity,
                            Comment(segments[0]).also {
                                it.scheme = scheme
                                it.type = "comment.detail"
                            }
                        )
                    } else if (segments[0] == "keyword_related_talks") {
                        if (segments[1] == "list") {
                            val queries: String = uri.query ?: return
                            if (queries.isEmpty()) return
                            val keyword = uri.getQueryParameter("keyword")
                            if (keyword.isNullOrEmpty()) return
                            RedirectHelper.goSchemeList(
                                activity,
                                scheme,
                                Global.requireAppContext().getString(ResourceIds2.keywordRelatedTalksTitle)
                            )
                        }
                    } else if (segments[0] == "v2") {
                        // "v2/<x>" opens a talk list keyed by the second segment.
                        RedirectHelper.goTalkListDetail(activity, segments[1])
                    }

                    3 -> if (segments[0] == "qna" && segments[1] == "doctor_answer") {
                        RedirectHelper.goQnaDoctorAnswerDetail(
                            activity,
                            QnaDoctorAnswer(segments[2], scheme)
                        )
                    }

                    else -> {}
                }
            }

            "users" -> {
                // Handles user links by segment count. An empty path and paths longer than four
                // segments are ignored.
                when (segments.size) {
                    1 -> if (segments[0] == "me") {
                        RedirectHelper.goMyPage(activity)
                    } else {
                        RedirectHelper.goUserProfile(
                            activity,
                            User().also {
                                // Any single segment other than "me" is a user id, taken from the
                                // last segment.
                                it.id = uri.lastPathSegment
                                it.scheme = scheme
                            }
                        )
                    }

                    2 -> if (segments[0] == "me" && segments[1] == "setting") {
                        RedirectHelper.goSetting(activity)
                    } else if (segments[0] == "me" && segments[1] == "mypage") {
                        RedirectHelper.goMyPage(activity)
                    } else if (segments[0] == "me" && segments[1] == "edit") {
                        RedirectHelper.goEditProfile(activity, UserMenu())
                    } else if (segments[0] == "me" && (segments[1] == "asks" || segments[1] == "event_ask_memos")) {
                        if (uri.getQueryParameter("type") == "before_event_ask_memo") {
                            RedirectHelper.goSchemeList(
                                activity,
                                scheme,
                                Global.requireAppContext().getString(ResourceIds2.beforeEventAskMemoTitle),
                                emptyMessage = Global.requireAppContext().getString(ResourceIds2.beforeEventAskMemoEmptyMessage),
                                emptyButtonText = Global.requireAppContext().getString(ResourceIds2.beforeEventAskMemoEmptyButton),
                                emptyScheme = "babi://events",
                                screenName = ""
                            )
                        } else {
                            RedirectHelper.goEventAskedMemoList(activity, "scheme")
                        }
                    } else if (segments[0] == "me" && segments[1] == "ask") {
                        RedirectHelper.openAskedDoctorList(activity, null)
                    } else if (segments[1] == "comments") {
                        // The "comments" and "reviews" checks come after every "me/..." check, so
                        // "me/comments" opens the comment tab for a user whose id is "me".
                        RedirectHelper.goUserProfileTab(
                            activity,
                            User().also {
                                it.id = segments[0]
                                it.scheme = scheme
                            },
                            UserProfileActivity.Tab.COMMENT
                        )
                    } else if (segments[1] == "reviews") {
                        RedirectHelper.goUserProfileTab(
                            activity,
                            User().also {
                                it.id = segments[0]
                                it.scheme = scheme
                            },
                            UserProfileActivity.Tab.REVIEW
                        )
                    }

                    3 -> if (segments[0] == "me" && segments[1] == "events" && segments[2] == "views") {
                        RedirectHelper.goRecentEvents(activity)
                    }

                    // Only "me/prepayment_events/questions/<id>" is handled, and the fourth
                    // segment is the question id.
                    4 -> if (segments[0] == "me" && segments[1] == "prepayment_events" && segments[2] == "questions") {
                        RedirectHelper.goPrepaymentEventQnaDetail(
                            activity,
                            PrepaymentEventQna().also {
                                it.id = segments[3]
                                it.scheme = scheme
                            }
                        )
                    }

                    else -> {}
                }
            }

            "onemindoctors" -> {
                // "shorts" opens a list tagged with the category_name value in the tracking map. A
                // missing value gives the text "null".
                if (segments.size == 1 && segments[0] == "shorts") {
                    RedirectHelper.goSchemeList(
                        activity,
                        scheme,
                        title,
                        null,
                        "",
                        amplitudeParams = hashMapOf<String, Any>("category" to "${uri.getQueryParameter("category_name")}")
                    )
                } else if (segments.size == 1) {
                    // Any other single segment is a video id. Zero or several segments open the
                    // one-minute doctor home filtered by "category".
                    RedirectHelper.goOneDoctorDetail(
                        activity,
                        OneDoctor().also {
                            it.id = uri.lastPathSegment
                            it.scheme = scheme
                            it.type = "one_min_doctor.detail"
                        }
                    )
                } else {
                    RedirectHelper.goOneDoctor(
                        activity,
                        uri.getQueryParameter("category")
                    )
                }
            }

            "search" -> {
                val type =
                    uri.getQueryParameter("type")
                val query =
                    uri.getQueryParameter("q")
                // Unknown or missing types keep the caller's title. For those the list below opens
                // only if that title is non-empty.
                val tabTitle = when (type) {
                    "event" -> Global.requireAppContext().getString(ResourceIds2.eventTabTitle)
                    "hospital" -> Global.requireAppContext().getString(ResourceIds2.hospitalTabTitle)
                    "event_ask_memo" -> Global.requireAppContext().getString(ResourceIds2.eventAskMemoTabTitle)
                    "search_doctor" -> Global.requireAppContext().getString(ResourceIds2.doctorTabTitle)
                    "review" -> Global.requireAppContext().getString(ResourceIds2.reviewTabTitle)
                    "talk" -> Global.requireAppContext().getString(ResourceIds2.talkTabTitle)
                    "talk_qna" -> Global.requireAppContext().getString(ResourceIds2.talkQnaTabTitle)
                    "onemindoctor" -> Global.requireAppContext().getString(ResourceIds2.oneMinDoctorTabTitle)
                    else -> title
                }

                val eventToken = when (type) {
                    "event" -> Global.requireAppContext().getString(ResourceIds2.eventEventToken)
                    "hospital" -> Global.requireAppContext().getString(ResourceIds2.hospitalEventToken)
                    "search_doctor" -> Global.requireAppContext().getString(ResourceIds2.doctorEventToken)
                    "review" -> Global.requireAppContext().getString(ResourceIds2.reviewEventToken)
                    "talk" -> Global.requireAppContext().getString(ResourceIds2.talkEventToken)
                    "onemindoctor" -> Global.requireAppContext().getString(ResourceIds2.oneMinDoctorEventToken)
                    else -> ""
                }

                val rightButtonTitle = if (type == "talk_qna") {
                    Global.requireAppContext().getString(ResourceIds2.talkQnaRightButton)
                } else {
                    null
                }

                // Routing order: an empty type opens search with the q text, "review" always opens
                // a list (falling back to reviewSearchTitle), and any other type needs a non-empty
                // tab title.
                if (type.isNullOrEmpty()) {
                    RedirectHelper.goSearch(
                        activity,
                        query = query
                    )
                } else if (type == "review") {
                    RedirectHelper.goSchemeList(
                        activity, scheme,
                        tabTitle.orElseIfBlank { reviewSearchTitle() }
                    )
                } else if (!tabTitle.isNullOrEmpty()) {
                    RedirectHelper.goSchemeList(
                        activity, scheme, tabTitle
                    )
                }
            }

            "benefit_zone" -> {
                RedirectHelper.goBenefitZone(activity)
            }

            "android_setting" -> {
                // Only "notification" is handled; any other first segment, or none, opens nothing.
                when (segments.firstOrNull()) {
                    "notification" -> {
                        RedirectHelper.goNotificationSettings(activity)
                    }
                }
            }

            "menu" -> {
                RedirectHelper.openMyTab(activity)
            }

            "scheme_list" -> {
                // Only version=2 takes the custom list. It gets the whole link and its last
                // segment, with location, main_category and mid_category decoded a second time on
                // top of Uri's own decoding.
                if (uri.getQueryParameter("version") == "2") {
                    RedirectHelper.goCustomSchemeList(
                        activity,
                        uri.toString(),
                        uri.lastPathSegment,
                        uri.getQueryParameter("section"),
                        uri.getQueryParameter("location")?.let {
                            URLDecoder.decode(it, "UTF-8")
                        },
                        uri.getQueryParameter("main_category")?.let {
                            URLDecoder.decode(it, "UTF-8")
                        },
                        uri.getQueryParameter("mid_category")?.let {
                            URLDecoder.decode(it, "UTF-8")
                        },
                        uri.getQueryParameter("sort")
                    )
                    return
                }
                // Without version=2 the same link opens a generic list titled by its "title"
                // parameter.
                RedirectHelper.goSchemeList(
                    activity,
                    scheme,
                    uri.getQueryParameter("title")
                )
            }

            "chat_ask" -> {
                RedirectHelper.goChatAskList(activity, scheme)
            }

            "special_exhibitions" -> {
                RedirectHelper.openExhibitionListScheme(activity, scheme)
            }

            "display_advertising" -> {
                // Only "surgery" and "treatments" select a tab. Any other value, or none, passes
                // null.
                val displayTab = when (uri.getQueryParameter("content_tab")) {
                    "surgery" -> AppServiceType.Type.SURGERY
                    "treatments" -> AppServiceType.Type.TREATMENTS
                    else -> null
                }
                RedirectHelper.goDisplayAdvertising(activity, scheme, displayTab)
            }

            "event_ask_memo" -> {
                // Handles estimate memo links by segment count; paths of three or more segments
                // are ignored.
                when (segments.size) {
                    0 -> {
                        // Not Defined
                    }

                    1 -> {
                        when (segments[0]) {
                            "form" -> {
                                val eventAskId = uri.getQueryParameter("ask_id")
                                val freeActivityEventAskId =
                                    uri.getQueryParameter("event_ask_id")

                                // ask_id wins when both ids are present. With neither non-empty,
                                // the form does not open.
                                if (eventAskId != null && eventAskId.isNotEmpty()) {
                                    RedirectHelper.goEventAskWriteMemo(
                                        activity,
                                        null,
                                        eventAskId
                                    )
                                } else if (freeActivityEventAskId != null && freeActivityEventAskId.isNotEmpty()) {
                                    RedirectHelper.goEventAskWriteMemo(
                                        activity,
                                        EventAskMemo(
                                            freeActivityEventAskId,
                                            ""
                                        )
                                    )
                                }
                            }

                            "reader" -> {
                                RedirectHelper.goWebView(
                                    activity,
                                    "견적판독기",
                                    "${UrlConstants.INSTANCE.eventMemoReaderUrl}?service=SURGERY"
                                )
                            }

                            else -> {
                                // Any other single segment is a memo id. getOrNull(0) cannot be
                                // null here because exactly one segment exists.
                                RedirectHelper.goEventAskMemoDetail(
                                    activity,
                                    EventAskMemo(segments.getOrNull(0), scheme)
                                )
                            }
                        }
                    }

                    2 -> {
                        if (segments[0] == "categories") {
                            // "categories/<x>" only sends a tracking event when is_hackle_event=1,
                            // and opens no screen.
                            if (uri.getQueryParameter("is_hackle_event") == "1") {
                                EventTracker.trackHackleEvent()
                            }
                        } else if (segments[1] == "comments") {
                            // "<memo id>/comments" opens comments marked as estimate-memo
                            // comments.
                            RedirectHelper.goCommentCompose(
                                activity,
                                Comment().apply {
                                    id = segments[0]
                                    this.scheme = scheme
                                    type = "comment.detail"
                                    isEventAskMemoComment = true
                                }
                            )
                        }
                    }
                }
            }

            "exhibitions" -> {
                RedirectHelper.goSchemeList(
                    activity,
                    scheme,
                    Global.requireAppContext().getString(ResourceIds2.exhibitionsTitle)
                )
            }

            "pass" -> {
                val passTypeValue = uri.getQueryParameter("type")
                // A missing or unknown type falls back to VERIFY.
                val passType = PassWebViewActivity.PassType.fromValue(passTypeValue)
                    ?: PassWebViewActivity.PassType.VERIFY
                // Each flag is true only for the exact value compared, so a missing parameter
                // gives false for both.
                var isHistoryChecked = uri.getQueryParameter("history_chk") == "0"
                var isRefreshAlert = uri.getQueryParameter("refresh_alert") == "1"
                RedirectHelper.goPassWebView(
                    activity,
                    passType,
                    isHistoryChecked,
                    isRefreshAlert
                )
            }

            "signup" -> {
                // 유저 토큰 정보가 없어서 회원가입 진행 하지 않을 시, 바로 회원 가입 페이지로 이동.
                if (SessionHelper.getAccessToken().isNullOrEmpty().not()) return
                // Signup opens only when the stored access token is null or empty; a signed-in
                // user's link does nothing.
                activity.startActivity(AppNavigator.goEmailJoin()(activity))
            }

            "babi_queen" -> {
                // The main page always opens first. When history_detail is present, a second web
                // view opens after it with that id appended to the history URL.
                RedirectHelper.goWebView(
                    activity,
                    null,
                    "${UrlConstants.INSTANCE.queenUrl}?toggle_navigation=hide"
                )
                val id = uri.getQueryParameter("history_detail")
                if (id.isNullOrEmpty()) return
                RedirectHelper.goWebView(
                    activity,
                    null,
                    UrlConstants.INSTANCE.queenHistoryUrl + uri.getQueryParameter("history_detail")
                )
            }

            "treatment_event_rankings" -> {
                // Needs exactly one segment, which becomes the ranking category id.
                if (segments.size == 1) {
                    val category = Category(uri.lastPathSegment)
                    RedirectHelper.openEventTreatmentsRankingDetail(activity, category)
                }
            }

            "mission" -> {
                // Needs at least two segments; the second must be "bottom_popup" for the sheet to
                // open with the whole scheme.
                when (segments[1]) {
                    "bottom_popup" -> RedirectHelper.goTransparentBottomSheet(activity, scheme)
                }

            }

            "notification" -> RedirectHelper.goNotification(
                activity,
                segments[0]
            )

            "favorite_region_groups" -> {
                // With no segments the favorite-region event screen opens with the optional
                // event_activity value. With one segment, a list opens titled by "title".
                when (segments.size) {
                    0 -> RedirectHelper.goFavoriteRegionEvent(
                        activity,
                        uri.getQueryParameter("event_activity")
                    )

                    1 -> {
                        RedirectHelper.goSchemeList(
                            activity,
                            scheme,
                            uri.getQueryParameter("title")
                        )
                    }
                }
            }

            "region_groups" -> {
                // "<x>/first_visit_events" removes "title" from the link given to the list but
                // still passes its value as the title argument. Other two-segment endings open the
                // region list only for "events" or "prepayment_events".
                if (segments.size == 2) {
                    if (segments.last() == "first_visit_events") {
                        val newUri = uri.buildUpon().removeQueryParameterFromBuilder("title").build()
                        RedirectHelper.goSchemeList(
                            activity,
                            newUri.toString(),
                            uri.getQueryParameter("title")
                        )
                    } else if (segments.last() == "events" || segments.last() == "prepayment_events") {
                        RedirectHelper.goMyRegionList(activity, scheme)
                    }
                } else {
                    // Every segment count other than two opens the region list with the full link.
                    RedirectHelper.goMyRegionList(activity, scheme)
                }
            }

            "side_effect_reviews" -> {
                // "write" opens the writer, and any other single segment is a review id. Empty and
                // longer paths are ignored.
                when (segments.size) {
                    0 -> {
                        // Not Defined
                    }

                    1 -> {
                        if (segments[0] == "write") {
                            RedirectHelper.goWriteSideEffectReview(activity)
                        } else {
                            RedirectHelper.goSideEffectReviewDetail(
                                activity,
                                SideEffect().also {
                                    it.id = segments[0]
                                    it.scheme = scheme
                                    it.type = "side_effect_review.detail"
                                }
                            )
                        }
                    }

                    else -> {
                        // Not Defined
                    }
                }
            }

            "search_doctors" -> {
                // Handles doctor links by segment count; one segment is the doctor id and gets the
                // "search_doctor.cell" type.
                when (segments.size) {
                    0 -> {
                        // Do nothing
                    }

                    1 -> {
                        RedirectHelper.goSearchDoctorDetail(
                            activity,
                            SearchDoctor().also {
                                it.id = uri.lastPathSegment
                                it.scheme = scheme
                                it.type = "search_doctor.cell"
                            }
                        )
                    }

                    2 -> {
                        // "categories/<x>" is skipped. Other two-segment links read as "<doctor
                        // id>/<tab>".
                        if (segments[0] == "categories") {
                        } else {
                            val token = when (segments[1]) {
                                "reviews" -> Global.requireAppContext().getString(ResourceIds2.reviewEventToken)
                                "onemindoctors" -> Global.requireAppContext().getString(ResourceIds2.oneMinDoctorEventToken)
                                else -> ""
                            }
                            // Reviews fall back to searchDoctorTitle when the caller's title is
                            // blank. "qna" has its own list, and other tabs keep the caller's
                            // title.
                            if (segments[1] == "reviews") {
                                RedirectHelper.goSchemeList(
                                    activity,
                                    scheme,
                                    title.orElseIfBlank { searchDoctorTitle() }
                                )
                            } else if (segments[1] == "qna") {
                                RedirectHelper.goDoctorQnaSchemeList(activity, scheme)
                            } else {
                                RedirectHelper.goSchemeList(
                                    activity, scheme, title
                                )
                            }
                        }
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }

            "hospital_events" -> {
                // Only three-segment links do anything. All other counts fall through to empty
                // branches.
                when (segments.size) {
                    0 -> {
                        // Do nothing
                    }

                    1 -> {
                    }

                    2 -> {
                    }

                    3 -> {
                        // 3개의 세그먼트에서만 행동 정의.
                        // 더 있을 경우, default
                        if (segments[1] == "ask" && segments[2] == "breakaway") {
                            // "<hospital event id>/ask/breakaway" opens the ask popup for that
                            // hospital event; other three-segment links do nothing.
                            RedirectHelper.openEventAskPopupWithHospital(
                                activity,
                                Hospital().also {
                                    it.scheme = scheme
                                    it.hospitalEventId = segments[0]
                                }
                            )
                        }
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Supplies list titles for the hospitals "<id>/<tab>" route. For example, "doctors" gives the
     * doctor tab title, and an unmapped tab such as "photos" returns the caller's title.
     */
    private fun title(value: String, fallback: String?): String? {
        return when (value) {
            "doctors" -> Global.requireAppContext().getString(ResourceIds2.doctorTabTitle)
            "events" -> Global.requireAppContext().getString(ResourceIds2.hospitalEventsTitle)
            "prepayment_events" -> Global.requireAppContext().getString(ResourceIds2.hospitalPrepaymentEventsTitle)

            else -> fallback
        }
    }

    /**
     * Resolved only when orElseIfBlank invokes it, so the resource is read only on that path.
     */
    private fun hospitalReviewTitle() = Global.requireAppContext().getString(ResourceIds2.reviewTabTitle)

    private fun searchDoctorTitle() = Global.requireAppContext().getString(ResourceIds2.reviewTabTitle)

    private fun reviewSearchTitle() =
        Global.requireAppContext().getString(ResourceIds2.reviewTabTitle)

    /**
     * Used only for the cross-category recommendation list in handleDetailScheme.
     */
    private fun crossCategoryTitle() = Global.requireAppContext().getString(ResourceIds2.crossCategoryTitle)


    /**
     * Runs from the hospital request's success callback on the screen chosen by onScreenThatStays,
     * and builds the share options from the fetched hospital.
     */
    private fun handleHospitalShare(activity: Activity, response: Response<*>) {
        fun showHospitalOptions(response: Response<*>) {
            try {
                val json = JsonParser.parseString(response.body() as String).asJsonObject
                // No dialog appears unless "data" is a JSON object. A non-String body or invalid
                // JSON throws and is only printed.
                if (json.has("data") && json.get("data").isJsonObject) {
                    val dataObject = json.get("data").asJsonObject
                    // A model that is not a Hospital becomes null. The dialog still shows, and the
                    // share helper receives that null.
                    val hospital = ModelMapper.createModelFromJson(dataObject) as? Hospital
                    // The item order fixes the "which" index: 0 shares the hospital, 1 shares the
                    // model, 2 cancels. Reordering this array also requires changing
                    // onHospitalOptionSelected.
                    val items = arrayOf<CharSequence>(
                        Global.requireAppContext().getString(ResourceIds2.shareHospitalOption),
                        Global.requireAppContext().getString(ResourceIds2.shareModelOption),
                        Global.requireAppContext().getString(ResourceIds2.cancel)
                    )
                    // The title text comes from the application context, but the dialog is built
                    // on the activity passed in.
                    DialogHelper2.createTitledBuilder(
                        activity,
                        Global.requireAppContext().getString(ResourceIds2.hospitalShareTitle)
                    )
                        .setItems(items) { dialog, which ->
                            onHospitalOptionSelected(activity, hospital, dialog, which)
                        }
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        showHospitalOptions(response)
    }

    private fun onHospitalOptionSelected(
        activity: Activity,
        hospital: Hospital?,
        dialog: DialogInterface,
        which: Int
    ) {
        // Indices outside 0 to 2 do nothing. Choosing 0 or 1 leaves dismissal to the dialog
        // itself.
        when (which) {
            0 -> KakaoShareHelper().shareHospital(activity, hospital)
            1 -> KakaoShareHelper().shareModel(activity, hospital)
            2 -> dialog.dismiss()
        }
    }

    private fun handleDetailScheme(
        activity: Activity,
        scheme: String,
        title: String?
    ) {
        val normalizedScheme = normalizeScheme(scheme)
        if (normalizedScheme.isEmpty()) return

        val uri = Uri.parse(normalizedScheme)

        val isVersionSupported = SUPPORTED_VERSIONS.contains(uri.host)

        val type = if (isVersionSupported) {
            uri.pathSegments.getOrNull(0)
        } else {
            uri.host
        }

        val segments = if (isVersionSupported) {
            uri.pathSegments.drop(1)
        } else {
            uri.pathSegments
        }

        when (type) {
            "face_scan" -> {
                when (segments.size) {
                    // A bare face_scan opens the start screen, and anything longer is tried as a
                    // host-style link.
                    0 -> {
                        RedirectHelper.goFaceScanStart(activity)
                    }

                    else -> {
                        handleHostScheme(activity, normalizedScheme, title)
                    }
                }
            }

            "event_ask_memo" -> when (segments.size) {
                // Only "surgery" and "treatments" open the memo list; other values are tried as
                // host-style links.
                1 -> when (segments[0]) {
                    "surgery", "treatments" -> RedirectHelper.goEventAskMemoList(activity, normalizedScheme)
                    else -> handleHostScheme(activity, normalizedScheme, title)
                }

                else -> handleHostScheme(activity, normalizedScheme, title)
            }

            "event" -> when (segments.size) {
                // Besides the two service lists, "comparison" opens the compare screen through
                // AppNavigator.
                1 -> when (segments[0]) {
                    "surgery", "treatments" -> RedirectHelper.goEventList(activity, normalizedScheme)
                    "comparison" -> RedirectHelper.launchIntent(
                        activity,
                        AppNavigator.navigateEventCompare()(activity)
                    )
                    else ->  handleHostScheme(activity, normalizedScheme, title)
                }

                else -> handleHostScheme(activity, normalizedScheme, title)
            }

            "doctor" -> {
                when (segments.size) {
                    // Unlike the sibling types, an unknown single segment here does nothing
                    // instead of falling back. Other segment counts still fall back.
                    1 -> when (segments[0]) {
                        "surgery", "treatments" -> RedirectHelper.goDoctorList(
                            activity,
                            normalizedScheme
                        )

                        else -> {}
                    }
                    else -> handleHostScheme(activity, normalizedScheme, title)
                }
            }

            "events" -> {
                // Only "<x>/cross_category_recommend_list" opens the list, titled by "title" or by
                // crossCategoryTitle when that is blank. Everything else falls back.
                if (segments.size == 2 && segments[1] == "cross_category_recommend_list") {
                    RedirectHelper.goSchemeList(
                        activity,
                        normalizedScheme,
                        uri.getQueryParameter("title").orElseIfBlank { crossCategoryTitle() }
                    )
                } else {
                    handleHostScheme(activity, normalizedScheme, title)
                }
            }

            "reservations" -> {
                // Both ids are optional and passed through as null when absent.
                val reservationId = uri.getQueryParameter("reservation_id")
                val eventId = uri.getQueryParameter("event_id")
                // "create" and "update" share the apply screen, and only update carries the
                // "preferred_times[]" values. Any other single segment is a reservation id; longer
                // paths do nothing.
                when (segments.getOrNull(0)) {
                    "create" -> RedirectHelper.launchIntent(activity, ReservationApplyActivity.createIntent(activity, reservationId, eventId, false))
                    "update" -> RedirectHelper.launchIntent(activity, ReservationApplyActivity.createIntent(
                        activity,
                        reservationId,
                        eventId,
                        true,
                        uri.getQueryValues("preferred_times[]")
                    ))
                    else -> if (segments.size == 1) {
                        RedirectHelper.launchIntent(
                            activity,
                            ReservationDetailActivity.createIntent(activity, segments[0])
                        )
                    }
                }
            }

            "hospital" -> {
                when (segments.size) {
                    1 -> when (segments[0]) {
                        "surgery", "treatments" -> RedirectHelper.goHospitalList(
                            activity,
                            normalizedScheme
                        )
                        else -> handleHostScheme(activity, normalizedScheme, title)
                    }
                    else -> handleHostScheme(activity, normalizedScheme, title)
                }
            }

            "review" -> {
                when (segments.size) {
                    1 -> when (segments[0]) {
                        "surgery", "treatments" -> RedirectHelper.goReviewList(
                            activity,
                            normalizedScheme
                        )
                        else -> handleHostScheme(activity, normalizedScheme, title)
                    }
                    else -> handleHostScheme(activity, normalizedScheme, title)
                }
            }

            "crm_exhibitions" -> {
                when (segments.size) {
                    1 -> when (segments[0]) {
                        "surgery", "treatments" -> RedirectHelper.goExhibitionList(
                            activity,
                            normalizedScheme
                        )

                        else -> handleHostScheme(activity, normalizedScheme, title)
                    }
                    else -> handleHostScheme(activity, normalizedScheme, title)
                }
            }

            "ranking" -> {
                // Only "treatments" opens the ranking list; every other shape falls back to host
                // routing.
                if (segments.size == 1) {
                    if (segments[0] == "treatments") {
                        RedirectHelper.goEventRankingList(activity, normalizedScheme)
                    } else {
                        // Not Defined
                        handleHostScheme(activity, normalizedScheme, title)
                    }
                } else {
                    // Not Defined
                    handleHostScheme(activity, normalizedScheme, title)
                }
            }

            "side_effect" -> {
                // A bare side_effect opens the list; anything with a path is tried as a host-style
                // link.
                if (segments.isEmpty()) {
                    RedirectHelper.goSideEffectList(activity)
                } else {
                    handleHostScheme(activity, normalizedScheme, title)
                }
            }

            "writable_reviews" -> {
                // Opens the writable review list regardless of path or query.
                RedirectHelper.goWriteReviewEventList(activity)
            }

            "ugc_box" -> {
                if (segments.size == 3 && segments[0] == "v1") {
                    when (segments[1]) {
                        "reviews" -> {
                            RedirectHelper.goReviewDetail(
                                activity,
                                Review(segments[2]).also {
                                    it.scheme = normalizedScheme
                                    it.type = "review.detail"
                                }
                            )
                        }

                        "talks" -> {
                            RedirectHelper.goTalkDetail(
                                activity,
                                Talk(segments[2]).also {
                                    it.scheme = normalizedScheme
                                    it.type = "talk.detail"
                                })
                        }
                    }
                }
            }

            "point_history" -> {
                // Path and query are ignored; the point history screen always opens.
                RedirectHelper.launchIntent(activity, PointDetailActivity.createIntent(activity))
            }

            "code_redeem" -> {
                // A missing "code" is passed as null to the code screen.
                val code = uri.getQueryParameter("code")
                RedirectHelper.launchIntent(
                    activity, PromotionCodeActivity.createIntent(activity, code)
                )
            }

            else -> {
                // Types not listed above, including unversioned hosts such as "hospitals", are
                // routed by handleHostScheme with the normalized link.
                handleHostScheme(activity, normalizedScheme, title)
            }
        }
    }

    /**
     * The prefixes serve two purposes. handleScheme dispatches on them, and normalizeScheme strips
     * every "<host>/<prefix>/" pair. Adding an entry therefore changes both dispatch and
     * normalization.
     */
    enum class PrefixRoot(val prefix: String) {
        MAIN("main"),
        DETAIL("detail"),
        ACTION("action"),
        ROUTER("router")
    }
}
