package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.domain.usecase.region.RegionEventSurgeryScreen
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.reflect.KClass

/**
 * Shows one of two screens. With a region argument it shows the region screen and its view model;
 * without one it shows the base screen and view model.
 */
class EventSurgeryComposeFragment : DataListComposeFragment<EventSurgeryComposeViewModel>(), SchemeReceivable {
    companion object {
        private const val EVENT_BASE_FILTERS_PARAM = "event.base_filters"

        @JvmStatic
        fun newInstance(
            baseFilters: List<FilterDataV6> = emptyList(),
            isShowCategories: Boolean = true,
            isShowMapButton: Boolean = true,
            region : Region? = null,
            eventActivity: String? = null
        ): EventSurgeryComposeFragment {
            // The argument keys must match the lazy readers below. A null region or eventActivity
            // is stored and read back as null.
            return EventSurgeryComposeFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(EVENT_BASE_FILTERS_PARAM, baseFilters.toArrayList())
                    putBoolean("is_show_categories", isShowCategories)
                    putBoolean("is_show_map_button", isShowMapButton)
                    putParcelable("region", region)
                    putString("event_activity", eventActivity)
                }
            }
        }
    }

    /**
     * From TIRAMISU on, the typed overload is used. Missing arguments or a missing key give an
     * empty list.
     */
    private val baseFilters: List<FilterDataV6> by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList(
                    EVENT_BASE_FILTERS_PARAM,
                    FilterDataV6::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<FilterDataV6>(EVENT_BASE_FILTERS_PARAM)
            }
        } ?: emptyList<FilterDataV6>()
    }

    private val eventActivity by lazy {
        arguments?.getString("event_activity")
    }

    private val region: Region? by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("region", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Region>("region")
            }
        }
    }

    /**
     * True exactly when no region argument was given.
     */
    private val isFromMain by lazy {
        region == null
    }

    private val isShowCategories: Boolean by lazy {
        // Defaults to true whether the key or the whole arguments bundle is missing.
        arguments?.getBoolean("is_show_categories", true) ?: true
    }
    private val isShowMapButton: Boolean by lazy {
        arguments?.getBoolean("is_show_map_button", true) ?: true
    }
    /**
     * Starts empty. receiveScheme updates it only for accepted schemes, and the active screen
     * collects it.
     */
    private val receivedScheme = MutableStateFlow("")

    /**
     * Does nothing until the view model's sendEventTracker holds a callback.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        if(viewModel?.sendEventTracker?.value != null) {
            viewModel?.sendEventTracker?.value?.invoke()
        }
    }


    /**
     * The region view model gets the same binders as the base one, plus the region.
     */
    private val regionEventSurgeryComposeViewHolder =
        viewModelHolder(RegionEventSurgeryComposeViewModel::class) {
            viewModelFactory {
                initializer {
                    RegionEventSurgeryComposeViewModel(
                        listOf(
                            EventSideEffectBinder(),
                            EventSectionHeaderBinder(),
                            EventContentMoreBinder()
                        ),
                        baseFilters,
                        region,
                        eventActivity,
                        isFromMain = isFromMain
                    )
                }
            }
        }


    override fun bindViews() {
    }

    @Composable
    override fun ComposeContent(index: Int) {
        val state = rememberLazyListState()
        // The list state is registered with the base fragment on every composition, so it always
        // refers to the state in use.
        setListState(state)
        // A region argument switches to the region-scoped screen
        if (region != null) {
            RegionEventSurgeryScreen(
                regionEventSurgeryComposeViewHolder.viewModel,
                state,
                receivedScheme,
                isShowCategories,
                baseFilters,
                visibleEventSender,
                false
            )
        } else {
            EventSurgeryScreen(
                viewModel,
                state,
                receivedScheme,
                isShowCategories,
                isShowMapButton,
                baseFilters,
                visibleEventSender
            )
        }
    }

    override fun initData() {
    }

    override fun viewModelClass(): KClass<EventSurgeryComposeViewModel> {
        return EventSurgeryComposeViewModel::class
    }

    /**
     * The base view model is built without a region; it serves the case where region is null.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                EventSurgeryComposeViewModel(
                    listOf(
                        EventSideEffectBinder(),
                        EventSectionHeaderBinder(),
                        EventContentMoreBinder()
                    ),
                    baseFilters,
                    eventActivity = eventActivity,
                    isFromMain = isFromMain
                )
            }
        }
    }

    override fun receiveScheme(scheme: String) {
        val uri: Uri = scheme.toUri()
        // Only main/event/surgery and detail/event/surgery schemes are forwarded; all others are
        // dropped silently.
        if(
            checkReceiveScheme(uri, "main", "event", "surgery") ||
            checkReceiveScheme(uri, "detail", "event", "surgery")
        ) {
            receivedScheme.value = scheme
        }
    }
}
