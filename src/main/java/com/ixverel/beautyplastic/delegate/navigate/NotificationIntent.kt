/*
 * A stateless singleton intent builder that opens the notification compose screen with no extras.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity

internal object NotificationIntent : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        return Intent(context, NotificationComposeActivity::class.java)
    }

}
