/*
 * Uses the caller's wasLiked flag rather than the memo's field: an unliked memo gains one like and
 * becomes liked, otherwise it loses one and becomes unliked, then it is published through
 * ContentUpdateHelper.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import retrofit2.Response

internal class LikeEventAskMemoResponseHandler(
    private val wasLiked: Boolean,
    private val memo: EventAskMemo,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        if (!wasLiked) {
            memo.likeCount += 1
        } else {
            memo.likeCount -= 1
        }
        memo.isLiked = !wasLiked

        ContentUpdateHelper.setUpdateVariable(memo)
    }
}
