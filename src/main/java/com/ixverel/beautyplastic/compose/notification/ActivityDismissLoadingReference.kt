/*
 * Adapts the activity's dismissLoading call into a plain no-argument function value.
 */
package com.ixverel.beautyplastic.compose.notification

class ActivityDismissLoadingReference(
    private val receiver: NotificationComposeActivity
) : () -> Unit {
    override fun invoke() {
        receiver.dismissLoading()
    }
}
