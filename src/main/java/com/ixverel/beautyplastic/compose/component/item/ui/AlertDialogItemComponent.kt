/*
 * Shows a Material 3 alert dialog described by a ComposeAlertDialog side effect, and keeps its
 * visibility in a remembered Boolean state keyed on index. Either button, or a back press or
 * outside tap when cancelable is true, sets that state to false and then calls onDismiss. The
 * dialog then leaves composition until index changes. Button clicks also run the matching
 * side-effect listener after onDismiss. The negative button, title and message appear only when
 * their values are present.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import com.pritalix.android.ui.delegate.SideEffect
import androidx.compose.ui.graphics.Color

@Composable
fun AlertDialogItemComponent(
    modifier: Modifier = Modifier,
    index: Int,
    sideEffect: SideEffect.AlertDialog.ComposeAlertDialog,
    onDismiss: (() -> Unit)? = null,
) {
    // Visibility starts over whenever the index changes
    val openDialog = remember(index) { mutableStateOf(true) }

    // Null when the negative label is null, empty or only whitespace, so AlertDialog lays out no
    // dismiss button.
    val dismissButtonComposable: (@Composable (() -> Unit))?
    if (!sideEffect.negativeButtonStr.isNullOrBlank()) {
        dismissButtonComposable = {
            negativeButton(openDialog, onDismiss, sideEffect)
        }
    } else {
        dismissButtonComposable = null
    }

    if (openDialog.isVisible()) {
        // Each slot lambda is null when its title or message is null, which leaves that slot out;
        // with cancelable false, back presses and outside taps never reach onDismissRequest.
        AlertDialog(
            onDismissRequest = { openDialog.dismissAndInvoke(onDismiss) },
            confirmButton = {
                positiveButton(openDialog, onDismiss, sideEffect)
            },
            modifier = modifier,
            dismissButton = dismissButtonComposable,
            title = sideEffect.title?.let { { titleText(it) } },
            text = sideEffect.msg?.let { { messageText(it) } },
            properties = DialogProperties(
                dismissOnBackPress = sideEffect.cancelable,
                dismissOnClickOutside = sideEffect.cancelable
            )
        )
    }
}

@Composable
private fun titleText(title: String) {
    Text(text = title)
}

@Composable
private fun messageText(message: String) {
    Text(text = message, color = Color.Black)
}

private fun MutableState<Boolean>.isVisible() = this.value
/**
 * Hides the dialog before calling back, so onDismiss runs with the dialog already marked closed.
 */
private fun MutableState<Boolean>.dismissAndInvoke(onDismiss: (() -> Unit)?) {
    this.setVisible(false)
    onDismiss?.invoke()
}
private fun MutableState<Boolean>.setVisible(value: Boolean) {
    this.value = value
}

@Composable
private fun positiveButton(
    openDialog: MutableState<Boolean>,
    onDismiss: (() -> Unit)?,
    dialog: SideEffect.AlertDialog.ComposeAlertDialog
) {
    // Steps run as hide, onDismiss, then the positive listener, so onDismiss fires on button
    // clicks as well as on plain dismissal.
    TextButton(onClick = {
        openDialog.setVisible(false)
        onDismiss?.invoke()
        dialog.positiveButtonClickListener?.invoke()
    }) {
        positiveButtonText(dialog)
    }
}

@Composable
private fun RowScope.positiveButtonText(dialog: SideEffect.AlertDialog.ComposeAlertDialog) {
    Text(text = dialog.positiveButtonStr)
}

@Composable
private fun negativeButton(
    openDialog: MutableState<Boolean>,
    onDismiss: (() -> Unit)?,
    dialog: SideEffect.AlertDialog.ComposeAlertDialog
) {
    TextButton(onClick = {
        openDialog.setVisible(false)
        onDismiss?.invoke()
        dialog.negativeButtonClickListener?.invoke()
    }) {
        negativeButtonText(dialog)
    }
}

@Composable
private fun RowScope.negativeButtonText(dialog: SideEffect.AlertDialog.ComposeAlertDialog) {
    // This text is composed only for a non-blank label, so the empty fallback only satisfies the
    // nullable type.
    Text(text = dialog.negativeButtonStr ?: "")
}
