/*
 * Sends the app's small server actions and routes each reply to a response handler: status sync,
 * likes, scraps, reports, deletes, view counts, votes, rewards, bookmarks and chat unblocking.
 * Most public methods pick a resource path from the model's concrete type. Toggle actions send
 * DELETE or POST depending on the model's current flag. The call goes to NetworkManager with a
 * handler built by the private factories at the end. Actions that need a verified user go through
 * userVerified, which runs them at once when SessionHelper reports verification and otherwise
 * hands them to DialogHelper. The shared isLoading flag stops a second reward request from
 * starting while one is in flight.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.models.DataObject
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Kotlin object, so there is one instance per process and its isLoading flag is shared by every
 * caller.
 */
object NetworkHelper {
    /**
     * One-entry map with activated set to true. getAPP_ACTIVATED returns this same mutable
     * instance each time, so a change made through one caller's reference is seen by the next.
     */
    private val APP_ACTIVATED = hashMapOf<String, Any?>().apply { put("activated", true) }
    /**
     * Set just before a reward request is enqueued and cleared by that request's last handler.
     * While it is true, requestReward returns without sending.
     */
    var isLoading = false

    fun getAPP_ACTIVATED(): HashMap<String, Any?> {
        return APP_ACTIVATED
    }

    @JvmStatic
    fun syncStatus() {
        DataRequestService.api().getStatus()
                .enqueue(object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // A cancelled call is not reported to the user, so the error toast is
                        // shown only for other failures.
                        if (!call.isCanceled) {
                            Global.appContext.errorToast()
                        }
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            // A non-2xx reply, or a 2xx reply with a null body, goes to
                            // NetworkErrorHelper in the else branch instead.
                            if (response.isSuccessful && response.body() != null) {
                                BLog.d("verified", "로그인 통신 체크")
                                val body = response.body()
                                // The body is parsed twice. It is read once here into DataObject
                                // with the date-aware Gson, for settings and the notification
                                // count. It is read again below as a JSON tree for the user
                                // fields.
                                val gson: Gson = GsonUtil.dateConvertGson
                                val dataObject = gson.fromJson(body, DataObject::class.java)
                                // The badge flag is true only for a positive count: 3 sets it, 0
                                // clears it.
                                NotiHelper.notiVariable.set(0 < dataObject.data.notification_count)
                                val setting = SettingInfo.getInstance(Global.appContext)
                                setting.syncSetting(dataObject)

                                // read the user state from the raw JSON; fall back to the parsed object on failure
                                try {
                                    // Any missing key or wrong JSON type in this block throws, for
                                    // example a null join_type read with asString. That drops into
                                    // the catch and its typed fallback. Setters that already ran
                                    // before the throw keep the values they wrote.
                                    val jsonObject = JsonParser().parse(body).asJsonObject["data"].asJsonObject
                                    // The user object is nested one level deeper, under user then
                                    // data.
                                    val user = gson.fromJson(jsonObject["user"].asJsonObject["data"], User::class.java)
                                    SessionHelper.updateFromModel(user)
                                    EventTracker.shared.setUserProperty(user)
                                    // An explicit JSON null becomes a Kotlin null phone. A
                                    // phone_number key that is absent entirely throws and so takes
                                    // the fallback path.
                                    val phone = if (!jsonObject["phone_number"].isJsonNull)
                                        jsonObject["phone_number"].asString
                                    else
                                        null
                                    SessionHelper.setUserPhoneNumber(phone)
                                    // Verified means a non-empty phone number, so both null and ""
                                    // count as unverified.
                                    SessionHelper.setUserVerified(phone != null && 0 < phone.length)
                                    SessionHelper.setLoginType(SessionHelper.LoginType.findByValue(jsonObject["join_type"].asString))
                                    SessionHelper.pushCommentEnabled = jsonObject["comment_push"].asBoolean
                                    SessionHelper.setPushMessageEnabled(jsonObject["message_push"].asBoolean)

                                    SessionHelper.setEventPushAgreed(jsonObject["event_push"].asBoolean)
                                    SessionHelper.setEventSmsAgreed(jsonObject["event_sms"].asBoolean)
                                    SessionHelper.setEventEmailAgreed(jsonObject["event_email"].asBoolean)
                                } catch (ignored: Exception) {
                                    // The fallback reads the same fields from the DataObject
                                    // parsed above. Unlike the JSON path, it sets uid, name and
                                    // email one by one. It does not set the login type, call
                                    // updateFromModel or send the user property to EventTracker.
                                    with(dataObject.data) {
                                        SessionHelper.setUid(user.data.id.toString())
                                        SessionHelper.setUserName(user.data.name)
                                        SessionHelper.setUserPhoneNumber(phone)
                                        SessionHelper.setUserEmail(user.data.email)
                                        // TextUtils.isEmpty treats null and "" alike, which
                                        // matches the rule used on the JSON path.
                                        SessionHelper.setUserVerified(!TextUtils.isEmpty(phone))
                                        SessionHelper.pushCommentEnabled = isComment_push
                                        SessionHelper.setPushMessageEnabled(isMessage_push)

                                        SessionHelper.setEventPushAgreed(isEvent_push)
                                        SessionHelper.setEventSmsAgreed(isEvent_sms)
                                        SessionHelper.setEventEmailAgreed(isEvent_email)
                                    }
                                }
                            } else {
                                NetworkErrorHelper.handleError(response, null)
                            }
                        } catch (e: Exception) {
                            // Other failures in handling are only printed, including a parse error
                            // in the first fromJson. State written before the throw stays as it
                            // is.
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Asks the server whether the user may write a review. WritableReviewResponseHandler receives
     * successHandler and judges the reply.
     */
    fun isWritableReview(successHandler: () -> Unit) =
            DataRequestService.api().getResourcesTargetAction("reviews", "check", "writable")
                    .let {
                        NetworkManager.request(it, writableReviewCallback(successHandler))
                    }

    /**
     * Posts the scanned client id for an event survey. The raw Response goes to successHandler,
     * which may be null.
     */
    fun postEventSurveyQR(cid: String, successHandler: ((Response<String>) -> Unit)?) =
            DataRequestService.api().postUrl("events/survey/with/qr", hashMapOf("client_id" to cid))
                    .let {
                        NetworkManager.request(it, successHandler)
                    }

    /**
     * The reply is not inspected here. Reaching the handler slot simply runs successHandler if one
     * was given.
     */
    @JvmStatic
    fun isAvailableInviteFriends(successHandler: Runnable?) =
            DataRequestService.api().getResources("invite_friends")
                    .let {
                        NetworkManager.request(it, null, { successHandler?.run() }, null, null)
                    }

    fun clickPushNotification(pushId: String?) {
        // A null or empty push id leaves nothing to record, so no request is made.
        if (pushId == null || pushId.isEmpty()) {
            return
        }
        // POST with an empty body. No handler is passed from here, so the result is not seen by
        // this code.
        DataRequestService.api().postUrl("notice/push/$pushId/click", HashMap<String, Any>())
                .let {
                    NetworkManager.request(it)
                }
    }

    /**
     * Every popup check goes through the one shared checkPopupCallback object rather than a fresh
     * handler.
     */
    @JvmStatic
    fun checkPopup() =
            DataRequestService.api().getResources("check_popup")
                    .let {
                        NetworkManager.request(it, null, checkPopupCallback, null, null)
                    }

    /**
     * The reply goes to a ReviewThumbnailResponseHandler built with false by
     * reviewThumbnailCallback.
     */
    fun checkReviewThumbnail() =
            DataRequestService.api().getResourcesTargetAction("reviews", "check", "thumbnails")
                    .let {
                        NetworkManager.request(it, reviewThumbnailCallback())
                    }

    /**
     * Gate for user actions. An unverified session gets the verification dialog, which receives
     * the action. A verified session runs the action at once, and a null action is then skipped.
     */
    private fun userVerified(context: Context, action: (() -> Unit)?) {
        if (!SessionHelper.isUserVerified()) {
            DialogHelper.showUserVerification(context, action)
        } else {
            action?.invoke()
        }
    }

    @JvmOverloads
    fun reportAfterVerified(context: Context?, model: Model?, successHandler: Runnable? = null) {
        // A null context or model ends the call with no dialog and no request. The report itself
        // (reason dialog, then request) is built only after the verification gate.
        if (context == null || model == null) {
            return
        }
        val action = { report(context, model, successHandler) }
        userVerified(context, action)
    }

    fun scrapAfterVerified(context: Context?, model: Model?) {
        if (context == null || model == null) {
            return
        }
        // The scrap event is sent before the verification gate, so it is recorded whether or not
        // the scrap request is ever sent.
        EventTracker.shared.sendScrapEvent(model)
        val action = { scrap(model) }
        userVerified(context, action)
    }

    @JvmStatic
    @JvmOverloads
    fun likeAfterVerified(context: Context?, model: Model?, successHandler: Runnable? = null, endHandler: Runnable? = null) {
        if (context == null || model == null) {
            return
        }
        // As with scraps, the like event is tracked before verification, independent of whether
        // the like request follows.
        EventTracker.shared.sendLikeEvent(model)
        val action = { like(model, successHandler, endHandler) }
        userVerified(context, action)
    }

    fun like(model: Model?, successHandler: Runnable?, endHandler: Runnable?) {
        // Dispatches on the concrete model type. Only SideEffect and Event take successHandler,
        // and only Event takes endHandler. Any other type, or null, matches no branch and sends
        // nothing.
        when (model) {
            is Review -> like(model)
            is SideEffect -> like(model, successHandler)
            is Event -> like(model, successHandler, endHandler)
            is Talk -> like(model)
            is Comment -> like(model)
            is SearchDoctor -> like(model)
            is Hospital -> like(model)
            is OneDoctor -> like(model)
        }
    }

    /**
     * The current isLiked flag picks the verb: a liked review is unliked with DELETE, an unliked
     * one is liked with POST. The flag is not changed here; ReviewLikeCallback receives the review
     * to handle the reply.
     */
    fun like(review: Review) =
            if (review.isLiked) {
                DataRequestService.api().deleteResourcesTargetAction("reviews", review.id, "like", HashMap<String, Any>())
            } else {
                DataRequestService.api().postResourcesTargetAction("reviews", review.id, "like", HashMap<String, Any>())
            }.let {
                NetworkManager.request(it, null, likeReviewCallback(review), null, null)
            }

    /**
     * Events and model listings share this method but use different paths: isModel, which must be
     * non-null, picks models or events. The id sent is likeId, not id. Because of the == true
     * test, a null isLiked is treated as not liked and sends POST.
     */
    fun like(event: Event, successHandler: Runnable?, endHandler: Runnable?) =
            if (event.isLiked == true) {
                val type = if (event.isModel!!) "models" else "events"
                DataRequestService.api().deleteResourcesTargetAction(type, event.likeId.toString(), "like", HashMap<String, Any>())
            } else {
                val type = if (event.isModel!!) "models" else "events"
                DataRequestService.api().postResourcesTargetAction(type, event.likeId.toString(), "like", HashMap<String, Any>())
            }.let {
                NetworkManager.request(it, null, likeEventCallback(successHandler, event), null, endHandler)
            }

    /**
     * Same toggle as reviews, on the hospitals path, with HospitalLikeCallback handling the reply.
     */
    fun like(hospital: Hospital) =
            if (hospital.isLiked) {
                DataRequestService.api().deleteResourcesTargetAction("hospitals", hospital.id, "like", HashMap<String, Any>())
            } else {
                DataRequestService.api().postResourcesTargetAction("hospitals", hospital.id, "like", HashMap<String, Any>())
            }.let {
                NetworkManager.request(it, null, likeHospitalCallback(hospital), null, null)
            }

    fun like(searchDoctor: SearchDoctor) {
        // A null isLiked means the state is unknown, so no request is sent. The liked value read
        // here is passed by value into the callback, so the handler sees the state as it was when
        // the request was sent.
        searchDoctor.isLiked
                ?.let { liked ->
                    if (liked) {
                        DataRequestService.api().deleteResourcesTargetAction("search_doctors", searchDoctor.id, "like")
                    } else {
                        DataRequestService.api().postResourcesTargetAction("search_doctors", searchDoctor.id, "like")
                    }.let {
                        NetworkManager.request(it, null, likeSearchDoctorCallback(searchDoctor, liked), null, null)
                    }
                }
    }

    fun like(sideEffect: SideEffect, successHandler: Runnable?) {
        // Same null check and captured liked value as the doctor search case. successHandler is
        // wrapped so the callback always gets a non-null Runnable.
        sideEffect.isLiked
                ?.let { liked ->
                    if (liked) {
                        DataRequestService.api().deleteResourcesTargetAction("side_effect_reviews", sideEffect.id, "like", HashMap<String, Any>())
                    } else {
                        DataRequestService.api().postResourcesTargetAction("side_effect_reviews", sideEffect.id, "like", HashMap<String, Any>())
                    }.let {
                        NetworkManager.request(it, null, likeSideEffectCallback(sideEffect, liked, successHandler), null, null)
                    }
                }
    }

    /**
     * Toggle on the talks path; TalkLikeCallback gets the talk for the reply.
     */
    fun like(talk: Talk) =
            if (talk.isLiked) {
                DataRequestService.api().deleteResourcesTargetAction("talks", talk.id, "like", HashMap<String, Any>())
            } else {
                DataRequestService.api().postResourcesTargetAction("talks", talk.id, "like", HashMap<String, Any>())
            }.let {
                NetworkManager.request(it, null, likeTalkCallback(talk), null, null)
            }

    /**
     * Toggle on the comments path; CommentLikeCallback gets the comment.
     */
    fun like(comment: Comment) =
            if (comment.isLiked) {
                DataRequestService.api().deleteResourcesTargetAction("comments", comment.id, "like", HashMap<String, Any>())
            } else {
                DataRequestService.api().postResourcesTargetAction("comments", comment.id, "like", HashMap<String, Any>())
            }.let {
                NetworkManager.request(it, null, likeCommentCallback(comment), null, null)
            }

    fun like(oneDoctor: OneDoctor) {
        // A null isLiked sends nothing. Otherwise the liked value is captured into
        // OneDoctorLikeCallback, which takes it before the model.
        oneDoctor.isLiked
                ?.let { liked ->
                    if (liked) {
                        DataRequestService.api().deleteResourcesTargetAction("onemindoctors", oneDoctor.id, "like")
                    } else {
                        DataRequestService.api().postResourcesTargetAction("onemindoctors", oneDoctor.id, "like")
                    }.let {
                        NetworkManager.request(it, null, likeOneDoctorCallback(liked, oneDoctor), null, null)
                    }
                }
    }

    private fun scrap(model: Model) {
        // Only Review, SideEffect, Talk and OneDoctor can be scrapped. Any other model passes
        // through without a request.
        when (model) {
            is Review -> scrap(model)
            is SideEffect -> scrap(model)
            is Talk -> scrap(model)
            is OneDoctor -> scrap(model)
        }
    }

    /**
     * isScraped picks DELETE to remove an existing scrap or POST to add one; the flag itself is
     * left for ScrapCallback handling.
     */
    private fun scrap(review: Review) =
            if (review.isScraped) {
                DataRequestService.api().deleteResourcesTargetAction("reviews", review.id, "scrap", HashMap<String, Any>())
            } else {
                DataRequestService.api().postResourcesTargetAction("reviews", review.id, "scrap", HashMap<String, Any>())
            }.let {
                NetworkManager.request(it, null, scrapReviewCallback(review), null, null)
            }

    fun scrap(sideEffect: SideEffect) {
        // A null isScraped returns before any call is built. Otherwise the read value is handed to
        // the callback along with the model.
        val scraped = sideEffect.isScraped ?: return
        val scrapCall =
                if (scraped) {
                    DataRequestService.api().deleteResourcesTargetAction("side_effect_reviews", sideEffect.id, "scrap", HashMap<String, Any>())
                } else {
                    DataRequestService.api().postResourcesTargetAction("side_effect_reviews", sideEffect.id, "scrap", HashMap<String, Any>())
                }
        NetworkManager.request(scrapCall, null, scrapSideEffectCallback(sideEffect, scraped), null, null)
    }

    fun scrap(talk: Talk) =
            if (talk.isScraped) {
                DataRequestService.api().deleteResourcesTargetAction("talks", talk.id, "scrap", HashMap<String, Any>())
            } else {
                DataRequestService.api().postResourcesTargetAction("talks", talk.id, "scrap", HashMap<String, Any>())
            }.let {
                NetworkManager.request(it, null, scrapTalkCallback(talk), null, null)
            }

    fun scrap(oneDoctor: OneDoctor) {
        // Same pattern as the side-effect scrap, using the overload without a body map.
        val scraped = oneDoctor.isScraped ?: return
        val scrapCall =
                if (scraped) {
                    DataRequestService.api().deleteResourcesTargetAction("onemindoctors", oneDoctor.id, "scrap")
                } else {
                    DataRequestService.api().postResourcesTargetAction("onemindoctors", oneDoctor.id, "scrap")
                }
        NetworkManager.request(scrapCall, null, scrapOneDoctorCallback(oneDoctor, scraped), null, null)
    }

    internal fun report(context: Context, model: Model, successHandler: Runnable?) {
        // Maps the model to its report path. Any other type gives "" and stops at the check below,
        // as does a model with a null or empty id. The network call is made only later, from the
        // dialog's confirm button.
        val type =
                when (model) {
                    is Review -> "reviews"
                    is SideEffect -> "side_effect_reviews"
                    is Talk -> "talks"
                    is Comment -> "comments"
                    else -> ""
                }
        if (type.isEmpty() || model.id.isNullOrEmpty()) {
            return
        }
        val callback = reportCallback(model, successHandler)
        showReportDialog(context, type, callback)
    }

    /**
     * Builds and shows the reason-picker dialog. On confirm it checks the choice, passes path,
     * reason tag and free text to networkCallHandler, then dismisses. The path travels through the
     * confirm button's tag and is read back on click.
     */
    internal fun showReportDialog(context: Context, path: String, networkCallHandler: (String, String, String?) -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_content_report, null)
        val reportDialog = AlertDialog.Builder(context)
                .setView(view)
                .create()
        // A transparent decor view lets the layout's own background show. Adjust-pan shifts the
        // window so the focused text field stays above the keyboard.
        with(reportDialog.window) {
            this?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            this?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        // The dialog is shown before the listeners are attached. The views already exist from
        // inflation, so looking them up afterwards finds them.
        reportDialog.show()
        val reportRadioGroup = view.findViewById<RadioGroup>(R.id.radiogroup_report_reason)
        val reportEditText = view.findViewById<EditText>(R.id.edittext_other_reason)
        // the free-text field is shown only for the "other" reason
        reportRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (reportEditText?.visibility == View.GONE) {
                // animate the EditText expanding and collapsing
                val layout = reportEditText.rootView as ViewGroup
                // The delayed transition is started only while the field is hidden, so the change
                // that reveals it is the one animated on the root view.
                val transition = AutoTransition()
                TransitionManager.beginDelayedTransition(layout, transition)
            }
            // Only option_report_99 shows the free-text field; choosing any other option hides it
            // again.
            reportEditText.visibility = if (checkedId == R.id.option_report_99) View.VISIBLE else View.GONE
        }
        val afterReportInChat = view.findViewById<View>(R.id.after_report_in_chat)
        // The extra chat notice appears only when path is exactly chats.
        afterReportInChat.visibility = if (path == "chats") View.VISIBLE else View.GONE
        val confirmBtn = view.findViewById<Button>(R.id.button_confirm)
        confirmBtn.tag = path
        confirmBtn.setOnClickListener {
            val checkedId = reportRadioGroup.checkedRadioButtonId
            // -1 is RadioGroup's value for no selection. In that case a toast is shown, the click
            // ends here and the dialog stays open.
            if (checkedId == -1) {
                Global.appContext.showToast(Global.appContext.getString(R.string.error_report_title_select_reason))
                return@setOnClickListener
            }
            // The reason sent is the checked button's tag, not its label, so every option in the
            // layout needs a String tag.
            val reason = view.findViewById<View>(checkedId).tag as String
            // The other reason is recognized by comparing the tag with the value_report_99 string.
            // The visibility logic above uses the button id instead.
            if (Global.appContext.getString(R.string.value_report_99) == reason) {
                // the "other" reason requires a written explanation
                if (TextUtils.isEmpty(reportEditText?.text)) {
                    Global.appContext.showToast(Global.appContext.getString(R.string.input_content_message))
                    return@setOnClickListener
                }
            }
            // The path comes back from the button tag set above. The field's text is passed
            // whatever reason is chosen.
            networkCallHandler?.invoke(it.tag as String, reason, reportEditText!!.text.toString())
            reportDialog.dismiss()
        }
        view.findViewById<View>(R.id.button_cancel).setOnClickListener { v -> reportDialog.dismiss() }
    }

    fun userBlockCancel(user: User?, successHandler: Runnable?) {
        // A null user returns at once. Otherwise the chat block on that user's id is lifted with
        // DELETE.
        user ?: return
        DataRequestService.api().deleteResourcesTargetAction("chats", user.id, "block")
                .let {
                    NetworkManager.request(it, null, userBlockCancelCallback(successHandler), null, null)
                }
    }

    /**
     * Runs a nullable Runnable. The factories below wrap handlers with it, so a null handler
     * becomes a no-op.
     */
    fun run(handler: Runnable?) {
        handler?.run()
    }

    fun requestReward(model: Model?, viewModel: ActionViewModel?, successHandler: (() -> Unit)? = null) {
        // Claims a reward for a SideEffect, OneDoctor or SearchDoctor item. It returns without
        // sending for a null or empty id, a null view model, a request already in flight, or any
        // other model type.
        if (model?.id.isNullOrEmpty() || viewModel == null) {
            return
        }
        if (isLoading) {
            return
        }
        val id = model?.id ?: return
        val type = when (model) {
            is SideEffect -> "side_effect_review"
            is OneDoctor -> "onemindoctor"
            is SearchDoctor -> "search_doctor"
            else -> return
        }
        // Set only after every early return, so a rejected call never leaves the flag true.
        isLoading = true
        val param = HashMap<String, Any>()
        // The body names the item kind and its id, for example type=onemindoctor with contents_id
        // set to the model's id.
        param["type"] = type
        param["contents_id"] = id

        val call = DataRequestService.api().postResources("rewards", param)
        // The call is registered with the view model through addCall. The last lambda clears
        // isLoading, which is what lets the next reward request through.
        NetworkManager.enqueueRequest(
                viewModel.addCall(call), null, rewardCallback(successHandler, type), null, {
            isLoading = false
        })
    }

    fun postStatus(params: HashMap<String, Any>) {
        // Posts params as given, with no handler passed from here.
        NetworkManager.request(DataRequestService.api().postResources("status", params))
    }

    fun plusViewCount(model: Model?) {
        // A null model or an empty id sends nothing. Only Review and SideEffect are counted; other
        // models match neither when block.
        if (model == null || TextUtils.isEmpty(model.id)) return
        when (model) {
            is Review -> plusReviewViewCount(model)
        }
        when (model) {
            is SideEffect -> plusSideEffectReviewViewCount(model)
        }
    }

    fun infoBookmark(info: Info?) {
        info ?: return
        // isBookmark must be non-null. true removes the mark with DELETE, false adds it with POST,
        // and InfoBookmarkResponseHandler gets the info for the reply.
        if (info.isBookmark!!) {
            DataRequestService.api().deleteResourcesTargetAction("infos", info.id, "marks")
        } else {
            DataRequestService.api().postResourcesTargetAction("infos", info.id, "marks")
        }.let {
            NetworkManager.request(it, infoBookmarkCallback(info))
        }
    }

    fun delete(context: Context, sideEffect: SideEffect?) {
        if (sideEffect == null) return
        // No confirmation is asked here. The success handler gets the side effect, and the error
        // handler gets it together with the context.
        DataRequestService.api().deleteResourcesTarget("side_effect_reviews", sideEffect.id)
                .let {
                    NetworkManager.request(it, null, deleteSideEffectCallback(sideEffect), deleteSideEffectErrorCallback(context, sideEffect), null)
                }
    }

    fun delete(context: Context, talk: Talk?) {
        if (talk == null) return
        DataRequestService.api().deleteResourcesTarget("talks", talk.id)
                .let {
                    NetworkManager.request(it, null, deleteTalkCallback(talk), deleteTalkErrorCallback(context, talk), null)
                }
    }

    fun delete(context: Context, viewModel: DataListViewModel?, review: Review?) {
        // Both arguments are required, because both handlers receive the view model along with the
        // review. With either one null, nothing is sent.
        if (viewModel == null || review == null) return
        DataRequestService.api().deleteResourcesTarget("reviews", review.id)
                .let {
                    NetworkManager.request(it, null, deleteReviewCallback(viewModel, review), deleteReviewErrorCallback(context, review, viewModel), null)
                }
    }

    fun plusBannerViewCount(banner: BrariZo?) {
        // Counts a banner view with an empty POST; a null banner or empty id sends nothing.
        if (banner != null && !TextUtils.isEmpty(banner.id)) {
            DataRequestService.api().postResourcesTarget("banner", banner.id, HashMap<String, Any>())
                    .let {
                        NetworkManager.request(it)
                    }
        }
    }

    private fun plusReviewViewCount(review: Review) =
            DataRequestService.api().postResourcesTargetAction("reviews", review.id, "view", HashMap<String, Any>())
                    .let {
                        NetworkManager.request(it)
                    }

    private fun plusSideEffectReviewViewCount(sideEffect: SideEffect) =
            DataRequestService.api().postResourcesTargetAction("side_effect_reviews", sideEffect.id, "view", HashMap<String, Any>())
                    .let {
                        NetworkManager.request(it)
                    }

    fun voteSelect(talk: Talk, endHandler: Runnable?) {
        // Builds a multipart form with one index[] part for each item whose nowSelect is true. The
        // value is that item's position in voteItemList, so items 0 and 2 selected give index[]=0
        // and index[]=2.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // If any link in the wVote chain is null, the loop stops and the form is sent with the
        // parts added so far, possibly none.
        try {
            for (item in talk.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                if (item.nowSelect) {
                    builder.addFormDataPart("index[]", talk.wVote!!.vote!!.voteItems!!.voteItemList!!.indexOf(item).toString())
                }
            }
        } catch (e: Exception) {
        }

        DataRequestService.api().postData("talks", talk.id, "vote", builder.build())
                .let {
                    NetworkManager.request(it, null, voteSelectCallback(talk), null, endHandler)
                }
    }

    fun voteTerminate(talk: Talk, endHandler: Runnable?) {
        // Ends voting on the talk; endHandler is passed last, after VoteTerminateCallback.
        DataRequestService.api().postResourcesTargetAction("talks", talk.id, "vote_end")
                .let {
                    NetworkManager.request(it, null, voteTerminateCallback(talk), null, endHandler)
                }
    }

    fun delete(context: Context?, comment: Comment, successHandler: Runnable?) {
        // The confirm dialog needs a FragmentActivity, so any other context, including null,
        // returns without asking. The DELETE is sent only from the dialog's confirm lambda.
        if (context !is FragmentActivity) {
            return
        }
        CheckDialogHelper.showDeleteCommentDialog(context.supportFragmentManager) {
            DataRequestService.api().deleteResourcesTarget("comments", comment.id)
                    .let {
                        NetworkManager.request(it, null, { response ->
                            run(successHandler)
                            // This runs after the caller's successHandler. ContentDeletionHelper
                            // then gets the comment so its deletion can be observed.
                            Global.appContext.showToast(Global.appContext.getString(R.string.dialog_delete_ok))
                            ContentDeletionHelper.setDeleteVariable(comment)
                        }, null, null)
                    }
        }
    }

    fun reportAfterVerified(context: Context?, chatUser: User?, messageIds: List<String?>?, successHandler: Runnable?) {
        // Chat report overload. It needs a context and a chat user; messageIds may be null and is
        // passed on to reportChatAction.
        if (context == null || chatUser == null) {
            return
        }
        val action = reportChatAction(chatUser, messageIds, context, successHandler)
        userVerified(context, action)
    }

    fun delete(message: Message, successHandler: Runnable?) {
        // A message with a null sender or sender user returns without a request. The path is built
        // from the sender's user id and the message id.
        val user = message.sender?.user ?: return
        DataRequestService.api().deleteUrl("/chats/" + user.id + "/messages/" + message.id)
                .let {
                    NetworkManager.request(it, deleteMessageCallback(message, successHandler))
                }
    }

    // The response handlers below are the ones this package holds, under the names the requests above use.
    private fun writableReviewCallback(successHandler: () -> Unit) = WritableReviewResponseHandler(successHandler)

    /**
     * A single shared object rather than a factory, so every popup check reuses it.
     */
    private val checkPopupCallback = PopupResponseHandler

    // A successful check turns the sensitive-image censoring policy off.
    private fun reviewThumbnailCallback() = ReviewThumbnailResponseHandler(false)

    private fun likeReviewCallback(review: Review) = ReviewLikeCallback(review)

    /**
     * successHandler may be null. Wrapping it through run gives the handler a non-null Runnable
     * that does nothing in that case.
     */
    private fun likeEventCallback(successHandler: Runnable?, event: Event) = LikeResponseHandler(Runnable { run(successHandler) }, event)

    private fun likeHospitalCallback(hospital: Hospital) = HospitalLikeCallback(hospital)

    private fun likeSearchDoctorCallback(searchDoctor: SearchDoctor, liked: Boolean) = LikeDoctorResponseHandler(searchDoctor, liked)

    private fun likeSideEffectCallback(sideEffect: SideEffect, liked: Boolean, successHandler: Runnable?) =
            SideEffectLikeCallback(sideEffect, liked, Runnable { run(successHandler) })

    private fun likeTalkCallback(talk: Talk) = TalkLikeCallback(talk)

    private fun likeCommentCallback(comment: Comment) = CommentLikeCallback(comment)

    private fun likeOneDoctorCallback(liked: Boolean, oneDoctor: OneDoctor) = OneDoctorLikeCallback(liked, oneDoctor)

    private fun scrapReviewCallback(review: Review) = ReviewScrapCallback(review)

    private fun scrapSideEffectCallback(sideEffect: SideEffect, scraped: Boolean) = SideEffectScrapCallback(sideEffect, scraped)

    private fun scrapTalkCallback(talk: Talk) = TalkScrapCallback(talk)

    private fun scrapOneDoctorCallback(oneDoctor: OneDoctor, scraped: Boolean) = OneDoctorScrapCallback(oneDoctor, scraped)

    /**
     * Adapts the dialog's three-argument callback to ReportReasonCallback and turns a null reason
     * text into an empty string.
     */
    private fun reportCallback(model: Model, successHandler: Runnable?): (String, String, String?) -> Unit {
        val callback = ReportReasonCallback(model, Runnable { run(successHandler) })
        return { path, reasonType, reasonText -> callback(path, reasonType, reasonText.orEmpty()) }
    }

    private fun userBlockCancelCallback(successHandler: Runnable?) = UserBlockCancelCallback(Runnable { run(successHandler) })

    /**
     * The handler gets the same type string that was sent in the request body.
     */
    private fun rewardCallback(successHandler: (() -> Unit)?, type: String) = RewardResponseCallback(successHandler, type)

    private fun infoBookmarkCallback(info: Info) = InfoBookmarkResponseHandler(info)

    private fun deleteSideEffectCallback(sideEffect: SideEffect) = DeleteSideEffectResponseHandler(sideEffect)

    private fun deleteSideEffectErrorCallback(context: Context, sideEffect: SideEffect) = DeleteSideEffectErrorHandler(context, sideEffect)

    private fun deleteTalkCallback(talk: Talk) = DeleteTalkResponseHandler(talk)

    private fun deleteTalkErrorCallback(context: Context, talk: Talk) = DeleteTalkErrorHandler(context, talk)

    private fun deleteReviewCallback(viewModel: DataListViewModel, review: Review) = DeleteReviewResponseHandler(viewModel, review)

    private fun deleteReviewErrorCallback(context: Context, review: Review, viewModel: DataListViewModel) =
            DeleteReviewErrorHandler(context, review, viewModel)

    private fun voteSelectCallback(talk: Talk) = VoteSelectCallback(talk)

    private fun voteTerminateCallback(talk: Talk) = VoteTerminateCallback(talk)

    /**
     * Null ids inside messageIds are filtered out before the action is built; a null list stays
     * null.
     */
    private fun reportChatAction(chatUser: User, messageIds: List<String?>?, context: Context, successHandler: Runnable?) =
            ShowChatReportAction(chatUser, messageIds?.filterNotNull(), context, Runnable { run(successHandler) })

    private fun deleteMessageCallback(message: Message, successHandler: Runnable?) =
            DeleteMessageResponseHandler(message, Runnable { run(successHandler) })
}
