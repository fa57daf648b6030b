/*
 * Formats a text's length as a count out of 1000.
 */
package com.ixverel.beautyplastic.activity.event

object CharCountFormatter : (CharSequence) -> String {
    /**
     * For example, five characters give "5/1000".
     */
    override fun invoke(s: CharSequence): String = "${s.length}/1000"
}
