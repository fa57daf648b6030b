/*
 * A view counts as visible for replay only if it is attached, VISIBLE, nonzero in size, alpha at
 * least 0.001 and not a ViewStub.
 */
package com.amplitude

import android.view.View
import android.view.ViewStub

internal fun View.isVisibleForReplay(): Boolean =
    isAttachedToWindow && visibility == View.VISIBLE && width > 0 && height > 0 && alpha >= 0.001 &&
        this !is ViewStub

/**
 * Non-String tags never match; String tags compare case-insensitively.
 */
internal fun View.matchesTag(tag: String): Boolean = (getTag() as? String)?.equals(tag, ignoreCase = true) == true
