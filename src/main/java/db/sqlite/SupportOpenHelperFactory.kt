/*
 * Builds open helpers for the androidx SQLite layer by passing each field of the given
 * configuration straight to a FrameworkSQLiteOpenHelper, so name, callback and backup settings
 * apply as configured.
 */
package db.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class SupportOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackup,
            configuration.allowDataLoss
        )
    }
}
