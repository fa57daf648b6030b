/*
 * Loads a coupon book's header details and its paged coupon list, and publishes header text, tab
 * counts and the selected tab through uiState. The inherited list holds only the coupons of the
 * selected tab. reload starts two separate requests, one for the book and one through refreshList.
 * onLoadCallbacks fetches the first page when nextPageLink is empty and otherwise follows that
 * link. Each page is added to a private coupons cache, the counts are recomputed and the cache is
 * filtered again by tab. selectTab only filters the cache again and makes no network call.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.kakao.sdk.common.util.asIntOrNull
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.ui.getJsonElement
import app.ui.parseJsonObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * 쿠폰북 상세와 쿠폰 목록을 관리하는 ViewModel.
 */
class EventCouponListViewModel(
    val couponBookId: String,
    private val couponBookScheme: String,
) : DataListViewModel() {

    data class UiState(
        val hospitalName: String = "",
        val optionName: String = "",
        val optionCountText: String = "",
        val optionBadgeText: String = "",
        val expiredText: String = "",
        val availableCount: Int = 0,
        val completeCount: Int = 0,
        val selectedTab: CouponTab = CouponTab.AVAILABLE,
        val hospitalScheme: String = "",
        val hospitalPhone: String = "",
    ) {
        /**
         * indexOf returns -1 when the selected tab is hidden, for example AVAILABLE with
         * availableCount 0, and coerceAtLeast turns that into 0, the first visible tab.
         */
        fun selectedTabIndex(): Int = getVisibleTabs().indexOf(selectedTab).coerceAtLeast(0)

        /**
         * The filter keeps enum order, so AVAILABLE comes before COMPLETE when both have coupons;
         * when both counts are zero the list is empty.
         */
        fun getVisibleTabs(): List<CouponTab> =
            CouponTab.entries.filter { countFor(it) > 0 }

        fun countFor(tab: CouponTab): Int =
            when (tab) {
                CouponTab.AVAILABLE -> availableCount
                CouponTab.COMPLETE -> completeCount
            }
    }

    enum class CouponTab(val label: String) {
        AVAILABLE("사용가능"),
        COMPLETE("사용완료"),
        ;
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Holds every item parsed from all loaded pages, unfiltered; the inherited list shows only the
     * subset for the selected tab.
     */
    private val coupons: MutableList<Model> = mutableListOf()

    fun selectTab(tab: CouponTab) {
        val current = _uiState.value
        // Choosing the tab that is already selected returns early, so the displayed list is not
        // rebuilt.
        if (current.selectedTab == tab) return
        _uiState.update { it.copy(selectedTab = tab) }
        applyTabFilter()
    }

    fun reload() {
        fetchCouponBook()
        refreshList()
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The flag is captured before the request, so the response handler knows whether to clear
        // the cache.
        val isInitialLoad = nextPageLink.isNullOrEmpty()
        val call = if (isInitialLoad) {
            ServerUrlConfig.apiService.getUrl(buildCouponListUrl())
        } else {
            ServerUrlConfig.apiService.getUrl(nextPageLink.orEmpty())
        }
        request(
            call,
            startHandler,
            { response ->
                handleCouponListResponse(successHandler, isInitialLoad, response)
            },
            { response ->
                handleCouponListError(failureHandler, response)
            },
            endHandler)
    }

    private fun fetchCouponBook() {
        // When the converted scheme is blank, the lambda supplies an id-based path. No failure
        // handler is passed, so a failed book request leaves the header as it was.
        val url = couponBookScheme.replaceSchemeWithHost().orElseIfBlank() { "/events/coupon/book/$couponBookId" }
        request(
            ServerUrlConfig.apiService.getUrl(url),
            successHandler = { response -> handleCouponBookResponse(this, response) })
    }

    private fun buildCouponListUrl(): String {
        // With an empty scheme and id "12" this gives "/events/coupon/book/12/coupon/list";
        // otherwise "/coupon/list" is appended to the scheme before it is converted.
        return if (couponBookScheme.isNotEmpty()) {
            "$couponBookScheme/coupon/list".replaceSchemeWithHost()
        } else {
            "/events/coupon/book/$couponBookId/coupon/list"
        }
    }

    private fun handleCouponBookResponse(model: EventCouponListViewModel, response: Response<String>) {
        // A body that does not parse into a CouponBook is ignored and leaves uiState unchanged.
        response.body()?.parseDataObject()?.let { json ->
            (ModelMapper.createModelFromJson(json) as? CouponBook)?.let { couponBook ->
                model._uiState.update {
                    // run makes the view model the dispatch receiver, which calling the member
                    // extension toUiState requires.
                    model.run { couponBook.toUiState(it) }
                }
            }
        }
    }

    /**
     * Only header fields are copied, so counts and the selected tab from the list response
     * survive. A badge text "X" becomes "(X)", and an empty one becomes "".
     */
    private fun CouponBook.toUiState(current: UiState) = current.copy(
        hospitalName = hospitalName,
        optionName = name,
        optionBadgeText = GetSingleBadge().text.takeIf { it.isNotEmpty() }?.let { "($it)" }.orEmpty(),
        expiredText = formatExpiredText(),
        hospitalScheme = getHospitalScheme(),
        hospitalPhone = hospitalPhone,
    )

    private fun CouponBook.formatExpiredText(): String {
        // If expiredAt does not parse as yyyy-MM-dd, the text is empty instead of an error.
        val date = DateUtils.parseDate("yyyy-MM-dd", expiredAt) ?: return ""
        return DateUtils.formatDateNullable("yyyy년 MM월 dd일 만료", date).orEmpty()
    }

    private fun handleCouponListResponse(
        onSuccessLoad: Runnable?,
        isInitialLoad: Boolean,
        response: Response<String>,
    ) {
        runCallback(onSuccessLoad)
        if (isInitialLoad) {
            // A first page replaces the cache so that a reload does not duplicate coupons; later
            // pages append.
            coupons.clear()
        }
        coupons.addAll(parseJson(response.body()))
        // This runs after the cache is updated, so the fallback counts include the new page.
        updateCouponCounts(response.body())
        // Filtering comes last because updateCouponCounts may switch the tab to COMPLETE.
        applyTabFilter()
    }

    private fun handleCouponListError(onFailureLoad: Runnable?, response: Response<String>) {
        // On failure the cache and the displayed list stay unchanged.
        NetworkErrorHandler.handleResponseError(response)
        runCallback(onFailureLoad)
    }

    /**
     * 서버 응답의 couponAllowed 값을 기준으로 사용가능/사용완료 탭에 보여줄 데이터를 나눈다.
     */
    private fun applyTabFilter() {
        val selectedTab = _uiState.value.selectedTab
        // Items that are not PaymentCoupon stay in the cache but are never displayed.
        val paymentCoupons = coupons.filterIsInstance<PaymentCoupon>()
        val filteredData: MutableList<Model> = paymentCoupons.filter { coupon ->
            when (selectedTab) {
                CouponTab.AVAILABLE -> coupon.isCouponAllowed()
                CouponTab.COMPLETE -> !coupon.isCouponAllowed()
            }
        }.toMutableList()
        clearList()
        appendData(filteredData)
    }

    private fun updateCouponCounts(responseBody: String?) {
        val json = responseBody?.parseJsonObject()
        // Server totals take priority; the fallback counts only the pages loaded so far.
        val totalCount = json?.getJsonElement("total_coupon_count")?.asIntOrNull()
            ?: coupons.filterIsInstance<PaymentCoupon>().size
        val availableCount = json?.getJsonElement("available_coupon_count")?.asIntOrNull()
            ?: coupons.filterIsInstance<PaymentCoupon>().count { it.isCouponAllowed() }
        // A total of 10 with 3 available gives 7 complete; if available exceeds total, the result
        // is clamped to 0.
        val completeCount = (totalCount - availableCount).coerceAtLeast(0)
        _uiState.update { current ->
            current.copy(
                optionCountText = if (totalCount > 0) "${totalCount}회권" else "",
                availableCount = availableCount,
                completeCount = completeCount,
                selectedTab = if (availableCount > 0) current.selectedTab else CouponTab.COMPLETE,
            )
        }
    }
}
