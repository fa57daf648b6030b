/*
 * Gives one action several names: each function hands its string unchanged to
 * NavigationHelper.push. Some are receiver extensions, and the others are plain functions that
 * take the helper first.
 */
package navigation

import app.sideeffect3.NavigationHelper

/** Opens a scheme (a babi:// link or a web address) through the view model's screen. */
fun NavigationHelper.openScheme(scheme: String?) = push(scheme)

/**
 * JvmName gives this plain function its own Java name, because its JVM signature would otherwise
 * clash with the extension openScheme above.
 */
@JvmName("openSchemeOf")
fun openScheme(viewModel: NavigationHelper, scheme: String?) = viewModel.push(scheme)

fun NavigationHelper.navigateToScheme(scheme: String?) = push(scheme)

@JvmName("navigateToSchemeOf")
fun navigateToScheme(viewModel: NavigationHelper, scheme: String?) = viewModel.push(scheme)

fun NavigationHelper.applyScheme(scheme: String?) = push(scheme)

/**
 * The url is pushed like any scheme; nothing here checks its form.
 */
fun navigateToUrl(viewModel: NavigationHelper, url: String?) = viewModel.push(url)

fun openUrl(viewModel: NavigationHelper, url: String?) = viewModel.push(url)

fun openDeepLink(viewModel: NavigationHelper, link: String?) = viewModel.push(link)
