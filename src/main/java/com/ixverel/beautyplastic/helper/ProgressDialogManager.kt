/*
 * Shows one non-cancelable, untitled loading dialog inflated from LoadingBinding, and holds it
 * only through a WeakReference so the manager does not keep it alive. The shown flag blocks
 * further showDialog calls until dismissDialog resets it.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.resources3.StyleRes
import app.ui.binding.LoadingBinding
import java.lang.ref.WeakReference

object ProgressDialogManager {
    private var dialogRef: WeakReference<AlertDialog>? = null

    /**
     * This stays true until dismissDialog runs, even if the weak reference has been cleared.
     */
    private var shown = false

    @JvmStatic
    fun showDialog(currentActivity: Activity?) {
        if (currentActivity == null || currentActivity.window == null || shown) return

        try {
            val binding = LoadingBinding.inflate(currentActivity.layoutInflater)

            val tempDialog = AlertDialog.Builder(currentActivity, StyleRes.LoadingDialogTheme).create().apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setView(binding.root)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }

            tempDialog.show()
            // The reference is stored only after show returns, and if anything throws, shown is
            // reset to false.
            dialogRef = WeakReference(tempDialog)

            shown = true
        } catch (e: Exception) {
            shown = false
        }
    }

    @JvmStatic
    fun dismissDialog() {
        // This is reset before dismissing, so a later showDialog can work even if dismissal throws
        // or the dialog is already gone.
        shown = false

        try {
            if (dialogRef?.get()?.isShowing == true) {
                dialogRef?.get()?.dismiss()
                // The reference is dropped only when the dialog was still showing.
                dialogRef = null
            }
        } catch (e: Exception) {
        }
    }

    fun isDialogShowing(): Boolean {
        return try {
            dialogRef?.get()?.isShowing == true
        } catch (e: Exception) {
            false
        }
    }
}
