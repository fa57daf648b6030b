package co.ab180.airbridge.cache.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import java.io.Closeable
import java.io.File

/**
 * SQLiteOpenHelper variant whose database files live under
 * [Context.getNoBackupFilesDir] so they are excluded from Android Auto
 * Backup and device-to-device transfer.
 *
 * Subclasses override [onCreate] to create their tables.
 */
abstract class NoBackupDatabaseHelper(
    context: Context,
    module: String,
    appName: String,
    content: String,
    version: Int,
) : SQLiteOpenHelper(
    context,
    resolvePath(context, module, appName, content),
    null,
    version,
),
    Closeable {

    /**
     * databaseName here is the absolute path built by resolvePath, not a bare file name.
     */
    val databaseFile: File = context.getDatabasePath(databaseName)

    override fun close() {
        super.close()
    }

    companion object {
        /**
         * module is not part of the file name; it only selects the directory. For example, appName
         * "app" and content "preference" give "app.preference.db".
         */
        fun fileName(module: String, appName: String, content: String): String =
            "$appName.$content.db"

        fun resolvePath(
            context: Context,
            module: String,
            appName: String,
            content: String,
        ): String {
            val noBackupFilesDir = context.noBackupFilesDir
            val modulePath = File(noBackupFilesDir, module)

            // The directory must exist before SQLiteOpenHelper opens the file, because SQLite does
            // not create parent directories.
            if (!modulePath.exists()) {
                modulePath.mkdirs()
            }

            return File(modulePath, fileName(module, appName, content)).absolutePath
        }
    }
}
