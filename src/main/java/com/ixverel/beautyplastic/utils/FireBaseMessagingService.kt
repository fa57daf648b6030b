/*
 * Receives Firebase push messages and passes third-party ones to their own handlers. For the rest,
 * it either signals an open screen in-process or posts a system notification. onMessageReceived
 * drops uninstall-tracking messages, lets ChannelIO and Braze claim theirs, then calls
 * sendNotification. That method reads title, body, scheme and image from the payload. When the
 * current session id names a notification or chat screen and the scheme matches, it emits on the
 * shared streams and returns. Otherwise it builds a notification that opens SchemeReceiveActivity
 * and posts it, either at once or after Glide loads the image through NotificationImageTarget.
 */
package com.ixverel.beautyplastic.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.pritalix.airbridge.AirBridgeHelper
import com.braze.push.BrazeFirebaseMessagingService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.SchemeReceiveActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.dordavel.channel.plugin.android.ChannelIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import log.AppLog
import rx.subjects.PublishSubject
import com.ixverel.beautyplastic.R

class FireBaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FirebaseMsgService"
        /**
         * The scope uses the main dispatcher with a SupervisorJob, so one failed launch does not
         * cancel later ones. Emits go through launch because emit suspends.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * This flow has no replay and no buffer: a value emitted while nothing collects is lost,
         * and with collectors present, emit waits until they take it.
         */
        private val schemeChannel = MutableSharedFlow<String>()
        val schemeFlow = schemeChannel.asSharedFlow()

        /**
         * Carries true whenever a push for the open notification screens arrives.
         */
        private val signalChannel = MutableSharedFlow<Boolean>()
        val signalFlow = signalChannel.asSharedFlow()

        /** True each time a push should reload the open notification lists (chat pushes included). */
        val notifyNotificationRefresh: PublishSubject<Boolean> = PublishSubject.create()
    }

    /**
     * True only when the session id is exactly ChatDetailActivity and the scheme contains chats/.
     * A null scheme yields false.
     */
    private fun isChatScheme(scheme: String?): Boolean {
        return Global.requireInstance().sessionId == "ChatDetailActivity"
                && scheme?.contains("chats/") == true
    }

    /**
     * Needs both conditions: the session id names one of the two notification screens, and the
     * scheme contains one of five path fragments. A null scheme fails every ?.contains == true
     * check, so it yields false.
     */
    private fun isNotificationScheme(scheme: String?): Boolean {
        return (Global.requireInstance().sessionId == "NotificationActivity" ||
                Global.requireInstance().sessionId == "NotificationComposeActivity")
               && (scheme?.contains("/chats") == true
                || scheme?.contains("/reviews") == true
                || scheme?.contains("/stalks") == true
                || scheme?.contains("/talks") == true
                || scheme?.contains("/comments") == true)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Uninstall-tracking pushes are dropped before any other handling.
        if (AirBridgeHelper.isUninstallTrackingNotification(remoteMessage)) return
        try {
            // If ChannelIO or Braze throws, the exception is only printed and the message falls
            // through to sendNotification. Braze returns true when it has handled the message
            // itself.
            if (ChannelIO.isChannelPushNotification(remoteMessage.data)) {
                ChannelIO.receivePushNotification(application, remoteMessage.data)
                return
            }

            if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) { // Braze의 푸시 메신지 인 경우 처리 중단
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sendNotification(remoteMessage)
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            AppLog.debug(TAG, "Message data payload: " + remoteMessage.data)
        }

        val notification = remoteMessage.notification
        // Check if message contains a notification payload.
        notification?.let {
            AppLog.debug(TAG, "Message Notification Body: ${it.body}")
        }

        // Fields from the notification payload win. The data map's title and body are used only
        // when the notification part is absent or lacks that field.
        val title = notification?.title ?: remoteMessage.data["title"]
        val body = notification?.body ?: remoteMessage.data["body"]

        val scheme = remoteMessage.data["scheme"]
        val imageUrl = remoteMessage.data["image_aos"]

        // The check trim { it <= ' ' } strips spaces and control characters. The push is ignored
        // only when title, body, scheme and image URL are all blank or missing, for example a
        // data-only message carrying just an unrelated key.
        if ((title == null || title.trim { it <= ' ' }.isEmpty()) &&
            (body == null || body.trim { it <= ' ' }.isEmpty()) &&
            (scheme == null || scheme.trim { it <= ' ' }.isEmpty()) &&
            (imageUrl == null || imageUrl.trim { it <= ' ' }.isEmpty())
        ) {
            return
        }

        try {
            // While a notification screen is showing, a matching push only triggers a refresh,
            // sent through both the Rx subject and the flow, and no system notification is posted.
            if (isNotificationScheme(scheme)) {
                notifyNotificationRefresh.onNext(true)
                scope.launch {
                    signalChannel.emit(true)
                }
                return
            }
            if (isChatScheme(scheme)) {
                // The chat room id is the last path segment of the scheme
                val chatRoomId = (scheme?.replace(
                    "babi://", ""
                ) ?: "").split(
                    "/"
                ).last()
                // The open chat screen receives the room id through schemeFlow instead of a
                // notification being shown.
                scope.launch {
                    schemeChannel.emit(chatRoomId)
                }
                return
            }
            // A receipt is sent only for pushes headed for a system notification. Any exception in
            // the three steps above is swallowed, and the notification still proceeds.
            NetworkHelper.sendPushReceipt(fromPush = true)
        } catch (e: Exception) {
            // empty
        }

        // The whole data map goes into the intent, so SchemeReceiveActivity can act on it when the
        // notification is tapped.
        val intent = SchemeReceiveActivity
            .createIntent(this, remoteMessage.data)

        val manager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as? NotificationManager

        if (manager == null) return

        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        // FLAG_IMMUTABLE is required from API 31.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Vibration pattern: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
        val vibrate = longArrayOf(0, 100, 200, 300)

        // From API 26 a channel is required. Creating a channel whose id already exists does not
        // reset it, so the lights, vibration and importance set here take effect only the first
        // time.
        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId: String = Global.requireAppContext().getString(R.string.default_notification_channel_id)
            val channel = NotificationChannel(channelId, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            channel.description = getString(R.string.default_notification_channel_description)
            channel.enableLights(true)
            channel.lightColor = getColor(R.color.email_value)
            channel.enableVibration(true)
            channel.vibrationPattern = vibrate
            // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            manager.createNotificationChannel(channel)
            NotificationCompat.Builder(this, channel.id)
                .setSmallIcon(R.drawable.ic_push_logo)
                .setColor(ContextCompat.getColor(Global.requireAppContext(), R.color.black))
                .setAutoCancel(true)
                .setVibrate(vibrate)
                .setSound(soundUri)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
        } else {
            // The builder for versions below 26 has no channel id. Here the sound and priority set
            // on the builder stand in for the channel settings.
            NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_push_logo)
                .setAutoCancel(true)
                .setVibrate(vibrate)
                .setSound(soundUri)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setColor(ContextCompat.getColor(Global.requireAppContext(), R.color.black))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
        }

        when {
            // A null or empty title falls back to the channel id string resource. A
            // whitespace-only title is shown as it is.
            !title.isNullOrEmpty() -> builder.setContentTitle(title)
            else -> builder.setContentTitle(Global.requireAppContext().getString(R.string.default_notification_channel_id))
        }

        if (!body.isNullOrEmpty()) {
            builder.setContentText(body)
        }

        // With an image, posting waits for Glide's asynchronous load and happens inside the
        // target.
        if (!imageUrl.isNullOrEmpty()) {
            try {
                Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(NotificationImageTarget(builder, title, body, manager, scheme))
            } catch (e: Exception) {
            }
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
            // The tag is the scheme and the id is 0, so a later push with the same scheme, or with
            // no scheme, replaces the visible notification.
            manager.notify(scheme, 0, builder.build())
        }
    }

    /**
     * No token is registered while baseUrl is empty. Otherwise, a non-empty token goes to the
     * session and ChannelIO, and AirBridge receives every token that passes the baseUrl check.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (Global.requireInstance().baseUrl.isEmpty()) return
        if (token.isNotEmpty()) {
            SessionHelper.registerPushToken(Global.requireAppContext(), token)
            ChannelIO.initPushToken(token)
        }
        AirBridgeHelper.registerPushToken(token)
    }

    /**
     * A Glide target that finishes and posts the notification once the image load ends. It reuses
     * the builder, manager and scheme tag from sendNotification.
     */
    private class NotificationImageTarget(
        private val builder: NotificationCompat.Builder,
        private val title: String?,
        private val body: String?,
        private val manager: NotificationManager,
        private val scheme: String?,
    ) : CustomTarget<Bitmap>() {

        /**
         * When the notification is expanded, the big picture style shows the image, with the title
         * as heading and the body as summary.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(resource)
                    .setBigContentTitle(title)
                    .setSummaryText(body),
            )
            manager.notify(scheme, 0, builder.build())
        }

        /**
         * If the load fails, the text-only style is used, so the push is still posted.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
            manager.notify(scheme, 0, builder.build())
        }

        override fun onLoadCleared(placeholder: Drawable?) = Unit
    }
}
