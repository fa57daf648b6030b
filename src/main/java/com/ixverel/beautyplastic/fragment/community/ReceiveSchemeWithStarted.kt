package com.ixverel.beautyplastic.fragment.community

/**
 * 스키마 전달하기
 * @param scheme 전달할 스키마
 */
private class ReceiveSchemeWithStarted(private val fragment: CommunityComposeFragment, private val scheme: String) : () -> Unit {

    override fun invoke() {
        // Does nothing if the fragment's viewModel is null when invoked.
        fragment.viewModel?.receiveScheme(scheme)
    }
}
