/*
 * Implements a one-shot command handler that, for a named instance, runs pending migrations and
 * then optionally empties the stored event packets. Each dependency is looked up from
 * DebrisInjector with the instance name as qualifier; a missing one is logged as a warning and
 * only that step is skipped. The AtomicBoolean guard lets only the first handleCommand call do any
 * work, even if later calls pass a different instance name.
 */
package co.ab180.airbridge.internal.runtime

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.core.common.log.Logger
import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.event.packet.EventPacketStorage
import co.ab180.airbridge.migration.steps.MigrationManager
import java.util.concurrent.atomic.AtomicBoolean

internal class MigrationResetHandler : CommandHandler {

    private val isStarted = AtomicBoolean(false)

    private fun runMigrations(instanceName: String) {
        val manager = DebrisInjector.injectOrNull(MigrationManager::class.java, qualifier(instanceName))
            ?: run {
                Logger.withTag(instanceName).warn("MigrationHandler is not found")
                return
            }

        manager.runMigrations()
    }

    private fun clearEventBuffer(instanceName: String) {
        val option = DebrisInjector.injectOrNull(AirbridgeOption::class.java, qualifier(instanceName)) ?: run {
            Logger.withTag(instanceName).warn("AirbridgeOption is not found")
            return
        }
        if (option.isResetEventBufferEnabled.not()) {
            return
        }

        // The TrackingRepository is held through its EventPacketStorage type, so only flush is
        // needed here.
        val repository: EventPacketStorage =
            DebrisInjector.injectOrNull(TrackingRepository::class.java, qualifier(instanceName))
                ?: run {
                    Logger.withTag(instanceName).warn("EventRepository is not found")
                    return
                }

        repository.flush()
        Logger.withTag(instanceName).info("Clear event packet storage")
    }

    override fun handleCommand(instanceName: String) {
        // Runs only once per handler instance
        val isStarted = isStarted.getAndSet(true)
        if (isStarted) {
            return
        }

        // Migrations run before the buffer is cleared, and a missing MigrationManager does not
        // stop the clearing step.
        runMigrations(instanceName)
        clearEventBuffer(instanceName)
    }
}
