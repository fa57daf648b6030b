// Stand-in for the settings of Firebase Remote Config (com.google.firebase:firebase-remote-config),
// which no registry here serves. It keeps the minimum fetch interval the app asks for.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        /** Twelve hours unless the app sets another interval. */
        var minimumFetchIntervalInSeconds: Long = 12 * 3600L

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
