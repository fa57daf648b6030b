/*
 * Stores the onboarding content as a composable lambda that wraps OnboardingScreen in the app
 * theme, ready to pass as provider content.
 */
package com.ixverel.beautyplastic.activity.onboarding

import androidx.compose.runtime.Composable
import theme.AppMaterialTheme
import com.pritalix.android.onboarding.OnboardingScreen

object OnboardingComposables {
    val screenLambda: @Composable (() -> Unit) =
        { screenContent() }

    @Composable
    private fun screenContent() {
        AppMaterialTheme { OnboardingScreen() }
    }
}
