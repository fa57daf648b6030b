// Stand-in for the Sendbird UIKit's member list screen (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.Role
import com.sendbird.android.user.User
import com.sendbird.uikit.interfaces.OnItemClickListener

/** Lists the members of the channel named by the KEY_CHANNEL_URL argument. */
class MemberListFragment : Fragment() {
    private var onProfileClickListener: OnItemClickListener<User>? = null
    private var listView: LinearLayout? = null
    private val useHeader: Boolean get() = arguments?.getBoolean(KEY_USE_HEADER, true) ?: true
    private val useUserProfile: Boolean get() = arguments?.getBoolean(KEY_USE_USER_PROFILE, true) ?: true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (useHeader) {
            root.addView(Button(context).apply {
                text = "<"
                setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            })
        }
        listView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(context).apply { addView(listView) })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(KEY_CHANNEL_URL) ?: return
        // All members come from the channel object in one pass; the UIKit pages through them with
        // a member list query and shows them in a recycler view.
        GroupChannel.getChannel(url) { channel, _ ->
            val list = listView ?: return@getChannel
            list.removeAllViews()
            channel?.members?.forEachIndexed { position, member ->
                list.addView(TextView(requireContext()).apply {
                    // A star marks operators, and only non-operators fall back to the user id when
                    // the nickname is empty; the UIKit shows an Operator label and a profile image
                    // instead.
                    text = if (member.role == Role.OPERATOR) "${member.nickname} ★" else member.nickname.ifEmpty { member.userId }
                    if (useUserProfile) setOnClickListener { onProfileClickListener?.onItemClick(it, position, member) }
                })
            }
        }
    }

    class Builder(private val channelUrl: String) {
        private var args = Bundle()
        private var useHeader = true
        private var useUserProfile = true
        private var useHeaderRightButton = true
        private var onProfileClickListener: OnItemClickListener<User>? = null

        fun withArguments(args: Bundle): Builder = apply { this.args = Bundle(args) }

        fun setUseHeader(useHeader: Boolean): Builder = apply { this.useHeader = useHeader }

        fun setUseUserProfile(useUserProfile: Boolean): Builder = apply { this.useUserProfile = useUserProfile }

        fun setUseHeaderRightButton(useHeaderRightButton: Boolean): Builder = apply { this.useHeaderRightButton = useHeaderRightButton }

        fun setOnProfileClickListener(listener: OnItemClickListener<User>?): Builder = apply { onProfileClickListener = listener }

        fun build(): MemberListFragment = MemberListFragment().also {
            it.arguments = args.withChannelUrl(channelUrl).apply {
                putBoolean(KEY_USE_HEADER, useHeader)
                putBoolean(KEY_USE_USER_PROFILE, useUserProfile)
                putBoolean(KEY_USE_HEADER_RIGHT_BUTTON, useHeaderRightButton)
            }
            it.onProfileClickListener = onProfileClickListener
        }
    }

    private companion object {
        const val KEY_USE_HEADER = "KEY_USE_HEADER"
        const val KEY_USE_USER_PROFILE = "KEY_USE_USER_PROFILE"
        const val KEY_USE_HEADER_RIGHT_BUTTON = "KEY_USE_HEADER_RIGHT_BUTTON"
    }
}
