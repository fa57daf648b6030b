/*
 * Sends the app's per-item user actions to the server and applies the results locally: likes,
 * scraps, reports, deletions, votes, view and impression logs, popup checks, status sync and
 * recommendations. Most actions build a call through ApiFactory.getApiService(), choose the HTTP
 * verb from the model's current flag, and hand the call to NetworkManager with success, failure
 * and end handlers. Many success handlers then update the model's own flag and count and publish
 * the model through ContentUpdateHelper or ContentDeletionHelper. Actions that need a signed-in
 * user go through checkLoginAndRun first. The status response is parsed once, in
 * handleSyncStatusResponse, into SessionHelper, UserPrefs and the user profile tracker, and both
 * status fetchers share that parser.
 */
package com.ixverel.beautyplastic.networks

import app.tracking.BrazeTracker as UserProfileTracker
import android.text.TextUtils
import com.ixverel.beautyplastic.model.content.user.Popup
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ActivityHolder
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.FlagCombiner
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UserPrefs
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import log.AppLog as DebugLog
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonArray
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.toApiPath
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.PolicyUpdateHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.UpdateHelper
import com.ixverel.beautyplastic.helper.currentActivity
import com.ixverel.beautyplastic.helper.handleResponseError as handleErrorResponse
import com.ixverel.beautyplastic.manager.ImpressionManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.BaseViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.ui.getJsonElement as getElement
import com.ixverel.beautyplastic.extension.errorToast as showErrorToast
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toJsonObjectOrNull
import app.ui.toJsonRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.AppLog
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import java.util.Date
import kotlin.math.abs

/**
 * Maps the popup field of a check_popup data object with the shared Gson and shows it through
 * DialogHelper on the current activity. Gson returns null for a missing popup element, and nothing
 * is shown in that case. The only caller launches this on Dispatchers.IO, so mapping runs off the
 * UI thread and only the display step switches threads.
 */
private suspend fun checkPopup(json: JsonObject) {
    val popup = GsonUtils.gson.fromJson(json.get("popup"), Popup::class.java)
    // The popup fragment has to be shown from the main thread, while the mapping above ran on the
    // caller's IO dispatcher.
    withContext(Dispatchers.Main) {
        if (popup != null) {
            DialogHelper.showPopupFragment(ActivityHolder.getActivity(), popup)
        }
    }
}

/**
 * Parses a status response and spreads it across FlagCombiner, UserPrefs, SessionHelper and the
 * user profile tracker. The full User is read from data.user.data. If that read, or any later
 * field read, throws, the catch block falls back to the UserStatus fields for uid, name, phone,
 * email and push agreements. onUser runs only when the full path finishes. onComplete runs last on
 * most paths, but not when data maps to a null UserStatus, because that case returns early.
 */
private fun handleSyncStatusResponse(
    response: Response<*>, skipFailureHandling: Boolean, onUser: ((User) -> Unit)?,
    onComplete: ((AppServiceType.Type?) -> Unit)?
) {
    // Stays null unless the user carries a servicePreference that names a valid
    // AppServiceType.Type; this is the value onComplete receives.
    var type: AppServiceType.Type? = null
    try {
        // Only a successful response with a non-null body is parsed. The body is cast to String,
        // which matches the Callback<String> callers.
        if (response.isSuccessful && response.body() != null) {
            DebugLog.debug("verified", "로그인 통신 체크")
            // The body must be a JSON object with an object under data. Any other shape throws,
            // and the outer catch prints it while still letting onComplete run.
            val data =
                JsonParser.parseString(response.body() as String).asJsonObject.get("data").asJsonObject
            // A null mapping returns at once, which skips onUser, onComplete and every setter
            // below.
            val userObj: UserStatus = GsonUtils.gson.fromJson(
                data,
                UserStatus::class.java
            )
                ?: return
            // The badge flag is set before the detailed parse, so it is kept even when the block
            // below falls back.
            FlagCombiner.combinedFlag.set(userObj.hasAnyBadge())


            // Any exception in this block switches to the UserStatus fallback. This covers a
            // missing key, a JSON null read with asBoolean or asString, an unknown service type
            // name, and a throw from onUser.
            try {
                val user = GsonUtils.gson.fromJson(
                    data.get("user").asJsonObject.get("data"),
                    User::class.java
                )
                // The status is saved under the user's id before the session fields are written,
                // so UserPrefs keeps it even if a later read in this block fails.
                UserPrefs.getOrCreate(Global.appContext).saveStatus(userObj, user.id)
                SessionHelper.updateFromModel(user)

                // The profile tracker is pointed at this user id before the tracking and attribute
                // calls that follow.
                UserProfileTracker.changeUser2(user.id)
                EventTracker.trackUser(user)
                user.createAt?.let {
                    UserProfileTracker.setCustomStringAttribute(
                        "signup_datetime",
                        DateUtils.formatDateTime(it)
                    )
                }
                // A null name is sent as an empty string rather than being skipped.
                UserProfileTracker.setFirstName(user.name ?: "")
                UserProfileTracker.setBirthDate(
                    if (user.birth != null) {
                        // Only the year is known: use January 1st, 00:00:00.000 of that year
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.YEAR, user.birth!!.toInt())
                        calendar.set(Calendar.MONTH, 0)
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        // Calendar.getInstance() uses the device's default time zone, so the Date
                        // is local midnight of 1 January. For a birth of 1990, the tracker gets
                        // 1990-01-01 00:00 local time.
                        calendar.time
                    } else
                        null
                )

                // A JSON null maps to null. A missing phone_number key makes get return null, so
                // the isJsonNull call throws and the fallback runs instead.
                val phoneNumber =
                    if (!data.get("phone_number").isJsonNull) data.get("phone_number").asString else null
                SessionHelper.setUserPhoneNumber(phoneNumber)
                // The user counts as verified only with a non-empty phone number. An empty string
                // stores an unverified user with an empty phone.
                SessionHelper.setUserVerified(phoneNumber != null && phoneNumber.isNotEmpty())

                // pass_name is optional: a missing key and a JSON null both store null.
                SessionHelper.setPassName(if (data.has("pass_name") && !data.get("pass_name").isJsonNull) data.get(
                    "pass_name"
                ).asString else null)
                // Unlike pass_name, join_type has no presence check, so a missing key throws here
                // and sends control to the fallback.
                SessionHelper.setLoginType(SessionHelper.LoginType.findByValue(data.get("join_type").asString))

                // All six flags are read before any of them is stored. If one is missing or null,
                // none of the setters below run, and the fallback stores the UserStatus values
                // instead.
                val commentPush = data.get("comment_push").asBoolean
                val messagePush = data.get("message_push").asBoolean
                val eventPush = data.get("event_push").asBoolean
                val eventSms = data.get("event_sms").asBoolean
                val eventEmail = data.get("event_email").asBoolean
                val locationAccessAgreed = data.get("location_information").asBoolean

                SessionHelper.pushCommentEnabled = commentPush
                SessionHelper.setPushMessageEnabled(messagePush)
                SessionHelper.setEventPushAgreed(eventPush)
                SessionHelper.setEventSmsAgreed(eventSms)
                SessionHelper.setEventEmailAgreed(eventEmail)
                SessionHelper.setLocationAccessAgreed(locationAccessAgreed)

                // valueOf throws for a name that is not a Type constant. In that case type stays
                // null, setSelectedType is not called, and the fallback runs.
                user.servicePreference?.let {
                    type = AppServiceType.Type.valueOf(it)
                    AppServiceType.setSelectedType(type)
                }
                // onUser is called only after every session field above has been stored, so it can
                // read SessionHelper directly.
                if (onUser != null) {
                    onUser(user)
                }
            } catch (e: java.lang.Exception) {
                // Fallback path. When the wUser chain is null, Any?.toString() stores the text
                // "null" as the uid. Unlike the primary path, this one leaves location agreement,
                // login type, pass name and service type as they were, and it does not call
                // onUser.
                SessionHelper.setUid(userObj.wUser?.user?.id.toString())
                SessionHelper.setUserName(userObj.wUser?.user?.name)
                SessionHelper.setUserPhoneNumber(userObj.phoneNumber)
                SessionHelper.setUserEmail(userObj.wUser?.user?.email)
                SessionHelper.setUserVerified(!TextUtils.isEmpty(userObj.phoneNumber))
                SessionHelper.pushCommentEnabled = userObj.commentPush
                SessionHelper.setPushMessageEnabled(userObj.messagePush)
                SessionHelper.setEventPushAgreed(userObj.eventPush)
                SessionHelper.setEventSmsAgreed(userObj.eventSms)
                SessionHelper.setEventEmailAgreed(userObj.eventEmail)

                // The tracker gets the uid just stored, read back through SessionHelper.
                UserProfileTracker.changeUser2(SessionHelper.getUid())
            }
        } else {
            // skipFailureHandling lets a caller stay quiet on error responses. Both callers shown
            // pass false, so their errors go to NetworkErrorHandler.
            if (!skipFailureHandling) {
                NetworkErrorHandler.handleResponseError(response)
            }
        }
    } catch (e: Exception) {
        // Exceptions from parsing or from the fallback itself are printed and swallowed, so
        // control still reaches onComplete.
        e.printStackTrace()
    }
    // Receives the service type applied above, or null after an error response, a failed parse or
    // a user without a preference.
    onComplete?.invoke(type)
}

/**
 * Reads the user's status and stores what it holds (profile, push agreements, service type);
 * onComplete then gets the user. An unsuccessful response is reported by the status handler; a
 * request that fails to reach the server is dropped.
 */
fun NetworkHelper.fetchUserInfo(onComplete: ((User) -> Unit)? = null) {
    // onComplete is passed as handleSyncStatusResponse's onUser. It is therefore skipped when the
    // parse falls back, the data is null, or the response is unsuccessful.
    ApiFactory.getApiService().getStatus().enqueue(object : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            handleSyncStatusResponse(response, false, onComplete, null)
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
        }
    })
}

/**
 * Reads the user's status and stores what it holds, like fetchUserInfo; onComplete then gets the
 * service type the user prefers, or null.
 */
fun NetworkHelper.fetchUserServiceTypes(onComplete: ((AppServiceType.Type?) -> Unit)? = null) {
    // onComplete is passed as the completion callback, so it also runs after an error response or
    // a fallback parse, with null unless servicePreference had already been applied.
    ApiFactory.getApiService().getStatus().enqueue(object : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            handleSyncStatusResponse(response, false, null, onComplete)
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
        }
    })
}

/**
 * Apart from the inProgress flag and the defaultParams map, holds no state. Every other member
 * builds requests and wires their result handlers.
 */
object NetworkHelper {

    /**
     * fetchRecommendation's endHandler sets this back to false once its request ends.
     */
    var inProgress = false

    /**
     * Marks whether the device has been registered with the server in this process.
     */
    @JvmStatic
    fun setInitialized(value: Boolean) {
        // The flag is stored on the Global instance rather than in NetworkHelper.
        Global.instance().initialized = value
    }

    /**
     * A single map instance, created once, holding activated = true. Every reader gets the same
     * instance.
     */
    val defaultParams: HashMap<String, Any> = hashMapOf("activated" to true)

    /**
     * Reports to the server that a push was received and is being shown, with fromPush sent as the
     * from_push form field.
     */
    @JvmStatic
    fun sendPushReceipt(fromPush: Boolean) {
        NetworkManager.request(DataRequestService.api().postResources("push_receipts", hashMapOf<String, Any>("from_push" to fromPush)))
    }

    /**
     * Tracks the like click before the login check, so the click is tracked even when the login
     * dialog is shown instead. A null context or model does nothing. requestLike then chooses the
     * endpoint from the model's type.
     */
    @JvmStatic
    @JvmOverloads
    fun toggleLike(context: Context?, model: Model?, successHandler: Runnable? = null, endHandler: Runnable? = null) {
        if (context != null && model != null) {
            EventTracker.trackLikeClick(model)
            // For a signed-in user the lambda runs now; otherwise it is handed to the login
            // dialog.
            checkLoginAndRun(context) { requestLike(model, successHandler, endHandler) }
        }
    }

    /**
     * Fetches the status body without parsing it, and both handlers get the raw string. On a
     * response, the handlers run in a new coroutine on Dispatchers.Main. successHandler runs only
     * for a successful response; other codes show an error toast unless isSilent. On a transport
     * failure, a cancelled call shows no toast, and endHandler gets null.
     */
    @JvmStatic
    fun syncStatus(
        endHandler: ((String?) -> Unit)? = null,
        successHandler: ((String?) -> Unit)? = null,
        isSilent: Boolean = false
    ) {
        // Shared by both callbacks. It stays null on a transport failure, and Retrofit's body() is
        // also null for an unsuccessful response, so endHandler gets null in both cases.
        var status: String? = null
        ApiFactory.getApiService().getStatus().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                CoroutineScope(Dispatchers.Main).launch {
                    status = response.body()
                    if (response.isSuccessful) {
                        successHandler?.invoke(status)
                    } else if (!isSilent) {
                        Global.requireAppContext().showErrorToast()
                    }
                    // endHandler runs on every response, after either the success handler or the
                    // error toast.
                    endHandler?.invoke(status)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A cancelled call gets no toast even when isSilent is false, but endHandler still
                // runs.
                if (!call.isCanceled && !isSilent) {
                    Global.requireAppContext().showErrorToast()
                }
                endHandler?.invoke(status)
            }
        })
    }

    /**
     * Asks the server what to do, sending isHome as the is_home parameter. The checks run in a
     * fixed order, and each of the first three stops the rest: forced update, inactive service,
     * scheme redirect. After those comes an optional testing web view and then the popup check.
     * Only a success handler is given, so a failed request does nothing here.
     */
    @JvmStatic
    fun checkPopup(isHome: Boolean = false) {
        val call = ApiFactory.getApiService().getResourcesWithParams("check_popup", hashMapOf<String, Any>("is_home" to isHome))
        NetworkManager.enqueueRequest(call, null, { response ->
            try {
                val jsonString = response.body()
                // An empty or null body is skipped. Any parse error or missing key is swallowed by
                // the catch, so no dialog appears.
                if (!TextUtils.isEmpty(jsonString)) {
                    val data = JsonParser.parseString(jsonString).asJsonObject["data"].asJsonObject
                    // need_update and is_active are read without a presence check, so a missing
                    // one throws and ends the handler silently.
                    if (data["need_update"].asBoolean) {
                        // A forced update takes priority over every other instruction in the same
                        // response.
                        UpdateHelper.showUpdateDialog(currentActivity(), UpdateHelper.UpdateType.FORCE, null)
                        return@enqueueRequest
                    }

                    if (!data["is_active"].asBoolean) {
                        DialogHelper.showSimpleDialog(currentActivity())
                        return@enqueueRequest
                    }

                    // scheme is optional, and an empty string counts as absent.
                    val scheme = if (data.has("scheme")) data["scheme"].asString else null
                    if (!scheme.isNullOrEmpty()) {
                        SchemeHandler.handleScheme(currentActivity(), scheme)
                        return@enqueueRequest
                    }

                    // Unlike scheme, testing_web_url does not stop the handler, so the popup check
                    // below still runs after the web view opens. A JSON null here makes asString
                    // throw, which ends the handler before the popup.
                    val testingWebUrl = data["testing_web_url"]?.asString
                    if (testingWebUrl != null) {
                        RedirectHelper.goWebView(currentActivity(), null, testingWebUrl)
                    }

                    // The popup is mapped on the IO dispatcher; the private checkPopup(data)
                    // switches to Main to show it.
                    CoroutineScope(Dispatchers.IO).launch {
                        checkPopup(data)
                    }
                }
            } catch (ignored: Exception) {
            }
        }, null, null)
    }

    /**
     * Posts an empty form. successHandler runs on success without reading the response body.
     */
    @JvmStatic
    fun inviteFriends(successHandler: Runnable?) {
        val call = ApiFactory.getApiService().postFormResources("invite_friends", HashMap<String, Any>())
        NetworkManager.enqueueRequest(call, null, {
            successHandler?.run()
        }, null, null)
    }

    /**
     * NetworkManager.execute is given no handlers, and the result is not read here.
     */
    private fun sendReviewView(review: Review) {
        val call = ApiFactory.getApiService().postFormAction("reviews", review.id, "view", HashMap<String, Any>())
        NetworkManager.execute(call)
    }

    /**
     * Same as sendReviewView, posted under side_effect_reviews.
     */
    private fun sendSideEffectView(sideEffect: SideEffect) {
        val call = ApiFactory.getApiService().postFormAction("side_effect_reviews", sideEffect.id, "view", HashMap<String, Any>())
        NetworkManager.execute(call)
    }

    /**
     * Shows the report reason dialog and passes the chosen reason to networkCallHandler; it sends
     * nothing itself. Confirm needs a checked radio button, and the etc reason also needs text.
     * Otherwise a toast is shown and the dialog stays open. The handler gets the path from the
     * confirm button's tag, the selected button's tag as the reason type, and the edit text. That
     * text may hold words typed before the user switched away from etc.
     */
    internal fun showReportDialog(context: Context, path: String, networkCallHandler: ((String, String, String) -> Unit)?) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_report, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        val window = dialog.window
        if (window != null) {
            // The window background is cleared, leaving the inflated layout as the only visible
            // background. ADJUST_PAN pans the window so the focused reason field stays visible
            // above the keyboard.
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        dialog.show()
        val group = view.findViewById<RadioGroup>(R.id.report_reason_group)!!
        val text = view.findViewById<EditText>(R.id.reason_edit)!!
        // The reason field is visible only while the etc button is checked. The transition starts
        // only while the field is hidden, so its appearance is animated.
        group.setOnCheckedChangeListener { _, checkedId ->
            if (text?.visibility == View.GONE) {
                TransitionManager.beginDelayedTransition(text.rootView as ViewGroup, AutoTransition())
            }
            text.visibility = if (checkedId == R.id.report_reason_etc) View.VISIBLE else View.GONE
        }
        // The chat notice shows only when path is chats, which is the path reportChat passes.
        view.findViewById<View>(R.id.chat_report_notice)!!.visibility = if ("chats" == path) View.VISIBLE else View.GONE
        val confirmButton: View = view.findViewById<Button>(R.id.confirm_button)!!
        // The path is stored on the button's tag and read back on click as the report path.
        confirmButton.tag = path
        confirmButton.setOnClickListener { button ->
            val checkedId = group.checkedRadioButtonId
            // RadioGroup returns -1 when no button is checked.
            if (checkedId == -1) {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_select_reason))
                return@setOnClickListener
            }
            // Each radio button in the layout must carry a String tag. The tag, not the label, is
            // the reason type that is sent.
            val reasonType = view.findViewById<View>(checkedId)!!.tag as String
            // The etc reason is detected by comparing the tag with the report_reason_etc string
            // resource, so the tag and the resource have to match.
            if (Global.requireAppContext().getString(R.string.report_reason_etc) == reasonType && TextUtils.isEmpty(text?.text)) {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_enter_reason))
                return@setOnClickListener
            }
            if (networkCallHandler != null) {
                val tagPath = button.tag as String
                networkCallHandler(tagPath, reasonType, text!!.text.toString())
            }
            // The dialog is dismissed only after a valid choice; validation failures return
            // earlier and keep it open.
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.cancel_button)!!.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Maps the model type to its report path. If the path is known and the id is set, it opens the
     * report dialog, whose confirm posts to path/id/report. Unknown model types and empty ids do
     * nothing. On a successful response with a body, successHandler runs, a toast is shown,
     * supporting models are marked blind, and ReportingHelper is notified; anything else shows an
     * error toast.
     */
    private fun requestReport(context: Context, model: Model, successHandler: Runnable?) {
        // A Comment uses a separate path when it belongs to an event ask memo. Types not listed
        // map to an empty path, which stops the report below.
        val path = when (model) {
            is Review -> "reviews"
            is SideEffect -> "side_effect_reviews"
            is Talk -> "talks"
            is Comment -> if (model.isEventAskMemoComment) "event_ask_memo/comments" else "comments"
            is PrepaymentReview -> "prepayment_events/reviews"
            is PrepaymentEventQna -> "prepayment_events/questions"
            is EventAskMemo -> "event_ask_memo"
            is QnaDoctorAnswer -> "talks/qna/doctor_answer"
            else -> ""
        }
        if (path.isEmpty()) {
            return
        }
        if (!model.id.isNullOrEmpty()) {
            showReportDialog(context, path) { reportPath, reasonType, reasonText ->
                val params = hashMapOf<String, Any>("reason_type" to reasonType)
                // The free-text reason is only sent for the "other" reason type
                if (Global.requireAppContext().getString(R.string.report_reason_etc) == reasonType && reasonText.isNotEmpty()) {
                    params["reason"] = reasonText
                }
                // reportPath is the path chosen above, returned through the dialog's button tag.
                val call = ApiFactory.getApiService().postFormAction(reportPath, model.id, "report", params)
                NetworkManager.enqueueRequest(call, null, { response ->
                    if (response.isSuccessful && response.body() != null) {
                        // successHandler runs before the toast and before isReportBlind is set on
                        // the model.
                        runIfPresent(successHandler)
                        if (model is PrepaymentReview) {
                            Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_prepayment_review_reported))
                        } else {
                            Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_reported))
                        }
                        // Only these four types get isReportBlind. The other reportable types are
                        // reported and passed to ReportingHelper but are not flagged.
                        when (model) {
                            is Review -> model.isReportBlind = true
                            is SideEffect -> model.isReportBlind = true
                            is Talk -> model.isReportBlind = true
                            is Comment -> model.isReportBlind = true
                        }
                        ReportingHelper.notifyReport(model)
                    } else {
                        Global.requireAppContext().showErrorToast()
                    }
                }, null, null)
            }
        }
    }

    private fun handleDisplayAdImpressions(impressionList: List<ImpressionManager.ImpressionData>) {}

    /**
     * Sends all event impressions as one JSON batch. Each entry carries the event id as a number,
     * the impression type, and time_gap in whole seconds from the first impression. Example:
     * timestamps of 10000, 12500 and 9000 ms give gaps of 0, 2 and 1, because the difference is
     * divided by 1000 with integer division and then made positive.
     */
    private fun sendEventImpressions(impressionList: List<ImpressionManager.ImpressionData>) {
        // The first impression's timestamp is the base. A null first timestamp, or an empty list,
        // uses the current time.
        val baseTime = impressionList.firstOrNull()?.timeStamp ?: System.currentTimeMillis()
        val json = JsonObject()
        val batch = JsonArray()
        impressionList.map { impression ->
            JsonObject().apply {
                // A content id that is not an integer is added as a JSON null.
                addProperty("event_id", impression.contentId?.toIntOrNull())
                addProperty("impression_type", impression.impressionType)
                // Seconds elapsed since the first impression of the batch
                addProperty("time_gap", abs(((impression.timeStamp ?: System.currentTimeMillis()) - baseTime) / 1000))
            }
        }.forEach { batch.add(it) }
        json.add("batch", batch)
        // The body is sent as a JSON request body, not as form fields like most requests here.
        val call = ApiFactory.getApiService().postUrl("events/impression/batch", json.toJsonRequestBody())
        // failureHandler is an empty lambda, so a failed batch has no follow-up here.
        NetworkManager.enqueueRequest(call, failureHandler = { })
    }

    private fun sendPrepaymentEventImpressions(impressionList: List<ImpressionManager.ImpressionData>) {}

    /**
     * For a signed-in user the action runs at once. Otherwise only the login dialog is shown,
     * holding the action, and whether the action runs later depends on DialogHelper.
     */
    private fun checkLoginAndRun(context: Context, action: (() -> Unit)?) {
        if (!SessionHelper.isLogin()) {
            DialogHelper.showLoginDialog(context, action)
            return
        }
        action?.invoke()
    }

    /**
     * Only Review, OneDoctor and EventAskMemo receive successHandler. SideEffect and Talk scraps
     * ignore it, and any other type does nothing.
     */
    private fun requestScrap(model: Model?, successHandler: (() -> Unit)? = null) {
        when (model) {
            is Review -> scrapReview(model, successHandler)
            is SideEffect -> scrapSideEffect(model)
            is Talk -> scrapTalk(model)
            is OneDoctor -> scrapOneDoctor(model, successHandler)
            is EventAskMemo -> scrapEventAskMemo(model, successHandler)
        }
    }

    /**
     * Toggles the review's scrap on the server: DELETE when it is scraped, POST otherwise, based
     * on the state at call time. On success the local flag is updated, the count is taken from the
     * response, and tracking runs only when the review ends up scraped.
     */
    private fun scrapReview(review: Review, successHandler: (() -> Unit)? = null) {
        val wasScraped = review.isScraped
        val call = if (review.isScraped) {
            ApiFactory.getApiService().deleteActionWithParams("reviews", review.id, "scrap", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction("reviews", review.id, "scrap", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, { response ->
            if (review.isScraped == wasScraped) review.toggleScraped()
            try {
                // scrap_count from the response replaces the local count. A body without it keeps
                // the old count and skips this first update call.
                review.scrapCount = JsonParser.parseString(response.body()).asJsonObject["data"].asJsonObject["scrap_count"].asInt
                ContentUpdateHelper.setUpdateVariable(review)
            } catch (ignored: Exception) {
            }

            successHandler?.invoke()

            if (review.isScraped) {
                EventTracker.trackScrap("surgery", review.id, "review")
                EventTracker.trackReviewScrap(review)
                EventTracker.trackEngagement()
            }

            // Published again here, so the update still happens when the count could not be
            // parsed.
            ContentUpdateHelper.setUpdateVariable(review)
        }, null, null)
    }

    /**
     * Deletes a review and removes it from the view model's list; a null view model or review does
     * nothing. A 403 with a message in its error body asks the user to confirm. Confirming sends
     * deleteById, and on success the same local removal is repeated. Any other failure, or a 403
     * body that cannot be parsed, goes to the shared error handler.
     */
    fun deleteReview(context: Context, viewModel: DataListViewModel?, review: Review?) {
        if (viewModel != null && review != null) {
            val call = ApiFactory.getApiService().deleteResource("reviews", review.id)
            NetworkManager.enqueueRequest(call, null, {
                viewModel.removeModel(review)
                review.markDeleted()
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_deleted))
                ContentDeletionHelper.setDeleteVariable(review)
            }, { response ->
                // 403: the server asks for confirmation before a forced delete
                if (response.code() == 403) {
                    try {
                        // A missing error body becomes an empty string. That parses to a JSON
                        // null, so asJsonObject throws and the catch hands the response to the
                        // error handler.
                        val errorBody = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                        val json = JsonParser.parseString(errorBody).asJsonObject
                        // The dialog shows the server's message text. A body without message
                        // throws here and falls to the same catch.
                        AlertDialog.Builder(context)
                            .setMessage(json["message"].asString)
                            .setPositiveButton(context.resources.getText(R.string.delete)) { _, _ ->
                                val forceCall = ApiFactory.getApiService().deleteById("reviews", review.id, 1)
                                NetworkManager.enqueueRequest(forceCall, null, {
                                    viewModel.removeModel(review)
                                    review.markDeleted()
                                    Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_deleted))
                                    ContentDeletionHelper.setDeleteVariable(review)
                                }, null, null)
                            }
                            .setNegativeButton(context.resources.getText(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                            .show()
                    } catch (e: Exception) {
                        handleErrorResponse(response, null)
                    }
                } else {
                    handleErrorResponse(response, null)
                }
            }, null)
        }
    }

    /**
     * Unlike scrapReview, the count is changed locally by one and nothing is published to
     * ContentUpdateHelper. The whole update is skipped if the flag changed while the request ran.
     */
    fun scrapTalk(talk: Talk) {
        val wasScraped = talk.isScraped
        val call = if (talk.isScraped) {
            ApiFactory.getApiService().deleteActionWithParams("talks", talk.id, "scrap", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction("talks", talk.id, "scrap", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, {
            if (talk.isScraped != wasScraped) return@enqueueRequest
            talk.toggleScraped()
            // Example: a scrapCount of 5 becomes 6 after a scrap and 4 after an unscrap.
            talk.scrapCount = talk.scrapCount + if (talk.isScraped) 1 else -1

            if (talk.isScraped) {
                EventTracker.trackScrap("talk", talk.id, "talk")
                EventTracker.trackTalkScrap(talk)
                EventTracker.trackEngagement()
            }
        }, null, null)
    }

    /**
     * Needs both the sender and the sender's user; if either is missing, no request is made. The
     * path uses the sender user's id. On success the message is marked deleted and successHandler
     * runs.
     */
    fun deleteMessage(message: Message, successHandler: Runnable?) {
        val sender = message.sender
        if (sender != null) {
            val user = sender.user
            if (user != null) {
                val call = ApiFactory.getApiService().deleteUrl("/chats/" + user.id + "/messages/" + message.id)
                NetworkManager.request(call) {
                    message.isDeleted = true
                    runIfPresent(successHandler)
                }
            }
        }
    }

    /**
     * A null isScraped means the state is unknown, and nothing is sent. A scrap uses PUT and an
     * unscrap uses DELETE.
     */
    fun scrapOneDoctor(oneDoctor: OneDoctor, successHandler: (() -> Unit)? = null) {
        val isScrapped = oneDoctor.isScraped ?: return
        val call = if (isScrapped) {
            ApiFactory.getApiService().deleteAction("onemindoctors", oneDoctor.id, "scrap")
        } else {
            ApiFactory.getApiService().putAction("onemindoctors", oneDoctor.id, "scrap")
        }
        NetworkManager.enqueueRequest(call, null, {
            // The new state comes from the captured value, not from the model's current one.
            oneDoctor.isScraped = !isScrapped
            // A null count is treated as 0. Example: a count of 3 becomes 4 on a scrap, and a null
            // count becomes 1.
            oneDoctor.scrapCount = (oneDoctor.scrapCount ?: 0) + if (oneDoctor.isScraped == true) 1 else -1

            successHandler?.invoke()
            ContentUpdateHelper.setUpdateVariable(oneDoctor)

            if (oneDoctor.isScraped == true) {
                EventTracker.trackEngagement()
            }
        }, null, null)
    }

    /**
     * Works like toggleLike: the click is tracked first, then requestScrap runs behind the login
     * check. A null context or model does nothing.
     */
    fun toggleScrap(context: Context?, model: Model?, successHandler: (() -> Unit)? = null) {
        if (context != null && model != null) {
            EventTracker.trackScrapClick(model)
            checkLoginAndRun(context) { requestScrap(model, successHandler) }
        }
    }

    /**
     * A null banner or an empty id sends nothing. execute is given no handlers, so the result is
     * not read.
     */
    fun sendBannerLog(banner: BrariZo?) {
        if (banner != null && !TextUtils.isEmpty(banner.id)) {
            val call = ApiFactory.getApiService().postFormTarget("banner", banner.id, HashMap<String, Any>())
            NetworkManager.execute(call)
        }
    }

    /**
     * Same dialog flow as showReportDialog, built on the dialog_reason layout, with two
     * differences. The reason text is passed only for the etc reason and is empty otherwise.
     * Cancel calls cancelHandler before dismissing. The no-selection toast uses an inline string
     * instead of a resource.
     */
    fun showReasonDialog(
        context: Context,
        path: String,
        confirmHandler: ((String, String, String) -> Unit)?,
        cancelHandler: (() -> Unit)?
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_reason, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        val window = dialog.window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        dialog.show()
        val group = view.findViewById<RadioGroup>(R.id.reason_group)!!
        val text = view.findViewById<EditText>(R.id.reason_edit)!!
        group.setOnCheckedChangeListener { _, checkedId ->
            if (text?.visibility == View.GONE) {
                TransitionManager.beginDelayedTransition(text.rootView as ViewGroup, AutoTransition())
            }
            // Visibility follows R.id.reason_etc, while validation below compares the tag with
            // report_reason_etc; the two must agree for the text rule to apply.
            text.visibility = if (checkedId == R.id.reason_etc) View.VISIBLE else View.GONE
        }
        val confirmButton: View = view.findViewById<Button>(R.id.confirm_button)!!
        confirmButton.tag = path
        confirmButton.setOnClickListener { button ->
            val checkedId = group.checkedRadioButtonId
            if (checkedId == -1) {
                Global.requireAppContext().showToast("\uc0ac\uc720\ub97c \uc120\ud0dd\ud574\uc8fc\uc138\uc694.")
                return@setOnClickListener
            }
            // As in the report dialog, each radio button must carry a String tag, and that tag is
            // passed as the reason type.
            val reasonType = view.findViewById<View>(checkedId)!!.tag as String
            if (Global.requireAppContext().getString(R.string.report_reason_etc) == reasonType && TextUtils.isEmpty(text?.text)) {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_enter_reason))
                return@setOnClickListener
            }
            if (confirmHandler != null) {
                val tagPath = button.tag as String
                // Text left in the field after switching from etc to another reason is dropped
                // here.
                val reasonText = if (reasonType == Global.requireAppContext().getString(R.string.report_reason_etc)) {
                    text!!.text.toString()
                } else {
                    ""
                }
                confirmHandler(tagPath, reasonType, reasonText)
            }
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.cancel_button)!!.setOnClickListener {
            cancelHandler?.invoke()
            dialog.dismiss()
        }
    }

    /**
     * Logs a view only for reviews and side effects that have a non-empty id; other models are
     * ignored.
     */
    fun sendView(model: Model?) {
        if (model != null && !TextUtils.isEmpty(model.id)) {
            if (model is Review) {
                sendReviewView(model)
            }
            if (model is SideEffect) {
                sendSideEffectView(model)
            }
        }
    }

    fun requestSurveyWithQr(cid: String, successHandler: ((Response<String>) -> Unit)?) {
        // Posts the client id as client_id. successHandler, which may be null, gets the raw
        // response.
        val call = ApiFactory.getApiService().postFormUrl("events/survey/with/qr", hashMapOf<String, Any>("client_id" to cid))
        NetworkManager.request(call, successHandler)
    }

    fun updateStatus(params: HashMap<String, Any>) {
        // A PUT to status with the caller's form fields; the result is not read.
        val call = ApiFactory.getApiService().putFormUrl("status", params)
        NetworkManager.execute(call)
    }

    /**
     * Needs at least one of the two ids. With neither, no request is made and no handler runs, not
     * even startHandler or endHandler. Each id is sent only when it is non-empty. successHandler
     * gets the mapped point only when data is present and not null. Parse errors are swallowed, so
     * the caller gets no call in that case.
     */
    fun fetchCouponBookPoint(
        couponBookId: String? = null,
        couponId: String? = null,
        startHandler: Runnable? = null,
        successHandler: ((CouponBookPoint) -> Unit)? = null,
        endHandler: Runnable? = null
    ) {
        if (!couponBookId.isNullOrEmpty() || !couponId.isNullOrEmpty()) {
            val params = HashMap<String, Any>()
            if (!couponId.isNullOrEmpty()) {
                params["coupon_id"] = couponId
            }
            if (!couponBookId.isNullOrEmpty()) {
                params["coupon_book_id"] = couponBookId
            }
            val call = ApiFactory.getApiService().getUrlWithParams("prepayment_events/coupon/book/point", params)
            // startHandler and endHandler are passed to NetworkManager, which decides when they
            // run.
            NetworkManager.enqueueRequest(call, startHandler, { response ->
                try {
                    val json = JsonParser.parseString(response.body()).asJsonObject
                    if (json.has("data") && !json["data"].isJsonNull) {
                        val point = GsonUtils.getGson().fromJson(json["data"], CouponBookPoint::class.java)
                        successHandler?.invoke(point)
                    }
                } catch (ignored: Exception) {
                }
            }, endHandler = endHandler)
        }
    }

    /**
     * successHandler runs only when the body converts to a JSON object. The date element is mapped
     * with the shared Gson instance, so that instance's date settings decide which formats parse.
     */
    fun fetchServerDate(successHandler: ((Date) -> Unit)? = null) {
        val call = ApiFactory.getApiService().getUrl("common/date")
        NetworkManager.request(call) { response ->
            val json = response.body()?.toJsonObject()
            if (json != null) {
                val date = GsonUtils.getGson().fromJson(json.getElement("date"), Date::class.java)
                successHandler?.invoke(date)
            }
        }
    }

    /**
     * A null context or model does nothing. Otherwise requestReport runs behind the login check,
     * and it may still stop for an unsupported type or an empty id.
     */
    @JvmOverloads
    fun reportContent(context: Context?, model: Model?, successHandler: Runnable? = null) {
        if (context != null && model != null) {
            checkLoginAndRun(context) { requestReport(context, model, successHandler) }
        }
    }

    fun blockChatUser(user: User?, successHandler: Runnable?) {
        if (user == null) {
            return
        }
        // The block is sent with the DELETE verb. successHandler runs only on success, with no
        // response data.
        val call = ApiFactory.getApiService().deleteAction("chats", user.id, "block")
        NetworkManager.enqueueRequest(call, null, {
            runIfPresent(successHandler)
        }, null, null)
    }

    /**
     * Reports one message of a real time talk after the login check. successHandler gets the
     * reported message once the server accepts the report.
     */
    fun reportAfterVerified(context: Context?, talk: RealTimeTalk?, message: RealTimeTalkMessage?, successHandler: ((RealTimeTalkMessage) -> Unit)?) {
        if (context == null || talk == null || message == null) {
            return
        }
        // The action object holds the talk, the message, the context and the handler.
        // checkLoginAndRun runs it now, or hands it to the login dialog.
        checkLoginAndRun(context, ReportRealTimeTalkMessageAction(talk, message, context, successHandler))
    }

    /**
     * Login is checked before the id and the message list, so an empty list still prompts sign-in
     * and then nothing is sent. The report carries reason_type, an optional reason and the message
     * ids. On success it runs successHandler and notifies ReportingHelper with the chat user;
     * otherwise it shows an error toast.
     */
    fun reportChat(context: Context?, chatUser: User?, messageIds: List<String>?, successHandler: Runnable?) {
        if (context != null && chatUser != null) {
            checkLoginAndRun(context) {
                if (!TextUtils.isEmpty(chatUser.id) && messageIds != null && messageIds.isNotEmpty()) {
                    showReportDialog(context, "chats") { reportPath, reasonType, reasonText ->
                        val params = HashMap<String, Any>()
                        params["reason_type"] = reasonType
                        if (Global.requireAppContext().getString(R.string.report_reason_etc) == reasonType && !TextUtils.isEmpty(reasonText)) {
                            params["reason"] = reasonText
                        }
                        // The id list goes in as one value under chats[]. The map is wrapped in
                        // ProxyRetrofitQueryMap, unlike the plain map that requestReport sends.
                        params["chats[]"] = messageIds
                        val call = ApiFactory.getApiService().postActionWithParams(reportPath, chatUser.id, "report", ProxyRetrofitQueryMap(params))
                        NetworkManager.enqueueRequest(call, null, { response ->
                            if (response.isSuccessful && response.body() != null) {
                                runIfPresent(successHandler)
                                ReportingHelper.notifyReport(chatUser)
                            } else {
                                Global.requireAppContext().showErrorToast()
                            }
                        }, null, null)
                    }
                }
            }
        }
    }

    /**
     * Sends the index of each item marked nowSelect as a repeated index[] form part. On success it
     * sets selected on those items and raises each one's count and the total. Example: with items
     * A, B and C, where A and C are chosen, the parts are 0 and 2 and totalCount rises by 2.
     */
    fun vote(talk: Talk, endHandler: Runnable?) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // A missing vote chain is swallowed, and the request still goes out with no index parts.
        try {
            for (item in talk.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                if (item.nowSelect) {
                    // indexOf returns the position of the first item equal to this one.
                    builder.addFormDataPart("index[]", talk.wVote!!.vote!!.voteItems!!.voteItemList!!.indexOf(item).toString())
                }
            }
        } catch (ignored: Exception) {
        }
        val call = ApiFactory.getApiService().postFileAction("talks", talk.id, "vote", builder.build())
        NetworkManager.enqueueRequest(call, null, {
            try {
                // Uses the same nowSelect marks that built the request, so the local counts match
                // the indices that were sent.
                for (item in talk.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                    if (item.nowSelect) {
                        item.selected = true
                        item.count++
                        talk.wVote!!.vote!!.totalCount++
                    }
                }
                // isSelectedVariable is set after every chosen item and the total have been
                // updated.
                talk.wVote!!.vote!!.isSelectedVariable.set(true)
            } catch (ignored: Exception) {
            }
        }, null, endHandler)
    }

    fun endVote(talk: Talk, endHandler: Runnable?) {
        // The vote is marked ended only after the server accepts. endHandler is passed to
        // NetworkManager.
        val call = ApiFactory.getApiService().putAction("talks", talk.id, "vote_end")
        NetworkManager.enqueueRequest(call, null, {
            talk.wVote!!.vote!!.isEnded = true
        }, null, endHandler)
    }

    fun checkReviewWritable(successHandler: () -> Unit) {
        val call = ApiFactory.getApiService().getAction("reviews", "check", "writable")
        // successHandler takes no arguments; the response body is not read here.
        NetworkManager.request(call) {
            successHandler()
        }
    }

    fun sendImpression(impressionScheme: String) {
        // toApiPath turns the impression scheme into a request path, which is posted with an empty
        // form.
        val path = impressionScheme.toApiPath()
        val call = ApiFactory.getApiService().postFormUrl(path, HashMap<String, Any>())
        NetworkManager.enqueueRequest(call, failureHandler = { })
    }

    /**
     * Dispatches by model type. Only SideEffect, Event, SearchDoctor and Hospital pass
     * successHandler on, and only Event gets endHandler. The other types ignore both, and unlisted
     * types do nothing.
     */
    fun requestLike(model: Model?, successHandler: Runnable?, endHandler: Runnable?) {
        when (model) {
            is Review -> likeReview(model)
            is SideEffect -> likeSideEffect(model, successHandler)
            is Event -> likeEvent(model, successHandler, endHandler)
            is PrepaymentEvent -> likePrepaymentEvent(model)
            is Talk -> likeTalk(model)
            is Comment -> likeComment(model)
            is SearchDoctor -> likeSearchDoctor(model, successHandler)
            is Hospital -> likeHospital(model, successHandler)
            is OneDoctor -> likeOneDoctor(model)
            is EventAskMemo -> likeEventAskMemo(model)
        }
    }

    /**
     * The flag at call time picks DELETE or POST. On success the flag is toggled, the count moves
     * by one toward the new state, and the comment is published. Example: a likeCount of 3 becomes
     * 4 after a like.
     */
    fun likeComment(comment: Comment) {
        val call = if (comment.isLiked) {
            ApiFactory.getApiService().deleteActionWithParams("comments", comment.id, "like", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction("comments", comment.id, "like", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, {
            comment.toggleLike()
            comment.likeCount = comment.likeCount + if (comment.isLiked) 1 else -1
            ContentUpdateHelper.setUpdateVariable(comment)
        }, null, null)
    }

    /**
     * Groups impressions by content type and sends each non-empty group to that type's sender.
     * Groups are sent in the declaration order of ImpressionContentType entries, not in the order
     * of the list.
     */
    fun sendImpressionBatch(impressionList: List<ImpressionManager.ImpressionData>) {
        AppLog.debug("Request impression batch", "impressionList : $impressionList")
        val impressionsByType = impressionList.groupBy { it.contentType }

        for (type in ImpressionManager.ImpressionContentType.entries) {
            val list = impressionsByType[type]
            if (!list.isNullOrEmpty()) {
                when (type) {
                    ImpressionManager.ImpressionContentType.EVENT -> sendEventImpressions(list)
                    ImpressionManager.ImpressionContentType.PREPAYMENT_EVENT -> sendPrepaymentEventImpressions(list)
                    ImpressionManager.ImpressionContentType.DISPLAY_ADVERTISING -> handleDisplayAdImpressions(list)
                }
            }
        }
    }

    /**
     * Likes or unlikes by likeId, under events, or under models when isModel is true. On success,
     * the service and category lists from the response overwrite the event's fields when present,
     * and the flag is toggled. A new Event carrying the likeId, the like state and those fields is
     * published in place of the original.
     */
    fun likeEvent(event: Event, successHandler: Runnable?, endHandler: Runnable?) {
        // A null isLiked counts as not liked, so the first tap sends a like.
        val isLiked = event.isLiked == true
        // Only isModel == true selects models; false and null both use events.
        val type = if (event.isModel != true) "events" else "models"
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteActionWithParams(type, event.likeId.toString(), "like", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction(type, event.likeId.toString(), "like", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, { response ->
            val (service, mainCategories, midCategories) = try {
                val data = response.body()?.toJsonObjectOrNull()?.asJsonObject?.getElement("data")?.asJsonObject
                val service = data?.getElement("service")?.asString
                val mainCategories = data?.getElement("main_category")?.asJsonArray?.map { it.asString }
                val midCategories = data?.getElement("mid_category")?.asJsonArray?.map { it.asString }
                Triple(service, mainCategories, midCategories)
            } catch (e: Exception) {
                Triple<String?, List<String>?, List<String>?>(null, null, null)
            }

            // An empty service string is treated as absent, while empty category lists still
            // replace the old ones.
            if (!service.isNullOrEmpty()) {
                event.service = service
            }
            if (mainCategories != null) {
                event.mainCategory = mainCategories
            }
            if (midCategories != null) {
                event.midCategory = midCategories
            }
            event.toggleLiked()

            // The published copy holds only the likeId, the like state and the fields above.
            val likedEvent = Event(event.likeId.toString())
            likedEvent.isLiked = event.isLiked
            if (!service.isNullOrEmpty()) {
                likedEvent.service = service
            }
            if (mainCategories != null) {
                likedEvent.mainCategory = mainCategories
            }
            if (midCategories != null) {
                likedEvent.midCategory = midCategories
            }
            ContentUpdateHelper.setUpdateVariable(likedEvent)
            runIfPresent(successHandler)

            // Tracking runs only for likes, after successHandler, using the event's own
            // ublScrapObjectSection.
            if (event.isLiked == true) {
                EventTracker.trackEventLike(event, event.ublScrapObjectSection)
                EventTracker.trackEngagement()
            }
        }, null, endHandler)
    }

    /**
     * A like is sent with PUT and an unlike with DELETE. The count and the flag follow the state
     * captured at call time rather than a toggle.
     */
    fun likeEventAskMemo(eventAskMemo: EventAskMemo) {
        val isLiked = eventAskMemo.isLiked
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteAction("event_ask_memo", eventAskMemo.id, "like")
        } else {
            ApiFactory.getApiService().putAction("event_ask_memo", eventAskMemo.id, "like")
        }
        NetworkManager.enqueueRequest(call, null, {
            if (!isLiked) {
                eventAskMemo.likeCount = eventAskMemo.likeCount + 1
            } else {
                eventAskMemo.likeCount = eventAskMemo.likeCount - 1
            }
            eventAskMemo.isLiked = !isLiked
            ContentUpdateHelper.setUpdateVariable(eventAskMemo)
        }, null, null)
    }

    /**
     * POST to like and DELETE to unlike. On success the flag toggles, the count moves by one
     * toward the new flag, and then successHandler runs; tracking follows only for a like.
     */
    fun likeHospital(hospital: Hospital, successHandler: Runnable? = null) {
        val call = if (hospital.isLiked) {
            ApiFactory.getApiService().deleteActionWithParams("hospitals", hospital.id, "like", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction("hospitals", hospital.id, "like", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, {
            hospital.toggleLike()
            // Example: a likeCount of 10 becomes 11 after a like and 9 after an unlike.
            hospital.likeCount = if (hospital.isLiked) hospital.likeCount + 1 else hospital.likeCount - 1
            ContentUpdateHelper.setUpdateVariable(hospital)

            successHandler?.run()

            if (hospital.isLiked) {
                EventTracker.trackHospitalLike(hospital)
                EventTracker.trackEngagement()
            }
        }, null, null)
    }

    /**
     * A null isLiked sends nothing. No count is kept here; only the flag changes before the model
     * is published.
     */
    fun likeSearchDoctor(searchDoctor: SearchDoctor, successHandler: Runnable? = null) {
        val isLiked = searchDoctor.isLiked ?: return
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteAction("search_doctors", searchDoctor.id, "like")
        } else {
            ApiFactory.getApiService().putAction("search_doctors", searchDoctor.id, "like")
        }
        NetworkManager.enqueueRequest(call, null, {
            searchDoctor.isLiked = !isLiked
            ContentUpdateHelper.setUpdateVariable(searchDoctor)

            successHandler?.run()

            if (searchDoctor.isLiked == true) {
                EventTracker.trackSearchDoctorLike(searchDoctor)
                EventTracker.trackEngagement()
            }
        }, null, null)
    }

    /**
     * A null id sends nothing, and a null isLiked counts as not liked. The confirmation toast and
     * the tracking run only for likes.
     */
    fun likePrepaymentEvent(prepaymentEvent: PrepaymentEvent) {
        val id = prepaymentEvent.id ?: return
        val isLiked = prepaymentEvent.isLiked == true
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteAction("prepayment_events", id, "like")
        } else {
            ApiFactory.getApiService().putAction("prepayment_events", id, "like")
        }
        NetworkManager.enqueueRequest(call, null, {
            prepaymentEvent.isLiked = !isLiked
            ContentUpdateHelper.setUpdateVariable(prepaymentEvent)

            if (prepaymentEvent.isLiked == true) {
                EventTracker.trackPrepaymentEventLike(prepaymentEvent)
                EventTracker.trackEngagement()
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_prepayment_event_liked))
            }
        }, null, null)
    }

    /**
     * Fetches model's recommendation and inserts it just below model in the list. Only a
     * DataListViewModel and a model with a recommendationScheme qualify. For a
     * section.table.horizontal response it builds two separators, an optional header, the
     * horizontal table and two more separators, all sharing one id. Other response types insert
     * nothing.
     */
    fun fetchRecommendation(model: Model?, viewModel: BaseViewModel?, successHandler: ((Response<String>) -> Unit)? = null) {
        if (model == null || model.recommendationScheme.isNullOrEmpty()) {
            return
        }
        if (viewModel !is DataListViewModel) {
            return
        }
        val path = model.recommendationScheme?.toApiPath() ?: return
        val call = ApiFactory.getApiService().getUrl(path)
        val idPrefix = "recommendation_scheme_id"
        // successHandler gets the raw response before parsing, so it runs even when nothing is
        // inserted. Failures are dropped, and the end handler clears inProgress.
        NetworkManager.enqueueRequest(call, successHandler = { response ->
            successHandler?.invoke(response)
            try {
                val body = response.body()
                val items = ArrayList<Model>()
                val json = JsonParser.parseString(body).asJsonObject
                // A missing type key throws, and the catch then drops everything, because rows are
                // inserted only at the end.
                if (json["type"].asString == "section.table.horizontal") {
                    // All rows share one id made from the prefix and the current time, so the
                    // removeAll below can find them on a later call.
                    val id = idPrefix + "_" + System.currentTimeMillis()

                    val topLine = SeparatorLine(1, R.color.line_color, 0, 0)
                    topLine.composeSeparatorColor = SemanticColorToken.Divider.default
                    topLine.id = id
                    items.add(topLine)

                    val topSpace = SeparatorLine(8, R.color.section_background)
                    topSpace.composeSeparatorColor = SemanticColorToken.Divider.default
                    topSpace.id = id
                    items.add(topSpace)

                    if (json.has("title")) {
                        // The header is mapped from the whole response object, which carries the
                        // title.
                        val header = ModelMapper.map(json.asJsonObject)
                        header.id = id
                        if (header is SectionHeader) {
                            // backgroundColorRes is given a resolved color int from getColor, not
                            // a resource id.
                            header.backgroundColorRes = ContextCompat.getColor(Global.requireAppContext(), R.color.section_background)
                        }
                        items.add(header)
                    }

                    // items.data must be an array of objects, each mapped by ModelMapper. A
                    // missing key throws, and the catch drops the whole section.
                    val tableItems = ArrayList(json["items"].asJsonObject["data"].asJsonArray.map {
                        ModelMapper.map(it.asJsonObject)
                    })
                    // line_count defaults to 1 when it is absent.
                    val lineCount = json["line_count"]?.asInt ?: 1
                    val table = SectionTableHorizontal(tableItems, lineCount)
                    table.id = id
                    // The table's type is overwritten after construction with
                    // raw.table.horizontal.
                    table.type = "raw.table.horizontal"
                    table.backgroundColorRes = ContextCompat.getColor(Global.requireAppContext(), R.color.section_background)
                    items.add(table)

                    val bottomSpace = SeparatorLine(16, R.color.section_background)
                    bottomSpace.composeSeparatorColor = SemanticColorToken.Divider.default
                    bottomSpace.id = id
                    items.add(bottomSpace)

                    val bottomLine = SeparatorLine(1, R.color.line_color, 0, 0)
                    bottomLine.composeSeparatorColor = SemanticColorToken.Divider.default
                    bottomLine.id = id
                    items.add(bottomLine)
                }

                // Nothing is inserted if model left the list while the request ran.
                if (items.isNotEmpty() && viewModel.dataList.contains(model)) {
                    // Drop previously inserted recommendation rows before inserting the new ones
                    viewModel.dataList.removeAll { it?.id?.startsWith(idPrefix) == true }
                    // The index is taken after the old rows are removed, so it points just below
                    // model in the current list. Example: model at 3 with old rows at 4 to 8 stays
                    // at 3 after removal, and the new rows go in from 4.
                    val index = viewModel.dataList.indexOf(model) + 1
                    viewModel.pendingItems.value = items
                    viewModel.insertAll(index, items)
                }
            } catch (ignored: Exception) {
            }
        }, failureHandler = { }, endHandler = { inProgress = false })
    }

    /**
     * A null memo or id sends nothing. successHandler gets the deny reason mapped from the type
     * field, plus name and scheme. An unknown type or an unreadable body calls nothing.
     */
    fun checkEventAskMemoAvailable(
        eventAskMemo: EventAskMemo?,
        successHandler: ((EventAskMemoEnterDenyReason, String?, String?) -> Unit)?
    ) {
        if (eventAskMemo != null) {
            val id = eventAskMemo.id
            if (id != null) {
                val call = ApiFactory.getApiService().getAction("event_ask_memo", id, "available")
                NetworkManager.request(call) { response ->
                    try {
                        val json = response.body()?.toJsonObjectOrNull() ?: return@request
                        val type = json.getElement("type")?.asString
                        val scheme = json.getElement("scheme")?.asString
                        val name = json.getElement("name")?.asString
                        val reason = EventAskMemoEnterDenyReason.fromType(type) ?: return@request
                        // Arguments are passed as reason, name, scheme, while the reads above take
                        // scheme before name.
                        successHandler?.invoke(reason, name, scheme)
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Both verbs use a full path built from the id, and a null id sends nothing. A null isLiked
     * counts as not liked.
     */
    fun likePrepaymentReview(prepaymentReview: PrepaymentReview, successHandler: (() -> Unit)? = null) {
        val id = prepaymentReview.id ?: return
        val isLiked = prepaymentReview.isLiked == true
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteUrl("prepayment_events/reviews/$id/like")
        } else {
            ApiFactory.getApiService().postFormUrl("prepayment_events/reviews/$id/like", HashMap<String, Any>())
        }
        NetworkManager.request(call) {
            // Example: a likeCount of 7 becomes 8 after a like; a null count stays null.
            val likeCount = if (!isLiked) prepaymentReview.likeCount?.plus(1) else prepaymentReview.likeCount?.minus(1)
            prepaymentReview.likeCount = likeCount
            prepaymentReview.isLiked = !isLiked
            ContentUpdateHelper.setUpdateVariable(prepaymentReview)
            successHandler?.invoke()
        }
    }

    /**
     * Sends the name of the selected service type as service when one is set. On success the flag
     * is toggled, the count moves by one, and only a like is tracked.
     */
    fun likeReview(review: Review) {
        val params = HashMap<String, Any>()
        if (AppServiceType.currentType.value != null) {
            params["service"] = AppServiceType.currentType.value!!.name
        }

        val call = if (review.isLiked) {
            ApiFactory.getApiService().deleteActionWithParams("reviews", review.id, "like", params)
        } else {
            ApiFactory.getApiService().postFormAction("reviews", review.id, "like", params)
        }
        NetworkManager.enqueueRequest(call, null, {
            review.toggleLiked()

            if (review.isLiked) {
                review.likeCount = review.likeCount + 1
                EventTracker.trackLike("surgery", review.id, "review", "review")
            } else {
                review.likeCount = review.likeCount - 1
            }

            ContentUpdateHelper.setUpdateVariable(review)
        }, null, null)
    }

    /**
     * A null isLiked sends nothing. A null likeCount starts from 0, so a like gives 1.
     */
    fun likeSideEffect(sideEffect: SideEffect, successHandler: Runnable?) {
        val isLiked = sideEffect.isLiked ?: return
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteActionWithParams("side_effect_reviews", sideEffect.id, "like", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction("side_effect_reviews", sideEffect.id, "like", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, {
            sideEffect.isLiked = !isLiked

            var count = sideEffect.likeCount ?: 0
            if (sideEffect.isLiked == true) {
                count++
            } else {
                count--
            }
            sideEffect.likeCount = count

            runIfPresent(successHandler)
            ContentUpdateHelper.setUpdateVariable(sideEffect)
        }, null, null)
    }

    /**
     * A null id sends nothing. The count and the flag are set from the captured state rather than
     * toggled.
     */
    fun likeQnaDoctorAnswer(qnaDoctorAnswer: QnaDoctorAnswer, successHandler: (() -> Unit)? = null) {
        val id = qnaDoctorAnswer.id ?: return
        val isLiked = qnaDoctorAnswer.isLiked
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteUrl("talks/qna/doctor_answer/$id/like")
        } else {
            ApiFactory.getApiService().postFormUrl("talks/qna/doctor_answer/$id/like", HashMap<String, Any>())
        }
        NetworkManager.request(call) {
            // Example: a likeCount of 2 on an answer that was not liked becomes 3.
            qnaDoctorAnswer.likeCount = if (!isLiked) qnaDoctorAnswer.likeCount + 1 else qnaDoctorAnswer.likeCount - 1
            qnaDoctorAnswer.isLiked = !isLiked
            ContentUpdateHelper.setUpdateVariable(qnaDoctorAnswer)
            successHandler?.invoke()
        }
    }

    /**
     * Works like likeReview without the service parameter. Nothing is published to
     * ContentUpdateHelper.
     */
    fun likeTalk(talk: Talk) {
        val call = if (talk.isLiked) {
            ApiFactory.getApiService().deleteActionWithParams("talks", talk.id, "like", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction("talks", talk.id, "like", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, {
            talk.toggleLiked()

            if (talk.isLiked) {
                talk.likeCount = talk.likeCount + 1
                EventTracker.trackLike("talk", talk.id, talk.categoryName)
            } else {
                talk.likeCount = talk.likeCount - 1
            }
        }, null, null)
    }

    fun checkThumbnailPolicy() {
        val call = ApiFactory.getApiService().getAction("reviews", "check", "thumbnails")
        // On success, notifies the review sensitive-image policy with false; the body is not read.
        NetworkManager.request(call) {
            PolicyUpdateHelper.notifyPolicy(PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES, false)
        }
    }

    /**
     * A null isLiked sends nothing. The favourite count changes through increaseFavs or
     * decreaseFavs, picked by the captured state.
     */
    fun likeOneDoctor(oneDoctor: OneDoctor) {
        val isLiked = oneDoctor.isLiked ?: return
        val call = if (isLiked) {
            ApiFactory.getApiService().deleteAction("onemindoctors", oneDoctor.id, "like")
        } else {
            ApiFactory.getApiService().putAction("onemindoctors", oneDoctor.id, "like")
        }
        NetworkManager.enqueueRequest(call, null, {
            if (!isLiked) {
                oneDoctor.increaseFavs()
            } else {
                oneDoctor.decreaseFavs()
            }

            oneDoctor.isLiked = !isLiked
            ContentUpdateHelper.setUpdateVariable(oneDoctor)
        }, null, null)
    }

    fun fetchRelatedContents(model: Model?, viewModel: BaseViewModel?, successHandler: (() -> Unit)? = null) {}

    fun checkEventAskMemoWritten(successHandler: (Boolean) -> Unit) {
        val call = ApiFactory.getApiService().getResource("event_ask_memo", "is_write")
        // successHandler runs only when is_write is present in a body that parses to an object.
        NetworkManager.request(call) { response ->
            val isWrite = response.body()?.toJsonObjectOrNull()?.getElement("is_write")
            if (isWrite != null) {
                successHandler(isWrite.asBoolean)
            }
        }
    }

    /**
     * A null-safe way to run the Runnable handlers that Java callers pass in.
     */
    fun runIfPresent(handler: Runnable?) {
        handler?.run()
    }

    /**
     * Needs a FragmentActivity for the dialog's fragment manager; any other context does nothing.
     * The request is built inside the lambda given to the dialog, so nothing is sent until the
     * dialog runs it. On success it shows a toast and publishes the comment as deleted.
     */
    fun deleteComment(context: Context?, comment: Comment) {
        if (context !is FragmentActivity) {
            return
        }
        CheckDialogHelper.showDeleteCommentDialog(context.supportFragmentManager) {
            val call = ApiFactory.getApiService().deleteResource("comments", comment.id)
            NetworkManager.request(call) {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_comment_deleted))
                ContentDeletionHelper.setDeleteVariable(comment)
            }
        }
    }

    /**
     * PUT to scrap and DELETE to unscrap. The count and the flag follow the captured state. Then
     * the memo is published, successHandler runs, and engagement is tracked only for a scrap.
     */
    fun scrapEventAskMemo(eventAskMemo: EventAskMemo, successHandler: (() -> Unit)? = null) {
        val isScrapped = eventAskMemo.isScraped
        val call = if (isScrapped) {
            ApiFactory.getApiService().deleteAction("event_ask_memo", eventAskMemo.id, "scrap")
        } else {
            ApiFactory.getApiService().putAction("event_ask_memo", eventAskMemo.id, "scrap")
        }
        NetworkManager.enqueueRequest(call, null, {
            if (!isScrapped) {
                eventAskMemo.scrapCount = eventAskMemo.scrapCount + 1
            } else {
                eventAskMemo.scrapCount = eventAskMemo.scrapCount - 1
            }
            eventAskMemo.isScraped = !isScrapped
            ContentUpdateHelper.setUpdateVariable(eventAskMemo)
            successHandler?.invoke()

            if (eventAskMemo.isScraped) {
                EventTracker.trackEngagement()
            }
        }, null, null)
    }

    /**
     * A null side effect sends nothing. The reason is sent as delete_reason on the first request.
     * A 403 follows the same confirmation flow as deleteReview, and no view model list is updated
     * here.
     */
    fun deleteSideEffect(context: Context, sideEffect: SideEffect?, reason: String) {
        if (sideEffect == null) {
            return
        }
        val params = hashMapOf<String, Any>("delete_reason" to reason)
        val call = ApiFactory.getApiService().deleteResourceWithParams("side_effect_reviews", sideEffect.id, params)
        NetworkManager.enqueueRequest(call, null, {
            sideEffect.markDeleted()
            Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_deleted))
            ContentDeletionHelper.setDeleteVariable(sideEffect)
        }, { response ->
            // 403: the server asks for confirmation before a forced delete
            if (response.code() == 403) {
                try {
                    val errorBody = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                    // An empty or message-less error body throws here, and the catch hands the
                    // response to the shared error handler.
                    val json = JsonParser.parseString(errorBody).asJsonObject
                    AlertDialog.Builder(context)
                        .setMessage(json["message"].asString)
                        .setPositiveButton(context.resources.getText(R.string.delete)) { _, _ ->
                            val forceCall = ApiFactory.getApiService().deleteById("side_effect_reviews", sideEffect.id, 1)
                            NetworkManager.enqueueRequest(forceCall, null, {
                                sideEffect.markDeleted()
                                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_deleted))
                                ContentDeletionHelper.setDeleteVariable(sideEffect)
                            }, null, null)
                        }
                        .setNegativeButton(context.resources.getText(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                        .show()
                } catch (e: Exception) {
                    handleErrorResponse(response, null)
                }
            } else {
                handleErrorResponse(response, null)
            }
        }, null)
    }

    /**
     * A null talk sends nothing. Reason ids go under reason_type[] and free text under
     * reason_text, each only when given. A 403 follows the same confirmation flow as deleteReview.
     */
    fun deleteTalk(context: Context, talk: Talk?, reasonIds: List<Int>? = null, reasonText: String? = null) {
        if (talk == null) {
            return
        }
        val params = HashMap<String, Any>()
        if (reasonIds != null) {
            // The Int list goes in as one value under the [] key. The map is then wrapped in
            // ProxyRetrofitQueryMap.
            params["reason_type[]"] = reasonIds
        }
        if (reasonText != null) {
            params["reason_text"] = reasonText
        }
        val queryMap = ProxyRetrofitQueryMap(params.toMap())
        val call = ApiFactory.getApiService().deleteResourceWithParams("talks", talk.id, queryMap)
        NetworkManager.enqueueRequest(call, null, {
            talk.markDeleted()
            Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_deleted))
            ContentDeletionHelper.setDeleteVariable(talk)
        }, { response ->
            // 403: the server asks for confirmation before a forced delete
            if (response.code() == 403) {
                try {
                    val errorBody = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                    val json = JsonParser.parseString(errorBody).asJsonObject
                    AlertDialog.Builder(context)
                        .setMessage(json["message"].asString)
                        .setPositiveButton(context.resources.getText(R.string.delete)) { _, _ ->
                            val forceCall = ApiFactory.getApiService().deleteById("talks", talk.id, 1)
                            NetworkManager.enqueueRequest(forceCall, null, {
                                talk.markDeleted()
                                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.toast_deleted))
                                ContentDeletionHelper.setDeleteVariable(talk)
                            }, null, null)
                        }
                        .setNegativeButton(context.resources.getText(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                        .show()
                } catch (e: Exception) {
                    handleErrorResponse(response, null)
                }
            } else {
                handleErrorResponse(response, null)
            }
        }, null)
    }

    /**
     * A null isScraped sends nothing. No scrap count is kept here; only the flag changes, followed
     * by publishing and engagement tracking for a scrap.
     */
    fun scrapSideEffect(sideEffect: SideEffect) {
        val isScrapped = sideEffect.isScraped ?: return
        val call = if (isScrapped) {
            ApiFactory.getApiService().deleteActionWithParams("side_effect_reviews", sideEffect.id, "scrap", HashMap<String, Any>())
        } else {
            ApiFactory.getApiService().postFormAction("side_effect_reviews", sideEffect.id, "scrap", HashMap<String, Any>())
        }
        NetworkManager.enqueueRequest(call, null, {
            sideEffect.isScraped = !isScrapped
            ContentUpdateHelper.setUpdateVariable(sideEffect)

            if (sideEffect.isScraped == true) {
                EventTracker.trackEngagement()
            }
        }, null, null)
    }
}
