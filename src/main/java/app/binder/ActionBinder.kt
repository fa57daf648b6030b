/*
 * Defines a base for binders that keep a replaceable handler map and build an action map from two
 * navigators.
 */
package app.binder

import app.ui.navigation.AppNavigator
import com.pritalix.android.ui.navigation.Navigator

abstract class ActionBinder {
    private var handlers: Map<Any, Any?> = emptyMap()

    fun setHandlers(handlers: Map<Any, Any?>) {
        this.handlers = handlers
    }
    abstract fun bind(
        navigator: Navigator,
        appNavigator: AppNavigator
    ): Map<Any,Any?>
}
