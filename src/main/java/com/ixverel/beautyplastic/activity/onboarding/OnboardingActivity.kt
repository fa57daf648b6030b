/*
 * Shows the onboarding Compose screen and gives it a navigation callback through a composition
 * local. Each event goes to the activity's navigator, and the activity finishes after any external
 * event.
 */
package com.ixverel.beautyplastic.activity.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import me.NavEvent
import me.LocalNavigationCallback as navIntention
import app.navigation.toNavigator

class OnboardingActivity : OnboardingActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            composeContent(this@OnboardingActivity)
        }
    }

    companion object {
        @Composable
        private fun composeContent(context: OnboardingActivity) {
            val baseNavigate = context.toNavigator()
            val onNavigate =
                remember(baseNavigate, context) { { nav: NavEvent -> navigate(baseNavigate, context, nav) } }
            // screenLambda runs as content with onNavigate provided.
            CompositionLocalProvider(
                navIntention provides onNavigate,
                OnboardingComposables.screenLambda
            )
        }

        private fun navigate(
            baseNavigate: (NavEvent) -> Unit,
            context: OnboardingActivity,
            nav: NavEvent,
        ) {
            baseNavigate(nav)
            // Other events keep the activity open.
            if (nav is NavEvent.ExternalNavEvent) {
                context.finish()
            }
        }
    }
}
