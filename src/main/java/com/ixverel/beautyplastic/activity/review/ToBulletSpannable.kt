/*
 * Turns a string into a Spannable by delegating the work to the toBulletStyle extension.
 */
package com.ixverel.beautyplastic.activity.review

import android.text.Spannable

import com.ixverel.beautyplastic.extension.toBulletStyle

private object ToBulletSpannable : (String) -> Spannable {
	override fun invoke(it: String): Spannable {
		return it.toBulletStyle()
	}
}
