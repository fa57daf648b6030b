/*
 * Asks the user to opt into event push notifications and, when notifications are switched off at
 * the system level, sends them to the app's notification settings screen. checkPrepaymentQNAPush
 * is the entry point for the prompt and stops showing it once a stored counter reaches three.
 * checkAndAllowAppPush either goes straight to the system check, when the session already records
 * consent, or shows a consent popup whose accept button posts event_push=1 to the server. After a
 * successful response, the session flag is set, the returned user is shown in a marketing-consent
 * summary dialog, and closing that dialog runs the system check. checkAndGoNotificationSetting and
 * goNotificationSetting both lead to notificationSetting, which builds a settings intent suited to
 * the platform version.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushSettingHelper {

    /**
     * countHandler is called only when a popup is actually shown. If consent is already recorded,
     * it is handed on to checkAndGoNotificationSetting, so it runs there only if the
     * system-settings popup appears.
     */
    private fun checkAndAllowAppPush(context: BaseActivity, popupTitle: String, popupDescription: String, countHandler: () -> Unit) {
        // The comparison with true treats a null flag the same as no consent, so the consent popup
        // is shown.
        if (SessionHelper.isEventPushAgreed == true) {
            checkAndGoNotificationSetting(context, countHandler)
        } else {
            BottomPopupDialog(context).setupPopup(
                BottomPopupDialog.Builder(
                    title = popupTitle,
                    text = popupDescription,
                    rightButtonProperty = BottomPopupDialog.Builder.ButtonProperty(
                        text = "알림받기",
                        click = { view ->
                            MultipartBody.Builder().apply {
                                setType(MultipartBody.FORM)
                                addFormDataPart("event_push", "1")
                            }.build().let {
                                context.showLoading()
                                // The call is asynchronous. The loading indicator shown just
                                // before it is dismissed in both callbacks, so it never stays up
                                // after a failure or an error response.
                                DataRequestService.api().postMemberData("users", "update", it).enqueue(object : Callback<String> {
                                    override fun onFailure(call: Call<String>, t: Throwable) {
                                        context.dismissLoading()
                                    }

                                    override fun onResponse(call: Call<String>, response: Response<String>) {
                                        context.dismissLoading()
                                        // On a non-2xx response, nothing else happens: the session
                                        // flag is left unchanged and no summary dialog is shown.
                                        if (!response.isSuccessful) return
                                        // The flag is set once a successful response arrives, before
                                        // the body is parsed, so it stays true even if the body
                                        // lacks the expected data.
                                        SessionHelper.isEventPushAgreed = true

                                        // runCatching turns a null body, a non-object payload or a
                                        // missing "data" field into null, which ends the callback.
                                        // Otherwise the mapped User fills eleven placeholders: a
                                        // header, then three lines (push, SMS, email) each with a
                                        // label, agree or disagree, and a formatted update date,
                                        // then a footer.
                                        var userJson = runCatching {
                                            JsonParser.parseString(response.body()).asJsonObject
                                                .get("data").asJsonObject
                                        }.getOrNull() ?: return
                                        (ModelMapper.map(userJson) as? User?)?.let { user ->
                                            String.format(
                                                "%s\n\n%s : %s, %s\n%s : %s, %s\n%s : %s, %s\n\n%s",
                                                context.getString(R.string.dialog_change_marketing_status),
                                                context.getString(R.string.check_push_receive),
                                                if (user.eventPush) context.getString(R.string.agree) else context.getString(R.string.disagree),
                                                DateUtil.getFormattedDate(context.getString(R.string.date_format_ymd1), user.pushUpdatedAt),
                                                context.getString(R.string.sms_text),
                                                if (user.eventSms) context.getString(R.string.agree) else context.getString(R.string.disagree),
                                                DateUtil.getFormattedDate(context.getString(R.string.date_format_ymd1), user.smsUpdatedAt),
                                                context.getString(R.string.email_text),
                                                if (user.eventEmail) context.getString(R.string.agree) else context.getString(R.string.disagree),
                                                DateUtil.getFormattedDate(context.getString(R.string.date_format_ymd1), user.emailUpdatedAt),
                                                context.getString(R.string.dialog_desc_marketing),
                                            )
                                        }?.let { guideString ->
                                            CheckDialogHelper(context.supportFragmentManager).setCancelable(true)
                                                .setTitleText(context.getString(R.string.dialog_title_agree_marketing))
                                                .setGuideText(guideString)
                                                .setYesButtonAction(context.getString(R.string.close)) { checkAndGoNotificationSetting(context) }
                                                .showDialog()
                                        }
                                    }
                                })
                            }
                            EventTracker.shared.sendPromotePushAgreePopUpClick("알림받기")
                        }
                    ),
                    leftButtonProperty = BottomPopupDialog.Builder.ButtonProperty(
                        text = "안받을게요",
                        click = { view -> EventTracker.shared.sendPromotePushAgreePopUpClick("안받을게요") }
                    ),
                    textAreaGravity = BottomPopupDialog.TextAreaGravity.CENTER
                )
            ).show()
            // This runs right after show(), not from a button, so the counter records how many
            // times the popup was displayed, whichever button is later tapped.
            countHandler()
        }
    }

    /**
     * The default no-op handler is used when this is called from the summary dialog's close
     * button, so that path never changes the prompt counter.
     */
    private fun checkAndGoNotificationSetting(context: BaseActivity, countHandler: () -> Unit = {}) {
        // When notifications are already enabled, no popup is shown and countHandler is not
        // called.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled() == false) {
            BottomPopupDialog(context).setupPopup(
                BottomPopupDialog.Builder(
                    title = StringBuilder().apply {
                        // SessionHelper.userName falls back to a fixed name when it is null.
                        append(SessionHelper.userName ?: "바비")
                        append("님")
                        append(",\n")
                        append("휴대폰 알림을 허용해주세요")
                    }.toString(),
                    text = "답변 알림을 받을 수 있도록\n휴대폰 설정에서\n바비톡 알림을 허용해주세요",
                    leftButtonProperty = BottomPopupDialog.Builder.ButtonProperty(
                            text = "안받을게요"
                    ),
                    rightButtonProperty = BottomPopupDialog.Builder.ButtonProperty(
                            text = "허용하러가기",
                            click = { view -> this@PushSettingHelper.notificationSetting(context) }
                    ),
                    textAreaGravity = BottomPopupDialog.TextAreaGravity.CENTER
                )
            ).show()
            // As in checkAndAllowAppPush, the count is taken when the popup is shown, not when a
            // button is pressed.
            countHandler()
        }
    }

    private fun notificationSetting(context: Activity) {
        Intent().apply {
            // From API 26 the public constant and EXTRA_APP_PACKAGE identify the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                // Older platforms read the package and uid from these legacy extras
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", context.packageName)
                putExtra("app_uid", context.applicationInfo.uid)
            }
            // The settings screen is launched in a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }

    fun checkPrepaymentQNAPush(context: BaseActivity) {
        // Worked example: stored counts 0, 1 and 2 allow a prompt, and each displayed popup writes
        // back the read value plus one, so a count of 2 becomes 3 and later calls do nothing. If
        // consent is recorded and notifications are enabled, no popup is shown and the count stays
        // the same.
        val prepaymentQNAPushPopupCount = PreferencesHelper.getPrepaymentQNAPushPopupCount()
        if (prepaymentQNAPushPopupCount < 3) {
            checkAndAllowAppPush(
                context,
                StringBuilder().apply {
                    append(SessionHelper.userName ?: "바비")
                    append("님")
                    append(",\n")
                    append("답변이 오면 알림으로 받아보세요")
                }.toString(),
                "내가 쓴 글에 답변이 오면\n알림으로 받아볼 수 있어요",
                countHandler = { PreferencesHelper.setPrepaymentQNAPushPopupCount(prepaymentQNAPushPopupCount + 1) }
            )
        }
    }

    /**
     * handler always runs, even when notifications are already enabled. The settings screen opens
     * only when they are disabled.
     */
    fun goNotificationSetting(context: Activity, handler: () -> Unit = {}) {
        // The state is read before handler runs, so the decision reflects notifications as they
        // were on entry to this method.
        val enable = NotificationManagerCompat.from(context).areNotificationsEnabled()

        handler()

        if (enable == false) {
            notificationSetting(context)
        }
    }
}
