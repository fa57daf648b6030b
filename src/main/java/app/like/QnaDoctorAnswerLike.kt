/*
 * Toggles the like on a doctor's answer in a Q&A thread. A DELETE or form POST is chosen from
 * isLiked. The callback moves likeCount by one and inverts isLiked before returning the object.
 * isLiked and likeCount are read with no null fallback, unlike the prepayment variants.
 */
package app.like

import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import retrofit2.Response

/**
 * QNA 의사 답변 좋아요 처리 객체
 */
class QnaDoctorAnswerLike {
    fun like(qnaDoctorAnswer: QnaDoctorAnswer, successHandler: (QnaDoctorAnswer) -> Unit) {
        val id = qnaDoctorAnswer.id
        // 좋아요 여부
        val isLiked = qnaDoctorAnswer.isLiked
        // API 호출
        NetworkManager.executeWithSuccess(if (isLiked) ServerUrlConfig.apiService.deleteUrl("talks/qna/doctor_answer/${id}/like")
        else ServerUrlConfig.apiService.postFormUrl("talks/qna/doctor_answer/${id}/like", hashMapOf())
        ) { applyLikeResult(isLiked, qnaDoctorAnswer, successHandler, it) }
    }

    /**
     * Example: liked with 7 becomes 6 and isLiked becomes false; not liked with 7 becomes 8 and
     * isLiked becomes true.
     */
    private fun applyLikeResult(isLiked: Boolean, qnaDoctorAnswer: QnaDoctorAnswer, successHandler: (QnaDoctorAnswer) -> Unit, response: Response<*>) {
        // 좋아요 입력 건수 수정
        qnaDoctorAnswer.likeCount = if (! isLiked) qnaDoctorAnswer.likeCount + 1 else qnaDoctorAnswer.likeCount - 1
        // 좋아요 여부 반대로 변경
        qnaDoctorAnswer.isLiked = !isLiked
        // Callback 호출
        successHandler.invoke(qnaDoctorAnswer)
    }
}
