/*
 * Sends a like or unlike for an event or model, keyed by likeId. On success it reads optional
 * fields from the response's data object and copies the present ones onto the event. It then
 * toggles the event's liked flag and hands the caller a new Event built from those values. The
 * caller's endHandler is wired as the network end handler. The success callback gets no failure
 * counterpart, so a failed request leaves the event untouched.
 */
package app.like

import com.kakao.sdk.common.util.asJsonArrayOrNull
import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import app.ui.getJsonElement
import app.ui.parseJsonObject

class EventLoader {
    fun loadEvent(event: Event, successHandler: (Event) -> Unit, endHandler: () -> Unit) {
        // A null isLiked counts as not liked and sends a post. isModel must be non-null, or the !!
        // throws before any request is sent.
        val request = if (event.isLiked == true) {
            ServerUrlConfig.apiService.deleteActionWithParams(
                if (event.isModel!!) "models" else "events",
                event.likeId.toString(),
                "like",
                HashMap<String, Any>()
            )
        } else {
            ServerUrlConfig.apiService.postFormAction(
                if (event.isModel!!) "models" else "events",
                event.likeId.toString(),
                "like",
                HashMap<String, Any>()
            )
        }
        
        NetworkManager.enqueueRequest(request, null,
            successHandler = { response ->
                var likedService: String? = null
                var likedMainCategory: ArrayList<String>? = null
                var likedMidCategory: ArrayList<String>? = null
                var likedCategoryScheme: String? = null
                var likedBannerId: Int? = null
                var likedBannerImage: String? = null
                
                try {
                    // A body that is not a String skips parsing entirely. The event is still
                    // toggled, with all parsed values left null.
                    val jsonResponse = response.body() as? String
                    if (jsonResponse != null) {
                        val jsonObject = jsonResponse.parseJsonObject()
                        // A response with no data object leaves every parsed value null. That is
                        // not an error.
                        val dataObj = jsonObject?.asJsonObject?.getJsonElement("data")?.asJsonObject
                        
                        if (dataObj != null) {
                            likedService = dataObj.getJsonElement("service")?.asStringOrNull()
                            // Array elements that are not strings are dropped. An empty array
                            // still gives an empty list, which then overwrites the event's
                            // category.
                            likedMainCategory = dataObj.getJsonElement("main_category")?.asJsonArrayOrNull()?.mapNotNullTo(ArrayList()) { it.asStringOrNull() }
                            likedMidCategory = dataObj.getJsonElement("mid_category")?.asJsonArrayOrNull()?.mapNotNullTo(ArrayList()) { it.asStringOrNull() }
                            likedCategoryScheme = dataObj.getJsonElement("category_scheme")?.asStringOrNull()
                            // banner_id is read as a string and parsed. "42" gives 42, while "4a"
                            // gives null and leaves likeId unchanged.
                            likedBannerId = dataObj.getJsonElement("banner_id")?.asStringOrNull()?.toIntOrNull()
                            likedBannerImage = dataObj.getJsonElement("banner_image")?.asStringOrNull()
                        }
                    }
                } catch (e: Exception) {
                    // 파싱 실패 시 그때까지 읽은 값만 사용
                }
                
                // null 체크와 길이 검사 후 할당
                if (!likedService.isNullOrEmpty()) {
                    // Strings only overwrite when non-empty, but lists overwrite whenever present,
                    // even if empty.
                    event.service = likedService
                }
                if (likedMainCategory != null) {
                    event.mainCategory = likedMainCategory
                }
                if (likedMidCategory != null) {
                    event.midCategory = likedMidCategory
                }
                if (!likedCategoryScheme.isNullOrEmpty()) {
                    event.categoryScheme = likedCategoryScheme
                }
                if (likedBannerId != null) {
                    // banner_id replaces likeId. That changes the id of the Event handed to the
                    // caller, and the key of the next request for this event.
                    event.likeId = likedBannerId
                }
                if (!likedBannerImage.isNullOrEmpty()) {
                    event.bannerImage = likedBannerImage
                }
                
                event.toggleLiked()

                val likedEvent = Event(event.likeId.toString())
                likedEvent.isLiked = event.isLiked
                if (!likedService.isNullOrEmpty()) {
                    // The returned Event is new. It takes likeId as its id and the already-toggled
                    // isLiked, plus only the fields this response supplied. The caller therefore
                    // gets a partial copy, not the event passed in.
                    likedEvent.service = likedService
                }
                if (likedMainCategory != null) {
                    likedEvent.mainCategory = likedMainCategory
                }
                if (likedMidCategory != null) {
                    likedEvent.midCategory = likedMidCategory
                }
                if (!likedCategoryScheme.isNullOrEmpty()) {
                    likedEvent.categoryScheme = likedCategoryScheme
                }
                if (!likedBannerImage.isNullOrEmpty()) {
                    likedEvent.bannerImage = likedBannerImage
                }

                successHandler.invoke(likedEvent)
            }, 
            failureHandler = null, 
            endHandler = {
                endHandler.invoke()
            })
    }
}
