/*
 * Factory whose every call returns a new MutableState flag starting at false, never a shared one.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CommentInputFieldItemFocusState: () -> MutableState<Boolean> {
  override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
