/*
 * Turns an activity into a navigation callback. A route event is consumed and handed to
 * handleRoute, where an EventRoute is tracked and then opens the main screen on a new task. An
 * external event passes its url to SchemeHandler. Routes of any other type do nothing, because
 * handleRoute's when has no else branch.
 */
package app.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import navigation.NavigationTarget as ActivityLauncher
import me.EventRoute
import me.NavEvent
import me.Route

fun ComponentActivity.toNavigator(): (NavEvent) -> Unit = {
    when (it) {
        is NavEvent.RouteNavEvent -> {
            val route = it.route
            // The route is read into a local before consume() runs, so routing still uses the
            // value taken from the event.
            it.consume()
            handleRoute(this, route, null)
        }
        is NavEvent.ExternalNavEvent -> {
            SchemeHandler.handleScheme(this, it.url)
        }
    }
}

private fun handleRoute(activity: ComponentActivity, route: Route, launcher: ActivityLauncher?) {
    when (route) {
        is EventRoute -> {
            EventTracker.trackEventRoute()
            RedirectHelper.goMainOnNewTask(activity)
        }
    }
}

private fun forwardIntent(launcher: ActivityLauncher, intent: Intent) {
    launcher.launch(intent)
}

private fun forwardIntentResult(launcher: ActivityLauncher, intent: Intent) {
    launcher.launch(intent)
}
