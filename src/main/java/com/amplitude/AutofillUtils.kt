/*
 * Decides whether a view is a sensitive input field. Only EditText views can qualify: first by
 * input-type flags for phone, password and email input, then, on API 26 and later, by matching any
 * of the view's autofill hints against a lazily built set.
 */
package com.amplitude

import android.os.Build
import android.text.InputType
import android.view.View
import android.widget.EditText

object AutofillUtils {
    fun isAutofillField(view: View): Boolean {
        if (view !is EditText) {
            return false
        }

        // The class mask is compared as a whole, but each variation test passes when any one bit
        // of that constant is set in inputType.
        if (view.inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_PHONE ||
            view.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD != 0 ||
            view.inputType and InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD != 0 ||
            view.inputType and InputType.TYPE_NUMBER_VARIATION_PASSWORD != 0 ||
            view.inputType and InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD != 0 ||
            view.inputType and InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS != 0 ||
            view.inputType and InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS != 0
        ) {
            return true
        }

        // EditText.getAutofillHints exists only from API 26, so older devices stop after the
        // input-type checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }

        view.autofillHints?.let {
            for (hint in it) {
                if (AUTOFILL_HINTS.contains(hint)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * lazy with only an initializer runs SensitiveAutofillHints once, on first use, under the
     * default synchronized mode.
     */
    private val AUTOFILL_HINTS: Set<String> by lazy(SensitiveAutofillHints)
}
