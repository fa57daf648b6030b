/*
 * Optional like count for a model, defaulting to 0.
 */
package com.pritalix.android.data

interface LikeCountGettable : Gettable {
    fun GetLikeCount(): Int = 0
}
