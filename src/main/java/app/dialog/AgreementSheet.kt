/*
 * Shows a non-cancelable bottom sheet with a label and two buttons, and records the user's choice.
 * The caller sets the title and listeners through the chaining setters before the fragment's view
 * is created, because onViewCreated reads them only once. Creating the dialog logs a shown event.
 * A tap on either button, or a back press, ends in completeDialog, which logs agree or skip, marks
 * the popup as shown in preferences, runs the dismiss callback and closes the fragment.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.resources3.StyleRes
import app.ui.binding.TwoButtonTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.PreferencesHelper

class AgreementSheet : BottomSheetDialogFragment() {

    /**
     * The binding is inflated on first access in onCreateView, with the fragment's context, so the
     * fragment must already be attached.
     */
    private val binding by lazy { createBinding() }
    private var title: String? = null
    private var onYesListener: () -> Unit = {}
    private var onDismissListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is logged each time a dialog is created, including when the fragment recreates it.
        EventTracker.logMarketingPushPopupShown()
        // The style must be set before the dialog is built, so that the theme passed below
        // reflects it.
        setStyle(
            STYLE_NO_TITLE,
            StyleRes.bottomSheetDialogTheme
        )
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Back counts as a skip, and super is not called, so the framework's cancel path
                // never runs.
                completeDialog(false)
                return
            }
        }.also { dialog ->
            dialog.behavior?.W0(3)
            dialog.behavior?.J0(false)
            // With cancel and outside touch both off, the buttons and back are the only ways out,
            // and each goes through completeDialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        return binding.root
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindTitle()
        bindClickListeners()
        configureDialog()
    }

    private fun createBinding() = TwoButtonTextBinding
        .inflate(LayoutInflater.from(context))

    private fun bindTitle() {
        // A null title keeps whatever label text the layout provides.
        title?.let { binding.label.text = it }
    }

    private fun bindClickListeners() {
        binding.button.setOnClickListener {
            completeDialog(false)
        }
        binding.secondButton.setOnClickListener {
            // The yes callback runs before the click is logged, the preference is written and the
            // sheet is dismissed.
            onYesListener.invoke()
            completeDialog(true)
        }
    }

    private fun configureDialog() {

    }

    private fun completeDialog(isYes: Boolean) {
        EventTracker.logMarketingPushPopupClick(
            if (isYes)
                "agree"
            else
                "skip"
        )
        PreferencesHelper.setMarketingPushPopupShown()
        // The dismiss callback is invoked only here, not on other dismissal paths of the fragment.
        onDismissListener?.invoke()
        dismiss()
    }

    ////////////////////////// Setter functions
    fun setTitle(title: String?) = apply {
        // This takes effect only if set before onViewCreated, since bindTitle reads it just once.
        this.title = title
    }

    fun setOnYesListener(onYesListener: () -> Unit) = apply {
        this.onYesListener = onYesListener
    }

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) = apply {
        this.onDismissListener = onDismissListener
    }
}
