/*
 * No-argument callback that finishes the given result activity on each call.
 */
package com.ixverel.beautyplastic.perfect_skin_care

internal class FinishActivityAction(
    private val activity: PerfectSkinCareResultActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
