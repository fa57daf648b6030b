/*
 * No-argument function object that posts a BigTextNotificationBuilder notification for the stored
 * title, JSON and intent, leaving the tag to sendPushNotification's default.
 */
package com.ixverel.beautyplastic.manager

import android.app.PendingIntent
import android.content.Context
import org.json.JSONObject

class BigTextNotificationSender(
    private val context: Context, private val title: String,
    private val json: JSONObject, private val intent: PendingIntent
) :
    () -> Unit {
    override fun invoke() {
        RealTimeTalkManager.sendPushNotification(
            context,
            BigTextNotificationBuilder(title, json, intent)
        )
    }
}
