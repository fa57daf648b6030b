/*
 * Holds two composable lambdas as internal mutable properties: one draws a tinted back-navigation
 * icon, the other emits nothing.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

object `ComposableSingletons$BaseServiceTypeSelectComposeActivityKt` {
    /**
     * Draws the ic_nav_back_md drawable, tinted with the theme's iconCommon7 colour and labelled
     * "back" for accessibility.
     */
    internal var lambda_1: @Composable() () -> Unit =
        {
            Icon(
                painterResource(
                    id = R.drawable.ic_nav_back_md,
                ),
                contentDescription = "back",
                tint = MaterialTheme.babiColorScheme.iconCommon7
            )
        }
    /**
     * Invoking this composes nothing.
     */
    internal var lambda_2: @Composable() () -> Unit = {
    }
}
