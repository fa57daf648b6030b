/*
 * Model type of any caller-chosen type T, null by default.
 */
package com.pritalix.android.data

interface TypeGettable<T> : Gettable {
    fun GetModelType(): T? = null
}
