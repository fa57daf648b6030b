/*
 * Asks the user to opt in to marketing push in a bottom sheet that can only be closed by its
 * buttons or the back key. The caller sets the title, a yes callback and a dismiss callback
 * through chained setters before showing it. Showing it sends a view event. Every close path goes
 * through closeDialogWithConfirm, which sends "agree" or "skip", marks the popup as shown in
 * preferences, runs the dismiss callback and then dismisses. Yes runs its own callback first.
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
import com.ixverel.beautyplastic.databinding.DialogMarketingPushBottomSheetBinding
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.PreferencesHelper

class MarketingPushBottomSheetDialog: BottomSheetDialogFragment() {
    // region View Binding
    private val binding by lazy {
        // Built lazily with the fragment's context on first use in onCreateView.
        DialogMarketingPushBottomSheetBinding.inflate(
            LayoutInflater.from(context)
        )
    }
    // endregion

    // region Fields
    private var onYesListener: () -> Unit = {}
    /**
     * Null means nothing is run on close. It is called only from closeDialogWithConfirm.
     */
    private var onDismissListener: (() -> Unit)? = null
    private var title: String? = null
    // endregion

    // region Functions
    private fun initViews() {
        // A null title leaves the layout's own text. setTitle only shows if it is called before
        // the view is created.
        title?.let(binding.titleText::setText)
    }

    private fun bindViews() {
        binding.noButton.setOnClickListener { closeDialogWithConfirm(false) }
        binding.yesButton.setOnClickListener {
            // The yes callback runs before tracking, the preference write and dismissal.
            onYesListener()
            closeDialogWithConfirm(true)
        }
    }

    private fun initData() {
    }

    private fun closeDialogWithConfirm(confirm: Boolean) {
        // For example, the no button and the back key pass false, which sends "skip".
        EventTracker.shared.sendClickAlertPopUp(if(confirm) "agree" else "skip")
        // Recorded for either answer, not just agreement.
        PreferencesHelper.setMarketingPushPopupShown()
        onDismissListener?.invoke()
        dismiss()
    }

    /**
     * Each setter returns this, so calls chain, e.g. setTitle(t).setOnYesListener { ... }.
     */
    fun setOnDismissListener(onDismissListener: (() -> Unit)?): MarketingPushBottomSheetDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    fun setOnYesListener(onYesListener: () -> Unit): MarketingPushBottomSheetDialog {
        this.onYesListener = onYesListener
        return this
    }

    fun setTitle(title: String?): MarketingPushBottomSheetDialog {
        this.title = title
        return this
    }

    // endregion

    // region Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Sent every time a dialog is created, including when the fragment is recreated.
        EventTracker.shared.sendViewAlertPopUp()
        setStyle(STYLE_NO_TITLE, R.style.RoundedBottomSheetDialogTheme)
        // The back key is overridden so it counts as "skip" through the same close path. theme is
        // the style set just above.
        return object: BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() { closeDialogWithConfirm(false) }
        }.apply {
            // Full size
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Disable Swipe to dismiss
            behavior.isDraggable = false
            // Together with the disabled dragging, this leaves only the buttons and the back key
            // as ways to close the sheet.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return this.binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is applied first, then the listeners, then the data hook.
        initViews()
        bindViews()
        initData()
    }
    // endregion
}
