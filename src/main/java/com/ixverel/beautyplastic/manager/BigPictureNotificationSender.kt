/*
 * Function object shaped to take a finished bitmap: each call wraps the stored title, JSON and
 * intent plus that bitmap in a BigPictureNotificationBuilder and posts it through
 * RealTimeTalkManager.sendPushNotification without a tag, so the default tag applies.
 */
package com.ixverel.beautyplastic.manager

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import org.json.JSONObject

class BigPictureNotificationSender(
    private val context: Context, private val title: String,
    private val json: JSONObject, private val intent: PendingIntent
) :
    (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        RealTimeTalkManager.sendPushNotification(
            context, BigPictureNotificationBuilder(
                title, json, intent, bitmap
            )
        )
    }
}
