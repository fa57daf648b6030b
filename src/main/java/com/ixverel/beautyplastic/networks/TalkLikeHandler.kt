/*
 * Flips a talk's like state once the request returns, without looking at its status, and moves
 * likeCount by one in the same direction. Only new likes are tracked, using the talk's category
 * name.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

internal class TalkLikeHandler(private val target: Talk) : (Response<String>) -> Unit {
    override fun invoke(it: Response<String>) {
        target.toggleLike()
        if (target.isLiked) {
            target.likeCount = target.likeCount + 1
            EventTracker.shared.sendLike("talk", target.id, target.categoryName)
        } else {
            target.likeCount = target.likeCount - 1
        }
    }
}
