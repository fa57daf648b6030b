package navigation

import android.content.Context
import android.content.Intent
import app.navigation2.AppNavigator
import app.sideeffect3.NavigationHelper
import callback.ValueCallback2

/**
 * Opens the route that [create] picks from AppNavigator, e.g. viewModel.navigate { goSettings() };
 * a [target] launcher gets the result back.
 */
fun NavigationHelper.navigate(target: NavigationTarget? = null, create: AppNavigator.() -> (Context) -> Intent?) =
    navigate(target, AppNavigator.create())

/** Opens a scheme (a babi:// link or a web address), as a tap on it would. */
fun NavigationHelper.navigate(scheme: String?) = push(scheme)

@JvmName("navigateOf")
fun navigate(viewModel: NavigationHelper, scheme: String?) = viewModel.push(scheme)

fun NavigationHelper.navigateTo(scheme: String?) = push(scheme)

fun NavigationHelper.navigateTo(create: AppNavigator.() -> ValueCallback2) = navigate(null, AppNavigator.create())
