/*
 * Declares a string-keyed store of typed values with matching put methods, plus remove and clear;
 * most value types have a getter that takes a default and a nullable OrNull getter.
 */
package co.ab180.airbridge.cache.database

public interface PreferenceStore {
    /**
     * The overload with a default still returns String?, unlike the numeric and boolean getters
     * with defaults, which return non-null values.
     */
    public fun getString(key: String): String?
    public fun getString(key: String, default: String): String?

    public fun getList(key: String): List<Any?>?

    public fun getInt(key: String, default: Int): Int
    public fun getIntOrNull(key: String): Int?

    public fun getBooleanOrNull(key: String): Boolean?

    public fun getDoubleOrNull(key: String): Double?

    public fun getLong(key: String, default: Long): Long
    public fun getLongOrNull(key: String): Long?

    public fun getDouble(key: String, default: Double): Double
    public fun getBoolean(key: String, default: Boolean): Boolean
    public fun getMap(key: String): Map<String, Any?>?

    public fun putInt(key: String, value: Int)

    public fun putList(key: String, value: List<Any?>)

    public fun putDouble(key: String, value: Double)
    public fun putLong(key: String, value: Long)
    public fun putBoolean(key: String, value: Boolean)
    public fun putMap(key: String, value: Map<String, Any?>)

    public fun putString(key: String, value: String)

    public fun remove(key: String)
    public fun clear()
}
