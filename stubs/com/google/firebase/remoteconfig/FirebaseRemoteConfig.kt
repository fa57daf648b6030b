// Stand-in for Firebase Remote Config (com.google.firebase:firebase-remote-config), which no
// registry here serves. There is no config server: each value is the default the app set with
// setDefaultsAsync, fetchAndActivate finds nothing new, and settings are kept as given.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = LinkedHashMap<String, Any>()

    private var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) {
            this.defaults.clear()
            this.defaults.putAll(defaults)
        }
        return Tasks.forResult(null)
    }

    /** Answers false: no fetched values replaced the active ones, so the defaults stay. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String): FirebaseRemoteConfigValue =
        FirebaseRemoteConfigValue(synchronized(defaults) { defaults[key] })

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
