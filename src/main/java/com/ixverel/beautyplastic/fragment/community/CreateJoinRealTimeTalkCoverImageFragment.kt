/*
 * Shows a cover preview for a real-time talk in one of two modes: creating a new talk from a name
 * and description passed in arguments, or joining an existing talk fetched by its channel URL.
 * onViewInitialized picks the mode by whether "channel_url" is present, and in join mode setup
 * waits until the fetch callback has filled joinToChannel. Later, that field decides the button
 * label, which containers are visible and what the completion click hands to the host. The cover
 * chosen in create mode lives in currentImageUri, whose observer pushes each new value to the
 * image view. The random-image button and the gallery picker both change it.
 */
package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible

import com.google.android.material.appbar.AppBarLayout
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.talk.OnJoinRealTimeTalkListener
import com.ixverel.beautyplastic.activity.talk.OnRealTimeTalkListener
import com.ixverel.beautyplastic.databinding.FragmentCreateRealTimeTalkCoverImageBinding
import com.ixverel.beautyplastic.extension.drawableToUri
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.pritalix.android.gallerypicker.ui.gallery.GalleryPickerActivity
import com.pritalix.android.gallerypicker.ui.gallery.GalleryPickerComposeActivity

import kotlin.math.abs
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * Bundled cover choices for create mode; the preview starts from the second entry, and the random
 * button draws from this list.
 */
private val DEFAULT_IMAGES = listOf(
    R.drawable.chat1,
    R.drawable.chat2,
    R.drawable.chat3,
    R.drawable.chat4,
    R.drawable.chat5
)

class CreateJoinRealTimeTalkCoverImageFragment: BaseBindingFragment<FragmentCreateRealTimeTalkCoverImageBinding, ViewModel>() {
    // Filled from the host context in onAttach; a host that lacks an interface leaves it null, so
    // calls through it do nothing.
    private var onRealTimeTalkListener: OnRealTimeTalkListener? = null
    private var onJoinRealTimeTalkListener: OnJoinRealTimeTalkListener? = null

    // Stays null in create mode; in join mode it is set only inside the fetch callback.
    private var joinToChannel: RealTimeTalk? = null

    // Kotlin's observable delegate calls the lambda only on later assignments, not for this
    // initial value; when the binding is null the new Uri is stored but not shown.
    private var currentImageUri: Uri by Delegates.observable(DEFAULT_IMAGES[1].drawableToUri()) { _, _, new ->
        binding?.chatCoverImage?.setImageURI(new)
    }

    // Ignores results that are not RESULT_OK; an empty or missing "extra_select_image" list leaves
    // the current cover unchanged.
    private val photoResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        it.data?.getParcelableArrayListExtra<Uri>("extra_select_image")?.let { images ->
            currentImageUri = images.firstOrNull() ?: return@registerForActivityResult
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onRealTimeTalkListener = context as? OnRealTimeTalkListener
        onJoinRealTimeTalkListener = context as? OnJoinRealTimeTalkListener
    }

    override fun onDetach() {
        super.onDetach()
        onRealTimeTalkListener = null
        onJoinRealTimeTalkListener = null
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)

        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // A null or empty channel URL means create mode, which also shows the operator; join mode
        // shows members instead.
        val channelUrl = arguments?.getString("channel_url")
        if (channelUrl.isNullOrEmpty()) {
            setupGroupChat()
            setupOperator()
            setupBottomButton()
        } else {
            RealTimeTalkManager.fetchRealTimeTalk(channelUrl) {
                joinToChannel = it
                setupGroupChat()
                setupMembers()
                setupBottomButton()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreateRealTimeTalkCoverImageBinding {
        return FragmentCreateRealTimeTalkCoverImageBinding.inflate(inflater, container, false)
    }

    override fun bindViews() {
        super.bindViews()

        // Reports the vertical offset on every scroll of the app bar, so the icon tint follows the
        // collapse continuously.
        binding?.appbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            changeNavigationColor(verticalOffset)
        })

        // Removes the current index so a different image is drawn: with the second image showing,
        // the pick comes from indices 0, 2, 3 and 4. With a gallery image showing, indexOfFirst
        // returns -1, nothing is removed, and any of the five can be picked.
        binding?.changeRandomDefaultImage?.setOnClickListener {
            val currentSelectedIndex = DEFAULT_IMAGES.indexOfFirst { it.drawableToUri() == currentImageUri }
            currentImageUri = DEFAULT_IMAGES[(DEFAULT_IMAGES.indices - currentSelectedIndex).random()].drawableToUri()
        }

        binding?.retrieveGalleryPhoto?.setOnClickListener {
            // The current Uri is passed to the picker as the preselected item.
            photoResultLauncher.launch(GalleryPickerComposeActivity.newInstance(requireContext(), GalleryPickerActivity.ParamsBuilder(3, 1, arrayListOf(currentImageUri))))
        }

        binding?.completeCreateGroupChat?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // In join mode the fetched channel is handed on; otherwise the cover Uri, wrapped
                // in an Image, is handed on.
                if (joinToChannel != null) {
                    onJoinRealTimeTalkListener?.joinToChannel(joinToChannel)
                } else {
                    val talkImageUri = currentImageUri
                    onRealTimeTalkListener?.setRealTimeTalkImage(Image(talkImageUri))
                }
            }
        })
    }

    // Darkens the navigation icon tint from white as the app bar collapses.
    private fun changeNavigationColor(offset: Int) {
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses, and abs
        // turns it into a positive fraction. For example, at minus half of collapseOffset the red
        // channel is 255 - 183 * 0.5 = 164 after truncation, and at full collapse the channels
        // reach 72, 71 and 96.
        binding?.let { binding ->
            val collapseOffset = binding.appbar.height - binding.toolbar.height - ViewUtil.statusBarHeight
            val trimOffset = min(offset, collapseOffset).toFloat()
            val collapseColor = Color.argb(
                255,
                255 - abs((255 - 72) * (trimOffset) / collapseOffset.toFloat()).toInt(),
                255 - abs((255 - 71) * (trimOffset) / collapseOffset.toFloat()).toInt(),
                255 - abs((255 - 96) * (trimOffset) / collapseOffset.toFloat()).toInt(),
            )
            binding.toolbar.setNavigationIconTint(collapseColor)
        }
    }

    private fun setupBottomButton() {
        // The button label depends on the mode, so this must run after joinToChannel is set.
        if (joinToChannel != null) {
            binding?.completeCreateGroupChat?.text = "채팅방 참여하기"
        } else {
            binding?.completeCreateGroupChat?.text = "만들기 완료"
        }
    }

    private fun setupGroupChat() {
        // Argument values take precedence; the join factory stores no name or description, so the
        // channel's own values are used.
        val name = arguments?.getString("name") ?: joinToChannel?.name
        val description = arguments?.getString("description") ?: joinToChannel?.getDescription()
        binding?.chatName?.text = name

        if (description.isNullOrEmpty()) {
            binding?.chatDescription?.isVisible = false
        } else {
            binding?.chatDescription?.isVisible = true
            binding?.chatDescription?.text = description
        }

        // Join mode shows the channel's existing cover and hides the change buttons; create mode
        // keeps them.
        if (joinToChannel != null) {
            binding?.chatCoverImage?.load(joinToChannel!!.coverUrl)
            binding?.changeImageButtonsContainer?.isVisible = false
        } else {
            binding?.changeImageButtonsContainer?.isVisible = true
        }
    }

    private fun setupMembers() {
        // The non-null assertions below depend on this early return.
        joinToChannel ?: return
        binding?.membersContainer?.isVisible = true
        // A random member's profile picture is shown; null or empty members yields a null value
        // for load.
        binding?.channelCreatorProfile?.load(joinToChannel!!.members?.randomOrNull()?.profileUrl)
        binding?.membersInfo?.text = "%s명 참여중".format(StringUtil.toDefaultNumFormat(joinToChannel!!.joinedMemberCount))
    }

    private fun setupOperator() {
        // Without a logged-in user the operator container is left as it is.
        val operator = SessionHelper.user ?: return
        binding?.operatorContainer?.isVisible = true
        binding?.operatorProfile?.load(operator.smallImage ?: operator.image)
        binding?.operatorName?.text = operator.name
    }

    // One factory for each mode; only the join factory writes "channel_url", the key
    // onViewInitialized checks.
    companion object {
        @JvmStatic
        fun newInstance(
            name: String,
            description: String? = null,
        ) = CreateJoinRealTimeTalkCoverImageFragment().apply {
            arguments = Bundle().apply {
                putString("name", name)
                putString("description", description)
            }
        }

        @JvmStatic
        fun newInstance(
            channelUrl: String,
        ) = CreateJoinRealTimeTalkCoverImageFragment().apply {
            arguments = Bundle().apply {
                putString("channel_url", channelUrl)
            }
        }
    }
}
