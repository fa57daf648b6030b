/*
 * Holds two fixed composable lambdas for review screens: an empty 1dp box used as a spacer and a
 * 16dp icon tinted with the neutral subtle content color.
 */
package com.ixverel.beautyplastic.compose.review

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.resources2.ResourcePrimary

/**
 * As an object, its lambdas are created once, so every caller reuses the same instances instead of
 * allocating new ones.
 */
internal object ReviewComposableSingletons {
    val spacer: @Composable () -> Unit = {
        Box(modifier = Modifier.size(1.dp))
    }

    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    val subtleIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ResourcePrimary.iconRes()),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.subtle
        )
    }
}
