/*
 * Lazy log text for a throwable raised while processing a snapshot.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

internal class SnapshotErrorMessage(val error: Throwable) : Lambda<String>(0), () -> String {
    public override fun invoke(): String = "Error processing snapshot: $error"
}
