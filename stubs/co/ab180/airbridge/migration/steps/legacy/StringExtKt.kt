// Stand-in for the attribution SDK's legacy migration step StringExtKt (at version 4.4.0 or below).
// The step's content is not in the project: this plain stand-in only logs, as its siblings do first.
package co.ab180.airbridge.migration.steps.legacy

import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.migration.steps.MigrationManager
import co.ab180.airbridge.migration.steps.MigrationStep

internal object StringExtKt {
    fun create(manager: MigrationManager) = object : MigrationStep(4, 4, 0) {
        override fun migrate() {
            Logger.of(manager.instanceName).info("Migrating v$version preferences ...")
        }
    }
}
