package app.data.preferences

import androidx.datastore.preferences.core.Preferences

/**
 *  키에 해당하는 값이 null 일 경우 기본값을 return 하도록
 */
fun <T> Preferences.getOrDefault(key: Preferences.Key<T>, defaultValue: T): T {
    // A key with no stored value yields defaultValue.
    return this.get(key) ?: defaultValue
}
