/*
 * Holds a SecurePreferences instance passed in at construction, next to an empty companion object.
 */
package app.preference

import app.prefs.SecurePreferences

class PreferenceStore(private val preferenceManager: SecurePreferences) {

    companion object
}
