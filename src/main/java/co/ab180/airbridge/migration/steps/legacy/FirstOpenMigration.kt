/*
 * Provides the 4.9.0 step that moves data kept in shared legacy stores into stores named for this
 * instance's option. The move covers the first_open flag, eight preference files and the database.
 */
package co.ab180.airbridge.migration.steps.legacy

import android.content.Context
import co.ab180.airbridge.cache.database.DatabaseFiles
import co.ab180.airbridge.cache.database.SqlitePreferenceStore
import co.ab180.airbridge.identity.DefaultParams
import co.ab180.airbridge.identity.isCurrentDeviceId
import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.migration.steps.MigrationManager
import co.ab180.airbridge.migration.steps.MigrationStep
import co.ab180.airbridge.preferences.copyPreferences
import co.ab180.airbridge.storage.database.DatabaseHelper

internal object FirstOpenMigration {
    fun create(manager: MigrationManager) = object : MigrationStep(4, 9, 0) {
        // Read once when the step object is created, and used to name every target store.
        private val optionName = manager.option.name

        private fun shouldMigrate(): Boolean {
            val isCurrentDeviceId = isCurrentDeviceId(manager.instanceName)
            // When DefaultParams has no first-open value, the step decides by whether the device
            // ID is the current one. isCurrentDeviceId is evaluated either way.
            return DefaultParams.getFirstOpen(manager.option) ?: isCurrentDeviceId
        }

        override fun migrate() {
            // When shouldMigrate is false, the step neither logs nor touches any store.
            if (!shouldMigrate()) {
                return
            }

            Logger.of(manager.instanceName).info("Migrating v$version preferences ...")

            // Copies first_open from the legacy file into a SQLite-backed store. If the legacy key
            // is absent, the value written is true.
            val store = SqlitePreferenceStore(manager.context, "airbridge", optionName)
            store.putBoolean(
                "first_open",
                manager.context.getSharedPreferences(
                    "airbridge-internal", Context.MODE_PRIVATE
                ).getBoolean("first_open", true)
            )
            // The store is closed right after its single write.
            store.close()

            listOf(
                "internal",
                "install",
                "attribution-data",
                "user-info",
                "user-alias",
                "user-attributes",
                "user-attributes-ex",
                "device-alias"
            ).forEach {
                // For example, with option name demo, airbridge-user-info is copied to
                // airbridge-demo-user-info.
                manager.context.copyPreferences(
                    "airbridge-$it", "airbridge-$optionName-$it"
                )
            }

            val databaseFiles = DatabaseFiles(
                manager.context.getDatabasePath("airbridge.db")
            )
            // Wraps the legacy airbridge.db path and the per-option database file from
            // DatabaseHelper, then calls copyFrom on the former with the latter.
            databaseFiles.copyFrom(
                DatabaseFiles(
                    DatabaseHelper(manager.context, optionName).databaseFile
                )
            )
        }
    }
}
