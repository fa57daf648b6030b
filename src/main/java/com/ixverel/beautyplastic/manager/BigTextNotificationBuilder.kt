/*
 * Fills a base builder the same way as the picture builder but without an image. The text is the
 * JSON "name" value followed by a fixed Korean phrase saying a photo was sent. BigTextStyle lets
 * that text expand past one line under the same title, and getString throws when "name" is
 * missing.
 */
package com.ixverel.beautyplastic.manager

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import org.json.JSONObject

class BigTextNotificationBuilder(private val title: String, private val json: JSONObject, private val intent: PendingIntent) :
    (NotificationCompat.Builder) -> NotificationCompat.Builder {
    override fun invoke(notificationBuilder: NotificationCompat.Builder): NotificationCompat.Builder =
        RealTimeTalkManager.createDefaultNotificationBuilder(
            notificationBuilder,
            title,
            "${json.getString("name")} : 사진을 보냈어요",
            intent
        ).apply {
            setStyle(
                NotificationCompat.BigTextStyle().setBigContentTitle(title)
                    .bigText("${json.getString("name")} : 사진을 보냈어요")
            )
        }
}
