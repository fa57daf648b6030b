/*
 * Deletes one chat message on the server and, on success, flags it deleted before handing it back.
 */
package app.network.requests

import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

/**
 * 메시지 서버 요청 클래스
 */
class MessageRequests {

    /**
     * 메시지 요청
     *
     * @param message 메시지
     * @param successHandler 성공 핸들러
     */
    fun markMessageAsRead(message: Message, successHandler: (Message) -> Unit) {
        // With no sender user, no request is sent and successHandler is never called.
        val userModel = message.sender?.user ?: return
        val call = ApiFactory.getRoutowApi().deleteUrl("/chats/${userModel.id}/messages/${message.id}")
        NetworkManager.executeWithSuccess(call) { response: Response<String> ->
            message.isDeleted = true
            // Runs after isDeleted is set, so the handler sees the updated flag.
            successHandler.invoke(message)
        }
    }
}
