/*
 * Optional model identifier, null when an implementer does not override it.
 */
package com.pritalix.android.data

interface IdGettable : Gettable {
    fun GetModelId(): String? = null
}
