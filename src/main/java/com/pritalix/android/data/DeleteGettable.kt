/*
 * Optional delete permission flag for a model, defaulting to false.
 */
package com.pritalix.android.data

interface DeleteGettable : Gettable {
    fun GetDeletable(): Boolean = false
}
