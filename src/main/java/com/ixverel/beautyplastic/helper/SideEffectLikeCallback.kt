/*
 * Sets a side effect's like flag from its pre-request state, adjusts a nullable count that is
 * treated as zero when missing, runs the runnable and publishes the change.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.review.SideEffect
import retrofit2.Response

internal class SideEffectLikeCallback(private val sideEffect: SideEffect, private val wasLiked: Boolean, private val runnable: Runnable) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        sideEffect.isLiked = wasLiked.not()
        // A null count becomes 1 on like and -1 on unlike.
        sideEffect.likeCount = (if (sideEffect.isLiked == true) (sideEffect.likeCount ?: 0) + 1 else (sideEffect.likeCount ?: 0) - 1)
        NetworkHelper.run(runnable)
        ContentUpdateHelper.setUpdateVariable(sideEffect)
    }
}
