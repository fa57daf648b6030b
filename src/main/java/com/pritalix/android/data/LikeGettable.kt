/*
 * Like capability and current like state, both false by default.
 */
package com.pritalix.android.data

interface LikeGettable : Gettable {
    fun GetModelLikable(): Boolean = false
    fun GetModelLiked(): Boolean = false
}
