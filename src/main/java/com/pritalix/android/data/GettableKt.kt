/*
 * Casting helpers between parsed Model objects and the Gettable interfaces; each falls back to
 * false, null or the receiver when a cast fails.
 */
package com.pritalix.android.data

import com.google.gson.JsonObject

/**
 * Delegates to ModelUpdatable only when this is one and other is a Model; any other pairing
 * returns false.
 */
fun Gettable.isSameAs(other: Gettable): Boolean =
    (other as? Model)?.let { (this as? ModelUpdatable)?.isSameAs(other) }
        ?: false

fun Any.toGettable(): Gettable? =
    this as? Gettable

/**
 * mapNotNull drops both null elements and elements that are not Gettable.
 */
fun <T> List<T>.toGettables(): List<Gettable> =
    mapNotNull { it?.toGettable() }

/**
 * Returns this receiver unchanged when either cast fails or the delegated update gives null.
 */
fun Gettable.update(other: Gettable): Gettable =
    (other as? Model)?.let { (this as? ModelUpdatable)?.update(other) } ?: this

/**
 * Unrecognised JSON maps to Model.empty(), which is not Gettable, so this yields null.
 */
fun JsonObject.toGettable(): Gettable? =
    ModelMapper.map(this).toGettable()
