/*
 * Shows a modal check dialog described by a SideEffect.Dialog.ComposeCheckDialog, with a title, a
 * message and up to two buttons. CheckDialogItemComponent owns a visibility flag that is
 * remembered per position and hosts the Dialog window, while DialogContent draws the body and
 * receives the same flag. Every way of closing, whether back press, outside tap or either button,
 * clears the flag first, then calls onDismiss, then the dialog's listener. Nothing sets the flag
 * back to true, so a dismissed dialog stays hidden until position changes.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import theme.AppTheme

import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun CheckDialogItemComponent(
    position: Int,
    dialog: SideEffect.Dialog.ComposeCheckDialog,
    onDismiss: (() -> Unit)? = null,
) {
    // Keyed on position only: a new position creates a fresh true flag and shows the dialog again,
    // but a different dialog object at the same position keeps the old flag.
    val dialogShown = remember(position) { mutableStateOf(true) }
    // Reading the flag here subscribes this composable, so when it becomes false the Dialog leaves
    // the composition and its window closes.
    if (dialogShown.isDialogShown) {
        // Back press and outside taps run the same steps as the negative button, so the negative
        // listener fires even when no negative button is shown.
        Dialog(
            onDismissRequest = {
                dialogShown.setDialogShown(false)
                onDismiss?.invoke()
                dialog.negativeButtonClickListener?.invoke()
            },
            properties = DialogProperties(
                dismissOnBackPress = dialog.cancelableWithBackButton,
                dismissOnClickOutside = dialog.cancelable
            )
        ) {
            AppTheme {
                DialogContent(
                    dialog = dialog,
                    dialogShown = dialogShown,
                    onDismiss = onDismiss
                )
            }
        }
    }
}

/**
 * Writes false into the shared dialogShown state to close the dialog; the outer composable then
 * recomposes and removes the Dialog.
 */
@Composable
private fun DialogContent(
    dialog: SideEffect.Dialog.ComposeCheckDialog,
    dialogShown: MutableState<Boolean>,
    onDismiss: (() -> Unit)?,
) {
    val shape = RoundedCornerShape(6.dp)
    // background paints the rounded shape and clip trims the children to it, so the buttons'
    // rectangular backgrounds follow the 6dp corners.
    Column(
        modifier = Modifier
            .background(
                SemanticColorToken.Container.Neutral.inverse,
                shape
            )
            .clip(shape = shape),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 28.dp, end = 10.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null or empty title draws nothing; the elvis fallback cannot be reached after this
            // check and only yields a non-null String.
            if (!dialog.title.isNullOrEmpty()) {
                Text(
                    text = dialog.title ?: "",
                    textAlign = TextAlign.Center,
                    style = BdsTypography.headingSDefault
                )
            }
            // The message follows the same rule as the title: null or empty means no Text.
            if (!dialog.msg.isNullOrEmpty()) {
                Text(
                    text = dialog.msg ?: "",
                    color = Color(0xFF9696A8),
                    textAlign = TextAlign.Center,
                    style = BdsTypography.bodySDefault
                )
            }
        }
        // Intrinsic max height makes the row as tall as its tallest button, so the VerticalDivider
        // spans the button height instead of collapsing.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
        ) {
            // Each button that is shown has weight 1f, so two buttons split the row evenly.
            if (!dialog.negativeButtonStr.isNullOrEmpty()) {
                TextButton(
                    onClick = {
                        dialogShown.setDialogShown(false)
                        onDismiss?.invoke()
                        dialog.negativeButtonClickListener?.invoke()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = Color(0xFF897DFF),
                        ),
                    contentPadding = PaddingValues(
                        horizontal = 10.dp,
                        vertical = 15.dp
                    ),
                ) {
                    Text(
                        text = dialog.negativeButtonStr ?: "",
                        color = Color(0x88FFFFFF),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                        )
                    )
                }
            }
            // The divider appears only when both labels are non-empty; with one button there is
            // nothing to separate.
            if (!dialog.negativeButtonStr.isNullOrEmpty() && !dialog.positiveButtonStr.isNullOrEmpty()) {
                VerticalDivider(
                    thickness = 1.dp,
                    color = Color(0xFF968BFF)
                )
            }
            // Closes in the same order as the negative button but calls the positive listener.
            if (!dialog.positiveButtonStr.isNullOrEmpty()) {
                TextButton(
                    onClick = {
                        dialogShown.setDialogShown(false)
                        onDismiss?.invoke()
                        dialog.positiveButtonClickListener?.invoke()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = Color(0xFF897DFF),
                        ),
                    contentPadding = PaddingValues(
                        horizontal = 10.dp,
                        vertical = 15.dp
                    ),
                ) {
                    Text(
                        text = dialog.positiveButtonStr ?: "",
                        color = SemanticColorToken.Content.Neutral.inverse,
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                        )
                    )
                }
            }
        }
    }

}

/**
 * Thin accessors over value; a write through setDialogShown triggers recomposition of every reader
 * of the flag.
 */
private val MutableState<Boolean>.isDialogShown: Boolean
    get() = value

private fun MutableState<Boolean>.setDialogShown(value: Boolean) {
    this.value = value
}
