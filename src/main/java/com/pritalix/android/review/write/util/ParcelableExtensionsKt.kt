/*
 * Reads Parcelable extras from an Intent, using the typed lookups on API 33 and later and the
 * deprecated untyped calls below that.
 */
package com.pritalix.android.review.write.util

import android.content.Intent
import android.os.Build
import android.os.Parcelable

inline fun <reified T : Parcelable> Intent.getCompatibilityParcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Reified T supplies the Class that the typed overload requires.
        getParcelableExtra(key, T::class.java as Class<T>)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key)
    }
}

inline fun <reified T : Parcelable> Intent.getCompatibilityParcelableArrayList(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Same branching, for list extras.
        getParcelableArrayListExtra(key, T::class.java as Class<T>)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(key)
    }
}
