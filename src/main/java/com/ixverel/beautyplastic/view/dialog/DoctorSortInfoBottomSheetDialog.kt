/*
 * A fixed info panel shown as a bottom-sheet fragment that opens fully expanded and cannot be
 * dragged; its close button dismisses it. The binding is inflated lazily on first access, which is
 * onCreateView returning its root, and onViewCreated then wires the close button.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.DialogDoctorSortInfoBottomSheetBinding

@StabilityInferred(parameters = 0)
class DoctorSortInfoBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Only reached from onCreateView, after the fragment is attached and context is available;
     * every later access reuses the same binding instance.
     */
    private val binding: DialogDoctorSortInfoBottomSheetBinding by lazy {
        DialogDoctorSortInfoBottomSheetBinding.inflate(
            LayoutInflater.from(context)
        )
    }

    private fun bindViews() {
        // dismissAllowingStateLoss lets the tap close the sheet even if the host has already saved
        // its state.
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog so the rounded theme applies to the
        // dialog being created.
        setStyle(STYLE_NO_TITLE, R.style.RoundedBottomSheetDialogTheme)
        return super.onCreateDialog(savedInstanceState)
            .apply {
                (if (this is BottomSheetDialog) this else null)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                (if (this is BottomSheetDialog) this else null)?.behavior?.isDraggable = false
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }
}
