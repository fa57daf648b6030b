/*
 * Adds Bundle extensions named after Bundle's own put, putAll and remove methods; most pass their
 * arguments straight to that Bundle call, while the list variants first turn a List into an
 * ArrayList with asArrayList.
 */
package app.bundle

import android.os.Bundle
import android.os.Parcelable

/**
 * Returns the receiver itself, so the result is never a different or null Bundle.
 */
fun Bundle.requireBundle(): Bundle {
    return this
}

fun Bundle.putAll(from: Bundle) {
    putAll(from)
}

fun Bundle.putBoolean(key: String, value: Boolean) {
    putBoolean(key, value)
}

fun Bundle.putBooleanArray(key: String, value: BooleanArray) {
    putBooleanArray(key, value)
}

fun Bundle.putDouble(key: String, value: Double) {
    putDouble(key, value)
}

fun Bundle.putDoubleArray(key: String, value: DoubleArray) {
    putDoubleArray(key, value)
}

fun Bundle.putFloat(key: String, value: Float) {
    putFloat(key, value)
}

fun Bundle.putFloatArray(key: String, value: FloatArray) {
    putFloatArray(key, value)
}

fun Bundle.putInt(key: String, value: Int) {
    putInt(key, value)
}

fun Bundle.putIntArray(key: String, value: IntArray) {
    putIntArray(key, value)
}

fun Bundle.putLong(key: String, value: Long) {
    putLong(key, value)
}

fun Bundle.putLongArray(key: String, value: LongArray) {
    putLongArray(key, value)
}

/**
 * Stores null under the key through putString, replacing whatever value of any type the key held
 * before.
 */
fun Bundle.putNull(key: String) {
    putString(key, null)
}

fun Bundle.putParcelable(key: String, value: Parcelable) {
    putParcelable(key, value)
}

fun Bundle.putParcelableArrayList(key: String, value: List<Parcelable>) {
    putParcelableArrayList(key, value.asArrayList())
}

fun Bundle.putBundle(key: String, value: Bundle) {
    putBundle(key, value)
}

/**
 * A plain List does not fit Bundle's ArrayList parameter, so this reaches the
 * putParcelableArrayList extension above, where asArrayList converts it.
 */
fun Bundle.putParcelableList(key: String, value: List<Parcelable>) {
    putParcelableArrayList(key, value)
}

fun Bundle.putString(key: String, value: String) {
    putString(key, value)
}

fun Bundle.putStringArray(key: String, value: Array<String>) {
    putStringArray(key, value)
}

fun Bundle.putStringArrayList(key: String, value: List<String>) {
    putStringArrayList(key, value.asArrayList())
}

fun Bundle.remove(key: String) {
    remove(key)
}
