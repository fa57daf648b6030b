/*
 * Configures the Braze SDK and wraps its event and user-attribute calls. initialize chooses the
 * API key by build type, creates a push notification channel on API 26 and up, and builds a config
 * with FCM registration and automatic push deep-link handling. It then subscribes to push events
 * so that server-event pushes log an IAM Trigger custom event. The remaining methods use the Braze
 * instance for Global.appContext. sendWebBrazeEvent turns a query-style string into event
 * properties and passes them on to sendEventTracking.
 */
package com.ixverel.beautyplastic.user_tracking

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.content.ContextCompat

import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.events.BrazePushEvent
import com.braze.events.IEventSubscriber
import com.braze.models.outgoing.BrazeProperties
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.utils.AppUtil

import org.json.JSONException
import org.json.JSONObject

object BrazeSender {
    fun initialize(context: Context) {
        // AppUtil.isRelease decides which key is used: non-release builds get the dev key.
        val apiKey = if(!AppUtil.isRelease()) {
            "YOUR_BRAZE_DEV_API_KEY"
        } else {
            "YOUR_BRAZE_API_KEY"
        }

        // Braze 기본 푸시 알림 채널 생성
        if(Build.VERSION.SDK_INT >= 26) {
            // The safe cast means channel creation is skipped, with no error, if the service is
            // not a NotificationManager.
            val notificationManager = Global.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if(notificationManager != null) {
                val channelName = "Braze Push"
                val description = "Braze default push notification"
                val importance = NotificationManager.IMPORTANCE_HIGH

                val notificationChannel = NotificationChannel("com_appboy_default_notification_channel", channelName, importance)
                notificationChannel.description = description
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Global.appContext.getColor(R.color.colorPrimary)
                notificationChannel.enableVibration(true)
                // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its
                // content there.
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        val config = BrazeConfig.Builder()
            .setApiKey(apiKey)
            .setCustomEndpoint("sdk.iad-05.braze.com")
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID")
            .setSmallNotificationIcon(context.resources.getResourceEntryName(R.drawable.ic_push_notification_bx))
            .setDefaultNotificationAccentColor(ContextCompat.getColor(context, R.color.brand_color))
            .setHandlePushDeepLinksAutomatically(true)
            .setPushDeepLinkBackStackActivityEnabled(false)
            .build()
        // configure runs before getInstance below, so the push subscriber is attached after the
        // config is applied.
        Braze.configure(context, config)

        // 서버 이벤트 푸시를 받으면 IAM Trigger 이벤트를 기록한다
        Braze.getInstance(Global.appContext).subscribeToPushNotificationEvents(object : IEventSubscriber<BrazePushEvent> {
            override fun trigger(event: BrazePushEvent) {
                val extra = event.notificationPayload.brazeExtras
                // Only the presence of IS_SERVER_EVENT is checked, not its value. Any other push
                // is ignored.
                if(extra.containsKey("IS_SERVER_EVENT").not())
                    return

                val eventProperty = BrazeProperties()
                eventProperty.addProperty("campaign_name", extra.getString("CAMPAIGN_NAME"))
                Braze.getInstance(Global.appContext).logCustomEvent("IAM Trigger", eventProperty)
            }
        })
    }

    fun sendEventTracking(eventName: String, params: JSONObject = JSONObject()) {
        // With the default empty JSONObject, the event is logged with no properties.
        Braze.getInstance(Global.appContext).logCustomEvent(eventName, BrazeProperties(params))
        BLog.d("braze_log", "sendEventTracking :: $eventName -> $params")
    }

    fun setUserId(uID: String?) {
        // currentUser may be null. In that case currentUID is null, and a null uID then returns
        // early without calling changeUser.
        val currentUID = Braze.getInstance(Global.appContext).currentUser?.userId
        if(uID == currentUID) return
        Braze.getInstance(Global.appContext).changeUser(uID)
    }

    fun setUserAttributesFirstName(firstName: String) {
        // Because of the ?. call, the attribute is dropped silently when there is no current user.
        // The setters below behave the same way.
        Braze.getInstance(Global.appContext).currentUser?.setFirstName(firstName)
        BLog.d("braze_log", "setUserAttributesFirstName :: $firstName")
    }

    fun setUserAttributesCustomString(key: String, value: String) {
        Braze.getInstance(Global.appContext).currentUser?.setCustomUserAttribute(key, value)
        BLog.d("braze_log", "setUserAttributesCustomString :: $key -> $value")
    }

    fun setUserAttributesCustomBoolean(key: String, value: Boolean) {
        Braze.getInstance(Global.appContext).currentUser?.setCustomUserAttribute(key, value)
        BLog.d("braze_log", "setUserAttributesCustomBoolean :: $key -> $value")
    }

    @Throws(JSONException::class)
    fun sendWebBrazeEvent(event: String, params: String? = null) {
        val eventParams = JSONObject()
        params?.let { nonNullParams ->
            if (nonNullParams.isNotEmpty()) {
                // Pairs are split on & and then on the first = only. For example, "a=1&b=x=y"
                // gives {a:"1", b:"x=y"}, and a bare "flag" gives {flag:"flag"} because first()
                // and last() are the same element. No URL decoding is done, and a repeated key
                // keeps its last value.
                nonNullParams.split("&").forEach { param ->
                    param.split("=", limit = 2).run {
                        eventParams.put(first(), last())
                    }
                }
            }
        }

        // A null or empty params string still sends the event, with an empty property object.
        sendEventTracking(event, eventParams)
    }
}
