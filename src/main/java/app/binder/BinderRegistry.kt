/*
 * Looks up a registered binder by the exact runtime class of a model, gives it the caller's
 * handler map and returns it, or null.
 */
package app.binder

import com.pritalix.android.data.Gettable
import kotlin.reflect.KClass

class BinderRegistry(
    private val binders: Map<KClass<*>, ActionBinder>
)  {
    fun findBinder(model: Gettable, originActionHandlers: Map<Any, Any?>): ActionBinder? {
        val binder = binders[model::class] ?: return null

        binder.setHandlers(originActionHandlers)
        return binder
    }

}
