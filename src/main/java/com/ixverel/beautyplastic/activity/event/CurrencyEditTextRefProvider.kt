/*
 * Returns a new WeakReference to the captured EditText on every call, while the provider itself
 * keeps a strong reference.
 */
package com.ixverel.beautyplastic.activity.event

import android.widget.EditText
import java.lang.ref.WeakReference

private class CurrencyEditTextRefProvider(private val editText: EditText) : ()->WeakReference<EditText> {
    override fun invoke(): WeakReference<EditText> {
        return WeakReference(editText)
    }
}
