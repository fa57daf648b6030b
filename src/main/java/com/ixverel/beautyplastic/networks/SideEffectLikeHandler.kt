/*
 * Once the like request returns, and without looking at its status, sets the side effect's like
 * state to the opposite of wasLiked. It then moves the count by one, runs onDone and flags the
 * item for content updates.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.review.SideEffect
import retrofit2.Response

internal class SideEffectLikeHandler(
    private val sideEffect: SideEffect,
    private val wasLiked: Boolean,
    private val onDone: Runnable,
) : (Response<String>) -> Unit {
    override fun invoke(it: Response<String>) {
        sideEffect.isLiked = !wasLiked
        // A null count starts at 0, so unliking an item with no count stores -1.
        var likeCount = sideEffect.likeCount ?: 0
        likeCount = if (sideEffect.isLiked == true) likeCount + 1 else likeCount - 1
        sideEffect.likeCount = likeCount
        NetworkHelper.run(onDone)
        ContentUpdateHelper.setUpdateVariable(sideEffect)
    }
}
