/*
 * Shows at most one blocking loading dialog at a time for the whole process. The isRequested flag
 * makes repeat show calls do nothing until dismiss clears it. The dialog is held only through a
 * WeakReference, so the helper itself does not keep it reachable. Both show overloads inflate the
 * same loading layout. They differ in theme, title handling and cancel behaviour.
 * LoadingDialogFragment is a separate fragment-based variant that does not touch the flag.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.CenterLoadingLayoutBinding
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

object ProgressDialogHelper {

    /**
     * The flag is set only after a successful show. It is cleared by dismiss() or by a failed
     * show. If the dialog closes some other way, later show calls are ignored until dismiss()
     * runs.
     */
    private var isRequested: Boolean = false

    /**
     * If the dialog is garbage-collected, get() yields null, so isShowing reports false and
     * dismiss does nothing.
     */
    private var progress: WeakReference<AlertDialog>? = null

    /***
     * Dismiss progress dialog
     */
    @JvmStatic
    fun dismiss() {
        // The flag is cleared before the try, so a new show is allowed even when the dismiss below
        // throws or finds no dialog.
        isRequested = false

        try {
            // The reference is nulled only when the dialog was showing. Otherwise the stale
            // reference stays until the next show replaces it.
            if (progress?.get()?.isShowing == true) {
                progress?.get()?.dismiss()
                progress = null
            }
        } catch (ex: Exception) {

        }
    }

    /***
     * Show progress dialog on top of activity based view
     * @param activity Activity
     */
    @JvmStatic
    fun show(activity: Activity?) {
        activity ?: return
        // Without a window nothing is shown and the flag stays unchanged.
        if (activity.window == null) return
        if (isRequested.not()) {
            try {
                val binding = CenterLoadingLayoutBinding.inflate(activity.layoutInflater)
                // Create dialog and inject bingingview
                val dialog = AlertDialog.Builder(activity, R.style.Theme_Transparent_Loading).create()
                // This is requested before setView and show, because window features must be set
                // before content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setView(binding.root)
                dialog.setCanceledOnTouchOutside(false)

                // Dialog bypass Back button and Alert popover
                dialog.setCancelable(false)

                // Show dialog
                dialog.show()

                // Save the dialog weak reference
                progress = WeakReference(dialog)
                // Any exception before this line leaves the flag false, so the next call tries
                // again.
                isRequested = true
            } catch (ex: Exception) {
                isRequested = false
            }
        }
    }

    /**
     * Reports false when there is no reference, when the dialog was collected, or when the check
     * throws.
     */
    val isShowing: Boolean
        get() = try {
            progress?.get()?.isShowing == true
        } catch (e: Exception) {
            false
        }

    /***
     * Show progress dialog on top of activity based view
     * @param activity Activity
     * @param listener On dim popup event listener, OnKeyListener
     */
    fun show(activity: Activity?, listener: DialogInterface.OnKeyListener?, isCancelable: Boolean) {
        activity ?: return
        if (activity.window == null) return
        if (isRequested.not()) {
            try {
                val binding = CenterLoadingLayoutBinding.inflate(activity.layoutInflater)
                // Create dialog and inject bingingview
                val dialog = AlertDialog.Builder(activity).create()
                dialog.setView(binding.root)

                // Customize dim popup event
                dialog.setOnKeyListener(listener)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(isCancelable)

                // Show dialog
                dialog.show()

                // Save the dialog weak reference
                progress = WeakReference(dialog)
                isRequested = true
            } catch (ex: Exception) {
                isRequested = false
            }
        }
    }

    class LoadingDialogFragment : DialogFragment() {

        private var binding: CenterLoadingLayoutBinding? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // The window is made transparent and undimmed here, since the dialog exists by
            // onCreateView. Only the loading layout itself stays visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setDimAmount(0f)

            binding = CenterLoadingLayoutBinding.inflate(inflater, container, false)

            return binding?.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // The binding is dropped after the view is destroyed so it holds no destroyed views.
            binding = null
        }
    }
}
