/*
 * Reply permission flag for a model, defaulting to false.
 */
package com.pritalix.android.data

interface ReplyGettable : Gettable {
    fun GetReplyable(): Boolean = false
}
