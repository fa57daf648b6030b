/*
 * A single-method callback interface whose onPageEvent takes no arguments and returns nothing.
 */
package com.ixverel.beautyplastic.fragment.etc

interface WebViewListener {
    fun onPageEvent()
}
