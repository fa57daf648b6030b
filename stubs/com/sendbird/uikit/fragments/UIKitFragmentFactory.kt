// Stand-in for the Sendbird UIKit's fragment factory (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Argument key of the channel url, shared by the channel screens. */
internal const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"

internal fun Bundle.withChannelUrl(channelUrl: String): Bundle = Bundle(this).apply { putString(KEY_CHANNEL_URL, channelUrl) }

/** Makes the fragments of the channel screens; the app may hand in its own. */
open class UIKitFragmentFactory {
    open fun newChannelFragment(channelUrl: String, args: Bundle): Fragment =
        ChannelFragment().apply { arguments = args.withChannelUrl(channelUrl) }

    open fun newChannelSettingsFragment(channelUrl: String, args: Bundle): Fragment =
        ChannelSettingsFragment().apply { arguments = args.withChannelUrl(channelUrl) }

    open fun newMemberListFragment(channelUrl: String, args: Bundle): Fragment =
        MemberListFragment.Builder(channelUrl).withArguments(args).build()
}
