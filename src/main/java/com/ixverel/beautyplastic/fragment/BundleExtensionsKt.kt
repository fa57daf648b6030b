/*
 * Reads Parcelable lists and single values from a Bundle. On API 33 and later it calls the typed
 * getters. On older versions it calls the deprecated untyped ones.
 */
package com.ixverel.beautyplastic.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.getParcelableArrayListCompat(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }
}

inline fun <reified T : Any> Bundle.getParcelableValue(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        // On older APIs a value of another type becomes null through the safe cast instead of
        // throwing.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
}
