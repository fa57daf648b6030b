/*
 * Shows a group chat channel screen built on the Sendbird UIKit ChannelFragment and adds
 * app-specific behaviour to it. Lifecycle callbacks and onReady tell RealTimeTalkManager which
 * channel is in front. The manager also records the newest user or file message time as messages
 * arrive. onBeforeReady installs a custom adapter whose clicks can open profiles, push schemes or
 * start a reply. Before a profile opens, the user's status is checked over the network. Other
 * overrides add a report item to the message menu, guard the camera behind a runtime permission,
 * and send the first image picked from the gallery.
 */
package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import com.ixverel.beautyplastic.manager.RealTimeTalkManager.isBlinded
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.Role
import com.sendbird.android.collection.GroupChannelContext
import com.sendbird.android.collection.MessageContext
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.MessageRetrievalParams
import com.sendbird.uikit.activities.viewholder.MessageType
import com.sendbird.uikit.activities.viewholder.MessageViewHolderFactory
import com.sendbird.uikit.fragments.ChannelFragment
import com.sendbird.uikit.interfaces.OnIdentifiableItemClickListener
import com.sendbird.uikit.model.DialogListItem
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.ChannelModule
import com.sendbird.uikit.modules.components.ChannelHeaderComponent
import com.sendbird.uikit.modules.components.MessageInputComponent
import com.sendbird.uikit.modules.components.MessageListComponent
import com.sendbird.uikit.vm.ChannelViewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.talk.HospitalRealTimeTalkCover
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.registerPermissionForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toFieldJsonObject
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.ProgressDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemoGuidePopup
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.SelectAlternativeBottomSheetDialog

/**
 * Also acts as the view model's MessageCollectionHandler once onReady registers it, so collection
 * events come back into onMessagesAdded and the other handler methods below.
 */
class RealTimeTalkDetailFragment : ChannelFragment(), MessageCollectionHandler {
    companion object {
        /**
         * Copies the caller's args into a fresh bundle and then adds the theme, channel URL and
         * profile flag. If args already holds one of these keys, the value written here replaces
         * it.
         */
        fun newInstance(channelUrl: String, resId: Int, args: Bundle) =
            RealTimeTalkDetailFragment().apply {
                val bundle = Bundle()
                bundle.putAll(args)
                bundle.putInt("KEY_THEME_RES_ID", resId)
                bundle.putString("KEY_CHANNEL_URL", channelUrl)
                bundle.putBoolean("KEY_USE_USER_PROFILE", true)
                arguments = bundle
            }
    }

    private enum class UserState(val errorMessage: String?) {
        @SerializedName("0")
        DELETED("탈퇴한 회원입니다."),

        @SerializedName("1")
        ACTIVE(null),

        @SerializedName("99")
        BANNED("차단된 회원입니다."),
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Records the visible channel while the screen is in the foreground. viewModel.channel can
        // still be null here if the channel has not loaded yet.
        RealTimeTalkManager.setCurrentChannelUrl(viewModel.channel?.url)
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause, so the manager holds a channel URL only while this screen is resumed.
        RealTimeTalkManager.setCurrentChannelUrl(null)
    }

    /**
     * Asks the server whether userId is alive. beforeHandler and finishHandler bracket the
     * request, and endHandler receives the error message for the parsed state.
     */
    private fun checkActiveUser(
        userId: String?,
        beforeHandler: Runnable,
        endHandler: (String?) -> Unit,
        finishHandler: Runnable,
    ) {
        // An empty or null id returns before the request, so none of the three handlers runs.
        if (userId.isNullOrEmpty()) return
        NetworkManager.request(
            DataRequestService.api().getResourcesTargetAction("realtalk", userId, "alive"),
            beforeHandler,
            {
                // A missing "user_alive" field, or a code other than "0", "1" or "99", parses to
                // null. endHandler then gets null, which is the same result as ACTIVE.
                val result = GsonUtil.getDateConvertGson().fromJson(
                    it.body()?.toJsonObject()?.get("user_alive"),
                    UserState::class.java
                )
                endHandler(result?.errorMessage)
            },
            null,
            finishHandler
        )
    }

    private fun goUserProfile(userId: String?) {
        if (userId.isNullOrEmpty()) return
        // The progress dialog is shown in beforeHandler and dismissed in finishHandler, which
        // NetworkManager receives as its last argument.
        checkActiveUser(
            userId,
            {
                ProgressDialogHelper.show(requireActivity())
            },
            {
                // A null or empty message means the user is active, so the profile opens. A
                // deleted or banned user gets the matching toast instead.
                if (it.isNullOrEmpty()) {
                    RedirectHelper.goUserProfile(requireActivity(), User(userId))
                } else {
                    requireContext().showToast(it)
                }
            },
            {
                ProgressDialogHelper.dismiss()
            }
        )
    }

    private fun showEventAskMemoGuidePopup(eventAskMemoGuidePopup: EventAskMemoGuidePopup) {
        // The dialog's action callback runs the popup model's nextActionHandler with this
        // fragment's context.
        BottomPopupDialog(requireContext()).applyBuilder(
            eventAskMemoGuidePopup.createDialog {
                eventAskMemoGuidePopup.nextActionHandler(requireContext())
            }).withAdjustedBounds().show()
    }

    override fun onBeforeReady(
        status: ReadyStatus,
        module: ChannelModule,
        viewModel: ChannelViewModel
    ) {
        super.onBeforeReady(status, module, viewModel)
        // Nothing below runs until the channel has loaded.
        val channel = viewModel.channel ?: return

        // apply keeps the receiver, so the tracker gets the "hospital_id" argument as-is, which
        // may be null.
        arguments?.getString("hospital_id")
            .apply {
                EventTracker.shared.sendViewLiveChat(channel.customType, channel.name, this)
            }

        // Removes any pending push notification for this channel, because the user is now viewing
        // it.
        RealTimeTalkManager.cancelPushNotification(requireContext(), channel.url)

        module.messageListComponent.setAdapter(
            CustomMessageListAdapter(
                channel,
                true
            ).apply {
                onItemClickListener = OnIdentifiableItemClickListener { view, identifier, position, message ->
                    if (message == null || message.sendingStatus == SendingStatus.PENDING) return@OnIdentifiableItemClickListener
                    when (identifier) {
                        "Profile" -> {
                            goUserProfile(message.sender?.userId)
                        }

                        "MESSAGE_BUTTON" -> {
                            // infoType is an extension property declared in RealTimeTalkManager,
                            // so it is reached through with().
                            when (with(RealTimeTalkManager) { message.infoType }) {
                                HospitalRealTimeTalkCover.InfoType.REVIEW_WRITE,
                                HospitalRealTimeTalkCover.InfoType.EVENT_ASK_MEMO_WRITE -> {
                                    // Reads the "external_model" object from the message's data
                                    // JSON and parses it as a Model. Any parse exception becomes
                                    // null, so a bad payload does nothing.
                                    val externalModel = message.data.toJsonObject()
                                        ?.toFieldJsonObject("external_model")
                                    try {
                                        GsonUtil.getDateConvertGson().fromJson(
                                            externalModel,
                                            Model::class.java
                                        )
                                    } catch (e: Exception) {
                                        null
                                    }?.let {
                                        // The scheme is pushed only when the model has one.
                                        if (it.scheme != null) {
                                            SchemeHandler.push(requireActivity(), it.scheme)
                                        }
                                    }
                                }

                                // A SEARCH button behaves exactly like choosing the reply item
                                // from the message's context menu.
                                HospitalRealTimeTalkCover.InfoType.SEARCH -> {
                                    onMessageContextMenuItemClicked(
                                        message,
                                        view,
                                        position,
                                        DialogListItem(R.string.sb_text_channel_anchor_reply, 0)
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onBindChannelHeaderComponent(
        headerComponent: ChannelHeaderComponent,
        viewModel: ChannelViewModel,
        channel: GroupChannel?
    ) {
        super.onBindChannelHeaderComponent(headerComponent, viewModel, channel)
        headerComponent.setOnLeftButtonClickListener {
            requireActivity().onBackPressed()
        }
        headerComponent.setOnRightButtonClickListener {
            // The settings button does nothing without a channel.
            val url = channel?.url ?: return@setOnRightButtonClickListener
            // 현재 로그인한 사용자가 채널 운영자인지 확인
            val isOperator = channel.members
                .find { it.userId == SessionHelper.user?.id }
                ?.role == Role.OPERATOR
            RedirectHelper.goRealTimeTalkSetting(requireContext(), url, channel.name, isOperator)
        }
    }

    override fun onBindMessageInputComponent(
        inputComponent: MessageInputComponent,
        viewModel: ChannelViewModel,
        channel: GroupChannel?
    ) {
        super.onBindMessageInputComponent(inputComponent, viewModel, channel)
        // The left input button offers camera or gallery. Camera goes through the overridden
        // takeCamera, so the permission check runs first. Gallery results return to
        // retrieveGalleryPhotoLauncher.
        inputComponent.setOnInputLeftButtonClickListener {
            SelectAlternativeBottomSheetDialog.Builder()
                .setFirstItemText(getString(R.string.sb_text_channel_input_camera))
                .setFirstItemIcon(R.drawable.icon_camera)
                .setSecondItemText(getString(R.string.sb_text_channel_input_gallery))
                .setSecondItemIcon(R.drawable.icon_photo_24dp)
                .setOnFirstItemClickListener {
                    takeCamera()
                }
                .setOnSecondItemClickListener {
                    RedirectHelper.goGalleryForResult(
                        requireContext(),
                        retrieveGalleryPhotoLauncher,
                        null,
                        1
                    )
                }
                .build()
                .show(
                    childFragmentManager,
                    "showSelectPhotoBottomSheetDialog"
                )
        }
    }

    override fun onBindMessageListComponent(
        messageListComponent: MessageListComponent,
        viewModel: ChannelViewModel,
        channel: GroupChannel?
    ) {
        super.onBindMessageListComponent(messageListComponent, viewModel, channel)
        // Profile clicks from the list component go through the same active-user check as the
        // adapter's "Profile" identifier.
        messageListComponent.setOnMessageProfileClickListener { _, _, message ->
            goUserProfile(message.sender?.userId)
        }
    }

    override fun onReady(
        status: ReadyStatus,
        module: ChannelModule,
        viewModel: ChannelViewModel
    ) {
        super.onReady(status, module, viewModel)
        val channel = viewModel.channel ?: return

        // Set again here because onResume may have run before the channel loaded and stored a null
        // URL.
        RealTimeTalkManager.setCurrentChannelUrl(viewModel.channel?.url)

        // Without this call, onMessagesAdded would not receive collection events.
        viewModel.setMessageCollectionHandler(this)
        // onCreateModule always returns a RealTimeTalkDetailModule; the safe cast just yields null
        // for any other module.
        val readyModule = module as? RealTimeTalkDetailModule
        readyModule?.realTimeTalkDescriptionComponent?.notifyChannelChanged(channel)
    }

    override fun onCreateModule(args: Bundle): ChannelModule {
        return RealTimeTalkDetailModule(requireContext())
    }

    override fun onCreateViewModel(): ChannelViewModel {
        val viewModel = super.onCreateViewModel()
        // Limits the loaded messages to the custom types listed in
        // RealTimeTalkManager.MessageCustomType.
        viewModel.messageListParams?.apply {
            customTypes = RealTimeTalkManager.MessageCustomType.values().map { it.type }
        }
        return viewModel
    }

    override fun onChannelUpdated(context: GroupChannelContext, channel: GroupChannel) {}

    override fun onChannelDeleted(context: GroupChannelContext, channelUrl: String) {}

    override fun onMessagesAdded(
        context: MessageContext,
        channel: GroupChannel,
        messages: List<BaseMessage>
    ) {
        // Only user and file messages count. For example, with a user message at 100, an admin
        // message at 200 and a file message at 150, the manager gets 150. An empty filtered batch
        // updates nothing.
        messages.asSequence()
            .filter {
                (it is UserMessage) || (it is FileMessage)
            }
            .maxByOrNull { it.createdAt }
            ?.let {
                // Uses the view model's channel, not the channel passed to this callback.
                RealTimeTalkManager.updateLastMessageCreatedAt(viewModel.channel, it.createdAt)
            }
    }

    override fun onMessagesUpdated(
        context: MessageContext,
        channel: GroupChannel,
        messages: List<BaseMessage>
    ) {
    }

    override fun onMessagesDeleted(
        context: MessageContext,
        channel: GroupChannel,
        messages: List<BaseMessage>
    ) {
    }

    override fun onHugeGapDetected() {}

    /**
     * Starts from UIKit's default menu. Messages shown as "other" (sent by someone else) get a
     * report item appended; every other type has its edit item removed if it has one.
     */
    override fun makeMessageContextMenu(message: BaseMessage): List<DialogListItem> {
        var items: List<DialogListItem> = super.makeMessageContextMenu(message)
        val itemType = MessageViewHolderFactory.getMessageType(message)
        when (itemType) {
            MessageType.VIEW_TYPE_USER_MESSAGE_OTHER,
            MessageType.VIEW_TYPE_FILE_MESSAGE_IMAGE_OTHER,
            MessageType.VIEW_TYPE_UNKNOWN_MESSAGE_OTHER,
            MessageType.VIEW_TYPE_FILE_MESSAGE_OTHER,
            MessageType.VIEW_TYPE_FILE_MESSAGE_VIDEO_OTHER -> {
                items = items + DialogListItem(R.string.sb_text_channel_anchor_report, 0)
            }

            else -> {
                items.find { it.key == R.string.sb_text_channel_anchor_edit }?.let {
                    items = items - it
                }
            }
        }
        return items
    }

    override fun onMessageContextMenuItemClicked(
        message: BaseMessage,
        view: View,
        position: Int,
        item: DialogListItem
    ): Boolean {
        // Without a loaded channel, every item is handled by the parent.
        val channel = viewModel.channel ?: return super.onMessageContextMenuItemClicked(
            message,
            view,
            position,
            item
        )

        return when (item.key) {
            R.string.sb_text_channel_anchor_report -> {
                // The current user's id may be null, and isBlinded receives it unchanged.
                RealTimeTalkManager.getCurrentUser()?.userId.let {
                    // A message already blinded for this user only shows a toast and is not
                    // reported again.
                    if (message.isBlinded(it)) {
                        requireContext().showToast("이미 신고된 메시지입니다.")
                    } else {
                        NetworkHelper.reportAfterVerified(
                            requireContext(),
                            RealTimeTalk(channel),
                            RealTimeTalkMessage(message)
                        ) { reportedMessage ->
                            requireContext().showToast("신고가 정상 접수되었습니다.")

                            // After a successful report, the message is fetched again and swapped
                            // into a copy of the current list. That way the adapter shows the
                            // server's new state without reloading the channel.
                            viewModel.messageList.value?.messages?.let {
                                val newList = it.toMutableList()
                                // The index is taken before the async fetch. If the message is not
                                // in the list (index -1), the fetched result is dropped.
                                val index = newList.indexOfFirst { it.messageId == message.messageId }
                                MessageRetrievalParams(
                                    channel.url,
                                    channel.channelType,
                                    reportedMessage.messageId
                                ).run {
                                    // The callback's message parameter shadows the outer one, so
                                    // the fetched copy is the one inserted.
                                    BaseMessage.getMessage(this) { message, e ->
                                        if (e != null || index < 0) return@getMessage
                                        newList.removeAt(index)
                                        newList.add(index, message)

                                        val adapter =
                                            (module.messageListComponent as MessageListComponent).adapter as? CustomMessageListAdapter
                                        // The rebuilt list is pushed only if the adapter is the
                                        // CustomMessageListAdapter set in onBeforeReady.
                                        adapter?.setItems(channel, newList, null)
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning true tells the parent that the report item was handled here.
                true
            }

            else -> {
                super.onMessageContextMenuItemClicked(message, view, position, item)
            }
        }
    }

    /**
     * setAutoBackgroundDetection runs for every result, including a cancelled pick, before the
     * result code is checked.
     */
    private val retrieveGalleryPhotoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult { activityResult ->
            RealTimeTalkManager.setAutoBackgroundDetection()
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // API 33 and later use the typed getParcelableArrayListExtra overload; older
                // versions use the untyped one.
                val uriList: List<Uri?>? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activityResult.data?.getParcelableArrayListExtra(
                            "extra_select_image",
                            Uri::class.java
                        )
                    } else {
                        activityResult.data?.getParcelableArrayListExtra("extra_select_image")
                    }

                // Only the first selected URI is sent, and only while isFragmentAlive() holds.
                val uri = uriList?.first()
                if (uri != null && isFragmentAlive()) {
                    sendFileMessage(uri)
                }
            }
        }

    /**
     * When permission is granted, this calls the parent's takeCamera directly, skipping the
     * permission check in the override below. When it is denied, a popup offers the app's settings
     * screen or a dismiss button.
     */
    private val cameraPermissionResultLauncher: ActivityResultLauncher<String> =
        registerPermissionForActivityResult { isPermissionGranted ->
            if (isPermissionGranted) {
                super.takeCamera()
            } else {
                BottomPopupDialog(requireContext()).applyBuilder(
                    BottomPopupDialog.Builder(
                        "카메라 권한 동의가 필요해요",
                        "사진을 보내기 위해서는\n카메라 권한 동의가 필요해요",
                        null,
                        null,
                        null,
                        false,
                        null,
                        BottomPopupDialog.Builder.ButtonProperty(
                            "동의하러 가기",
                            View.OnClickListener {
                                RedirectHelper.goAppDetailSettings(requireContext())
                            }
                        ),
                        BottomPopupDialog.Builder.ButtonProperty("다음에 하기"),
                        BottomPopupDialog.TextAreaGravity.CENTER
                    )
                ).show()
            }
        }

    override fun takeCamera() {
        // The camera opens straight away only if CAMERA is already granted. Otherwise the
        // permission request runs and its result decides, through cameraPermissionResultLauncher.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.CAMERA
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            cameraPermissionResultLauncher.launch(android.Manifest.permission.CAMERA)
        } else {
            super.takeCamera()
        }
    }
}
