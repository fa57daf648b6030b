/*
 * Compose modifier node that stores a mutable mode string, set by MaskElement.
 */
package com.amplitude

import androidx.compose.ui.Modifier

internal class MaskNode(
    var mode: String,
) : Modifier.Node()
