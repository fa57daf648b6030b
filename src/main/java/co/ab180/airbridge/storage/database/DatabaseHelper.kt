/*
 * Opens a per-app SQLite database through NoBackupDatabaseHelper and defines its four tables.
 * onCreate runs the CREATE_TABLES statements. onDowngrade drops every table named in TABLES and
 * calls onCreate again, so the two lists must name the same tables.
 */
package co.ab180.airbridge.storage.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import co.ab180.airbridge.cache.database.NoBackupDatabaseHelper
import co.ab180.airbridge.database.contract.BlockListContract
import co.ab180.airbridge.database.contract.EventContract
import co.ab180.airbridge.database.contract.EventTimestampContract
import co.ab180.airbridge.database.contract.LogContract

/**
 * The per-app database that holds the event, event timestamp, block list and log tables named by
 * the contracts.
 */
internal class DatabaseHelper(
    context: Context,
    appName: String
) : NoBackupDatabaseHelper(context, "airbridge", appName, "database", VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // Runs the statements in list order; with IF NOT EXISTS, any table already present is left
        // as it is.
        CREATE_TABLES.forEach { db.execSQL(it) }
    }

    /**
     * No migration steps: raising VERSION alone would leave existing tables and rows unchanged, so
     * a new column needs a step here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    // A downgrade drops the tables and recreates them empty.
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    companion object {
        const val VERSION: Int = 1

        /**
         * Table names dropped on downgrade. A table added to CREATE_TABLES but not here would keep
         * its old rows through a downgrade.
         */
        private val TABLES = listOf(
            EventContract.EVENT_TABLE,
            EventTimestampContract.EVENT_TIMESTAMP_TABLE,
            BlockListContract.EVENT_BLOCK_LIST_TABLE,
            LogContract.LOG_TABLE
        )

        /**
         * uuid in the event and log tables, and name in the timestamp table, are UNIQUE, so a
         * second row with the same value violates the constraint. The block list's primary key
         * keeps one row per category.
         */
        private val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS ${EventContract.EVENT_TABLE} (" +
                "${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT," +
                "${EventContract.UUID_COLUMN} TEXT UNIQUE," +
                "${EventContract.CREATED_AT_COLUMN} INTEGER," +
                "${EventContract.TYPE_COLUMN} INTEGER," +
                "${EventContract.BODY_COLUMN} TEXT," +
                "${EventContract.SIZE_COLUMN} INTEGER," +
                "${EventContract.SECRET_ID_COLUMN} TEXT," +
                "${EventContract.SIGNATURE_COLUMN} TEXT)",
            "CREATE TABLE IF NOT EXISTS ${EventTimestampContract.EVENT_TIMESTAMP_TABLE} (" +
                "${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT," +
                "${EventTimestampContract.NAME_COLUMN} TEXT UNIQUE," +
                "${EventTimestampContract.TIMESTAMP_COLUMN} INTEGER)",
            "CREATE TABLE IF NOT EXISTS ${BlockListContract.EVENT_BLOCK_LIST_TABLE} (" +
                "${BlockListContract.CATEGORY_COLUMN} TEXT PRIMARY KEY)",
            "CREATE TABLE IF NOT EXISTS ${LogContract.LOG_TABLE} (" +
                "${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT," +
                "${LogContract.UUID_COLUMN} TEXT UNIQUE," +
                "${LogContract.LEVEL_COLUMN} INTEGER," +
                "${LogContract.DATA_COLUMN} TEXT)"
        )
    }
}
