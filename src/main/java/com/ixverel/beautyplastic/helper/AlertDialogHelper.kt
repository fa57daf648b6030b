/*
 * Builds AppCompat alert dialogs: three overloads return a Builder for the caller to finish and
 * show, and the static overload shows a dialog on ActivityHelper's current Activity.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.JvmStatic

object AlertDialogHelper {

    private const val TAG = "AlertDialogHelper"

    /**
     * The null assertion throws NullPointerException when context is null, in each Builder
     * overload.
     */
    fun showDialog(context: Context?): AlertDialog.Builder =
        AlertDialog.Builder(context!!)

    fun showDialog(context: Context?,title: String?): AlertDialog.Builder =
         AlertDialog.Builder(context!!).setCancelable(false).setTitle(title)

    fun showDialog(context: Context?,title: String?,msg:String?): AlertDialog.Builder =
        AlertDialog.Builder(context!!).setCancelable(false).setTitle(title).setMessage(msg)

    @JvmStatic
    fun showDialog(title: String?, msg: String?, posiButtonStr: String?, clickListener: DialogInterface.OnClickListener? = null) {
        // If no Activity is held, nothing is shown; exceptions from building or showing are
        // printed, not thrown.
        try {
            val activity = ActivityHelper.currentActivity

            activity?.apply {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(posiButtonStr, clickListener)
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
