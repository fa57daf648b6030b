/*
 * Turns a base notification builder into an image-message notification. It sets the title and the
 * content intent, and a text made of the JSON "name" value followed by a fixed Korean phrase
 * saying a photo was sent. The bitmap is shown when the notification is expanded.
 */
package com.ixverel.beautyplastic.manager

import android.app.PendingIntent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import org.json.JSONObject

class BigPictureNotificationBuilder(
    private val title: String, private val json: JSONObject,
    private val intent: PendingIntent, private val bitmap: Bitmap
) : (NotificationCompat.Builder) -> NotificationCompat.Builder {
    /**
     * json.getString throws JSONException when "name" is absent, so the payload must carry that
     * field.
     */
    override fun invoke(notificationBuilder: NotificationCompat.Builder): NotificationCompat.Builder =
        RealTimeTalkManager.createDefaultNotificationBuilder(
            notificationBuilder,
            title,
            "${json.getString("name")} : 사진을 보냈어요",
            intent
        ).apply {
            setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(title)
                .setSummaryText("${json.getString("name")} : 사진을 보냈어요"))
        }
}
