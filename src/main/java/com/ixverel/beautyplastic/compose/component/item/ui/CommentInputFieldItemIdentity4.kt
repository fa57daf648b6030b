/*
 * Identity function on Int that returns its argument unchanged, with no transformation.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

internal object CommentInputFieldItemIdentity4: (Int) -> Int {
  override fun invoke(it: Int): Int = it
}
