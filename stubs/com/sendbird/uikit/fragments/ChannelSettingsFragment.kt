// Stand-in for the Sendbird UIKit's channel settings screen (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.params.GroupChannelUpdateParams
import com.sendbird.uikit.R
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.ChannelSettingsModule
import com.sendbird.uikit.modules.components.ChannelSettingsHeaderComponent
import com.sendbird.uikit.vm.ChannelSettingsViewModel

/** Shows the name and cover of the channel named by the KEY_CHANNEL_URL argument, and lets the user leave it. */
open class ChannelSettingsFragment : Fragment() {
    private var settingsModule: ChannelSettingsModule? = null
    private var settingsViewModel: ChannelSettingsViewModel? = null
    private var loadingDialog: Dialog? = null

    val module: ChannelSettingsModule get() = checkNotNull(settingsModule) { "The module is made in onCreate." }
    val viewModel: ChannelSettingsViewModel get() = checkNotNull(settingsViewModel) { "The view model is made in onCreate." }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        val module = onCreateModule(args)
        onConfigureParams(module, args)
        settingsModule = module
        val url = args.getString(KEY_CHANNEL_URL) ?: ""
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChannelSettingsViewModel(url) as T
        }
        settingsViewModel = ViewModelProvider(this, factory)[url, ChannelSettingsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        module.onCreateView(requireContext(), inflater, arguments)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load { e ->
            if (!isFragmentAlive()) return@load
            val channel = viewModel.channel
            if (e == null && channel != null) {
                onBindHeaderComponent(module.headerComponent, viewModel, channel)
                module.channelSettingsInfoComponent.notifyChannelChanged(channel)
                // Only the leave action is wired here; the UIKit's settings screen also lists
                // members, notifications and, for operators, moderation.
                module.onLeaveClickListener = View.OnClickListener { leaveChannel() }
                viewModel.channelUpdated.observe(viewLifecycleOwner) { module.channelSettingsInfoComponent.notifyChannelChanged(it) }
            } else {
                e?.message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
            }
            onReady(if (e == null) ReadyStatus.READY else ReadyStatus.ERROR, module, viewModel)
        }
    }

    protected open fun onCreateModule(args: Bundle): ChannelSettingsModule = ChannelSettingsModule(requireContext())

    protected open fun onConfigureParams(module: ChannelSettingsModule, args: Bundle) {}

    protected open fun onReady(status: ReadyStatus, module: ChannelSettingsModule, viewModel: ChannelSettingsViewModel) {}

    protected open fun onBindHeaderComponent(
        headerComponent: ChannelSettingsHeaderComponent,
        viewModel: ChannelSettingsViewModel,
        channel: GroupChannel?,
    ) {
        channel?.let { headerComponent.notifyChannelChanged(it) }
        headerComponent.setOnLeftButtonClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    /** Leaves the channel and closes the screen. */
    protected open fun leaveChannel() {
        shouldShowLoadingDialog()
        viewModel.leaveChannel { e ->
            shouldDismissLoadingDialog()
            if (e != null) {
                toastError(R.string.sb_text_error_leave_channel)
            } else {
                activity?.finish()
            }
        }
    }

    /** Saves new channel details, such as its name or cover image. */
    protected fun updateGroupChannel(params: GroupChannelUpdateParams) {
        viewModel.updateChannel(params) { e ->
            e?.message?.let { context?.let { c -> Toast.makeText(c, it, Toast.LENGTH_SHORT).show() } }
        }
    }

    protected fun isFragmentAlive(): Boolean = isAdded && !isRemoving && !isDetached && view != null

    protected fun shouldShowLoadingDialog() {
        if (loadingDialog?.isShowing == true) return
        val context = context ?: return
        loadingDialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    protected fun shouldDismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    protected fun toastError(@StringRes messageResId: Int) {
        context?.let { Toast.makeText(it, messageResId, Toast.LENGTH_SHORT).show() }
    }
}
