/*
 * File-private lower and upper bounds for a selection count.
 */
package com.ixverel.beautyplastic.viewmodel.event

private const val MIN_SELECTION = 1
private const val MAX_SELECTION = 10
