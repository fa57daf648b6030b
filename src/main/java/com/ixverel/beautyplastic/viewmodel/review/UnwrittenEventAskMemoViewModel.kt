/*
 * Lists the user's event ask memos so they can pick one to write from, and keeps screen options in
 * a SavedStateHandle. The source comes from nextLink when paging, otherwise from a "scheme"
 * argument turned into a URL path, or a fixed before-event memo path when that argument is absent
 * or empty. Call-out models are dropped and each Asked item is set to the write selection type
 * before appending. At construction, a next_scheme query parameter is read from the scheme,
 * URL-decoded and stored for later reads.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.lifecycle.SavedStateHandle
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.WritableEventAskMemoCallOut
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.model.content.user.SelectType
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import java.net.URLDecoder

class UnwrittenEventAskMemoViewModel(
    private val savedStateHandle: SavedStateHandle,
    customBinders: List<DataBinder<out Model>> = listOf()
) : DataListViewModel(customBinders) {
    companion object {
        /**
         * Keys into savedStateHandle; SCHEME and NEXT_SCHEME hold strings, the other three hold
         * booleans.
         */
        const val SCHEME = "scheme"
        const val NEXT_SCHEME = "next_scheme"
        const val IS_FINISH_AFTER_ACTION = "is_finish_after_action" //작성 후 현재 화면 종료
        const val IS_SHOW_UPLOADED_POPUP = "is_show_uploaded_popup" //업로드 팝업을 표시할 지
        const val HAS_SELECT_EVENT = "hasSelectedEvent"
    }

    /**
     * Read on each access, so a later change to the saved scheme changes the next first-page
     * request.
     */
    private val scheme: String?
        get() = savedStateHandle.get<String>(SCHEME)

    /**
     * 리스트를 화면에 표시하기 위해 데이터를 서버로부터 불러오는 함수
     *
     * @param startHandler 작업 시작 시 수행할 핸들러
     * @param successHandler 성공을 핸들러
     * @param failureHandler 실패를 핸들러
     * @param endHandler 작업을 마친 후 수행할 함수
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val url = if (nextLink?.isNotEmpty() == true) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            // With no scheme, the type=before_event_ask_memo query picks the memo list.
            if (scheme.isNullOrEmpty()) {
                DataRequestService.api().getUrl("/users/me/event_ask_memos?type=before_event_ask_memo")
            } else {
                DataRequestService.api().getUrl(scheme?.schemeToUrlPath())
            }
        }
        request(
            api = url,
            startHandler = startHandler,
            successHandler = {
                runCallback(successHandler)
                appendDataList(parseModels(it.body()).filterNot { model -> model is WritableEventAskMemoCallOut }.toMutableList().onEach { model ->
                    if (model is Asked) {
                        // Every Asked item shown here is put in write mode.
                        model.selectType = SelectType.WRITE
                    }
                })
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it, null)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            showLoading = !hasNextPage()
        )
    }

    //이벤트 선택 여부
    val hasSelectedEvent: Boolean
        get() = savedStateHandle.get<Boolean>(HAS_SELECT_EVENT) ?: false

    /**
     * Stores the flag in saved state, so the hasSelectedEvent property returns it afterwards.
     */
    fun hasSelectedEvent(hasSelectedEvent: Boolean) {
        savedStateHandle.set(HAS_SELECT_EVENT, hasSelectedEvent)
    }

    //다음 화면 스키마
    val nextScheme: String?
        get() = savedStateHandle.get<String>(NEXT_SCHEME)

    //작성 후 현재 화면 종료
    val isFinishAfterAction: Boolean
        get() = savedStateHandle.get<Boolean>(IS_FINISH_AFTER_ACTION) ?: true

    //업로드 팝업을 표시할 지
    val isShowUploadedPopup: Boolean
        get() = savedStateHandle.get<Boolean>(IS_SHOW_UPLOADED_POPUP) ?: false

    /**
     * Runs once per construction and overwrites NEXT_SCHEME, so any earlier saved value is
     * replaced with one derived from SCHEME.
     */
    init {
        savedStateHandle.set(NEXT_SCHEME,
            try {
                URLDecoder.decode(savedStateHandle.get<String>(SCHEME)?.toUri()?.getQueryParameter(NEXT_SCHEME), "UTF-8")
            } catch (e : Exception) {
                ""
            }
        )
    }
}
