/*
 * Click handler that closes the on-site payment screen by finishing the activity it was given.
 */
package com.ixverel.beautyplastic.activity.etc

internal class OnsitePaymentActivityComposeContent311(
    private val activity: OnsitePaymentActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
