/*
 * Keeps one runner per name in a concurrent map, and each runner pairs an unbuffered channel with
 * an emitter job and a receiver job. emitEvent builds a LifecycleContext for each runner from the
 * activity's intent and sends it to that runner's channel. It then marks the intent as consumed
 * under that runner's name, so later events with the same intent drop the intent's data string.
 * addListener starts a loop that passes each context to the listener in order. Integrations can be
 * attached before or after registration.
 */
package co.ab180.airbridge.lifecycle

import android.app.Activity
import android.content.Intent
import co.ab180.airbridge.AirbridgeLifecycleIntegration
import co.ab180.airbridge.cache.job.EventEmitter
import co.ab180.airbridge.cache.job.ScopedJobHolder
import co.ab180.airbridge.retry.DeepLinkFilter
import co.ab180.airbridge.lifecycle.model.LifecycleContext
import co.ab180.airbridge.lifecycle.model.LifecycleType
import co.ab180.airbridge.internal.platform.lifecycle.util.IntentUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.Channel

object LifecycleManager {
    private val runners = ConcurrentHashMap<String, LifecycleRunner>()

    fun register(name: String) {
        // An existing runner is left untouched, so its integration and receiver survive repeated
        // calls.
        if (runners.containsKey(name)) {
            return
        }
        runners[name] = LifecycleRunner(name)
    }

    fun unregister(name: String) {
        // Closes the channel and disposes both jobs before the entry is removed; an unknown name
        // does nothing.
        runners[name]?.release()
        runners.remove(name)
    }

    fun emitEvent(type: LifecycleType, activity: Activity) {
        runners.forEach { (_, runner) ->
            runner.emit(
                buildContext(runner.name, runner.integration, type, activity)
            )

            // Marking happens after this runner's context is built, so each runner sees the
            // intent's data string once, checked under its own name.
            activity.intent?.let {
                IntentUtils.markConsumed(it, runner.name)
            }
        }
    }

    fun attachIntegration(name: String, integration: AirbridgeLifecycleIntegration?) {
        val runner = runners[name]
        // Replacing the integration keeps the runner's channel and listener; otherwise the new
        // runner carries the integration, and a later register leaves it in place.
        if (runner != null) {
            runner.integration = integration
        } else {
            runners[name] = LifecycleRunner(name, integration)
        }
    }

    fun addListener(name: String, listener: suspend (LifecycleContext) -> Unit) {
        // Creates the runner if needed, so a listener can come before or after attachIntegration.
        register(name)
        runners[name]?.registerReceiver(listener)
    }

    fun stopAll() {
        runners.forEach { (_, runner) ->
            runner.stop()
        }
        runners.clear()
    }

    private fun buildContext(
        name: String,
        integration: AirbridgeLifecycleIntegration?,
        type: LifecycleType,
        activity: Activity,
    ): LifecycleContext {
        // An empty string from the integration counts as absent. If a dev-client link is rejected,
        // dataString becomes null but action stays ACTION_VIEW.
        fun AirbridgeLifecycleIntegration.applyDeepLink(context: LifecycleContext): LifecycleContext {
            val dataString = getDataString(activity)
                ?.takeIf { it.isNotEmpty() }

            return if (dataString != null) {
                // If deep link is not null, it's considered as deeplink open.
                context.copy(
                    action = Intent.ACTION_VIEW,
                    dataString = dataString.takeIf { DeepLinkFilter.isNotDevClientLink(activity, it) },
                )
            } else {
                context
            }
        }

        val intent = activity.intent
        val action = intent?.action
        val intentDataString = intent?.dataString
        // Example: the first FOREGROUNDED event with a data-bearing intent keeps the string; after
        // markConsumed, the next event with the same intent gets null.
        val dataString = if (
            (intent != null && IntentUtils.isConsumed(intent, name))
            || intentDataString == null
            || !DeepLinkFilter.isNotDevClientLink(activity, intentDataString)
        ) {
            null
        } else {
            intentDataString
        }
        // The referrer is only the authority of the URI found in the intent; it is null without an
        // intent or URI.
        val referrer = intent?.let { IntentUtils.getDeepLinkUri(it) }?.authority
        val timeInMillis = System.currentTimeMillis()

        return LifecycleContext(
            type,
            action,
            dataString,
            referrer,
            timeInMillis
        ).let {
            // Apply deep link if lifecycle type is launched or foregrounded.
            if (type == LifecycleType.LAUNCHED || type == LifecycleType.FOREGROUNDED) {
                // With no integration, the context built from the intent is returned unchanged.
                integration?.applyDeepLink(it) ?: it
            } else {
                it
            }
        }
    }

    private class LifecycleRunner(
        val name: String,
        var integration: AirbridgeLifecycleIntegration? = null
    ) {
        /**
         * With no buffer, each send waits until the receiver loop takes the context.
         */
        private val eventChannel = Channel<LifecycleContext>()
        private val receiver = ScopedJobHolder("lifecycle-runner-receiver-$name")
        private val emitter = EventEmitter("lifecycle-runner-emitter-$name")

        fun emit(context: LifecycleContext) {
            emitter.emit {
                eventChannel.send(context)
            }
        }

        fun registerReceiver(listener: suspend (LifecycleContext) -> Unit) {
            receiver.getOrStartJob {
                // Contexts are handled one at a time in send order, and the loop ends once the
                // channel is closed.
                for (context in eventChannel) {
                    listener(context)
                }
            }
        }

        fun stop() {
            release()
        }

        fun release() {
            receiver.dispose()
            emitter.dispose()
            eventChannel.close()
        }
    }
}
