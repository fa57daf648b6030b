/*
 * A delegated String property that, after every assignment (even an unchanged value), writes the
 * new text into the watcher's EditText and moves the cursor to its end.
 */
package com.ixverel.beautyplastic.activity.event

import android.text.Selection
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CurrencyTextWatcherSpecialObservable(initialValue: String, private val watcher: EventAskWriteMemoActivity.CurrencyTextWatcher) : ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        watcher.editText.get()?.setText(newValue)
        // Keep the cursor at the end of the new text
        val text = watcher.editText.get()?.text ?: return
        Selection.setSelection(text, newValue.length)
    }
}
