/*
 * Class wrapper for a no-argument lambda; invoke runs it.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

internal class DelegatingAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
