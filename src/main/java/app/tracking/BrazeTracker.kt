/*
 * Wraps the Braze SDK for push and user tracking. initialize must run first. On API 26 and up it
 * registers a notification channel, then configures Braze, subscribes to push events and flushes.
 * Every later event or attribute call goes through Braze.getInstance on the app context and is
 * followed by flushData. Values therefore leave the device right away instead of waiting for the
 * SDK's own batching.
 */
package app.tracking

import com.ixverel.beautyplastic.R

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.enums.Month
import com.braze.events.BrazePushEvent
import com.braze.models.outgoing.BrazeProperties
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.utils.AppUtil
import log.AppLog
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

object BrazeTracker {
  fun initialize(context: Context) {
    // Selects a key string by build type for setApiKey below.
    val BRAZE_API_KEY = when(AppUtil.isDebugBuild()) {
      true -> "BRAZE_DEBUG_API_KEY"
      false -> "BRAZE_API_KEY"
    }
    // 반환값은 사용하지 않는다.
    AppUtil.isDebugBuild()

    // Notification channels exist only from Android O. Calling createNotificationChannel again
    // with the same id only updates name and description, so repeated initialize is harmless here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager = Global.requireAppContext().getSystemService(Context.NOTIFICATION_SERVICE)
        as? NotificationManager
      if (notificationManager != null) {
        // 채널 생성 및 등록
        val channelId = "com_appboy_default_notification_channel"
        val channelName = "Braze Push"
        val importance = NotificationManager.IMPORTANCE_HIGH

        val channel = NotificationChannel(channelId, channelName, importance).apply {
          description = "Braze default push notification"
          enableLights(true)
          lightColor = Global.requireAppContext().getColor(R.color.notification_light)
          enableVibration(true)
          lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        notificationManager.createNotificationChannel(channel)
      }
    }

    // The endpoint, FCM sender key, small icon and accent colour are all fixed here.
    // setSmallNotificationIcon takes a resource entry name, not an id, hence getResourceEntryName.
    val brazeConfigBuilder = BrazeConfig.Builder()
      .setApiKey(BRAZE_API_KEY)
      .setCustomEndpoint("sdk.iad-05.braze.com")
      .setIsFirebaseCloudMessagingRegistrationEnabled(true)
      .setFirebaseCloudMessagingSenderIdKey("FCM_SENDER_ID")
      .setSmallNotificationIcon(context.resources.getResourceEntryName(R.drawable.ic_notification_small))
      .setDefaultNotificationAccentColor(ContextCompat.getColor(context, R.color.notification_accent))
      .setHandlePushDeepLinksAutomatically(true)
      .setPushDeepLinkBackStackActivityEnabled(false)

    val brazeConfig = brazeConfigBuilder.build()
    // configure runs before the first getInstance call below, so the built config applies to that
    // instance.
    Braze.configure(context, brazeConfig)

    // Every push event goes through handleIamPush, which acts only on server-flagged ones.
    Braze.getInstance(Global.requireAppContext()).subscribeToPushNotificationEvents { handleIamPush(it) }
    flushData()
  }

  /**
   * When the extras hold IS_SERVER_EVENT, logs a custom "IAM Trigger" event carrying CAMPAIGN_NAME
   * as campaign_name. Other pushes are ignored.
   */
  private fun handleIamPush(brazePushEvent: BrazePushEvent) {
    // 1. 푸시 데이터에서 서버에서 보낸 값만 체크한다.
    brazePushEvent.notificationPayload.brazeExtras.apply {
      // 2. 서버에서 보낸 IS_SERVER_EVENT 이벤트가 있는지 체크 한다.
      if (this.containsKey("IS_SERVER_EVENT")) {
        val properties = BrazeProperties()
        properties.addProperty("campaign_name",this.getString("CAMPAIGN_NAME"))
        Braze.getInstance(Global.requireAppContext()).logCustomEvent("IAM Trigger",properties)
      }
    }
  }

  private fun flushData() {
    Braze.getInstance(Global.requireAppContext()).requestImmediateDataFlush()
  }

  /**
   * The default is an empty JSONObject, so an event with no properties is still logged.
   */
  fun logEvent(eventName: String, params: JSONObject = JSONObject()) {
    Braze.getInstance(Global.requireAppContext()).logCustomEvent(eventName, BrazeProperties(params))
    flushData()
    AppLog.debug("braze_log", "userInfo :: [userId]: ${Braze.getInstance(Global.requireAppContext()).currentUser?.userId}}")
    AppLog.debug("braze_log", "sendEventTracking :: $eventName -> $params")
  }

  /**
   * A null or empty query logs the event with no properties.
   */
  fun logEventFromQuery(event: String, query: String? = null) {
    val params = JSONObject()
    if (query != null && query.isNotEmpty()) {
      // Example: "a=1&b=2" gives {a:"1", b:"2"}. "a=b=c" gives a:"b=c", and "flag" alone gives
      // flag:"flag". A repeated key keeps the last value.
      query.split("&").map { it.split("=", limit = 2) }.map { params.put(it.first(), it.last()) }
    }
    logEvent(event, params)
  }

  /**
   * A null date does nothing and skips the flush.
   */
  fun setBirthDate(date: Date?) {
    date?.let {
      val calendar = Calendar.getInstance().apply { time = it }
      val year = calendar.get(Calendar.YEAR)
      // Calendar.MONTH is zero-based, matching the index Month.getMonth expects. Example: March gives 2.
      // JANUARY is used if getMonth returns null.
      val month = Month.getMonth(calendar.get(Calendar.MONTH))  ?: Month.JANUARY
      val day = calendar.get(Calendar.DAY_OF_MONTH)
      // currentUser may be null, in which case the birth date is dropped but a flush still runs.
      Braze.getInstance(Global.requireAppContext()).currentUser?.setDateOfBirth(year, month, day)
      flushData()
    }
  }

  fun setCustomBooleanAttribute(key: String, value: Boolean) {
    Braze.getInstance(Global.requireAppContext()).currentUser?.setCustomUserAttribute(key, value)
    flushData()
    AppLog.debug("braze_log", "setUserAttributesCustomBoolean :: $key -> $value")
  }

  fun setCustomStringAttribute(key: String, value: String) {
    Braze.getInstance(Global.requireAppContext()).currentUser?.setCustomUserAttribute(key, value)
    flushData()
    AppLog.debug("braze_log", "setUserAttributesCustomString :: $key -> $value")
  }

  fun setFirstName(firstName: String) {
    Braze.getInstance(Global.requireAppContext()).currentUser?.setFirstName(firstName)
    flushData()
    AppLog.debug("braze_log", "setUserAttributesFirstName :: ${firstName}")
  }

  /**
   * Declared as a member extension, so it is only callable inside BrazeTracker or with it as
   * receiver. Example: "click".appendSuffix("home") gives "click_home"; an empty suffix returns
   * the string unchanged.
   */
  fun String.appendSuffix(suffix: String): String {
    return if (suffix.length > 0) "$this" + "_" + suffix else this
  }

  /**
   * Calls changeUser only when the id differs from the current Braze user id. Kotlin's
   * String?.equals treats two nulls as equal, so null with no current user does nothing.
   */
  fun changeUser2(userId: String?) {
    val changeUser = userId.equals(Braze.getInstance(Global.requireAppContext()).currentUser?.userId)
    if (!changeUser) {
      Braze.getInstance(Global.requireAppContext()).changeUser(userId = userId)
      flushData()
    }
  }
}
