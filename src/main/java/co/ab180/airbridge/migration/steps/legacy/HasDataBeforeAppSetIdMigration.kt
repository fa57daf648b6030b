/*
 * Provides the 2.25.0 step, which sets has_data_before_appsetid_collected in the legacy
 * airbridge-internal preferences.
 */
package co.ab180.airbridge.migration.steps.legacy

import android.content.Context
import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.migration.steps.MigrationManager
import co.ab180.airbridge.migration.steps.MigrationStep

internal object HasDataBeforeAppSetIdMigration {
    fun create(manager: MigrationManager) = object : MigrationStep(2, 25, 0) {
        override fun migrate() {
            Logger.of(manager.instanceName).info("Migrating v$version preferences ...")

            val preferences = manager.context.getSharedPreferences(
                "airbridge-internal", Context.MODE_PRIVATE
            )
            val editor = preferences.edit()
            // Set to true exactly when the same file already holds a saved_sdk_version string.
            // Otherwise it is set to false.
            editor.putBoolean(
                "has_data_before_appsetid_collected",
                preferences.getString("saved_sdk_version", null) != null
            )
            editor.apply()
        }
    }
}
