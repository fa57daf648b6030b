/*
 * Supplies one preview heading per snackbar layout case, each a shared lambda passing a fixed
 * label to PreviewTitle.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable

//SnackBar - preview titles
internal val snackBarIconMessageButtonPreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("Icon + Message + Button")
}

/**
 * Same layout without the leading icon.
 */
internal val snackBarMessageButtonPreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("Message + Button (no icon)")
}
/**
 * Bare message, with neither icon nor button.
 */
internal val snackBarMessageOnlyPreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("Message only")
}
/**
 * Heading only; this lambda itself does no truncation.
 */
internal val snackBarLongMessagePreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("Long message (ellipsis) + icon + button")
}
