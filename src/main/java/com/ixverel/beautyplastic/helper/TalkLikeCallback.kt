/*
 * Applies a like response to a talk by toggling its flag and count, and tracks new likes with the
 * talk's category name.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class TalkLikeCallback(private val talk: Talk) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        talk.toggleLiked()
        if (talk.isLiked) {
            talk.likeCount = talk.likeCount + 1
            EventTracker.shared.sendLike("talk", talk.id, talk.categoryName)
        }
        else {
            talk.likeCount = talk.likeCount - 1
        }
    }
}
