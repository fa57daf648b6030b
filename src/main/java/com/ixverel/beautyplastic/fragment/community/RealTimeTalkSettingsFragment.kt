/*
 * Extends the chat SDK's channel settings screen so that the header's right button opens a menu to
 * rename the group channel or replace its cover image, and so that leaving the channel reports an
 * exit event. Camera and gallery results come back through activity-result launchers held in
 * fields. They turn the chosen image into a File and pass it to updateGroupChannel(File), which
 * builds update params and hands them to the inherited updateGroupChannel. onCreateModule swaps in
 * custom header and info components, and onReady forwards later channel updates to that header.
 * The launchers are property initializers, so they are registered while the fragment is being
 * constructed rather than on demand.
 */
package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.StyleRes
import androidx.lifecycle.lifecycleScope

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.params.GroupChannelUpdateParams
import com.sendbird.uikit.fragments.ChannelSettingsFragment
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.ChannelSettingsModule
import com.sendbird.uikit.modules.components.ChannelSettingsHeaderComponent
import com.sendbird.uikit.utils.FileUtils
import com.sendbird.uikit.vm.ChannelSettingsViewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.registerPermissionForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.OneLineInputDialog
import com.ixverel.beautyplastic.view.dialog.SelectAlternativeBottomSheetDialog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RealTimeTalkSettingsFragment: ChannelSettingsFragment() {
    companion object {
        @JvmStatic
        fun newInstance(
            channelUrl: String,
            @StyleRes themeResId: Int,
            args: Bundle
        ): RealTimeTalkSettingsFragment {
            // The caller's args are copied into a new Bundle, so the caller's bundle is left
            // unchanged. Because the theme and channel URL keys are put after putAll, they
            // override any entries with the same keys in args.
            val fragment = RealTimeTalkSettingsFragment()
            val newArgs = Bundle()
            newArgs.putAll(args)
            newArgs.putInt("KEY_THEME_RES_ID", themeResId)
            newArgs.putString("KEY_CHANNEL_URL", channelUrl)
            fragment.arguments = newArgs
            return fragment
        }
    }

    /** 사진 접근 권한 콜백 */
    private val cameraPermissionResultLauncher = registerPermissionForActivityResult {
        // A grant opens the camera at once. A denial shows a popup whose right button leads to the
        // app's settings page, while the left button is given no click action of its own.
        if (it) {
            RedirectHelper.openCamera(requireContext(), takePictureResultLauncher)
        } else {
            val builder = BottomPopupDialog(requireContext())

            val rightButtonProperty = BottomPopupDialog.Builder.ButtonProperty("동의하러 가기") {
                RedirectHelper.goAppDetailSettings(requireContext())
            }
            val leftButtonProperty = BottomPopupDialog.Builder.ButtonProperty("이미지 변경 안하기")

            builder.applyBuilder(
                BottomPopupDialog.Builder(
                    title = "카메라 권한 동의가 필요해요",
                    description = "채팅방 이미지를 변경하기 위해서는\n카메라 권한 동의가 필요해요",
                    positiveButton = rightButtonProperty,
                    negativeButton = leftButtonProperty,
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER
                )
            )
            builder.show()
        }
    }

    /** 카메라 콜백 */
    private val takePictureResultLauncher = registerForActivityResult {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only the Bitmap in the "data" extra is read. If that extra is missing or is not a
            // Bitmap, the callback ends silently, as it does when the conversion below returns
            // null.
            val photo = it.data?.extras?.get("data") as? Bitmap ?: return@registerForActivityResult
            // Files are named as Picture_ plus the yyyyMMdd_HHmmss stamp in the default locale, so
            // two shots taken in the same second get the same file name.
            val timeStamp: String = SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault()).format(
                Date()
            )
            val cacheFile = ImageUtil.convertImageToFile(
                requireContext(),
                photo, "Picture_$timeStamp.jpg"
            ) ?: return@registerForActivityResult

            updateGroupChannel(cacheFile)
        }
    }

    /** 갤러리 콜백 */
    private val retrieveGalleryPhotoLauncher = registerForActivityResult { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val bundle = activityResult.data ?: return@registerForActivityResult
            val imageFiles: List<Uri> =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayListExtra(
                        "extra_select_image",
                        Uri::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayListExtra("extra_select_image")
                } ?: return@registerForActivityResult

            // An empty list does nothing. When several Uris come back, only the first one is used.
            if (imageFiles.isNotEmpty()) {
                val imageFile = imageFiles.first()
                processPickedImage(imageFile)
            }
        }
    }

    private fun processPickedImage(uri: Uri) {
        lifecycleScope.launch {
            // The Uri is turned into a File off the main thread, and the update is made back on
            // Main. Because lifecycleScope is used, the work is cancelled once the fragment's
            // lifecycle is destroyed.
            withContext(Dispatchers.IO) {
                val file = FileUtils.uriToFile(requireContext(), uri)
                withContext(Dispatchers.Main) {
                    updateGroupChannel(file)
                }
            }
        }
    }

    private fun showChannelInfoEditDialog() {
        // This is a captured var that the text-change listener overwrites on each edit, so the
        // save handler sees the latest text. If the user never edits, it keeps the current name,
        // and saving sends that same name again.
        var channelName: String? = viewModel.channel?.name
        SelectAlternativeBottomSheetDialog.Builder()
            .setFirstItemText(getString(R.string.sb_text_channel_settings_change_channel_name))
            .setSecondItemText(getString(R.string.sb_text_channel_settings_change_channel_image))
            .setOnFirstItemClickListener {
                showInputDialog(
                    title = getString(R.string.sb_text_channel_settings_change_channel_name),
                    onTextChangeListener = { name -> channelName = name },
                    positiveButtonText = getString(R.string.sb_text_button_save),
                    positiveButtonListener = {
                        if (channelName.isNullOrEmpty()) {
                            // A null or empty name sends no update. Only the click handler returns
                            // here.
                            return@showInputDialog
                        }
                        val params = GroupChannelUpdateParams()
                        params.name = channelName
                        updateGroupChannel(params)
                    },
                    negativeButtonText = getString(R.string.sb_text_button_cancel),
                    negativeButtonListener = null
                )
            }
            .setOnSecondItemClickListener {
                // A second sheet lets the user pick either the camera or the gallery as the image
                // source.
                SelectAlternativeBottomSheetDialog.Builder()
                    .setFirstItemText(getString(R.string.sb_text_channel_input_camera)).setFirstItemIcon(
                        com.ixverel.beautyplastic.R.drawable.icon_camera
                    )
                    .setSecondItemText(getString(R.string.sb_text_channel_input_gallery)).setSecondItemIcon(
                        com.ixverel.beautyplastic.R.drawable.icon_photo_24dp
                    )
                    .setOnFirstItemClickListener { takeCamera() }
                    .setOnSecondItemClickListener {
                        RedirectHelper.goGalleryForResult(requireContext(), retrieveGalleryPhotoLauncher, null, 1)
                    }.build().show(
                        childFragmentManager, "showSelectPhotoBottomSheetDialog")
            }.build().show(childFragmentManager, "showChannelInfoEditDialog")
    }


    private fun showInputDialog(
        title: String?,
        onTextChangeListener: (String?) -> Unit,
        positiveButtonText: String?,
        positiveButtonListener: View.OnClickListener?,
        negativeButtonText: String?,
        negativeButtonListener: View.OnClickListener?
    ) {
        // The input starts with the channel's current name, or with empty text when the channel is
        // null, and is capped at 30 characters.
        val upDialog = OneLineInputDialog.Builder().setTitle(title).setInputHint("채팅방 이름 입력")
            .setInputText(viewModel.channel?.name ?: "")
            .setInputTextMaxLength(30)
            .setInputTextChangeListener(onTextChangeListener).setPositiveButtonText(positiveButtonText)
            .setPositiveButtonClickListener(positiveButtonListener).setNegativeButtonText(negativeButtonText)
            .setNegativeButtonClickListener(negativeButtonListener)
        upDialog.show(requireFragmentManager())
    }

    private fun takeCamera() {
        // Background detection is set before the camera is opened, and the permission launcher is
        // passed along as well as the picture launcher.
        RealTimeTalkManager.setAutoBackgroundDetection()
        RedirectHelper.openCamera(
            requireContext(),
            takePictureResultLauncher,
            cameraPermissionResultLauncher
        )
    }

    fun updateGroupChannel(file: File) {
        // When isFragmentAlive() is false, no toast is shown and no update is requested.
        if (!isFragmentAlive()) return

        val params = GroupChannelUpdateParams()
        // Only coverImage is set, so the channel name and other fields are not part of this
        // update.
        params.coverImage = file
        // The toast is shown before updateGroupChannel(params), so it marks the start of the upload, not its
        // completion.
        requireContext().showToast(getString(R.string.sb_text_toast_success_start_upload_file))
        updateGroupChannel(params)
    }

    override fun leaveChannel() {
        // The loading dialog is dismissed at the start of the callback, on both the success path
        // and the error path.
        shouldShowLoadingDialog()
        viewModel.leaveChannel { e ->
            shouldDismissLoadingDialog()
            if (e != null) {
                toastError(com.sendbird.uikit.R.string.sb_text_error_leave_channel)
                return@leaveChannel
            }

            // Leaving can succeed and still end tracking here if viewModel.channel is null; then no
            // event is sent and neither helper is called.
            val channel = viewModel.channel ?: return@leaveChannel
            val talk = RealTimeTalk(channel)
            // The count is lowered by one on the copy built after leaving. For example, 5 members
            // becomes 4, so the tracked and propagated values leave out the user who just left.
            talk.joinedMemberCount -= 1

            EventTracker.shared.sendExitButtonClick(talk)

            // Both helpers get the same RealTimeTalk instance, after the exit event has been sent.
            ContentDeletionHelper.setDeleteVariable(talk)
            ContentUpdateHelper.setUpdateVariable(talk)
        }
    }

    override fun onBindHeaderComponent(
        headerComponent: ChannelSettingsHeaderComponent,
        viewModel: ChannelSettingsViewModel,
        channel: GroupChannel?
    ) {
        super.onBindHeaderComponent(headerComponent, viewModel, channel)
        // This is set after super, so it replaces any right-button listener that the base class
        // installed.
        headerComponent.setOnRightButtonClickListener { this.showChannelInfoEditDialog() }
    }

    override fun onConfigureParams(module: ChannelSettingsModule, args: Bundle) {
        super.onConfigureParams(module, args)
        // The header is switched on after super has applied args, so any header setting in args is
        // overridden.
        module.params.useHeader = true
    }

    override fun onCreateModule(args: Bundle): ChannelSettingsModule {
        val module = super.onCreateModule(args)
        // The components are replaced after super builds the module, so the custom classes are
        // already in place when onBindHeaderComponent and onReady run.
        module.headerComponent = RealTimeTalkSettingsHeaderComponent()
        module.channelSettingsInfoComponent = RealTimeTalkSettingInfoComponent()
        return module
    }

    override fun onReady(
        status: ReadyStatus,
        module: ChannelSettingsModule,
        viewModel: ChannelSettingsViewModel
    ) {
        super.onReady(status, module, viewModel)
        // The fragment itself is the lifecycle owner. The safe cast means only a
        // RealTimeTalkSettingsHeaderComponent is notified, and any other header type is skipped.
        viewModel.channelUpdated.observe(this) { module.headerComponent?.let { headerComponent ->
            (headerComponent as? RealTimeTalkSettingsHeaderComponent)?.notifyChannelChanged(it)
        } }
    }
}
