/*
 * No-op cost callback that accepts any Long and changes nothing.
 */
package com.ixverel.beautyplastic.activity.etc

internal object OnsitePaymentActivityComposeContent4212 : Function1<Long, Unit> {
    override fun invoke(cost: Long) {
    }
}
