/*
 * Wraps a CheckDialog in a fluent builder: each setter forwards to the dialog and returns the
 * helper so calls chain, and a showDialog overload shows it under the tag "CheckDialog". The
 * companion builds delete-comment and delete-post confirmations from app string resources, wiring
 * the caller's Runnable to the confirm button and giving cancel no Runnable.
 */
package com.ixverel.beautyplastic.helper

import android.text.Spanned

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.dialog.CheckDialog

import kotlin.jvm.JvmStatic

/**
 * fragmentManager may be null; then the no-argument showDialog shows nothing.
 */
class CheckDialogHelper(private var fragmentManager: FragmentManager? = null) {

    /**
     * Created once per helper, so all setters and showDialog act on the same instance.
     */
    val dialog: CheckDialog = CheckDialog.newInstance()

    fun setButtonColor(@ColorInt color: Int): CheckDialogHelper {
        dialog.setButtonColor(color)
        return this
    }

    fun setButtonDivideLine(@ColorInt color: Int): CheckDialogHelper {
        dialog.setButtonDivideLine(color)
        return this
    }

    fun setCancelable(cancelable: Boolean): CheckDialogHelper {
        dialog.setCancelable(cancelable)
        return this
    }

    fun setGuideText(guideStr: String?): CheckDialogHelper {
        dialog.setGuideText(guideStr)
        return this
    }

    fun setImage(image: String?): CheckDialogHelper {
        dialog.setImage(image)
        return this
    }

    /**
     * runnable defaults to null, which is passed on to the dialog as is.
     */
    fun setNoButtonAction(noStr: String?, runnable: Runnable? = null): CheckDialogHelper {
        dialog.setNoButtonText(noStr)
        dialog.setNoButtonAction(runnable)
        return this
    }

    fun setTitleText(titleStr: String?, titleCentered: Boolean = false): CheckDialogHelper {
        dialog.setTitleText(titleStr, titleCentered)
        return this
    }

    fun setYesButtonAction(yesStr: String?, runnable: Runnable? = null): CheckDialogHelper {
        dialog.setYesButtonText(yesStr)
        dialog.setYesButtonAction(runnable)
        return this
    }

    fun showDialog(): CheckDialog? {
        try {
            fragmentManager?.let {
                // An empty transaction is committed with state loss allowed before show;
                // exceptions from either call are swallowed.
                it.beginTransaction().commitAllowingStateLoss()
                dialog.show(it, "CheckDialog")
            }
        } catch (e: Exception) {
            // do nothing
        }
        // Returns the dialog even when it was not shown, so the result is never null despite the
        // nullable type.
        return dialog
    }

    fun showDialog(fragmentManager: FragmentManager): CheckDialog {
        try {
            // Unlike the no-argument overload, skips showing when a fragment tagged "CheckDialog"
            // is already in this manager, so no second copy is added.
            if (fragmentManager.findFragmentByTag("CheckDialog") == null) {
                fragmentManager.beginTransaction().commitAllowingStateLoss()
                dialog.show(fragmentManager, "CheckDialog")
            }
        } catch (e: Exception) {
            // do nothing
        }
        return dialog
    }

    fun setGuideText(guideStr: Spanned?): CheckDialogHelper {
        dialog.setGuideText(guideStr)
        return this
    }

    companion object {
        @JvmStatic
        fun showDeleteCommentDialog(fragmentManager: FragmentManager?, runnable: Runnable?): CheckDialog? {
            // With a null manager the dialog is built but not shown, and still returned.
            return CheckDialogHelper(fragmentManager)
                .setTitleText(Global.appContext.getString(R.string.delete_comment_title))
                .setGuideText(Global.appContext.getString(R.string.delete_comment_contents))
                .setYesButtonAction(Global.appContext.getString(R.string.dialog_confirm), runnable)
                .setNoButtonAction(Global.appContext.getString(R.string.dialog_cancel))
                .showDialog()
        }

        fun showDeletePostDialog(fragmentManager: FragmentManager?, runnable: Runnable?): CheckDialog? {
            return CheckDialogHelper(fragmentManager)
                .setTitleText(Global.appContext.getString(R.string.delete_post_title))
                .setGuideText(Global.appContext.getString(R.string.delete_post_contents))
                .setYesButtonAction(Global.appContext.getString(R.string.dialog_confirm), runnable)
                .setNoButtonAction(Global.appContext.getString(R.string.dialog_cancel))
                .showDialog()
        }
    }
}
