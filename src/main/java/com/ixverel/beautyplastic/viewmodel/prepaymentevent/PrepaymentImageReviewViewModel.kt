/*
 * Pages through one prepayment event review's images in both directions and publishes the
 * accumulated PrepaymentImageReview rows as a StateFlow of UiState. onLoadCallbacks picks the
 * previous link, the next link or the first-page URL from prepaymentReviewImage according to
 * direction, and isLoading blocks overlapping requests. loadNextPage and loadPrevPage set
 * direction and their own flag before calling getDataList, and they reset direction to NONE when
 * done. Results are prepended or appended to dataList. The loading, retry and cancel hooks exist
 * only after handleSideEffect has been called.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Response

class PrepaymentImageReviewViewModel(
    private val prepaymentReviewImage: Image?,
    modifiedScrollIndex: Int = 0,
) : DataListViewModel() {
    // UI state exposed via StateFlow
    data class UiState(
        var currentReview: PrepaymentImageReview? = null,
        val imgList: List<PrepaymentImageReview> = emptyList(),
    )

    private val _uiState = MutableStateFlow(UiState())
    var uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * isLoading covers any request from start to completion, while isLoadingPrev and isLoadingNext
     * stay set until that direction's completion callback.
     */
    private var isLoading: Boolean = false
    private var isLoadingPrev: Boolean = false
    private var isLoadingNext: Boolean = false
    /**
     * Any value other than PREV or NEXT with a matching link, including ALL and NONE, makes
     * onLoadCallbacks request the first page.
     */
    private var direction: DataListViewModel.Direction = DataListViewModel.Direction.ALL
    public var scrollIndex: Int = modifiedScrollIndex
    private var loadingAction: (() -> Unit)? = null
    private var finishAction: (() -> Unit)? = null
    private var retryAction: (() -> Unit)? = null

    /**
     * The screen's part in loading: [onLoading] runs as a page request starts; when a page fails,
     * the error dialog's confirm runs [onRetry] and its cancel [onFinish].
     */
    fun handleSideEffect(onLoading: () -> Unit, onFinish: () -> Unit, onRetry: () -> Unit) {
        loadingAction = onLoading
        finishAction = onFinish
        retryAction = onRetry
    }

    override fun onLoadCallbacks(
        onInitialCallback: Runnable?,
        onSuccessCallback: Runnable?,
        onErrorCallback: Runnable?,
        onCompleteCallback: Runnable?,
    ) {
        // An overlapping call runs only the complete callback, with no success or error.
        if (isLoading) {
            runCallback(onCompleteCallback)
            return
        }
        isLoading = true

        val service =
            when {
                // PREV or NEXT with an empty link falls through to the first-page branch.
                direction == DataListViewModel.Direction.PREV && !prevPageLink.isNullOrEmpty() -> {
                    ApiFactory.getApiService().getUrl(
                        prevPageLink.toString(),
                    )
                }

                direction == DataListViewModel.Direction.NEXT && !nextPageLink.isNullOrEmpty() -> {
                    ApiFactory.getApiService().getUrl(
                        nextPageLink.toString(),
                    )
                }

                else -> {
                    // With no scheme, the URL is built from the image id; a null image or id ends
                    // the load early through clearLoadingFlag without sending a request.
                    if (prepaymentReviewImage == null || prepaymentReviewImage.scheme.isNullOrEmpty()) {
                        ApiFactory.getApiService().getUrl(
                            "prepayment_events/reviews/${prepaymentReviewImage?.id ?: run {
                                clearLoadingFlag(onCompleteCallback)
                                return
                            }}/images",
                        )
                    } else {
                        ApiFactory.getApiService().getUrl(
                            prepaymentReviewImage.getNormalizedScheme(),
                        )
                    }
                }
            }
        // The loading hook runs only when a request is actually sent.
        loadingAction?.invoke()
        NetworkManager.request(
            service,
            onInitialCallback,
            { response: Response<String> -> onImagesLoaded(onSuccessCallback, response) },
            { response: Response<String> -> onImagesFailed(onErrorCallback, response) },
            { clearLoadingFlag(onCompleteCallback) },
        )
    }

    fun isLoading(): Boolean {
        return isLoading
    }

    /**
     * Requires a next page and no load in progress; otherwise only the callback runs, so repeated
     * scroll triggers are harmless.
     */
    override fun loadNextPage(onCompleteCallback: Runnable?) {
        if (hasNextPage() && !isLoadingNext && !isLoading) {
            isLoadingNext = true
            direction = DataListViewModel.Direction.NEXT
            getDataList(null, null, null) { finishNextLoad(onCompleteCallback) }
            return
        }
        runCallback(onCompleteCallback)
    }

    override fun loadPrevPage(onCompleteCallback: Runnable?) {
        if (hasPrevPage() && !isLoadingPrev && !isLoading) {
            isLoadingPrev = true
            direction = DataListViewModel.Direction.PREV
            getDataList(null, null, null) { finishPrevLoad(onCompleteCallback) }
            return
        }
        runCallback(onCompleteCallback)
    }

    /**
     * Replaces the whole state, including currentReview, whereas onImagesLoaded only swaps
     * imgList.
     */
    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    private fun onImagesLoaded(
        onSuccessCallback: Runnable?,
        response: Response<String>,
    ) {
        // direction is still PREV or NEXT here, because it is reset only in finishPrevLoad or
        // finishNextLoad.
        val dataList = parseDataList(response.body(), direction)

        if (direction == DataListViewModel.Direction.PREV) {
            // Example: prepending 10 items sets scrollIndex to 10, which is where the previously
            // first item now sits.
            scrollIndex = dataList.size
            insertDataAt(0, dataList)
        } else {
            appendData(dataList)
        }
        // imgList is rebuilt from the full dataList on each page, not just from the new page.
        val reviewList = this.dataList.filterIsInstance<PrepaymentImageReview>()
        _uiState.update { currentState ->
            currentState.copy(
                imgList = reviewList,
            )
        }
        runCallback(onSuccessCallback)
    }

    private fun onImagesFailed(
        onErrorCallback: Runnable?,
        response: Response<String>,
    ) {
        // The error dialog's confirm and cancel are wired to the hooks from handleSideEffect; they
        // are null if it was never called.
        NetworkErrorHandler.handleResponseError(
            response,
            null,
            onConfirmClick = retryAction?.let { Runnable(it) },
            onCancelClick = finishAction?.let { Runnable(it) },
        )
        runCallback(onErrorCallback)
    }

    /**
     * Used both as the request's completion and on the early return, so isLoading is cleared on
     * each path.
     */
    private fun clearLoadingFlag(onCompleteCallback: Runnable?) {
        isLoading = false
        runCallback(onCompleteCallback)
    }

    /**
     * The reset to NONE makes a later plain load fetch the first page again.
     */
    private fun finishPrevLoad(onCompleteCallback: Runnable?) {
        direction = DataListViewModel.Direction.NONE
        isLoadingPrev = false
        runCallback(onCompleteCallback)
    }

    private fun finishNextLoad(onCompleteCallback: Runnable?) {
        direction = DataListViewModel.Direction.NONE
        isLoadingNext = false
        runCallback(onCompleteCallback)
    }
}
