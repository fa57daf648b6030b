/*
 * Persists typed preferences as rows of one SQLite table in the no-backup database, one row per
 * key. Every put wraps the value in a JSON envelope and upserts it by key. Every get reads the
 * envelope through readJsonObject and extracts the value with org.json accessors. Numeric and
 * boolean getters with defaults fall back on a missing or uncoercible value, while OrNull getters
 * return null on any failure.
 */
package co.ab180.airbridge.cache.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import co.ab180.airbridge.common.cache.json.readStringOrNull
import co.ab180.airbridge.internal.foundation.parser.JsonParser2
import co.ab180.airbridge.internal.foundation.parser.json.JsonConverter
import co.ab180.airbridge.internal.foundation.parser.json.JsonEncoder
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

/**
 * Key-value store backed by a single SQLite table. Every value is kept as a
 * JSON envelope of the form {"value": <value>}.
 */
public class SqlitePreferenceStore(
    context: Context,
    module: String,
    appName: String
) : NoBackupDatabaseHelper(context, module, appName, "preference", VERSION),
    PreferenceStore {
    companion object {
        const val VERSION: Int = 1
        const val TABLE_NAME = "preference"
        /**
         * Serves as both the table column name and the key inside each envelope, so a stored int
         * looks like {"value":5}.
         */
        private const val VALUE_COLUMN = "value"
        private const val CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
            "id TEXT PRIMARY KEY," +
            "$VALUE_COLUMN TEXT" +
            ")"
        private const val DROP_TABLE_SQL = "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    init {
        // Write-ahead logging keeps -wal and -shm files beside the database file; these are the
        // sidecars that DatabaseFiles moves along with it.
        setWriteAheadLoggingEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TABLE_SQL)
    }

    /**
     * Upgrades leave the table and its rows untouched.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    // A downgrade drops the table and recreates it empty.
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(DROP_TABLE_SQL)
        onCreate(db)
    }

    /**
     * getString throws when the envelope lacks a value, and runCatching turns that into null.
     * readJsonObject already yields null for a missing row.
     */
    public override fun getString(key: String): String? =
        runCatching { readJsonObject(key)?.getString(VALUE_COLUMN) }.getOrNull()

    /**
     * Returns defaultValue when no row exists or readStringOrNull yields null.
     */
    public override fun getString(key: String, defaultValue: String): String? =
        readJsonObject(key)?.readStringOrNull(VALUE_COLUMN) ?: defaultValue

    public override fun getList(key: String): List<Any?>? {
        val value = readJsonObject(key)?.optString(VALUE_COLUMN) ?: return null
        val type: KClass<*> = List::class
        // type is List::class, so the List branch runs. It parses the envelope's string as a JSON
        // array and converts it with JsonConverter.toList.
        return when (type) {
            Map::class -> JsonConverter.toMap(JSONObject(value)) as List<Any?>
            List::class -> JsonConverter.toList(JSONArray(value)) as? List<Any?>
                ?: throw IllegalAccessException()
            else -> {
                val json = JSONObject(value)
                JsonParser2.findClassParseInfo(List::class.java)?.parser?.fromJson(json) as? List<Any?>
                    ?: throw IllegalAccessException()
            }
        }
    }

    /**
     * optInt coerces numbers and numeric strings. A stored 3.9 reads as 3. After putInt("k",1) is
     * overwritten by putString("k","a"), this returns defaultValue.
     */
    public override fun getInt(key: String, defaultValue: Int): Int =
        readJsonObject(key)?.optInt(VALUE_COLUMN, defaultValue) ?: defaultValue

    /**
     * getInt throws on a missing or non-numeric value, and runCatching maps that to null instead
     * of a default.
     */
    public override fun getIntOrNull(key: String): Int? =
        runCatching { readJsonObject(key)?.getInt(VALUE_COLUMN) }.getOrNull()

    public override fun putInt(key: String, value: Int) {
        upsertJson(key, JSONObject().put(VALUE_COLUMN, value))
    }

    public override fun getLong(key: String, defaultValue: Long): Long =
        readJsonObject(key)?.optLong(VALUE_COLUMN, defaultValue) ?: defaultValue

    public override fun getLongOrNull(key: String): Long? =
        runCatching { readJsonObject(key)?.getLong(VALUE_COLUMN) }.getOrNull()

    public override fun putLong(key: String, value: Long) {
        upsertJson(key, JSONObject().put(VALUE_COLUMN, value))
    }

    public override fun getDouble(key: String, defaultValue: Double): Double =
        readJsonObject(key)?.optDouble(VALUE_COLUMN, defaultValue) ?: defaultValue

    public override fun getDoubleOrNull(key: String): Double? =
        runCatching { readJsonObject(key)?.getDouble(VALUE_COLUMN) }.getOrNull()

    public override fun putDouble(key: String, value: Double) {
        upsertJson(key, JSONObject().put(VALUE_COLUMN, value))
    }

    /**
     * optBoolean accepts booleans and the strings "true" or "false" in any letter case; anything
     * else returns defaultValue.
     */
    public override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        readJsonObject(key)?.optBoolean(VALUE_COLUMN, defaultValue) ?: defaultValue

    public override fun getBooleanOrNull(key: String): Boolean? =
        runCatching { readJsonObject(key)?.getBoolean(VALUE_COLUMN) }.getOrNull()

    public override fun putBoolean(key: String, value: Boolean) {
        upsertJson(key, JSONObject().put(VALUE_COLUMN, value))
    }

    public override fun putString(key: String, value: String) {
        upsertJson(key, JSONObject().put(VALUE_COLUMN, value))
    }

    // Composite values are stored as their JSON text inside the envelope.
    public override fun putList(key: String, value: List<Any?>) {
        val type: KClass<*> = List::class
        upsertJson(
            key,
            JSONObject().put(
                VALUE_COLUMN,
                when (type) {
                    Map::class -> JsonEncoder.encode(value as Map<String, Any?>)
                        .toString()
                    // The List branch runs and stores the encoded text as a JSON string in the
                    // envelope, which getList reads back with optString.
                    List::class -> JsonEncoder.encode(value).toString()
                    else -> JsonParser2.toJsonObject(value).toString()
                }
            )
        )
    }

    public override fun putMap(key: String, value: Map<String, Any?>) {
        val type: KClass<*> = Map::class
        upsertJson(
            key,
            JSONObject().put(
                VALUE_COLUMN,
                when (type) {
                    Map::class -> JsonEncoder.encode(value).toString()
                    List::class -> JsonEncoder.encode(value as List<Any?>).toString()
                    else -> JsonParser2.toJsonObject(value).toString()
                }
            )
        )
    }

    public override fun getMap(key: String): Map<String, Any?>? {
        val value = readJsonObject(key)?.optString(VALUE_COLUMN) ?: return null
        val type: KClass<*> = Map::class
        return when (type) {
            // type is Map::class, so the stored string is parsed as a JSON object. Text that is
            // not an object throws JSONException out of getMap, because this parse sits outside
            // any runCatching.
            Map::class -> JsonConverter.toMap(JSONObject(value)) as Map<String, Any?>
            List::class -> JsonConverter.toList(JSONArray(value)) as? Map<String, Any?>
                ?: throw IllegalAccessException()
            else -> {
                val json = JSONObject(value)
                JsonParser2.findClassParseInfo(Map::class.java)?.parser?.fromJson(json) as? Map<String, Any?>
                    ?: throw IllegalAccessException()
            }
        }
    }

    public override fun remove(key: String) {
        // Deletes the row whose id equals key; an absent key deletes nothing.
        writableDatabase.delete(TABLE_NAME, "id=?", arrayOf(key))
    }

    public override fun clear() {
        // A null where clause deletes every row but keeps the table.
        writableDatabase.delete(TABLE_NAME, null, null)
    }

    private fun upsertJson(key: String, json: JSONObject) {
        val values = ContentValues()
        values.put("id", key)
        values.put(VALUE_COLUMN, json.toString())
        // CONFLICT_REPLACE on the id primary key replaces an existing row, so every put overwrites
        // the key whatever type it held before.
        writableDatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // Returns the stored envelope for the key, or null when missing or unreadable.
    private fun readJsonObject(key: String): JSONObject? = runCatching {
        // Queries only the value column of the key's row, and use closes the cursor on every path.
        readableDatabase.query(TABLE_NAME, arrayOf(VALUE_COLUMN), "id=?", arrayOf(key), null, null, null)
            .use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(VALUE_COLUMN)
                    // Text that is not valid JSON makes JSONObject throw, and runCatching returns
                    // null for it, as for a missing row.
                    if (columnIndex != -1) JSONObject(cursor.getString(columnIndex)) else null
                } else {
                    null
                }
            }
    }.getOrNull()
}
