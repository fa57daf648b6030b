/*
 * Toggles a doctor's like in search results. A DELETE or POST action is sent from the captured
 * isLiked, and the callback inverts the flag and hands the doctor to successHandler. likeCount is
 * not touched.
 */
package app.like

import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import retrofit2.Response

/**
 * 서치 의사 좋아요 처리 객체
 */
class SearchDoctorLike {
    fun like(searchDoctor: SearchDoctor, successHandler: (SearchDoctor) -> Unit) {
        // A null isLiked stops the call, so no request is made and successHandler never runs.
        val isLiked = searchDoctor.isLiked ?: return
        NetworkManager.enqueueRequest(if (isLiked) ServerUrlConfig.apiService.deleteAction("search_doctors", searchDoctor.id, "like")
        else ServerUrlConfig.apiService.postAction("search_doctors", searchDoctor.id, "like")
        , null, { applyLikeResult(searchDoctor, isLiked, successHandler, it) }, null, null)
    }

    /**
     * Example: captured true gives a DELETE, and isLiked becomes false here.
     */
    private fun applyLikeResult(searchDoctor: SearchDoctor, isLiked: Boolean, successHandler: (SearchDoctor) -> Unit, response: Response<*>) {
        // 좋아요 여부를 반대로 저장
        searchDoctor.isLiked = !isLiked
        // Callback 호출
        successHandler.invoke(searchDoctor)
    }
}
