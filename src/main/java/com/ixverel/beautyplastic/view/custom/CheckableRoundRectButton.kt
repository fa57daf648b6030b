/*
 * Adds checkable behaviour to RoundRectButton. A private flag maps to state_checked in the
 * drawable state, so selector backgrounds and colours follow it. A change through setChecked or
 * toggle redraws the state and tells accessibility services. A delegate marks the node as
 * checkable and copies the flag into its events and node info.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class CheckableRoundRectButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : RoundRectButton(context, attrs), Checkable {
	companion object {
		private val CHECKED_STATE_SET = intArrayOf(
			android.R.attr.state_checked
		)
	}

	/**
	 * The only checked state this view keeps; it begins false.
	 */
	private var checked = false

	init {
		ViewCompat.setAccessibilityDelegate(
			this, object : AccessibilityDelegateCompat() {
				override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
					super.onInitializeAccessibilityEvent(host, event)
					// The flag is read at event time, so the content-change event from setChecked
					// reports the new state.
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
		// Goes through setChecked, keeping the change guard and the notifications in one place.
		isChecked = !checked
	}

	override fun setChecked(checked: Boolean) {
		// A repeated value is ignored, so only real changes cause a redraw.
		if (this.checked != checked) {
			this.checked = checked
			refreshDrawableState()
			sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
		}
	}

	override fun onCreateDrawableState(extraSpace: Int): IntArray {
		if (isChecked) {
			// Reserves room for the extra state; mergeDrawableStates then writes state_checked
			// into that slot.
			val states = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.size)
			return mergeDrawableStates(states, CHECKED_STATE_SET)
		}
		return super.onCreateDrawableState(extraSpace)
	}
}
