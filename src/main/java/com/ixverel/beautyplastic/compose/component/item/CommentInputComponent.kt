/*
 * Builds a comment input bar in Compose: a text field, an upload icon, an optional secret-comment
 * toggle, a send button and a preview of any chosen image, plus a reply header while a reply is
 * active. Both the keyboard's send action and the send button go through submitComment, which
 * checks user verification, rejects input with neither text nor image, and runs the slang filter
 * before calling the caller's callback. Only when that callback runs does the composable clear its
 * text and image. The secret flag is not reset after sending.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SlangFilter

/**
 * onCommentSubmit receives the raw text, the chosen image (or null) and the secret flag, and is
 * called only after every check in submitComment has passed.
 */
@Composable
fun CommentInputComponent(
    onCommentSubmit: (String, Uri?, Boolean) -> Unit,
    isVisible: Boolean,
    showSecretToggle: Boolean
) {
    val context = LocalContext.current

    // These states are remembered before the visibility check, so they run on every composition
    // and keep their values while the bar is hidden.
    var commentText by remember { mutableStateOf("") }
    var imageUri by remember { mutableStateOf<Uri?>(null) }
    var isSecret by remember { mutableStateOf(false) }
    var isReplying by remember { mutableStateOf(false) }
    var replyTarget by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }

    // Everything after this line, including the focus effect, is skipped while hidden; the typed
    // text, image and secret flag are still there when the bar becomes visible again.
    if (!isVisible) return

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.babiColorScheme.containerCommon1)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reply Header
        if (isReplying) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.input_reply_1, replyTarget),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.babiColorScheme.labelCommon5
                )
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = {
                        isReplying = false
                        commentText = commentText.replaceFirst("@$replyTarget", "").trim()
                        replyTarget = ""
                    }
                ) { Icon(Icons.Default.Close, contentDescription = "Cancel reply") }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The send action here takes the same path as the send button; it has no enabled gate,
            // so empty input is caught by submitComment instead.
            TextField(
                value = commentText,
                onValueChange = { commentText = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                placeholder = {
                    Text(
                        text =
                            stringResource(
                                id = if (isReplying) R.string.input_reply_message else R.string.input_comment_message
                            )
                    )
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    submitComment(context, commentText, imageUri, isSecret) { text, uri, secret ->
                        onCommentSubmit(text, uri, secret)
                        // Text and image are cleared only inside the success callback, so a failed
                        // check, a filter hit or a pending verification dialog leaves the input as
                        // it was.
                        commentText = ""
                        imageUri = null
                    }
                }),
                colors =
                    TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent
                    )
            )
            IconButton(onClick = { }) {
                Icon(Icons.Default.Camera, contentDescription = "Upload image")
            }

            // The lock icon shows the current isSecret value, and each tap flips it; when the
            // toggle is hidden, isSecret keeps whatever value it last had.
            if (showSecretToggle) {
                IconButton(onClick = { isSecret = !isSecret }) {
                    Icon(
                        painter = painterResource(
                            id = if (isSecret) R.drawable.ic_lock_on else R.drawable.ic_lock_off
                        ),
                        contentDescription = "Secret comment"
                    )
                }
            }
            Button(
                onClick = {
                    submitComment(context, commentText, imageUri, isSecret) { text, uri, secret ->
                        onCommentSubmit(text, uri, secret)
                        commentText = ""
                        imageUri = null
                    }
                },
                enabled = commentText.isNotEmpty() || imageUri != null
            ) {
                Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = "Submit")
            }
        }

        // The preview appears only while an image is set; its close button sets imageUri back to
        // null, which hides the preview and can disable the send button if the text is also empty.
        imageUri?.let {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = rememberAsyncImagePainter(model = it),
                    contentDescription = "Uploaded image",
                    modifier =
                        Modifier
                            .size(100.dp)
                            .padding(top = 8.dp)
                )
                IconButton(
                    onClick = { imageUri = null },
                    modifier = Modifier.align(Alignment.TopEnd)
                ) { Icon(Icons.Default.Close, contentDescription = "Remove image") }
            }
        }
    }

    // Keyed on isReplying, so the effect re-runs whenever reply mode changes and moves focus to
    // the text field only when reply mode turns on.
    LaunchedEffect(isReplying) {
        if (isReplying) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Runs the submit checks in order (verification, emptiness, filter) and calls onCommentSubmit only
 * if every check passes.
 */
private fun submitComment(
    context: Context,
    commentText: String,
    imageUri: Uri?,
    isSecret: Boolean,
    onCommentSubmit: (String, Uri?, Boolean) -> Unit,
) {
    if (!SessionHelper.isUserVerified()) {
        // After verification succeeds, the call is retried with the values captured when the user
        // pressed send, so any text typed in the meantime is not included; the retry checks
        // verification again.
        DialogHelper.showUserVerification(context) {
            submitComment(context, commentText, imageUri, isSecret, onCommentSubmit)
        }
        return
    }

    // The input is rejected only when both the text and the image are missing; a comment with just
    // an image, or just text, goes through.
    if (commentText.isEmpty() && imageUri == null) {
        context.showToast(context.getString(R.string.input_content_message))
        return
    }

    // A non-empty result from the filter is treated as a message for the user; because let is
    // inline, the return inside it exits submitComment itself.
    SlangFilter.shared.makeFilteredText(commentText).let { filteredText ->
        if (filteredText.isNotEmpty()) {
            context.showToast(filteredText)
            return
        }
    }
    // The unfiltered text is what gets passed on; the filter result is used only to decide whether
    // to block the submission.
    onCommentSubmit(commentText, imageUri, isSecret)
}
