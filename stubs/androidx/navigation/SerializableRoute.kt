// Stands in for the type-safe routes of androidx.navigation 2.8 (only 2.7.7 is served here): a
// @Serializable object is the route. It travels as one query argument holding its JSON, under a route
// that starts with the class's qualified name, on top of 2.7.7's string routes.
package androidx.navigation

import android.net.Uri
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

@PublishedApi
internal const val ROUTE_ARGUMENT = "route"

/** Unknown keys are skipped, so a route can be read as another type, and defaults fill what is left out. */
@PublishedApi
internal val routeJson = Json { ignoreUnknownKeys = true }

/** The 2.7.7 route pattern that destination class [routeClass] is registered under. */
@PublishedApi
internal fun routePattern(routeClass: KClass<*>): String =
    "${routeClass.qualifiedName}?$ROUTE_ARGUMENT={$ROUTE_ARGUMENT}"

/** The JSON of [route], written with the serializer of its own (runtime) class. */
@PublishedApi
internal fun encodeRoute(route: Any): String =
    routeJson.encodeToString(serializer(route.javaClass), route)

/** Reads this entry's route object back; an entry opened without one gives T's defaults. */
inline fun <reified T> NavBackStackEntry.toRoute(): T =
    routeJson.decodeFromString(serializer<T>(), arguments?.getString(ROUTE_ARGUMENT) ?: "{}")

/** Navigates to the destination registered for [route]'s class, carrying [route] itself. */
fun <T : Any> NavController.navigate(route: T, builder: NavOptionsBuilder.() -> Unit) {
    navigate("${route::class.qualifiedName}?$ROUTE_ARGUMENT=${Uri.encode(encodeRoute(route))}", builder)
}
