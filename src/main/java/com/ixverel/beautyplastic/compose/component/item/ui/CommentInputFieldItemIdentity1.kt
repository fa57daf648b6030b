/*
 * Identity function on Int that returns the given height value unchanged.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

internal object CommentInputFieldItemIdentity1: (Int) -> Int {
  override fun invoke(height: Int): Int = height
}
