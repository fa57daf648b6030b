/*
 * Shows a bottom sheet with login choices and passes each choice to the hosting activity. Each
 * login button calls the matching method on LoginMainActivity only when the host is that activity;
 * on any other host the tap does nothing. The sheet opens fully expanded and cannot be swiped
 * away, so the close button is meant as the way out. The view binding is created once, returned
 * from onCreateView, and wired to click listeners in onViewCreated.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.login.LoginMainActivity
import com.ixverel.beautyplastic.databinding.DialogLoginBottomSheetBinding
import com.ixverel.beautyplastic.manager.ChannelTalkManager

class LoginBottomSheetDialog : BottomSheetDialogFragment() {
    // region View Binding
    private val binding by lazy {
        // Inflated on first access with the fragment's context, which is attached by the time
        // onCreateView touches it.
        DialogLoginBottomSheetBinding.inflate(
            LayoutInflater.from(context)
        )
    }
    // endregion

    // region Functions
    private fun bindViews(){
        // Unlike dismiss(), dismissAllowingStateLoss() does not throw if the activity has already
        // saved its state.
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
        // The as? cast yields null on any other host, so the click is ignored and the sheet stays
        // open.
        binding.kakaoLogin.setOnClickListener {
            (activity as? LoginMainActivity)?.loginWithKakao()
        }
        binding.naverLogin.setOnClickListener {
            (activity as? LoginMainActivity)?.loginWithNaver()
        }
        binding.facebookLogin.setOnClickListener {
            (activity as? LoginMainActivity)?.loginWithFacebook()
        }
        binding.emailLogin.setOnClickListener {
            (activity as? LoginMainActivity)?.loginWithEmail()
        }
        binding.channelTalkBox.setOnClickListener {
            // Fragment.activity is null once the fragment is detached, and that value is passed
            // through unchanged.
            ChannelTalkManager.bootChannelTalk(activity)
        }
    }
    // endregion

    // region Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must come before super.onCreateDialog so the created dialog picks up this theme.
        setStyle(STYLE_NO_TITLE, R.style.RoundedBottomSheetDialogTheme)
        return super.onCreateDialog(savedInstanceState).apply {
            // Full size
            (this as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // Disable Swipe to dismiss
            (this as? BottomSheetDialog)?.behavior?.isDraggable = false
        }
    }
    /**
     * Every call returns the root of the same lazily built binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return this.binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because the binding's views exist only after onCreateView.
        bindViews()
    }
    // endregion
}
