package com.pritalix.android.data

/**
 * A list item that knows whether another item is the same content, and takes that item's newer
 * counts and flags.
 */
interface ModelUpdatable : Gettable {
    /** Items of different classes are never the same; implementations also compare their ids. */
    fun isSameAs(other: Gettable): Boolean = this::class == other::class

    /** This item with the changes of [item] applied; an item of another kind leaves it as it is. */
    fun update(item: Gettable): Gettable
}
