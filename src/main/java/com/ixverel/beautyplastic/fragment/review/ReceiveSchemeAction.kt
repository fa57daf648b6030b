/*
 * Forwards the stored scheme string to the fragment's view model when invoked; if that view model
 * is null, the call does nothing.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.viewmodel.event.ReviewTabViewModel

class ReceiveSchemeAction(
    private val fragment: ReviewComposeFragment,
    private val scheme: String
) : Function0<Unit> {

    override fun invoke() {
        (fragment.viewModel as ReviewTabViewModel?)?.receiveScheme(scheme)
    }
}
