/*
 * Provides the 4.11.0 step, which stores a fixed UUID string as previous_device_uuid in this
 * instance's internal preferences.
 */
package co.ab180.airbridge.migration.steps.legacy

import android.content.Context
import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.migration.steps.MigrationManager
import co.ab180.airbridge.migration.steps.MigrationStep

internal object PreviousDeviceUuidMigration {
    fun create(manager: MigrationManager) = object : MigrationStep(4, 11, 0) {
        private val optionName = manager.option.name

        override fun migrate() {
            Logger.of(manager.instanceName).info("Migrating v$version preferences ...")

            val preferences = manager.context.getSharedPreferences(
                "airbridge-$optionName-internal", Context.MODE_PRIVATE
            )
            val editor = preferences.edit()
            // Any existing value is overwritten unconditionally, so running the step again writes
            // the same constant.
            editor.putString("previous_device_uuid", "00000000-0000-0000-0000-000000000000")
            editor.apply()
        }
    }
}
