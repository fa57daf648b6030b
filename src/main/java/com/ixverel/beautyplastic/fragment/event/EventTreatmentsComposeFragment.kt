package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.domain.usecase.region.RegionEventTreatmentsScreen
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.JvmStatic

class EventTreatmentsComposeFragment : DataListComposeFragment<EventTreatmentsComposeViewModel>(),
    SchemeReceivable {

    /**
     * Read from arguments on first access; with no arguments or no key the categories are shown.
     */
    private val isShowCategories: Boolean by lazy {
        arguments?.getBoolean("is_show_categories", true) ?: true
    }
    private val isShowMapButton: Boolean by lazy {
        arguments?.getBoolean("is_show_map_button", true) ?: true
    }
    private val referrerType by lazy {
        arguments?.getString("referrer_type")
    }
    internal val eventActivity by lazy {
        arguments?.getString("event_activity")
    }
    internal val baseFilters: List<FilterDataV6> by lazy {
        arguments?.let {
            // On API 33 and above the typed getter is used; older versions fall back to the
            // untyped call, which the class argument replaces.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(EVENT_BASE_FILTERS_PARAM, FilterDataV6::class.java)
            } else {
                it.getParcelableArrayList<FilterDataV6>(EVENT_BASE_FILTERS_PARAM)
            }
        } ?: listOf()
    }
    internal val region: Region? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("region", Region::class.java)
            } else {
                it.getParcelable<Region>("region")
            }
        }
    }
    /**
     * A null region is treated as the main entry; this flag is passed to both view models and
     * decides which screen ComposeContent shows.
     */
    internal val isFromMain by lazy { region == null }

    /**
     * Starts empty until receiveScheme accepts a matching scheme; the screens observe it through
     * this flow.
     */
    private val receivedScheme = MutableStateFlow("")

    private val regionEventTreatmentsComposeViewHolder =
        viewModelHolder(RegionEventTreatmentsComposeViewModel::class) {
            viewModelFactory {
                initializer {
                    RegionEventTreatmentsComposeViewModel(
                        listOf(EventSideEffectBinder(), EventSectionHeaderBinder(), EventContentMoreBinder()),
                        baseFilters,
                        region,
                        eventActivity = eventActivity,
                        isFromMain = isFromMain,
                    )
                }
            }
        }

    @Composable
    override fun ComposeContent(height: Int) {
        val listState = rememberLazyListState()

        // The list state is registered with the base fragment before either screen is built, so
        // both share the same scroll state.
        setListState(listState)
        // Region mode uses the holder-built view model and has no map-button option; referrerType
        // reaches only the default view model below.
        if (region != null) {
            RegionEventTreatmentsScreen(
                viewModel = regionEventTreatmentsComposeViewHolder.viewModel,
                listState = listState,
                receivedScheme = receivedScheme,
                isShowCategories = isShowCategories,
                baseFilters = baseFilters,
                contentPadding = contentPadding,
            )
        } else {
            EventTreatmentsScreen(
                viewModel = viewModel,
                listState = listState,
                receivedScheme = receivedScheme,
                isShowCategories = isShowCategories,
                isShowMapButton = isShowMapButton,
                baseFilters = baseFilters,
                contentPadding = contentPadding,
            )
        }
    }

    override fun bindViews() {

    }

    override fun initData() {
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            EventTreatmentsComposeViewModel(
            listOf(EventSideEffectBinder(), EventSectionHeaderBinder(), EventContentMoreBinder()),
            baseFilters = baseFilters,
            referrerType = referrerType,
            eventActivity = eventActivity,
            isFromMain = isFromMain
        )
        }
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        // Only these two scheme routes are forwarded to the screen; any other scheme leaves
        // receivedScheme unchanged.
        if (
            uri.checkReceiveScheme("main", "event", "treatments") ||
            uri.checkReceiveScheme("detail", "event", "treatments")
            ) {
            receivedScheme.value = scheme
        }
    }

    /**
     * Does nothing when the view model or its tracker callback is not yet set.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = { viewModel?.sendEventTracker?.value?.invoke() }

    override fun viewModelClass() = EventTreatmentsComposeViewModel::class

    companion object {
        private const val EVENT_BASE_FILTERS_PARAM = "event.base_filters"

        @JvmStatic
        fun newInstance(
            baseFilters: List<FilterDataV6> = listOf(),
            isShowCategories: Boolean = true,
            isShowMapButton: Boolean = true,
            region: Region? = null,
            referrerType: String? = null,
            eventActivity: String? = null
        ): EventTreatmentsComposeFragment {
            return EventTreatmentsComposeFragment().apply {
                // Keys written here must match the ones the lazy properties read; a null region
                // selects the main-entry mode.
                arguments = Bundle().apply {
                    putParcelableArrayList(EVENT_BASE_FILTERS_PARAM, baseFilters.toArrayList())
                    putBoolean("is_show_categories", isShowCategories)
                    putBoolean("is_show_map_button", isShowMapButton)
                    putString("referrer_type", referrerType)
                    putParcelable(
                        "region",
                        region
                    )
                    putString(
                        "event_activity",
                        eventActivity
                    )
                }
            }
        }
    }
}
