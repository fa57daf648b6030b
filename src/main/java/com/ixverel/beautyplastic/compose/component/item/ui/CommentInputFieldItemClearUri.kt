/*
 * Callable that clears the shared URI state by setting it to null.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class CommentInputFieldItemClearUri(
 val uri: MutableState<Uri?>
): () -> Unit {
  override fun invoke() {
    uri.value = null
  }
}
