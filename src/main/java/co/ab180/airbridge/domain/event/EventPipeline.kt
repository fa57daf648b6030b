/*
 * Runs each event seed through an ordered chain of plugins inside its own coroutine scope, so
 * enqueue returns the launched Job immediately. Each stage receives the packet from the stage
 * before it, and any stage that returns null drops the event. The caller's condition is checked
 * inside the coroutine before any work starts.
 */
package co.ab180.airbridge.domain.event

import co.ab180.airbridge.cache.job.ManagedScope
import co.ab180.airbridge.internal.cache.json.describeObject
import co.ab180.airbridge.internal.cache.log.Logger
import co.ab180.airbridge.internal.domain.event.model.EventPacket
import co.ab180.airbridge.internal.domain.event.model.EventSeed
import co.ab180.airbridge.internal.domain.event.plugin.EventPlugin
import co.ab180.airbridge.internal.util.json.describe
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class EventPipeline(
    private val tag: String,
    private val stages: Array<EventPlugin>,
    private val runner: ManagedScope = ManagedScope("tracker-event-runner")
) {
    fun enqueue(
        seed: EventSeed,
        checkEnqueueCondition: () -> Boolean,
        onEnqueued: () -> Unit
    ) = runner.launch {
        if (!checkEnqueueCondition()) return@launch

        Logger.logger(tag).e("EventPipeline(${describeObject()})#enqueue : ${seed.describe()}")
        try {
            val eventPacket = processEvent(seed)
            if (eventPacket == null) {
                Logger.logger(tag).e("EventPipeline(${describeObject()})#enqueue dropped : ${seed.describe()}")
            }
            // This runs whether the packet was built or dropped, but not when a stage throws.
            onEnqueued()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Logger.logger(tag).e(ex, "Something went wrong while building event packet")
        }
    }

    private suspend fun processEvent(seed: EventSeed): EventPacket? {
        var packet = EventPacket(seed)
        for (stage in stages) {
            packet = stage.process(packet) ?: return null
        }
        return packet
    }
}
