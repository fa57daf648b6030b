/*
 * A function object that forwards a nullable URL to the fragment's toggleNavigationBarView.
 */
package com.ixverel.beautyplastic.fragment.etc

internal class ToggleNavigationBarViewReference(
    private val receiver: UserSessionWebViewFragment,
) : (String?) -> Unit {

    override fun invoke(url: String?) {
        receiver.toggleNavigationBarView(url)
    }
}
