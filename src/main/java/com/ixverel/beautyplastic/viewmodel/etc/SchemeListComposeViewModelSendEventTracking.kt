/*
 * Suspends while emitting an action to sendEventTracker that later calls eventTracking.
 */
package com.ixverel.beautyplastic.viewmodel.etc

internal suspend fun SchemeListComposeViewModel.sendEventTracking() {
    sendEventTracker.emit(SchemeListComposeViewModelEventTrackingAction(this))
}
