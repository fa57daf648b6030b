/*
 * Configures one ConfirmDialogFragment through chained setters that each return the same builder,
 * then shows it under the tag "CheckDialog". The dialog is created when the builder is made, so
 * every setter call changes the fragment the show methods return. Both show methods swallow any
 * exception and return the dialog whether or not it was shown.
 */
package ui.dialog

import androidx.fragment.app.FragmentManager
import app.ui.dialog.ConfirmDialogFragment

class Activity(private var fragmentManager: FragmentManager? = null) {
    private val dialog: ConfirmDialogFragment = ConfirmDialogFragment.newInstance()

    fun withMessage(message: String?): Activity {
        dialog.setGuideText(message)
        return this
    }

    fun setTitleText(title: String?, isSpanned: Boolean = false): Activity {
        dialog.setTitleText(title, isSpanned)
        return this
    }

    fun withYesButton(text: String?, callback: Runnable?): Activity {
        dialog.setYesButtonText(text)
        dialog.setYesCallback(callback)
        return this
    }

    fun setNoButtonAction(text: String?, callback: Runnable? = null): Activity {
        dialog.setNoButtonText(text)
        dialog.setNoCallback(callback)
        return this
    }

    fun withCancelable(cancelable: Boolean): Activity {
        dialog.setCancelable(cancelable)
        return this
    }

    fun showDialog(): ConfirmDialogFragment {
        // Without a FragmentManager, the configured dialog is returned without being shown.
        val manager = fragmentManager ?: return dialog
        try {
            manager.o().i()
            dialog.show(manager, "CheckDialog")
        } catch (_: Exception) {
        }
        return dialog
    }

    fun showIfAbsent(fragmentManager: FragmentManager): ConfirmDialogFragment {
        try {
            // Skips showing when a fragment tagged CheckDialog already exists, so repeated calls
            // don't add a second dialog.
            if (fragmentManager.findFragmentByTag("CheckDialog") === null) {
                fragmentManager.o().i()
                dialog.show(fragmentManager, "CheckDialog")
            }
        } catch (_: Exception) {
        }
        return dialog
    }
}
