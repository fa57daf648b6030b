/*
 * Brings an instance's stored SDK data up to date by replaying versioned migration steps.
 * runMigrations first calls restorePreferencesIfNeeded and then calls migrate with the fixed
 * target 4.12.0. migrate reads the last saved version and runs, in ascending version order, each
 * step that is newer than that version and not newer than the target. It then records the target
 * under saved_sdk_version in the instance's internal preferences. Each step receives this manager
 * and reads its context, option and instanceName.
 */
package co.ab180.airbridge.migration.steps

import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.cache.json.parseVersion
import co.ab180.airbridge.debris.DebrisScope
import co.ab180.airbridge.debris.qualifier
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.migration.steps.legacy.AppSetIdFlagMigration
import co.ab180.airbridge.migration.steps.legacy.FirstOpenMigration
import co.ab180.airbridge.migration.steps.legacy.HasDataBeforeAppSetIdMigration
import co.ab180.airbridge.migration.steps.legacy.JsonEncoder
import co.ab180.airbridge.migration.steps.legacy.PreviousDeviceUuidMigration
import co.ab180.airbridge.migration.steps.legacy.PreviousUserIdMigration
import co.ab180.airbridge.migration.steps.legacy.StringExtKt
import co.ab180.airbridge.retry.Version
import co.ab180.airbridge.storage.SdkStorage
import co.ab180.airbridge.util.PackageUtils

/**
 * Dependencies are fetched from the debris scope when the manager is built. All but context are
 * looked up under the instanceName qualifier.
 */
internal class MigrationManager(debris: DebrisScope, val instanceName: String) {
    val context: Context = debris.get()
    val option: AirbridgeOption = debris.get(qualifier(instanceName))
    val deviceState: SdkStorage = debris.get(qualifier(instanceName))
    val appState: EventStore = debris.get(qualifier(instanceName))
    /**
     * The list order does not matter, because migrate sorts by version. Each create call receives
     * this manager, so the properties above must be initialised first, and their declaration order
     * ensures that.
     */
    private val migrationSteps: List<MigrationStep> = listOf(
        JsonEncoder.create(this),
        StringExtKt.create(this),
        HasDataBeforeAppSetIdMigration.create(this),
        AppSetIdFlagMigration.create(this),
        FirstOpenMigration.create(this),
        PreviousUserIdMigration.create(this),
        PreviousDeviceUuidMigration.create(this)
    )

    fun migrate(version: Version) {
        Logger.of(instanceName).info("Migrating. current version: $version")

        // With no saved version, as on a fresh install, no step runs, but the target is still
        // saved below. Example: with saved 4.9.0 and target 4.12.0, the 4.10.0 and 4.11.0 steps
        // run. The 4.9.0 step is skipped because the saved version must be strictly lower.
        getSavedVersion()?.let { savedVersion ->
            migrationSteps
                .sortedWith(VersionComparator())
                .filter { it.version <= version }
                .filter { savedVersion < it.version }
                .forEach {
                    // A failing step is logged and the remaining steps still run. The version is
                    // saved afterwards regardless, so a failed step is not retried on a later
                    // launch.
                    try {
                        it.migrate()
                    } catch (e: Exception) {
                        Logger.of(instanceName).error(e)
                    }
                }
        }

        // Writes to the per-instance file, which getSavedVersion checks before the legacy shared
        // file.
        context.getSharedPreferences(
            "airbridge-${option.name}-internal", Context.MODE_PRIVATE
        ).edit().putString("saved_sdk_version", version.toString()).apply()
    }

    /**
     * Looks in the per-instance internal file first and falls back to the legacy shared
     * airbridge-internal file.
     */
    fun getSavedVersion(): Version? {
        context.getSharedPreferences(
            "airbridge-${option.name}-internal", Context.MODE_PRIVATE
        ).getString("saved_sdk_version", null)?.let {
            // The result is returned even when parseVersion yields null, so an unreadable
            // per-instance value hides any legacy value.
            return parseVersion(it)
        }

        context.getSharedPreferences(
            "airbridge-internal", Context.MODE_PRIVATE
        ).getString("saved_sdk_version", null)?.let {
            return parseVersion(it)
        }

        // Null means neither file holds a version, which makes migrate skip every step.
        return null
    }

    fun runMigrations() {
        restorePreferencesIfNeeded()
        // parseVersion returns a nullable value, and migrate is only called when it yields a
        // version.
        parseVersion("4.12.0")?.let {
            migrate(version = it)
        }
    }

    /**
     * Returns at once when appState reports a preferences file. Otherwise, it checks three things:
     * there is no database file, the install and update times are equal, and deviceState reports
     * the SDK enabled. When all hold, it treats the preferences as restored from a previous
     * installation and clears the session.
     */
    fun restorePreferencesIfNeeded() {
        if (appState.hasPreferencesFile()) {
            return
        }

        if (!appState.hasDatabaseFile()) {
            // If either time is unavailable, the method returns before markPreferencesChecked, so
            // the check repeats on the next call.
            val firstInstallTime = PackageUtils.getFirstInstallTime(context) ?: return
            val lastUpdateTime = PackageUtils.getLastUpdateTime(context) ?: return

            if (firstInstallTime == lastUpdateTime && deviceState.isSdkEnabled) {
                Logger.of(instanceName).info("Reset preferences restored from previous installation")
                deviceState.clearSession()
            }
        }

        // Reached whether or not the session was cleared, including when a database file exists.
        appState.markPreferencesChecked()
    }

    /**
     * Sorts ascending by version, so older steps run before newer ones.
     */
    private class VersionComparator : Comparator<MigrationStep> {
        override fun compare(o1: MigrationStep, o2: MigrationStep): Int =
            compareValues(o1.version, o2.version)
    }
}
