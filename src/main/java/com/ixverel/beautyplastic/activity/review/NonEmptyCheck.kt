/*
 * Returns true only when the char sequence has at least one character.
 */
package com.ixverel.beautyplastic.activity.review

private object NonEmptyCheck : (CharSequence) -> Boolean {
	override fun invoke(s: CharSequence): Boolean {
		return s.isNotEmpty()
	}
}
