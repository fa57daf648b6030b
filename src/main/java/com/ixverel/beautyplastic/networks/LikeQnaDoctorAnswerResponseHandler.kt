/*
 * Applies a doctor-answer like result. It derives the next state from wasLiked and adds or
 * subtracts one from likeCount (7 becomes 8 when newly liked). It then sets isLiked, publishes the
 * answer through ContentUpdateHelper and runs the optional callback after that.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import retrofit2.Response

internal class LikeQnaDoctorAnswerResponseHandler(
    private val wasLiked: Boolean,
    private val answer: QnaDoctorAnswer,
    private val callback: (() -> Unit)?,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        val nextLiked = !wasLiked
        answer.likeCount =
            if (nextLiked) {
                answer.likeCount + 1
            } else {
                answer.likeCount - 1
            }

        answer.isLiked = nextLiked

        ContentUpdateHelper.setUpdateVariable(answer)
        callback?.run { this() }
    }
}
