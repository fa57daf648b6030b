/*
 * Shared navigation transitions: entering screens fade in from fully transparent over 300 ms, and
 * leaving screens fade out to fully transparent over 300 ms.
 */
package com.pritalix.android.gallerypicker.ui.gallery

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween

object Animation {
    val navigateInAnimation: EnterTransition = fadeIn(animationSpec = tween(300), initialAlpha = 0f)

    val navigateUpAnimation: ExitTransition = fadeOut(animationSpec = tween(300), targetAlpha = 0f)
}
