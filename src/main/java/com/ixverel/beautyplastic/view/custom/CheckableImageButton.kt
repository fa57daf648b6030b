/*
 * An image button implementing Checkable. It keeps a private checked flag that adds state_checked
 * to its drawable state, so state-list drawables can show the checked look. setChecked refreshes
 * the drawable state and sends an accessibility event only when the value really changes. An
 * accessibility delegate reports the button as checkable, with its current flag, in both events
 * and node info.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class CheckableImageButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), Checkable {
	companion object {
		private val CHECKED_STATE_SET = intArrayOf(
			android.R.attr.state_checked
		)
	}

	/**
	 * Starts unchecked and changes only through setChecked, which toggle also uses.
	 */
	private var checked = false

	init {
		ViewCompat.setAccessibilityDelegate(
			this, object : AccessibilityDelegateCompat() {
				override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
					super.onInitializeAccessibilityEvent(host, event)
					// The flag is read when the event is built, so the event sent from setChecked
					// already carries the new value.
					event.isChecked = isChecked
				}

				override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
					super.onInitializeAccessibilityNodeInfo(host, info)
					info.isCheckable = true
					info.isChecked = isChecked
				}
			}
		)
	}


	override fun isChecked() = checked
	override fun toggle() {
		// Assigning the property calls setChecked, so a toggle also refreshes the drawables and
		// notifies accessibility.
		isChecked = !checked
	}

	override fun setChecked(checked: Boolean) {
		// Setting the same value again does nothing, so no extra redraw or event follows.
		if (this.checked != checked) {
			this.checked = checked
			refreshDrawableState()
			sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
		}
	}

	public override fun onCreateDrawableState(extraSpace: Int): IntArray {
		if (isChecked) {
			// Asks for one extra slot for state_checked to fill; for example, extraSpace 0 makes
			// super size the array for one more state.
			val states = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.size)
			return mergeDrawableStates(states, CHECKED_STATE_SET)
		}
		return super.onCreateDrawableState(extraSpace)
	}
}
