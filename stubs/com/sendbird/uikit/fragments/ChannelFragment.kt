// Stand-in for the Sendbird UIKit's channel screen (com.sendbird.sdk:uikit), which no registry here serves.
// It shows a group channel of the in-memory chat service and sends what the user types or picks.
package com.sendbird.uikit.fragments

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.uikit.R
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.activities.adapter.MessageListAdapter
import com.sendbird.uikit.consts.ClickableViewIdentifier
import com.sendbird.uikit.model.DialogListItem
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.ChannelModule
import com.sendbird.uikit.modules.components.ChannelHeaderComponent
import com.sendbird.uikit.modules.components.MessageInputComponent
import com.sendbird.uikit.modules.components.MessageListComponent
import com.sendbird.uikit.utils.FileUtils
import com.sendbird.uikit.vm.ChannelViewModel
import java.io.File

/** Shows the channel named by the KEY_CHANNEL_URL argument. */
open class ChannelFragment : Fragment() {
    private var channelModule: ChannelModule? = null
    private var channelViewModel: ChannelViewModel? = null
    private var replyTarget: BaseMessage? = null

    val module: ChannelModule get() = checkNotNull(channelModule) { "The module is made in onCreate." }
    val viewModel: ChannelViewModel get() = checkNotNull(channelViewModel) { "The view model is made in onCreate." }

    private val channelUrl: String get() = arguments?.getString(KEY_CHANNEL_URL) ?: ""

    /**
     * TakePicturePreview hands back only a small preview bitmap; the UIKit instead asks for camera
     * permission and has the camera app write the full photo to a file uri.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null && isFragmentAlive()) sendPicture(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        channelModule = onCreateModule(args)
        channelViewModel = onCreateViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val themeResId = args.getInt(KEY_THEME_RES_ID)
        val context = if (themeResId != 0) ContextThemeWrapper(requireContext(), themeResId) else requireContext()
        return module.onCreateView(context, inflater.cloneInContext(context), args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load { e ->
            if (!isFragmentAlive()) return@load
            val status = if (e == null) ReadyStatus.READY else ReadyStatus.ERROR
            onBeforeReady(status, module, viewModel)
            if (e == null) {
                val channel = viewModel.channel
                onBindChannelHeaderComponent(module.headerComponent, viewModel, channel)
                onBindMessageListComponent(module.messageListComponent, viewModel, channel)
                onBindMessageInputComponent(module.messageInputComponent, viewModel, channel)
            } else {
                showError(e)
            }
            onReady(status, module, viewModel)
        }
    }

    protected open fun onCreateModule(args: Bundle): ChannelModule = ChannelModule(requireContext())

    protected open fun onCreateViewModel(): ChannelViewModel {
        val url = channelUrl
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChannelViewModel(url, null) as T
        }
        return ViewModelProvider(this, factory)[url, ChannelViewModel::class.java]
    }

    /** Runs once the channel is loaded (or failed to load), before the components are bound. */
    protected open fun onBeforeReady(status: ReadyStatus, module: ChannelModule, viewModel: ChannelViewModel) {
        val channel = viewModel.channel ?: return
        if (module.messageListComponent.adapter == null) {
            module.messageListComponent.setAdapter(MessageListAdapter(channel, true))
        }
    }

    protected open fun onReady(status: ReadyStatus, module: ChannelModule, viewModel: ChannelViewModel) {}

    protected open fun onBindChannelHeaderComponent(
        headerComponent: ChannelHeaderComponent,
        viewModel: ChannelViewModel,
        channel: GroupChannel?,
    ) {
        channel?.let { headerComponent.notifyChannelChanged(it) }
        headerComponent.setOnLeftButtonClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        headerComponent.setOnRightButtonClickListener { showChannelSettings() }
    }

    protected open fun onBindMessageListComponent(
        messageListComponent: MessageListComponent,
        viewModel: ChannelViewModel,
        channel: GroupChannel?,
    ) {
        channel ?: return
        messageListComponent.adapter?.apply {
            // Only profile taps are passed on here; in the UIKit a tap on a message body also
            // acts, such as opening an image or file.
            onListItemClickListener = com.sendbird.uikit.interfaces.OnIdentifiableItemClickListener { view, identifier, position, message ->
                if (identifier == ClickableViewIdentifier.Profile.name) {
                    messageListComponent.onMessageProfileClickListener?.onItemClick(view, position, message)
                }
            }
            onListItemLongClickListener = com.sendbird.uikit.interfaces.OnIdentifiableItemLongClickListener { view, _, position, message ->
                showMessageContextMenu(view, position, message)
            }
        }
        viewModel.messageList.observe(viewLifecycleOwner) { data ->
            messageListComponent.notifyDataSetChanged(channel, data.messages)
        }
    }

    protected open fun onBindMessageInputComponent(
        inputComponent: MessageInputComponent,
        viewModel: ChannelViewModel,
        channel: GroupChannel?,
    ) {
        inputComponent.setOnInputLeftButtonClickListener { takeCamera() }
        inputComponent.onSendListener = { text ->
            val parentId = replyTarget?.messageId ?: 0L
            replyTarget = null
            inputComponent.setReplyTarget(null)
            viewModel.sendUserMessage(text, parentId) { e -> e?.let(::showError) }
        }
    }

    /** The items of the menu a long press on a message opens. */
    protected open fun makeMessageContextMenu(message: BaseMessage): List<DialogListItem> =
        if (message is AdminMessage || message.sendingStatus != SendingStatus.SUCCEEDED) emptyList()
        else listOf(DialogListItem(R.string.sb_text_channel_anchor_reply))

    /** Returns true when the item was handled. */
    protected open fun onMessageContextMenuItemClicked(message: BaseMessage, view: View, position: Int, item: DialogListItem): Boolean {
        if (item.key == R.string.sb_text_channel_anchor_reply) {
            replyTarget = message
            module.messageInputComponent.setReplyTarget(message)
            return true
        }
        return false
    }

    /** Takes a picture with the camera app and sends it. */
    protected open fun takeCamera() {
        takePictureLauncher.launch(null)
    }

    /** Sends the file the uri points at. */
    protected fun sendFileMessage(uri: Uri) {
        val context = context ?: return
        try {
            val file = FileUtils.uriToFile(context, uri)
            val mimeType = context.contentResolver.getType(uri)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
            viewModel.sendFileMessage(file, mimeType) { e -> e?.let(::showError) }
        } catch (e: Exception) {
            showError(SendbirdException(e))
        }
    }

    protected fun isFragmentAlive(): Boolean = isAdded && !isRemoving && !isDetached && view != null

    private fun sendPicture(bitmap: Bitmap) {
        val dir = File(requireContext().cacheDir, "uikit").apply { mkdirs() }
        val file = File(dir, "camera_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        viewModel.sendFileMessage(file, "image/jpeg") { e -> e?.let(::showError) }
    }

    private fun showMessageContextMenu(view: View, position: Int, message: BaseMessage) {
        // The menu here holds at most the reply item; the UIKit's menu also offers items such as
        // copy and delete.
        val items = makeMessageContextMenu(message)
        if (items.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(items.map { getString(it.key) }.toTypedArray()) { _, which ->
                onMessageContextMenuItemClicked(message, view, position, items[which])
            }
            .show()
    }

    private fun showChannelSettings() {
        // Settings replace this fragment in its parent container, and nothing opens when that
        // parent has no id; the UIKit opens the settings as a separate activity.
        val containerId = (view?.parent as? View)?.id ?: return
        if (containerId == View.NO_ID) return
        val fragment = SendbirdUIKit.getFragmentFactory().newChannelSettingsFragment(channelUrl, arguments ?: Bundle())
        parentFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit()
    }

    private fun showError(e: SendbirdException) {
        context?.let { Toast.makeText(it, e.message ?: "", Toast.LENGTH_SHORT).show() }
    }

    internal companion object {
        const val KEY_THEME_RES_ID = "KEY_THEME_RES_ID"
    }
}
