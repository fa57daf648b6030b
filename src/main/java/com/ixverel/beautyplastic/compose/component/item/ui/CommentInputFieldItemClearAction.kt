/*
 * Passes the focus manager, text state and URI state to CommentInputFieldItemReset, then calls
 * onDone only when one was supplied.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class CommentInputFieldItemClearAction(
 val onDone: (() -> Unit)?,
 val focusManager: FocusManager,
 val text: MutableState<String>,
 val uri: MutableState<Uri?>
): () -> Unit {
  override fun invoke() {
    CommentInputFieldItemReset(
      focusManager,
      text,
      uri)
    onDone?.invoke()
  }
}
