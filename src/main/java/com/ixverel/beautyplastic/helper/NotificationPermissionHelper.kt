/*
 * Handles push-notification consent and the system notification permission. askAnswerNotification
 * shows a consent popup until a stored counter reaches three. If event push is already agreed, it
 * asks for the system permission instead. Agreeing sends event_push=1 to the server. On a
 * successful reply, UserUpdateCallback stores the agreement, shows a summary of all notification
 * settings, and on close offers the system permission dialog again. State is shared through
 * SessionHelper's agreement flag and PreferencesHelper's popup counter.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog.Builder
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog.Builder.ButtonProperty
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog.TextAreaGravity
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.showToastRes

class NotificationPermissionHelper {

    /**
     * The permission state is read before handler runs, and handler always runs first. Disabled
     * notifications open the app's notification settings, while enabled ones only show a toast.
     */
    fun handleNotificationPermission(context: Activity, handler: () -> Unit) {
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        handler()
        if (!enabled) {
            openAppNotificationSettings(context)
        }
        if (enabled) {
            context.showToastRes(R.string.app_notification_not_deactivated_false)
        }
    }

    fun askAnswerNotification(context: BaseActivity) {
        val popupCount = PreferencesHelper.getPrepaymentQnaPushPopupCount()
        // The prompt appears while the stored count is 0, 1 or 2. Each shown prompt stores the
        // count plus one, so after a count of 2 is stored as 3, it stops appearing.
        if (popupCount < 3) {
            val message = "${SessionHelper.userName ?: "하늘"}님,\n답변이 오면 알림으로 받아보세요"
            showPushPrompt(
                context,
                message,
                "내가 쓴 글에 답변이 오면\n알림으로 받아볼 수 있어요"
            ) { incrementPromptCount(popupCount) }
        }
    }

    // Asks for event push consent; once agreed, asks for the system notification permission instead
    private fun showPushPrompt(
        context: BaseActivity,
        popupTitle: String,
        popupMessage: String,
        header: () -> Unit
    ) {
        // A null agreement counts as not agreed, so it shows the consent popup.
        if (SessionHelper.getEventPushAgreed() == true) {
            // Here header runs only when the permission dialog is actually shown, so with
            // notifications enabled the counter does not advance.
            showEnableNotificationDialog(context) {
                header()
            }
        } else {
            BottomPopupDialog(context)
                .applyBuilder(Builder(
                    title = popupTitle,
                    description = popupMessage,
                    negativeButton = ButtonProperty("안받을게요") { },
                    positiveButton = ButtonProperty("알림받기") {
                        // Sends a multipart form with event_push set to 1. setupActivityHelper
                        // runs before the request, and UserUpdateCallback releases it on both
                        // response and failure.
                        val updateUserBuilder = MultipartBody.Builder()
                        updateUserBuilder.setType(MultipartBody.FORM)
                        updateUserBuilder.addFormDataPart("event_push", "1")
                        context.setupActivityHelper()
                        ServerUrlConfig.apiService.uploadFileWithMode("users", "update", updateUserBuilder.build()).enqueue(UserUpdateCallback(context, this@NotificationPermissionHelper))
                    },
                    gravity = TextAreaGravity.CENTER
                ))
                .show()
            // Runs as soon as the popup is shown, so the counter advances whichever button is
            // pressed or if neither is pressed.
            header()
        }
    }

    fun showEnableNotificationDialog(activity: BaseActivity, handler: () -> Unit = { }) {
        // With notifications already enabled, nothing is shown and handler does not run.
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            BottomPopupDialog(activity)
                .applyBuilder(
                    Builder(
                        title = "${SessionHelper.userName ?: "하늘"}님,\n휴대폰 알림을 허용해주세요",
                        description = "답변 알림을 받을 수 있도록\n휴대폰 설정에서\n하늘앱 알림을 허용해주세요",
                        negativeButton = ButtonProperty("안받을게요"),
                        positiveButton = ButtonProperty(
                            "허용하러가기",
                            onClickListener = { openNotificationSettings(this@NotificationPermissionHelper, activity, it) }
                        ),
                        gravity = TextAreaGravity.CENTER
                    )
                )
                .show()
            handler()
        }
    }

    fun openAppNotificationSettings(context: Activity) {
        Intent().apply {
            // From API 26 it uses the platform action and package extra. Older versions use the
            // string action with package and uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", context.packageName)
                putExtra("app_uid", context.applicationInfo.uid)
            }
            // Sets FLAG_ACTIVITY_NEW_TASK so the settings screen starts in its own task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    /**
     * Holds the activity for the progress helper and dialog, and the helper so closing the summary
     * can reopen the permission dialog.
     */
    private class UserUpdateCallback(val activity: BaseActivity,
                                     val helper: NotificationPermissionHelper) : Callback<String?> {
        override fun onResponse(call: Call<String?>, response: Response<String?>) {
            activity.releaseActivityHelper()
            // An error status leaves the agreement unset, as on failure.
            if (!response.isSuccessful) return
            // The agreement is stored before the body is read, so it stays true even if the body
            // does not map to a User.
            SessionHelper.setEventPushAgreed(true)
            // Expects the body to be a JSON object with an object under "data".
            val dataJson = JsonParser.parseString(response.body()).asJsonObject["data"].asJsonObject
            // If the mapped model is not a User, it returns without showing the summary.
            val message = ModelMapper.createModelFromJson(dataJson) as? User ?: return
            // Builds a header, then lines for push, SMS and email, each with on/off status and
            // modified date. The night line has status only and no date, and the footer ends it.
            // That is thirteen placeholders in all.
            val text = String.format(
                "%s\n\n%s : %s, %s\n%s : %s, %s\n%s : %s, %s\n%s : %s\n\n%s",
                activity.getString(R.string.activity_settings_event_message_header),
                activity.getString(R.string.activity_settings_preference_key_event_push),
                if (message.eventPush) activity.getString(R.string.push_status_on) else activity.getString(
                    R.string.push_status_off
                ),
                DateUtils.formatDate(
                    activity.getString(R.string.date_modified_format),
                    message.pushUpdatedAt
                ),
                activity.getString(R.string.activity_settings_preference_key_event_sms),
                if (message.eventSms) activity.getString(R.string.push_status_on) else activity.getString(
                    R.string.push_status_off
                ),
                DateUtils.formatDate(
                    activity.getString(R.string.date_modified_format),
                    message.smsUpdatedAt
                ),
                activity.getString(R.string.activity_settings_preference_key_event_email),
                if (message.eventEmail) activity.getString(R.string.push_status_on) else activity.getString(
                    R.string.push_status_off
                ),
                DateUtils.formatDate(
                    activity.getString(R.string.date_modified_format),
                    message.emailUpdatedAt
                ),
                activity.getString(R.string.activity_settings_preference_key_event_night),
                if (message.eventNight) activity.getString(R.string.push_status_on) else activity.getString(
                    R.string.push_status_off
                ),
                activity.getString(R.string.activity_settings_event_message_footer)
            )
            // Closing through the negative button calls showPromptAgain, which shows the
            // permission dialog only if notifications are still disabled.
            CheckDialogBuilder(activity.supportFragmentManager)
                .setCancelable(true)
                .setCheckbox(activity.getString(R.string.activity_settings_enable_again))
                .setMessage(text)
                .setNegativeButton(activity.getString(R.string.close)) {
                    showPromptAgain(
                        helper,
                        activity
                    )
                }
                .show()
        }

        /**
         * On a network failure it only releases the progress helper, and the agreement stays
         * unset.
         */
        override fun onFailure(call: Call<String?>, t: Throwable) {
            activity.releaseActivityHelper()
        }
    }

    companion object {

        /**
         * Stores one more than the count read before the prompt was shown, for example 1 becomes
         * 2.
         */
        private fun incrementPromptCount(count: Int) {
            PreferencesHelper.setPrepaymentQnaPushPopupCount(count + 1)
        }

        /**
         * Receives the clicked view only to fit the button's listener type, and does not use it.
         */
        private fun openNotificationSettings(
            helper: NotificationPermissionHelper,
            activity: BaseActivity,
            ignored: View
        ) {
            helper.openAppNotificationSettings(activity)
        }

        /**
         * Passes no handler, so when notifications are already enabled the call does nothing.
         */
        fun showPromptAgain(helper: NotificationPermissionHelper, activity: BaseActivity) {
            helper.showEnableNotificationDialog(activity)
        }
    }
}
