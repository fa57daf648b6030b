/*
 * Wraps the view model as a (String) -> Unit callback, so invoking it with a message shows that
 * message as a toast.
 */
package com.ixverel.beautyplastic.viewmodel.home

class OnClickMissionCardResult(private val receiver: RecommendationRenewalViewModel) : (String) -> Unit {
    private fun showToast(msg : String) {
        receiver.toast(msg)
    }
    override fun invoke(msg: String) {
        showToast(msg)
    }

}
