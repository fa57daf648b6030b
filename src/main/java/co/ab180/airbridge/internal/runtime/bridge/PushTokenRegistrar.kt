/*
 * Passes a push token straight to the EventTracker2 bound to the qualifier, without checking the
 * token.
 */
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.core.definitions.event.EventTracker2

internal class PushTokenRegistrar(qualifierName: String) : PushTokenApi {
    private val tracking by DebrisInjector.lazyInject(EventTracker2::class.java, qualifier(qualifierName))

    override fun registerPushToken(token: String) {
        tracking.registerPushToken(token)
    }
}
