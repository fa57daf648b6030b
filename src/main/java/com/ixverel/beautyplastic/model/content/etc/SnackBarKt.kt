/*
 * Holds the fallback duration SnackBar uses when its own is unusable.
 */
package com.ixverel.beautyplastic.model.content.etc

internal const val DEFAULT_DISMISS_DURATION = 2_000L
