/*
 * Handles a reward reply by first signalling completion, then showing the body as a server alert,
 * as a popup or toast, on the current activity and tracking the reward.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.extension.toServerAlert
import com.pritalix.android.ui.model.NetworkPopup
import retrofit2.Response

internal class RewardResponseCallback(private val onFinished: (() -> Unit)?, private val rewardName: String) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        // Called before the body check, so onFinished runs even when the body is null or parsing
        // fails.
        onFinished?.invoke()
        try {
            val message = response.body() ?: return
            val (text, config) = message.toServerAlert()
            DialogHelper.showPopupOrToast(ActivityHelper.currentActivity, text, config?.let { NetworkPopup(it.title, it.scheme, it.schemeName, it.image) }, 1)
            EventTracker.shared.sendGetReward(rewardName)
        }
        catch (e: Exception) {}
    }
}
