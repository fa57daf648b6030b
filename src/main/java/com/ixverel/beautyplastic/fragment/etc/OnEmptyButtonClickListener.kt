/*
 * Callback that a parent fragment or host activity implements to receive a child's empty-state
 * button tap.
 */
package com.ixverel.beautyplastic.fragment.etc

interface OnEmptyButtonClickListener {
    fun onEmptyButtonClick()
}
