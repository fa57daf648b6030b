package me

import androidx.compose.runtime.staticCompositionLocalOf

/** A destination inside the app that a screen asks its activity to open. */
interface Route

/** The event list: the main screen, opened with the back stack cleared. */
object EventRoute : Route

/**
 * What a screen asks its activity to open: a [Route] of the app, or an outside address (a scheme
 * or a web URL) that SchemeHandler routes.
 */
sealed class NavEvent {
    class RouteNavEvent(val route: Route) : NavEvent() {
        /** Set once the activity has acted on the event, so a repeated delivery can be told apart. */
        var isConsumed: Boolean = false
            private set

        fun consume() {
            isConsumed = true
        }
    }

    class ExternalNavEvent(val url: String?) : NavEvent()
}

/** Where a screen's NavEvents go: the activity hosting it provides the callback. */
val LocalNavigationCallback = staticCompositionLocalOf<(NavEvent) -> Unit> { {} }
