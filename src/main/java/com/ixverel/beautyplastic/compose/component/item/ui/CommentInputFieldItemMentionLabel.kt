/*
 * Composable label, run inside an AnimatedVisibility scope, that shows the mention target from the
 * shared CommentInputState as "@name". It pads the label 4dp on its end and takes its color from
 * the app theme.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

internal class CommentInputFieldItemMentionLabel(
 val state: CommentInputState
) {
  @Composable
  fun AnimatedVisibilityScope.Content() {
    // With no mention user, or a null name, the label falls back to a bare "@".
    val mentionText = "@${state.mentionUser?.name ?: ""}"
    Text(text = mentionText, modifier = Modifier.padding(end = 4.dp), color = MaterialTheme.babiColorScheme.labelPlasticSurgery9)
  }
}
