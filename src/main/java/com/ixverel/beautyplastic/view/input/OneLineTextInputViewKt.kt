/*
 * Defines private string names for the gone, visible and invisible visibility states.
 */
package com.ixverel.beautyplastic.view.input

private const val VIEW_GONE = "gone"
private const val VIEW_VISIBLE = "visible"
private const val VIEW_INVISIBLE = "invisible"
