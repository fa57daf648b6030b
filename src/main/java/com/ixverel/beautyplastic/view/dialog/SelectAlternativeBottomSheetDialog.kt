/*
 * Shows a bottom sheet offering two choices plus a cancel button, where each choice has a text and
 * an optional icon. The nested Builder stores texts and icon resource ids in a bundle and keeps
 * click listeners in fields. build() copies that bundle into the fragment's arguments and hands
 * over the listeners. Once the view exists, the fragment reads its arguments lazily, fills both
 * rows, hides any icon that was never set, and wires each row to call its listener and then
 * dismiss.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixverel.beautyplastic.R

class SelectAlternativeBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * These are kept only on this instance, not in the arguments; when one is null, tapping its
     * item just dismisses the sheet.
     */
    private var onFirstItemClickListener: View.OnClickListener? = null
    private var onSecondItemClickListener: View.OnClickListener? = null

    /**
     * These are looked up on first use through requireView, so they must only be touched after
     * onCreateView has returned a view, as happens in onViewCreated.
     */
    private val firstItemButton by lazy { requireView().findViewById<View>(R.id.first_item) }
    private val firstItemTextView by lazy { requireView().findViewById<TextView>(R.id.first_item_text) }
    private val firstItemIconImageView by lazy { requireView().findViewById<ImageView>(R.id.first_item_icon) }

    private val secondItemButton by lazy { requireView().findViewById<View>(R.id.second_item) }
    private val secondItemTextView by lazy { requireView().findViewById<TextView>(R.id.second_item_text) }
    private val secondItemIconImageView by lazy { requireView().findViewById<ImageView>(R.id.second_item_icon) }

    private val cancelButton by lazy { requireView().findViewById<View>(R.id.cancel_button) }

    private val firstItemText by lazy { arguments?.getString("first_item_text") }
    // Null when no icon was set, so the icon view is hidden
    private val firstItemIcon by lazy {
        // The containsKey check is what produces null, because getInt alone returns 0 for a
        // missing key.
        arguments?.takeIf { it.containsKey("first_item_icon") }?.getInt("first_item_icon")
    }

    private val secondItemText by lazy { arguments?.getString("second_item_text") }
    private val secondItemIcon by lazy {
        arguments?.takeIf { it.containsKey("second_item_icon") }?.getInt("second_item_icon")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default dialog so the sheet uses the transparent bottom-sheet theme.
        return BottomSheetDialog(requireContext(), R.style.Theme_Transparent_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_message_input_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First item
        firstItemTextView.setText(firstItemText)
        if (firstItemIcon != null) {
            firstItemIconImageView.visibility = View.VISIBLE
            // A delegated property can't be smart-cast to Int after the null check, so the elvis
            // is needed to compile even though this branch already has a value.
            firstItemIconImageView.setImageResource(firstItemIcon ?: 0)
        } else {
            firstItemIconImageView.visibility = View.GONE
        }
        // Second item
        secondItemTextView.setText(secondItemText)
        if (secondItemIcon != null) {
            secondItemIconImageView.visibility = View.VISIBLE
            secondItemIconImageView.setImageResource(secondItemIcon ?: 0)
        } else {
            secondItemIconImageView.visibility = View.GONE
        }
        // The listener runs before dismiss, so it is called while the sheet is still showing.
        firstItemButton.setOnClickListener { v ->
            onFirstItemClickListener?.onClick(v)
            this@SelectAlternativeBottomSheetDialog.dismiss()
        }
        secondItemButton.setOnClickListener { v ->
            onSecondItemClickListener?.onClick(v)
            this@SelectAlternativeBottomSheetDialog.dismiss()
        }
        cancelButton.setOnClickListener {
            this@SelectAlternativeBottomSheetDialog.dismiss()
        }
    }


    class Builder {

        /**
         * Every setter writes here, so calling a setter twice for the same key keeps the last
         * value.
         */
        private val bundle by lazy { Bundle() }

        private var onFirstItemClickListener: View.OnClickListener? = null
        private var onSecondItemClickListener: View.OnClickListener? = null

        fun setFirstItemText(text: String) = apply {
            bundle.putString("first_item_text", text)
        }

        fun setFirstItemIcon(@DrawableRes icon: Int) = apply {
            bundle.putInt("first_item_icon", icon)
        }

        fun setSecondItemText(text: String) = apply {
            bundle.putString("second_item_text", text)
        }

        fun setSecondItemIcon(@DrawableRes icon: Int) = apply {
            bundle.putInt("second_item_icon", icon)
        }

        fun setOnFirstItemClickListener(listener: View.OnClickListener) = apply {
            this.onFirstItemClickListener = listener
        }

        fun setOnSecondItemClickListener(listener: View.OnClickListener) = apply {
            this.onSecondItemClickListener = listener
        }

        /**
         * Each build copies the bundle into a fresh one, so later setter calls on this Builder
         * don't alter dialogs already built; the listener objects, however, are shared.
         */
        fun build() = SelectAlternativeBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putAll(bundle)
            }
            // This is qualified because inside apply the bare name would resolve to the dialog's
            // own field.
            onFirstItemClickListener = this@Builder.onFirstItemClickListener
            onSecondItemClickListener = this@Builder.onSecondItemClickListener
        }

    }

}
