/*
 * Likes or unlikes a OneDoctor item via the onemindoctors resource. The model's favs counter and
 * isLiked are updated only after the server succeeds. The same object is returned to the caller.
 */
package app.like

import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig

class OneDoctorLike {
    fun toggleLike(oneDoctor: OneDoctor, successHandler: (OneDoctor) -> Unit) {
        // With isLiked null, nothing is sent and successHandler is never called.
        val isLiked = oneDoctor.isLiked ?: return

        val request = if (isLiked) {
            ServerUrlConfig.apiService.deleteAction("onemindoctors", oneDoctor.id, "like")
        } else {
            ServerUrlConfig.apiService.postAction("onemindoctors", oneDoctor.id, "like")
        }

        NetworkManager.enqueueRequest(request, null,
            successHandler = { _ ->
                if (!isLiked) {
                    // The pre-request isLiked picks the counter method, so a false value increases
                    // the favs.
                    oneDoctor.increaseFavs()
                } else {
                    oneDoctor.decreaseFavs()
                }
                oneDoctor.isLiked = !isLiked

                successHandler.invoke(oneDoctor)
            },
            failureHandler = null,
            endHandler = null)
    }
}
