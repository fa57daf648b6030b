/*
 * Provides the 4.4.0 step. Only in builds where BuildConfig.RESTRICTED is set, the step sets
 * has_data_before_appsetid_collected to true in the legacy shared airbridge-internal preferences.
 */
package co.ab180.airbridge.migration.steps.legacy

import android.content.Context
import co.ab180.airbridge.BuildConfig
import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.migration.steps.MigrationManager
import co.ab180.airbridge.migration.steps.MigrationStep

internal object AppSetIdFlagMigration {
    fun create(manager: MigrationManager) = object : MigrationStep(4, 4, 0) {
        override fun migrate() {
            Logger.of(manager.instanceName).info("Migrating v$version preferences ...")

            // In other builds the step only logs and changes nothing.
            if (BuildConfig.RESTRICTED) {
                val editor = manager.context.getSharedPreferences(
                    "airbridge-internal", Context.MODE_PRIVATE
                ).edit()
                editor.putBoolean("has_data_before_appsetid_collected", true)
                editor.apply()
            }
        }
    }
}
