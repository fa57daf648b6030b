// Stand-in for one value of Firebase Remote Config (com.google.firebase:firebase-remote-config),
// which no registry here serves. It reads the default the app set; a key with no default reads as
// "" or 0.0.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue internal constructor(private val value: Any?) {
    fun asString(): String = value?.toString() ?: ""

    fun asDouble(): Double = when (value) {
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull() ?: 0.0
        else -> 0.0
    }
}
