/*
 * Loads a page of JSON for a scheme and fills title, description, thumbnail and id from it, while
 * appending list data. The first call requests the scheme with its prefix stripped; later calls
 * use nextPageLink when it is non-empty. A loading flag makes overlapping calls finish
 * immediately.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.extension.toSchemeUri
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.ui.getJsonElement
import retrofit2.Response

class SchemeInfoViewModel(private val scheme: String) : DataListViewModel() {

    private var loading = false
    /**
     * Starts as the URI's last path segment and is replaced by the response's "id" after a
     * successful load.
     */
    var id: String? = scheme.toSchemeUri().lastPathSegment
    var title: String? = ""
    var description: String? = ""
    var thumbnailImage: String? = ""

    override fun onLoadCallbacks(
            startHandler: Runnable?,
            successHandler: Runnable?,
            failureHandler: Runnable?,
            endHandler: Runnable?
    ) {
        // When a load is already running, only the end callback fires, so the caller still gets a
        // completion signal.
        if (loading) {
            runCallback(endHandler)
            return
        }

        loading = true

        val link = nextPageLink
        // A null or empty next link falls back to the stripped scheme, which is how the first page
        // is requested.
        val url = link?.takeIf { it.isNotEmpty() } ?: scheme.stripScheme()

        request(
            api = ServerUrlConfig.apiService.getUrl(url),
            startHandler = startHandler,
            successHandler = { handleSuccess(successHandler, it) },
            failureHandler = { handleFailure(failureHandler, it) },
            endHandler = { finishRequest(endHandler) }
        )
    }

    private fun handleSuccess(runnable: Runnable?, response: Response<String>) {
        // The success callback runs before the fields are parsed, so it still sees the previous
        // values.
        runCallback(runnable)
        // Parse errors are swallowed so that appendData still runs. A key for which getJsonElement
        // returns null sets its field to null.
        try {
            val json = JsonParser.parseString(response.body()).asJsonObject
            id = json.getJsonElement("id")?.asString
            title = json.getJsonElement("title")?.asString
            description = json.getJsonElement("description")?.asString
            thumbnailImage = json.getJsonElement("thumbnail_image")?.asString
        } catch (ignored: Exception) {
        }
        appendData(parseJson(response.body()))
    }

    private fun handleFailure(runnable: Runnable?, response: Response<String>) {
        NetworkErrorHandler.handleResponseError(response, null)
        runCallback(runnable)
    }

    private fun finishRequest(runnable: Runnable?) {
        // The flag is cleared only here, so any later load depends on request invoking this end
        // handler.
        loading = false
        runCallback(runnable)
    }
}
