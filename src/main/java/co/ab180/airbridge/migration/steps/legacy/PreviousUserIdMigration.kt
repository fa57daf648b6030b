/*
 * Provides the 4.10.0 step, which copies the instance's stored user_id into previous_user_id in
 * the same user-info preferences file.
 */
package co.ab180.airbridge.migration.steps.legacy

import android.content.Context
import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.migration.steps.MigrationManager
import co.ab180.airbridge.migration.steps.MigrationStep

internal object PreviousUserIdMigration {
    fun create(manager: MigrationManager) = object : MigrationStep(4, 10, 0) {
        private val optionName = manager.option.name

        override fun migrate() {
            Logger.of(manager.instanceName).info("Migrating v$version preferences ...")

            val userInfoPreferences = manager.context.getSharedPreferences(
                "airbridge-$optionName-user-info", Context.MODE_PRIVATE
            )
            val editor = userInfoPreferences.edit()
            // When user_id is absent, getString returns null. Putting null removes
            // previous_user_id rather than storing an empty value.
            editor.putString("previous_user_id", userInfoPreferences.getString("user_id", null))
            editor.apply()
        }
    }
}
