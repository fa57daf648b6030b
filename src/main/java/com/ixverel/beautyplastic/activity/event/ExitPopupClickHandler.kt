/*
 * Shows the view model's exit popup and finishes the activity from its callback; nothing happens
 * if the view model is null.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.viewmodel.event.EventAskWriteMemoViewModel

private class ExitPopupClickHandler(private val activity: EventAskWriteMemoActivity) : ()->Unit {
    override fun invoke() {
        val viewModel: EventAskWriteMemoViewModel? = this.activity.getViewModel()
        viewModel?.showExitPopup {
            this.activity.finish()
        }
    }
}
