/*
 * Loads an exhibition's list pages and copies the exhibition's id, title, description and
 * thumbnail from the same JSON body into public fields. Later pages follow a next-page link
 * instead of the scheme.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class ExhibitionListViewModel(
    private val scheme: String
) : DataListViewModel() {

    /**
     * Set at the start of getDataList and cleared only in the request's endHandler, so a second
     * call while a request is in flight runs endHandler at once and fetches nothing.
     */
    private var isLoading: Boolean = false
    var title: String? = ""
    var description: String? = ""
    /**
     * Starts as the last path segment of the scheme URI and is replaced by the response's id after
     * each successful load.
     */
    var id: String? = scheme.toUri().lastPathSegment
    var thumbnailImage: String? = ""

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        if(this.isLoading) {
            this.runCallback(endHandler)
            return
        }
        this.isLoading = true

        // When nextLink is null or empty, the first page comes from the scheme's URL path;
        // otherwise the stored next link is requested.
        val url = if(nextLink?.isNotEmpty() == true) this.nextLink else scheme.schemeToUrlPath()
        request(
            api = DataRequestService.api().getUrl(url),
            startHandler = startHandler,
            successHandler = {
                runCallback(successHandler)
                try {
                    val jsonObject = JsonParser.parseString(it.body()).asJsonObject
                    this.id = jsonObject.getOrNull("id")?.asString
                    this.title = jsonObject.getOrNull("title")?.asString
                    this.description = jsonObject.getOrNull("description")?.asString
                    this.thumbnailImage = jsonObject.getOrNull("thumbnail_image")?.asString
                } catch(error: Exception) { }

                appendDataList(parseModels(it.body()))
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it, null)
                runCallback(failureHandler)
            },
            endHandler = {
                this.isLoading = false
                this.runCallback(endHandler)
            }
        )

    }

}
