/*
 * Holds a private no-op callback that ignores each Float offset.
 */
package com.ixverel.beautyplastic.fragment.review

private val ReviewListBottomFabOffsetListener: (Float) -> Unit = {}
