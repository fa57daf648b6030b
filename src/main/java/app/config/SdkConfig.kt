/*
 * Holds a preferences provider and exposes the app id and secret as lazy values, each loaded once
 * on first access.
 */
package app.config

import security.prefs.PreferencesProvider

class SdkConfig(
    val preferenceManager: PreferencesProvider
) {

    companion object {

        private fun loadAppId(): String {
            return "YOUR_APP_ID"
        }

        private fun loadAppSecret(): String {
            return "YOUR_APP_SECRET"
        }
    }

    val appId: Lazy<String> = lazy { loadAppId() }
    val appSecret: Lazy<String> = lazy { loadAppSecret() }
}
