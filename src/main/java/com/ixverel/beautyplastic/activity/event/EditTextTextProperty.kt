package com.ixverel.beautyplastic.activity.event

import android.text.Selection
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * An observable text property that, whenever the value changes, pushes the new
 * string into the referenced EditText and moves the cursor to the end.
 */
class EditTextTextProperty(
    private val watcher: EventAskWriteMemoActivity.AmountTextWatcher,
    initialValue: String
) : ObservableProperty<String>(initialValue) {
    /**
     * The cursor goes after the last character, so "hello" puts it at 5. If the reference yields
     * null, neither text nor cursor is touched.
     */
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        val newText = newValue
        watcher.getEditTextRefOf().get()?.setText(newText)
        watcher.getEditTextRefOf().get()?.text?.let { editableText ->
            Selection.setSelection(editableText, newText.length)
        }
    }
}
