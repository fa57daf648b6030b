/*
 * Loads pages of review images for a prepayment event in both directions, so a photo viewer can
 * grow its list above and below the starting image. nextPage and prevPage set a shared direction
 * and their own busy flag, then call getDataList, whose end callback resets them. getDataList
 * picks a URL from that direction, then prepends or appends the parsed items and records a scroll
 * offset after prepending.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * prepaymentReviewImage supplies the scheme or id for the first request, and modifiedScrollIndex
 * is rewritten after each backward load.
 */
class PrepaymentReviewPhotoViewModel(private val prepaymentReviewImage: Image?, var modifiedScrollIndex: Int = 0)
    : DataListViewModel() {

    /**
     * Guards getDataList so only one request runs at a time; it is cleared in the request's end
     * callback or on the early return when no URL can be built.
     */
    private var isLoading: Boolean = false

    fun getIsLoading(): Boolean {
        return isLoading
    }

    data class UiState(
        var currentReview: PrepaymentImageReview? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    var uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    private var isNextLoading: Boolean = false
    private var isPrevLoading: Boolean = false

    /**
     * Starts as ALL, so the first load uses the image's scheme or id; the pagers set NEXT or PREV
     * and reset it to NONE, which also falls through to the scheme or id URL.
     */
    private var direction: Direction = Direction.ALL

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // A rejected call still runs endHandler, so callers such as nextPage still reset their
        // flags.
        if (this.isLoading) {
            this.runCallback(endHandler)
            return
        }
        this.isLoading = true
        // Captured now so the response is parsed and placed by the direction that issued it, even
        // though the pagers reset this.direction in the end callback.
        val requestDirection = this.direction

        val prevUrl = this.prevLink
        val nextUrl = this.nextLink

        val scheme = this.prepaymentReviewImage?.scheme

        // The URL is tried in this order: previous link, next link, the image's normalized scheme,
        // then a path built from the image id; a PREV or NEXT call without its link falls back to
        // the later choices.
        val url = if (this.direction == Direction.PREV && !prevUrl.isNullOrEmpty()) {
            DataRequestService.api().getUrl(prevUrl)
        } else if (this.direction == Direction.NEXT && !nextUrl.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextUrl)
        } else if (this.prepaymentReviewImage != null && !scheme.isNullOrEmpty()) {
            DataRequestService.api().getUrl(this.prepaymentReviewImage.getNormalizedScheme())
        } else {
            val eventId = this.prepaymentReviewImage?.id
            if (eventId != null) {
                DataRequestService.api().getUrl("prepayment_events/reviews/$eventId/images")
            } else {
                // With no id either there is nothing to request, so release the loading flag and
                // finish.
                this.isLoading = false
                this.runCallback(endHandler)
                return
            }
        }

        NetworkManager.request(url, startHandler, {
            val newDataList = parseModelsByDirection(it.body(), requestDirection)

            // Example: if 5 items are prepended, modifiedScrollIndex becomes 5, the new position
            // of the item that was first before the load.
            if (requestDirection == Direction.PREV) {
                // Items are prepended, so shift the scroll position by their count
                modifiedScrollIndex = newDataList.size
                this.insertDataListAt(0, newDataList)
            } else {
                this.appendDataList(newDataList)
            }

            this.runCallback(successHandler)
        }, {
            NetworkErrorHelper.handleError(it, null)
            this.runCallback(failureHandler)
        }, {
            // Runs after success or failure, so the loading flag is cleared either way.
            this.isLoading = false
            this.runCallback(endHandler)
        })
    }

    override fun nextPage(handler: Runnable?) {
        // The per-direction flags are separate, but getDataList's shared isLoading still skips a
        // second request while the first runs.
        if (this.hasNextPage() && !this.isNextLoading) {
            this.isNextLoading = true
            this.direction = Direction.NEXT

            // The trailing lambda is the end handler, the only callback passed here, so direction
            // and flag are reset whether the request succeeded, failed or was skipped.
            this.getDataList(null, null, null) {
                this.direction = Direction.NONE
                this.isNextLoading = false
                this.runCallback(handler)
            }
        } else {
            this.runCallback(handler)
        }
    }

    override fun prevPage(handler: Runnable?) {
        if (this.hasPrevPage() && !this.isPrevLoading) {
            this.isPrevLoading = true
            this.direction = Direction.PREV

            this.getDataList(null, null, null) {
                this.direction = Direction.NONE
                this.isPrevLoading = false
                this.runCallback(handler)
            }
        } else {
            this.runCallback(handler)
        }
    }

}
