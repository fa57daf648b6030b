package app.network.requests

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

/**
 * 선결제 qna 서버 요청 클래스
 */
class PrepaymentQnaRequests {

    /**
     * 선결제 질문 요청
     *
     * @param prepaymentEventQna 선결제 qna
     * @param successHandler 성공 핸들러
     */
    fun fetchPrepaymentQuestion(prepaymentEventQna: PrepaymentEventQna, successHandler: (PrepaymentEventQna) -> Unit) {
        // The qna id is the resource id. The handler gets the same object back, and the response
        // body is not read.
        val call = ApiFactory.getRoutowApi().getUrl("prepayment_events/question/${prepaymentEventQna.id}")
        NetworkManager.executeWithSuccess(call) { response: Response<String> -> successHandler.invoke(prepaymentEventQna) }
    }
}
