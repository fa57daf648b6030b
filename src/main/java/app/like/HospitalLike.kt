/*
 * Likes or unlikes a hospital, choosing the request from isLikedStatus. On success it flips the
 * local state, then adjusts likeCount from the new state and returns the same hospital. Failures
 * are silent.
 */
package app.like

import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig

class HospitalLike {
    fun toggleLike(hospital: Hospital, successHandler: (Hospital) -> Unit) {
        val request = if (hospital.isLikedStatus()) {
            ServerUrlConfig.apiService.deleteActionWithParams("hospitals", hospital.id, "like", HashMap<String, Any>())
        } else {
            ServerUrlConfig.apiService.postFormAction("hospitals", hospital.id, "like", HashMap<String, Any>())
        }
        
        // For example, not liked with 10 likes becomes liked with 11, because the count is
        // computed after toggleLike.
        NetworkManager.enqueueRequest(request, null,
            successHandler = {
                hospital.toggleLike()
                hospital.likeCount = if (hospital.isLikedStatus()) hospital.likeCount + 1 else hospital.likeCount - 1
                successHandler.invoke(hospital)
            },
            failureHandler = null,
            endHandler = null)
    }
}
