/*
 * Loads pages of coupon books into the inherited list for the review-writing flow. Each load
 * fetches the next-page link, or the default coupon-book path with an extra query parameter on the
 * first page. Each parsed page has every coupon book's arrow turned off, gets a write-review
 * banner in front while the list is still empty, and is then appended. After the append, whether
 * real content exists is recomputed. Coupon-book selections reach observers through a shared flow,
 * and banner clicks open a web bottom sheet.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.compose.list.ComposeListMarker
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.WriteReviewBanner
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.core.ModelBinder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class WriteReviewCouponBookListViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {

    /**
     * With default settings there is no replay, so a selection emitted before anyone collects is
     * never delivered to later collectors.
     */
    private val _couponBookSelectionFlow = MutableSharedFlow<CouponBook>()
    internal val couponBookSelectionFlow: SharedFlow<CouponBook> = _couponBookSelectionFlow

    /**
     * Starts false and changes only when a successful load calls updateHasContent.
     */
    private val _hasContentFlow = MutableStateFlow(false)
    val hasContentFlow: StateFlow<Boolean> = _hasContentFlow

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Read once, so the emptiness check and the URL both use the same link value.
        val link = nextPageLink
        // Only the first page carries the experiment variation parameter
        val queryParam: HashMap<String, Any> =
            if (link.isNullOrEmpty()) hashMapOf("hackle_variation" to "B") else HashMap()
        request(
            ServerUrlConfig.apiService.getUrlWithParams(link.orElseIfBlank { "/v2/reviews/coupon-books" }, queryParam),
            startHandler,
            { response ->
                runCallback(successHandler)
                // successHandler has already run here, so it sees the list without this page; null
                // entries are dropped only after the banner step.
                appendData(
                    prependBannerIfEmpty(
                        hideCouponBookArrows(parseJson(response.body()))
                    ).filterNotNull()
                )
                updateHasContent()
            },
            { response ->
                NetworkErrorHandler.handleResponseError(response)
                runCallback(failureHandler)
            },
            endHandler, showLoading = false
        )
    }

    // True when the list holds at least one real item besides list markers
    private fun updateHasContent() {
        _hasContentFlow.value = items.any { it != null && it !is ComposeListMarker }
    }

    private fun prependBannerIfEmpty(models: List<Model?>): List<Model?> {
        // Checked before appendData, so the banner is added only to a page loaded while the list
        // is empty, normally the first one.
        return if (items.isEmpty()) {
            val writeReviewBanner = WriteReviewBanner()
            writeReviewBanner.detailHandler = { model: Model -> onBannerClicked(model) }
            val list = mutableListOf<Model?>(writeReviewBanner)
            list.addAll(models)
            list
        } else models
    }

    /**
     * Emitting happens in viewModelScope because emit can suspend until collectors take the value;
     * the returned Job is cancelled with the scope.
     */
    internal fun selectCouponBook(couponBook: CouponBook) = viewModelScope.launch {
        _couponBookSelectionFlow.emit(couponBook)
    }

    private fun onBannerClicked(model: Model) {
        showBottomDialog(WriteReviewBanner.createWebBottomSheet())
    }

    private fun hideCouponBookArrows(models: List<Model?>): List<Model?> {
        // Changes the CouponBook objects in place and returns the same list; other models and
        // nulls pass through unchanged.
        models.filterIsInstance<CouponBook>().forEach { it.setShowArrow(false) }
        return models
    }
}
