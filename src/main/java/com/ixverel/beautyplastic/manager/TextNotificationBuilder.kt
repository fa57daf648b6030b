/*
 * Applies a title, text and content intent to a base builder, and adds BigTextStyle with the same
 * title and text so long messages expand instead of being cut to one line.
 */
package com.ixverel.beautyplastic.manager

import android.app.PendingIntent
import androidx.core.app.NotificationCompat

class TextNotificationBuilder(private val title: String, private val text: String, private val intent: PendingIntent) :
    (NotificationCompat.Builder) -> NotificationCompat.Builder {
    override fun invoke(notificationBuilder: NotificationCompat.Builder): NotificationCompat.Builder =
        RealTimeTalkManager.createDefaultNotificationBuilder(
            notificationBuilder,
            title,
            text,
            intent
        ).apply {
            setStyle(
                NotificationCompat.BigTextStyle().setBigContentTitle(title)
                    .bigText(text)
            )
        }
}
