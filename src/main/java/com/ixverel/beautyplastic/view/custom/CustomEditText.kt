/*
 * An EditText that sets the view held in m_view to GONE when the back key is released before the
 * input method handles it. A null m_view makes this a no-op.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
	var m_imm: InputMethodManager? = null
	var m_view: View? = null
	override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
		// Only ACTION_UP acts, so one press hides once. The event still goes to super, so normal
		// back handling continues.
		if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
			m_view?.visibility = View.GONE
		}
		return super.onKeyPreIme(keyCode, event)
	}
}
