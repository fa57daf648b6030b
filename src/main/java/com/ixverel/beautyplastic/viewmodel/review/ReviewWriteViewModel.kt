/*
 * Loads a paged list of memo models into DataListViewModel and keeps screen flags in a
 * SavedStateHandle so they outlive process recreation. On creation it reads the next_scheme query
 * parameter of the incoming scheme URI, URL-decodes it and stores the result under its own key.
 * Each load picks its URL in this order: the next-page link, then the scheme with stripScheme
 * applied, then a fixed memo endpoint. Responses are filtered, Asked items are marked for writing,
 * and the rest is appended.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.lifecycle.SavedStateHandle
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.WritableEventAskMemoCallOut
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.model.content.user.SelectType
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.core.ModelBinder
import retrofit2.Response
import java.net.URLDecoder
import charset.CharsetConstants

class ReviewWriteViewModel(
    private val savedStateHandle: SavedStateHandle,
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {

    companion object {
        const val KEY_SCHEME = "scheme"
        const val KEY_IS_SHOW_UPLOADED_POPUP = "is_show_uploaded_popup"
        const val KEY_NEXT_SCHEME = "next_scheme"
        const val KEY_HAS_SELECTED_EVENT = "hasSelectedEvent"
        const val KEY_IS_FINISH_AFTER_ACTION = "is_finish_after_action"
    }

    fun isEventSelected(): Boolean {
        return savedStateHandle[KEY_HAS_SELECTED_EVENT] ?: false
    }

    fun getNextScheme(): String? = savedStateHandle[KEY_NEXT_SCHEME]

    fun setEventSelected(hasSelectedEvent: Boolean) {
        savedStateHandle[KEY_HAS_SELECTED_EVENT] = hasSelectedEvent
    }

    /**
     * Unlike the other flags, this one defaults to true when it has never been set.
     */
    fun isFinishAfterAction(): Boolean = savedStateHandle.get<Boolean>(KEY_IS_FINISH_AFTER_ACTION) ?: true

    fun isShowUploadedPopup(): Boolean = savedStateHandle[KEY_IS_SHOW_UPLOADED_POPUP] ?: false

    init {
        // Any failure (missing scheme, missing or malformed parameter) leaves an empty next scheme
        val nextScheme = try {
            val getStr = savedStateHandle.get<String>(KEY_SCHEME)?.let { it.parseUri() }?.getQueryParameter(KEY_NEXT_SCHEME)
            URLDecoder.decode(getStr, CharsetConstants.DEFAULT_CHARSET.name())
        } catch (e: Exception) {
            ""
        }
        // The result is stored even when it is empty, so after init getNextScheme returns ""
        // rather than null.
        savedStateHandle[KEY_NEXT_SCHEME] = nextScheme
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Copying the link to a local lets one value serve both the null-or-empty check and the
        // call.
        val nPageLink = nextPageLink
        val getUrl = if (!nPageLink.isNullOrEmpty()) {
            ApiFactory.apiService.getUrl(nPageLink)
        } else if (!getScheme().isNullOrEmpty()) {
            ApiFactory.apiService.getUrl(getScheme()?.let { it.stripScheme() }.orEmpty())
        } else {
            ApiFactory.apiService.getUrl("/users/me/event_ask_memos?type=before_event_ask_memo")
        }
        // The loading indicator is requested only when hasNextPage() is false.
        request(
            getUrl,
            startHandler, { onListResponse(successHandler, it) } , { onListError(failureHandler, it) }, endHandler, showLoading = !hasNextPage())
    }

    private fun onListResponse(successHandler: Runnable?, response: Response<*>) {
        // The success callback runs before the body is parsed and appended.
        runCallback(successHandler)
        // The body is cast to String, so a non-string body throws here.
        // WritableEventAskMemoCallOut items are removed before appending.
        val matchMemos = parseJson(response.body() as String)
            .filter { it !is WritableEventAskMemoCallOut }
            .toMutableList()

        // Each Asked item is set to SelectType.WRITE in place, and other items are left unchanged.
        // The list that map returns is not kept.
        matchMemos.map {
            if (it is Asked) {
                it.selectType = SelectType.WRITE
            }
        }
        appendData(matchMemos)
    }

    private fun onListError(failureHandler: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response, null)
        runCallback(failureHandler)
    }

    private fun getScheme(): String? {
        return savedStateHandle[KEY_SCHEME]
    }

}
