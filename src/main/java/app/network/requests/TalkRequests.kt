/*
 * Deletes a talk with optional reasons: the reason list and text are put into a map, wrapped in
 * ProxyRetrofitQueryMap and sent with the delete call, and the talk is marked deleted locally once
 * the server accepts it.
 */
package app.network.requests

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import retrofit2.Response

/**
 * 톡 삭제 요청 클래스
 */
class TalkRequests {

    /**
     * 톡 삭제
     *
     * @param talk 톡
     * @param reasonType 삭제사유
     * @param reasonText 삭제사유
     * @param successHandler 성공 핸들러
     * @param failureHandler 실패 핸들러
     */
    fun deleteTalk(
        talk: Talk,
        reasonType: List<*>?,
        reasonText: String?,
        successHandler: (Talk) -> Unit,
        failureHandler: (Response<*>) -> Unit
    ) {
        // Stays empty when both reasons are null, so the delete goes out with no reason
        // parameters.
        val params: MutableMap<String, Any> = HashMap()

        // 삭제사유
        reasonType?.let { params["reason_type[]"] = it }

        reasonText?.let { params["reason_text"] = reasonText }

        val paramsMap = params.toMap()
        val queryMap = ProxyRetrofitQueryMap(paramsMap)
        val call = ApiFactory
                .getRoutowApi()
                .deleteResourceWithParams("talks", talk.id, queryMap)

        NetworkManager.request(
            call,
            null,
            { response: Response<String> ->
                talk.markDeleted()
                // Called after markDeleted, so the handler gets the talk already flagged; a
                // failure only forwards the response and leaves the talk unchanged.
                successHandler.invoke(talk)
            },
            { response -> failureHandler.invoke(response) },
            null
        )
    }
}
