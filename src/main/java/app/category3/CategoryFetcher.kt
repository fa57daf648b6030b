/*
 * Turns a callback-based network request for event category metadata into a suspending call that
 * returns a FavoriteCategory. fetch builds the query from the service type and an optional
 * category id, then hands the call to NetworkManager. On success it parses the "categories" object
 * from the body. It resumes with null when the body or that field is missing. Cancelling the
 * caller's coroutine also cancels the call.
 */
package app.category3

import app.ui.getJsonElement
import app.ui.parseJsonObject
import com.kakao.sdk.common.util.asJsonObjectOrNull
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CategoryFetcher : EventOption {
    override suspend fun fetch(type: AppServiceType.Type, categoryId: String?): FavoriteCategory? {
        return suspendCancellableCoroutine { continuation ->
            val params = hashMapOf<String, Any>("service" to type.name)
            // A null or empty categoryId adds no "category_id" entry, so "" gives the same query
            // as null.
            categoryId?.takeIf { it.isNotEmpty() }?.let { params["category_id"] = it }
            val call = ApiFactory.getApiService().getUrlWithParams("events/meta/categories", params)
            // This is registered before the call is enqueued, so a cancellation that comes while
            // the request is in flight still reaches the call.
            continuation.invokeOnCancellation { call.cancel() }
            // The success handler resumes first; the end handler that follows then finds the
            // continuation inactive and does nothing more.
            NetworkManager.enqueueRequest(call, successHandler = { response ->
                val json = response.body()?.parseJsonObject()
                continuation.resume(
                    json?.getJsonElement("categories")?.asJsonObjectOrNull()?.let {
                        GsonUtils.gson.fromJson(it, FavoriteCategory::class.java)
                    }
                )
            }, endHandler = {
                // The end handler runs after every response and failure: still active here means an
                // error status or no response, which the caller gets as an exception.
                if (continuation.isActive) continuation.resumeWithException(IOException("Category request failed"))
            })
        }
    }
}
