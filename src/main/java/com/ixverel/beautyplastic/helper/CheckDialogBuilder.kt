/*
 * Wraps one ConfirmDialogFragment, created along with the builder, and fills it through chained
 * setters that each return the builder, before show or showIfAbsent displays it under the tag
 * "CheckDialog". The fragment manager given to the constructor is used only by show, while
 * showIfAbsent takes its own. Both show methods return the same fragment instance whether or not
 * it was displayed, because any exception thrown while showing is caught and ignored. The
 * companion presets build yes/no confirmations from string resources read through Global's app
 * context, and they attach the given action to the yes side.
 */
package com.ixverel.beautyplastic.helper

import android.text.Spanned
import androidx.fragment.app.FragmentManager
import app.dialog.ConfirmDialogFragment
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.Global

/**
 * The manager defaults to null, and then show returns the fragment without displaying it.
 */
class CheckDialogBuilder(fragmentManager: FragmentManager? = null) {
    private var fragmentManager: FragmentManager? = null
    /**
     * There is one fragment per builder, and every setter writes into this same instance.
     */
    private val dialog: ConfirmDialogFragment


    init {
        this.dialog = ConfirmDialogFragment.create2()
        this.fragmentManager = fragmentManager
    }

    fun setCancelable(flag: Boolean): CheckDialogBuilder {
        dialog.setCancelable(flag)
        return this
    }

    fun setSpannedMessage(spanned: Spanned?): CheckDialogBuilder {
        dialog.setSpannedMessage(spanned)
        return this
    }

    fun setMessage(message: String?): CheckDialogBuilder {
        dialog.setMessage(message)
        return this
    }

    fun setTitle(str: String?): CheckDialogBuilder {
        // This calls the same method as setCheckbox but always passes false as the second
        // argument.
        dialog.setTitleText(str, false)
        return this
    }

    fun setPositiveButton(str: String?, action: Runnable? = null): CheckDialogBuilder {
        // This fills the dialog's no text and no action, and the action defaults to null.
        dialog.setNoText(str)
        dialog.setNoAction(action)
        return this
    }

    fun setCheckbox(title: String?, checkBoxIsChecked: Boolean = false): CheckDialogBuilder {
        // checkBoxIsChecked is forwarded as the second argument of setTitleText, which defaults to
        // false.
        dialog.setTitleText(title, checkBoxIsChecked)
        return this
    }

    fun setNegativeButton(str: String?, action: Runnable? = null): CheckDialogBuilder {
        // This fills the yes text and yes action, so the action given to each preset is attached
        // here.
        dialog.setYesText(str)
        dialog.setYesAction(action)
        return this
    }

    fun show(): ConfirmDialogFragment {
        try {
            val currentFragmentManager: FragmentManager? = fragmentManager
            // When the manager is null, nothing is shown and the unshown fragment is still
            // returned.
            if (currentFragmentManager != null) {
                val transaction = currentFragmentManager.beginTransaction()
                transaction.commitAllowingStateLoss()
                dialog.show(currentFragmentManager, "CheckDialog")
            }
        } catch (e: Exception) {
        }
        return dialog
    }

    fun showIfAbsent(fragmentManager: FragmentManager): ConfirmDialogFragment {
        try {
            // Shows only when findFragmentByTag returns null for the shared tag, so both show paths must use the
            // same tag.
            if (fragmentManager.findFragmentByTag("CheckDialog") == null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.commitAllowingStateLoss()
                dialog.show(fragmentManager, "CheckDialog")
            }
        } catch (e: Exception) {
        }
        return dialog
    }

    companion object CheckDialogPresets {

        fun showConfirm(fragmentManager: FragmentManager?, action: Runnable?): ConfirmDialogFragment {
            // The yes side gets the caller's action, while the no side keeps the default null
            // action, and each string is read from the app context at call time.
            return CheckDialogBuilder(fragmentManager).setCheckbox(Global.requireAppContext().getString(ResourceIds2.confirm_title)).setMessage(Global.requireAppContext().getString(ResourceIds2.confirm_message)).setNegativeButton(Global.requireAppContext().getString(ResourceIds2.dialog_yes), action).setPositiveButton(Global.requireAppContext().getString(ResourceIds2.dialog_no)).show()
        }

        fun showAlternateConfirm(fragmentManager: FragmentManager?, action: Runnable?): ConfirmDialogFragment {
            return CheckDialogBuilder(fragmentManager).setCheckbox(Global.requireAppContext().getString(ResourceIds2.alternate_confirm_title)).setMessage(Global.requireAppContext().getString(ResourceIds2.alternate_confirm_message)).setNegativeButton(Global.requireAppContext().getString(ResourceIds2.dialog_yes), action).setPositiveButton(Global.requireAppContext().getString(ResourceIds2.dialog_no)).show()
        }
    }
}
