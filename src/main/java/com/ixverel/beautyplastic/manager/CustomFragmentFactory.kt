/*
 * Tells Sendbird UIKit which fragments to build: channel and channel-settings screens become the
 * app's own real-time talk fragments, while the member list keeps the stock fragment, configured
 * with a header and profile taps that open the app's user profile.
 */
package com.ixverel.beautyplastic.manager

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.fragments.MemberListFragment
import com.sendbird.uikit.fragments.UIKitFragmentFactory
import com.ixverel.beautyplastic.fragment.community.RealTimeTalkDetailFragment
import com.ixverel.beautyplastic.fragment.community.RealTimeTalkSettingsFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.user.User

internal class CustomFragmentFactory : UIKitFragmentFactory() {
    override fun newChannelFragment(channelUrl: String, args: Bundle): Fragment {
        // The theme resource id is read from UIKit's default theme mode each time a fragment is
        // created.
        return RealTimeTalkDetailFragment.newInstance(channelUrl, SendbirdUIKit.getDefaultThemeMode().resId, args)
    }

    override fun newChannelSettingsFragment(
        channelUrl: String,
        args: Bundle
    ): Fragment {
        return RealTimeTalkSettingsFragment.newInstance(channelUrl, SendbirdUIKit.getDefaultThemeMode().resId, args)
    }

    override fun newMemberListFragment(channelUrl: String, args: Bundle): Fragment {
        return MemberListFragment.Builder(channelUrl)
            .withArguments(args)
            .setUseHeader(true)
            .setUseUserProfile(true)
            .setOnProfileClickListener { view, _, user ->
                RedirectHelper.goUserProfile(view.context, User(user.userId))
            }
            .setUseHeaderRightButton(false)
            .build()
    }
}
