/*
 * Builds AndroidX AlertDialogs: showAlert displays a non-cancelable, single-button alert on the
 * activity from ActivityHolder, while the two factory methods return builders for the caller to
 * finish.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogHelper2 {
    @JvmStatic
    fun showAlert(title: String?, message: String?, buttonText: String?, listener: DialogInterface.OnClickListener?) {
        try {
            val activity = ActivityHolder.getActivity()
            // When ActivityHolder has no activity, nothing is shown.
            if (activity != null) {
                val builder = AlertDialog.Builder(activity).setCancelable(false).setTitle(title)
                    .setMessage(message)
                builder.setPositiveButton(buttonText, listener).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createBuilder(context: Context?): AlertDialog.Builder {
        // A null context makes the !! operator throw a NullPointerException instead of returning a
        // builder.
        return AlertDialog.Builder(context!!)
    }

    fun createTitledBuilder(context: Context?, title: String?): AlertDialog.Builder {
        return AlertDialog.Builder(context!!).setCancelable(false).setTitle(title)
    }
}
