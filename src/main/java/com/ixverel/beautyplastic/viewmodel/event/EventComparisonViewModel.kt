/*
 * Loads a server comparison of the given events and exposes up to two of them, plus an empty flag,
 * as Compose state. Construction starts loadComparison, which sends the request through the
 * inherited sendRequest and passes the reply to handleComparisonResponse or handleComparisonError.
 * Events are sorted by descending numeric id, so the two slots hold the highest ids.
 * openEventOptions fetches an event's options and two voucher lists, then navigates to the options
 * screen only if all of it succeeds.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import account.DiscountVoucherFetcher
import com.ixverel.beautyplastic.domain.usecase.event.EventOptionsFetcher
import app.voucher.DiscountVoucherRepository
import com.ixverel.beautyplastic.domain.usecase.event.resolveEventOptionsFetcher
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventComparisonResponse
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import launcher.NavigationTarget
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.Response

class EventComparisonViewModel(
    private val eventIds: List<String>,
    private val eventOptionsFetcherProvider: suspend () -> EventOptionsFetcher = { resolveEventOptionsFetcher() },
    private val issuedDiscountVouchersUseCase: DiscountVoucherFetcher = DiscountVoucherFetcher(NetworkManager),
    private val getDiscountVouchersUseCase: DiscountVoucherRepository = DiscountVoucherRepository(NetworkManager)
) : MemoViewModel() {

    // Resolved once, on the first await, and shared by later openEventOptions calls; a provider
    // failure is rethrown from await and caught there.
    private val eventOptionsFetcher = viewModelScope.async(start = CoroutineStart.LAZY) {
        eventOptionsFetcherProvider()
    }

    var firstEvent by mutableStateOf<Event?>(null)
        private set

    var secondEvent by mutableStateOf<Event?>(null)
        private set

    // True when the last load failed or returned no events.
    var noEvents by mutableStateOf(false)
        private set

    init {
        loadComparison()
    }

    private fun handleComparisonResponse(response: Response<*>) {
        // A non-string or malformed body ends in onFailure and marks the screen empty; a null body
        // parses to null and also yields no events.
        runCatching {
            GsonUtils.gson.fromJson(response.body() as String?, EventComparisonResponse::class.java)
        }.onSuccess {
            // Example: ids "12", "30" and "x" sort to 30, 12, x, so firstEvent is 30, secondEvent
            // is 12 and x is dropped; with one event, secondEvent is null.
            val events: List<Event> = it?.events?.sortedWith(EventIdComparator()) ?: emptyList()
            firstEvent = events.getOrNull(0)
            secondEvent = events.getOrNull(1)
            noEvents = events.isEmpty()
        }.onFailure {
            noEvents = true
        }
    }

    // firstEvent and secondEvent keep any values from an earlier successful load.
    private fun handleComparisonError(response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response, null)
        noEvents = true
    }

    // Orders events by numeric id, highest first; ids that are missing or not numbers count as 0
    class EventIdComparator : java.util.Comparator<Event> {
        override fun compare(o1: Event, o2: Event): Int {
            return (o2.id?.toLongOrNull() ?: 0L).compareTo(o1.id?.toLongOrNull() ?: 0L)
        }

    }

    /**
     * 行事/組み合わせ一覧を取得する
     */
    fun loadComparison() {
        // Cleared before the request so an earlier failure's empty state is not kept while the new
        // request is in flight.
        noEvents = false

        val queryParams = ProxyRetrofitQueryMap(
            mapOf(
                "event_ids[]" to eventIds
            )
        )
        sendRequest(
            request = ServerUrlConfig.apiService.getEventComparison(
                url = "v2/events/comparison",
                queryCustomParams = queryParams
            ),
            onSuccessListener = { handleComparisonResponse(it) },
            onErrorListener = { handleComparisonError(it) }
        )
    }

    fun openEventOptions(event: Event, launcher: NavigationTarget) {
        viewModelScope.launch {
            runCatching {
                // A null result still navigates, with an empty item list and VAT off.
                val eventOptions = eventOptionsFetcher.await().fetchOptions(eventID = event.id)
                eventOptions?.includeVat = event.includeVat == true
                // Both voucher requests run in parallel; if either throws, the other is cancelled
                // and nothing is navigated to.
                val vouchers = coroutineScope {
                    val issued = async { issuedDiscountVouchersUseCase.fetchIssuedVouchers(alwaysShow = true, isGroupDisplay = true) }
                    val newJoin = async { getDiscountVouchersUseCase.fetchVouchersByType("new_join") }
                    issued.await() + newJoin.await()
                }
                // Vouchers with no issued id are given the issuable-list type before being passed
                // on.
                vouchers.forEach {
                    if (it.discountVoucherIssuedId == null) {
                        it.type = "prepayment_event.detail.issuable_discount_voucher_list"
                    }
                }
                // Any failure above is swallowed: no navigation happens and no state changes.
                eventOptions to vouchers
            }.onSuccess { (options, vouchers) ->
                navigate(launcher) {
                    it.navigateEventOptions(
                        itemList = options?.items ?: listOf(),
                        selectedOptionList = null,
                        discountVoucherList = vouchers,
                        isIncludeVat = options?.includeVat == true,
                        skipEventList = true,
                    )
                }
            }
        }
    }
}
