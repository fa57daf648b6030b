/*
 * Toggles an event tab's like on the server. On success it stores three strings from the
 * response's data object on the tab. Unlike EventLoader, each field is assigned even when missing,
 * so absent keys clear earlier values. The tab's isLiked is not changed here. The no-argument
 * successHandler runs after parsing, whether or not parsing worked.
 */
package app.like

import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.model.content.home.EventTab
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import app.ui.getJsonElement
import app.ui.parseJsonObject

class EventTabLoader {
    fun load(eventTab: EventTab, successHandler: () -> Unit) {
        val request = if (eventTab.isLiked) {
            ServerUrlConfig.apiService.deleteActionWithParams("events", eventTab.id, "like", HashMap<String, Any>())
        } else {
            ServerUrlConfig.apiService.postFormAction("events", eventTab.id, "like", HashMap<String, Any>())
        }
        
        NetworkManager.enqueueRequest(request, null,
            successHandler = { response ->
                try {
                    // The cast is a hard one. A non-String body throws ClassCastException, which
                    // the catch swallows, leaving all three fields as they were.
                    val jsonResponse = response.body() as String?
                    val jsonObject = jsonResponse?.parseJsonObject()
                    val dataObj = jsonObject?.asJsonObject?.getJsonElement("data")?.asJsonObject

                    // A missing data object or key sets the field to null.
                    eventTab.likedService = dataObj?.getJsonElement("service")?.asStringOrNull()
                    eventTab.likedBannerImage = dataObj?.getJsonElement("banner_image")?.asStringOrNull()
                    eventTab.likedCategoryScheme = dataObj?.getJsonElement("category_scheme")?.asStringOrNull()
                } catch (e: Exception) {
                    // 응답 파싱 실패는 무시
                }
                successHandler.invoke()
            },
            failureHandler = null,
            endHandler = null)
    }
}
