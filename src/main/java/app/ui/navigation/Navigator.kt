package app.ui.navigation

/**
 * The action side of a screen's view model (like, scrap) that action binders call.
 */
typealias Navigator = delegate.ActionHandler
