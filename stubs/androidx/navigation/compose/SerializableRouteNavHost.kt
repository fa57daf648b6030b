// Stands in for the type-safe routes of androidx.navigation:navigation-compose 2.8 (only 2.7.7 is
// served here): NavHost with an object as start destination and composable<T> for a @Serializable
// route class, built on 2.7.7's string routes (see androidx.navigation.SerializableRoute.kt).
package androidx.navigation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.ROUTE_ARGUMENT
import androidx.navigation.encodeRoute
import androidx.navigation.navArgument
import androidx.navigation.routePattern

/** The start destination object while its NavHost builds the graph, so its destination opens with it. */
@PublishedApi
internal val buildingStartDestination = ThreadLocal<Any?>()

@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: Any,
    modifier: Modifier = Modifier,
    builder: NavGraphBuilder.() -> Unit,
) {
    NavHost(navController, routePattern(startDestination::class), modifier) {
        val previous = buildingStartDestination.get()
        buildingStartDestination.set(startDestination)
        try {
            builder()
        } finally {
            buildingStartDestination.set(previous)
        }
    }
}

inline fun <reified T : Any> NavGraphBuilder.composable(
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    val start = buildingStartDestination.get()
    val startJson = if (start != null && start::class == T::class) encodeRoute(start) else null
    composable(
        route = routePattern(T::class),
        arguments = listOf(
            navArgument(ROUTE_ARGUMENT) {
                type = NavType.StringType
                nullable = true
                defaultValue = startJson
            }
        ),
        content = content,
    )
}
