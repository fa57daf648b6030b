/*
 * Adapts the activity's showLoading call into a plain no-argument function value.
 */
package com.ixverel.beautyplastic.compose.notification

class ActivityShowLoadingReference(
    private val receiver: NotificationComposeActivity
) : () -> Unit {
    override fun invoke() {
        receiver.showLoading()
    }
}
