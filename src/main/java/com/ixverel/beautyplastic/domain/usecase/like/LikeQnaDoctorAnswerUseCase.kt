/*
 * Toggles a like on a doctor's Q&A answer. isLiked chooses a delete or a post to the answer's like
 * URL. The request callback flips the flag, changes likeCount by one and passes the same object to
 * successHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeQnaDoctorAnswerUseCase {

    fun invoke(qnaDoctorAnswer: QnaDoctorAnswer, successHandler: (QnaDoctorAnswer)->Unit) {
        val reviewId = qnaDoctorAnswer.id
        // isLiked is used directly as a condition, so it has no null case to skip.
        val isLiked = qnaDoctorAnswer.isLiked
        val call = if (isLiked) {
            // Unlike
            DataRequestService.api().deleteUrl("talks/qna/doctor_answer/${reviewId}/like", )
        } else {
            // Like
            DataRequestService.api().postUrl("talks/qna/doctor_answer/${reviewId}/like", hashMapOf<String, Any>())
        }
        NetworkManager.request(call) {
            qnaDoctorAnswer.isLiked = isLiked.not()
            // For example, liking with a count of 2 stores 3, and unliking with 2 stores 1.
            qnaDoctorAnswer.likeCount = if (isLiked.not()) {
                qnaDoctorAnswer.likeCount + 1
            } else {
                qnaDoctorAnswer.likeCount - 1
            }
            successHandler(qnaDoctorAnswer)
        }
    }
}
