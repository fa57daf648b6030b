/*
 * Adapts a view model to a no-argument function that calls eventTracking.
 */
package com.ixverel.beautyplastic.viewmodel.etc

internal class SchemeListComposeViewModelEventTrackingAction(private val model: SchemeListComposeViewModel) : () -> Unit {
    override fun invoke() {
        model.eventTracking()
    }
}
