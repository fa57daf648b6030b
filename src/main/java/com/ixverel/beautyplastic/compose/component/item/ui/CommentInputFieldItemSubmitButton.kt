/*
 * Composable submit button for the comment field, drawn as a clickable circular enter icon. A tap
 * packs the text, secret flag, URI, parent comment and mention user into a CommentSubmissionResult
 * and passes it to onResult if set. It then hands the focus manager, text and URI to
 * CommentInputFieldItemReset and calls onDone. The MutableState holders reach the helper functions
 * only inside the click handler, so they are read on each tap rather than once at composition.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

internal class CommentInputFieldItemSubmitButton(
 val expanded: MutableState<Boolean>,
 val onResult: ((CommentSubmissionResult) -> Unit)?,
 val commentState: CommentInputState,
 val onDone: (() -> Unit)?,
 val text: MutableState<String>,
 val secret: MutableState<CommentInputState.SecretSettings>,
 val uri: MutableState<Uri?>,
 val focusManager: FocusManager
) {
  @Composable
  fun AnimatedVisibilityScope.Content() {
    // Alignment follows the expanded helper: bottom-center when it returns true, centered
    // otherwise.
    val buttonAlignment = if (commentInputFieldItemComponentLambda10(expanded)) Alignment.BottomCenter else Alignment.Center
    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = buttonAlignment) {
      Icon(
        painter = painterResource(id = R.drawable.button_enter),
        contentDescription = "댓글 쓰기",
        modifier = Modifier
          .padding(4.dp,2.dp)
          .clip(CircleShape)
          .clickable {
            onResult?.invoke(
              CommentSubmissionResult(
                content = commentInputFieldItemComponentLambda7(text),
                isSecret = commentInputFieldItemComponentLambda4(secret)?.isSecret ?: false,
                imageUri = commentInputFieldItemComponentLambda1(uri),
                parentComment = commentState.parentComment,
                mentionUser = commentState.mentionUser
              )
            )
            // Runs after onResult, so the result is built from the values present before this
            // reset.
            CommentInputFieldItemReset(focusManager, text, uri)
            onDone?.invoke()
          },
        tint = MaterialTheme.babiColorScheme.iconPlasticSurgery9,
      )
    }
  }
}
