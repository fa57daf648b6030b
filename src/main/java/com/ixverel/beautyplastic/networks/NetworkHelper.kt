package com.ixverel.beautyplastic.networks

import analytics.UserProfileTracker
import android.text.TextUtils
import com.pritalix.android.ui.model.Popup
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
import logger.DebugLog
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Gson returns null for a missing or JSON-null "popup" field, so nothing is shown then. The dialog
 * must be shown on the main thread.
 */
private suspend fun checkPopup(json: JsonObject) {
    val popup = GsonUtils.gson.fromJson(json.get("popup"), Popup::class.java)
    withContext(Dispatchers.Main) {
        if (popup != null) {
            DialogHelper.showPopupFragment(ActivityHolder.getActivity(), popup)
        }
    }
}

/**
 * onComplete runs once on every path except a null UserStatus, which returns early. It gets the
 * parsed service type, or null.
 */
private fun handleSyncStatusResponse(
    response: Response<*>, skipFailureHandling: Boolean, onUser: ((User) -> Unit)?,
    onComplete: ((AppServiceType.Type?) -> Unit)?
) {
    var type: AppServiceType.Type? = null
    try {
        if (response.isSuccessful && response.body() != null) {
            DebugLog.debug("verified", "로그인 통신 체크")
            val data =
                JsonParser.parseString(response.body() as String).asJsonObject.get("data").asJsonObject
            val userObj: UserStatus = GsonUtils.gson.fromJson(
                data,
                UserStatus::class.java
            )
                ?: return
            // This runs before the detailed parse, so the badge flag is published even when the
            // fallback below is used.
            FlagCombiner.combinedFlag.publishFlag(userObj.hasAnyBadge())


            // Any throw in this block, such as a missing key, a non-numeric birth year or an
            // unknown service preference, falls back to the UserStatus fields. Steps already done
            // stay applied, and onUser is not called.
            try {
                val user = GsonUtils.gson.fromJson(
                    data.get("user").asJsonObject.get("data"),
                    User::class.java
                )
                UserPrefs.getInstance(Global.appContext).saveStatus(userObj, userId = user.id)
                SessionHelper.applyUserProfile(user)

                UserProfileTracker.changeUser2(user.id)
                EventTracker.trackUser(user)
                user.createAt?.let {
                    UserProfileTracker.setCustomStringAttribute(
                        "signup_datetime",
                        DateUtils.formatDateTime(it)
                    )
                }
                UserProfileTracker.setFirstName(user.name ?: "")
                UserProfileTracker.setBirthDate(
                    if (user.birth != null) {
                        // Only the year is known: use January 1st, 00:00:00.000 of that year
                        val calendar = Calendar.getInstance()
                        // For example, "1990" gives 1990-01-01 00:00:00.000 in the device's
                        // default time zone.
                        calendar.set(Calendar.YEAR, user.birth!!.toInt())
                        calendar.set(Calendar.MONTH, 0)
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        calendar.time
                    } else
                        null
                )

                val phoneNumber =
                    if (!data.get("phone_number").isJsonNull) data.get("phone_number").asString else null
                SessionHelper.setUserPhoneNumber(phoneNumber)
                // An empty number counts as unverified.
                SessionHelper.isUserVerified = phoneNumber != null && phoneNumber.isNotEmpty()

                // Unlike the other fields, pass_name may be absent.
                SessionHelper.setPassName(if (data.has("pass_name") && !data.get("pass_name").isJsonNull) data.get(
                    "pass_name"
                ).asString else null)
                SessionHelper.setLoginType(SessionHelper.LoginType.fromValue(data.get("join_type").asString))

                val commentPush = data.get("comment_push").asBoolean
                val messagePush = data.get("message_push").asBoolean
                val eventPush = data.get("event_push").asBoolean
                val eventSms = data.get("event_sms").asBoolean
                val eventEmail = data.get("event_email").asBoolean
                val locationAccessAgreed = data.get("location_information").asBoolean

                SessionHelper.setPushCommentEnabled(commentPush)
                SessionHelper.setPushMessageEnabled(messagePush)
                SessionHelper.setEventPushAgreed(eventPush)
                SessionHelper.setEventSmsAgreed(eventSms)
                SessionHelper.setEventEmailAgreed(eventEmail)
                SessionHelper.setLocationAccessAgreed(locationAccessAgreed)

                user.servicePreference?.let {
                    // valueOf throws before the assignment, so an unknown name leaves type null.
                    type = AppServiceType.Type.valueOf(it)
                    AppServiceType.setSelectedType(type)
                }
                if (onUser != null) {
                    onUser(user)
                }
            } catch (e: java.lang.Exception) {
                // When the user or id is absent, toString() stores the text "null".
                SessionHelper.setUid(userObj.wUser?.getUser()?.id.toString())
                SessionHelper.setUserName(userObj.wUser?.getUser()?.name)
                SessionHelper.setUserPhoneNumber(userObj.phoneNumber)
                SessionHelper.setUserEmail(userObj.wUser?.getUser()?.email)
                SessionHelper.isUserVerified = !TextUtils.isEmpty(userObj.phoneNumber)
                SessionHelper.setPushCommentEnabled(userObj.commentPush)
                SessionHelper.setPushMessageEnabled(userObj.messagePush)
                SessionHelper.setEventPushAgreed(userObj.eventPush)
                SessionHelper.setEventSmsAgreed(userObj.eventSms)
                SessionHelper.setEventEmailAgreed(userObj.eventEmail)

                UserProfileTracker.changeUser2(SessionHelper.getUid())
            }
        } else {
            // An empty body also lands here.
            if (!skipFailureHandling) {
                NetworkErrorHandler.handleResponseError(response)
            }
        }
    } catch (e: Exception) {
        // Parse errors in the body are swallowed, and onComplete still runs with type null.
        e.printStackTrace()
    }
    onComplete?.invoke(type)
}
