/*
 * Loads a paged list of recent events for one RecentEventType tab and exposes it through
 * DataListViewModel. The first load goes through GetRecentEventListUseCase and stores the returned
 * next link in nextPageLink. loadNextPage then follows that link with GetPagedListUseCase until no
 * link remains. Both loads run through launch and report progress via optional Runnable callbacks.
 * The companion factory builds the view model for a given tab.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.activity.event.RecentEventType
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.domain.usecase.event.GetRecentEventListUseCase
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import network.ApiServiceFactory

class RecentEventListViewModel(
    private val recentEventType: RecentEventType,
    private val recentEventListUseCase: GetRecentEventListUseCase,
    private val pagedListUseCase: GetPagedListUseCase
) : DataListViewModel() {
    // Navigation snapshot tagged with the selected tab
    private val trackingInfo = ImpressionInjectionConfig(
        defaultNavigation = UblNavigation.EVENT_RECENT.snapshot(
            mapOf("tab" to when (recentEventType) {
                // The when is used as a value, so it must cover every RecentEventType; a new enum
                // entry needs its own tab string here.
                RecentEventType.ALL-> "all"
                RecentEventType.SURGERY-> "surgery"
                RecentEventType.TREATMENTS-> "treatments"
            })
        )
    )

    override fun onLoadCallbacks(onStart: Runnable?, onSuccess: Runnable?, onFailure: Runnable?, onFinish: Runnable?) {
        launch("FETCH LIST") {
            runCallback(onStart)

            // Any exception from the fetch is captured in the Result, so a failing request reaches
            // onFailure and onFinish instead of escaping the coroutine.
            val it = runCatching {
                recentEventListUseCase.fetchRecentEvents(recentEventType.name)
            }

            if (it.isSuccess) {
                val n: ModelListResult? = it.getOrNull()
                // onSuccess runs before the new items are appended.
                runCallback(onSuccess)
                // A null result or null items becomes an empty list, so an empty response still
                // goes through makeSpaceDataList.
                appendData(makeSpaceDataList((n?.items ?: emptyList()).filterIsInstance<Model>()))
                nextPageLink = n?.nextLink
            }

            if (it.isFailure) {
                runCallback(onFailure)
            }

            // Runs after either branch, on success and failure alike.
            runCallback(onFinish)
        }
    }

    override fun defaultConfig(): ImpressionInjectionConfig {
        return trackingInfo
    }

    override fun loadNextPage(onComplete: Runnable?) {
        val link = nextPageLink
        // A null or empty link means there is nothing more to fetch, so onComplete runs at once
        // and no request is launched.
        if (link.isNullOrEmpty()) {
            runCallback(onComplete)
            return
        }

        launch("FETCH LIST") {
            val result = runCatching {
                pagedListUseCase(link)
            }

            // A failed page load runs no failure callback and leaves nextPageLink unchanged, so
            // the next call retries the same link.
            if (result.isSuccess) {
                val n = result.getOrNull()
                appendData(n?.items?.filterIsInstance<Model>())
                nextPageLink = n?.nextLink
            }

            runCallback(onComplete)
        }
    }

    companion object {
        fun viewModelFactory(recentEventType: RecentEventType): ViewModelProvider.Factory {
            return InitializerViewModelFactoryBuilder().apply {
                addInitializer(RecentEventListViewModel::class) {
                    createViewModel(
                        recentEventType,
                        this
                    )
                }
            }.build()
        }

        private fun createViewModel(recentEventType: RecentEventType, extras: CreationExtras): RecentEventListViewModel {
            // One API service backs both use cases.
            val apiInterface = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            return RecentEventListViewModel(
                recentEventType,
                GetRecentEventListUseCase(
                    apiInterface
                ),
                GetPagedListUseCase(
                    apiInterface
                )
            )
        }
    }
}
