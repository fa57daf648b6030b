/*
 * Shows one region's events, reviews or hospitals, all driven by a deep-link string passed in the
 * intent under SCHEME_EXTRA. That string is parsed into a Uri each time it is needed. Its second
 * path segment picks the content type, a path segment gives the region id, and query parameters
 * give the service, current-region flag, referrer and location. ComposeContent waits for the
 * activity's RegionCategoryViewModel to supply a region name, then builds a
 * SwitchableListViewModel whose state supplies the service tabs. The selected tab's service type
 * is part of every downstream view model key, so each tab gets its own instances and scroll state.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.hospital.ui.HospitalCellBinder
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalScreen
import com.ixverel.beautyplastic.compose.event.RegionEventScreen
import com.ixverel.beautyplastic.domain.usecase.filter.EventFilterTypesUseCase
import com.ixverel.beautyplastic.compose.review.ReviewListScreen
import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase
import com.ixverel.beautyplastic.domain.usecase.category.GetHospitalCategoryUseCase
import com.ixverel.beautyplastic.domain.usecase.category.GetReviewCategoryUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalListViewModel
import com.ixverel.beautyplastic.viewmodel.etc.RegionCategoryViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionSurgeryEventsViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionTreatmentEventsViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewListViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType
import filter.FilterTypes
import usecase.GetFilterTypesUseCase
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import launcher.registerActivityResult
import app.badge.NavigationBarComponent
import network.ApiServiceFactory
import app.resources3.ResourceIds2

/**
 * The base class is typed on RegionCategoryViewModel; its nullable viewModel supplies the region
 * name (categoryName) and receives loadCategories.
 */
class MyRegionListActivity : Hilt_MyRegionListActivity<RegionCategoryViewModel>() {

    /**
     * The three category use cases are injected, and ComposeContent picks one by content type for
     * CategoryViewModel; events is the default, including when the type is null.
     */
    @Inject
    lateinit var getEventCategoryUseCase: GetEventCategoryUseCase

    @Inject
    lateinit var getReviewCategoryUseCase: GetReviewCategoryUseCase

    @Inject
    lateinit var getHospitalCategoryUseCase: GetHospitalCategoryUseCase

    /**
     * Built on first access, which happens when the events branch composes and builds
     * EventFilterTypesUseCase.
     */
    private val exhibitionFilterUseCase: GetEventCrmExhibitionFilterUseCase by lazy {
        GetEventCrmExhibitionFilterUseCase(
            ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        )
    }

    /**
     * Read from the intent once; a null or empty value makes onCreate close the screen.
     */
    private val schemeValue by lazy {
        intent.getStringExtra(SCHEME_EXTRA)
    }

    /**
     * Handed to ReviewListScreen. On RESULT_OK it forwards the returned "askId" extra, which may
     * be null, to RedirectHelper.openAskDetail; other result codes are ignored.
     */
    private val resultLauncher =
        this.registerActivityResult { result ->
            if (result.resultCode == RESULT_OK) {
                val askId = result.data?.getStringExtra("askId")
                RedirectHelper.openAskDetail(this, askId)
            }
        }

    override val contentInsets: Dp? = 0.dp

    companion object {
        const val SCHEME_EXTRA = "scheme"

        /**
         * The scheme may be null here, but the activity finishes itself in onCreate when it is
         * null or empty.
         */
        fun createIntent(context: Context, scheme: String?): Intent {
            return Intent(context, MyRegionListActivity::class.java).apply {
                putExtra(SCHEME_EXTRA, scheme)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every derived value (region, content type, service) comes from the scheme, so without
        // one the screen has nothing to show.
        if (schemeValue.isNullOrEmpty()) {
            finish()
        }
    }

    /**
     * The base class uses this to obtain the activity-level view model.
     */
    override fun viewModelClass(): KClass<RegionCategoryViewModel> = RegionCategoryViewModel::class

    /**
     * Re-parsed on every access; null when there is no scheme.
     */
    private val schemeUri: Uri?
        get() = schemeValue?.parseUri()

    /**
     * The last path segment is the region id. For example, a path "/a/events/7" gives "7"; the
     * near-me link "/7/events" names it first.
     */
    private val regionId: String?
        get() = schemeUri?.pathSegments?.let { if (it.size == 2) it.first() else it.lastOrNull() }

    /**
     * True for a null or empty id, in which case buildCurrentRegion uses "0" as the id.
     */
    private val isIdMissing: Boolean
        get() = regionId.isNullOrEmpty() == true

    /**
     * Only a parameter equal to "true" (ignoring case, per String.toBoolean) counts; a missing or
     * other value gives false.
     */
    private val isCurrentRegion: Boolean
        get() = schemeUri?.getQueryParameter("is_current_region")?.toBoolean() == true

    private val referrerType: String?
        get() = schemeUri?.getQueryParameter("referrer_type")

    /**
     * The "service" query value must equal an entry name exactly, case included; a missing or
     * unmatched value gives null.
     */
    private val serviceType: AppServiceType.Type?
        get() {
            val uri = schemeUri
            val serviceTypeValue = uri?.getQueryParameter("service")
            return AppServiceType.Type.entries
                .firstOrNull { serviceTypeValue == it.name }
        }

    private val serviceRegionKey: String?
        get() {
            schemeUri ?: return null

            return when (contentsType) {
                ContentsType.EVENTS -> "service_region"
                ContentsType.REVIEWS -> "service_region"
                else -> null
            }
        }

    /**
     * Returns a new Region on every call, named from the view model's current categoryName. It is
     * called several times per composition, for keys as well as factories.
     */
    private fun buildCurrentRegion(): Region {
        return Region(
            viewModel?.categoryName?.value,
            null,
            null,
            null,
            null,
            isCurrentRegion = isCurrentRegion
        ).apply {
            id = if (isIdMissing) "0" else regionId
        }
    }

    /**
     * All three must hold: host "region_groups", a path containing "/events/sub", and
     * main_category_id equal to "prepayment_event".
     */
    private fun Uri.isPrepaymentEventUri(): Boolean {
        return host == "region_groups" &&
                path?.contains("/events/sub") == true &&
                getQueryParameter("main_category_id") == "prepayment_event"
    }

    /**
     * A null name gives "". Events show a fixed near-me label for the current region and the raw
     * name otherwise, reviews and hospitals format string resources, and a null content type gives
     * "".
     */
    private fun buildHeaderTitle(
        selectedRegionName: String?,
    ): String {
        return selectedRegionName?.let {
            when (contentsType) {
                ContentsType.EVENTS -> {
                    if (isCurrentRegion) "내 위치 주변" else selectedRegionName
                }

                ContentsType.REVIEWS -> getString(ResourceIds2.region_review_title, selectedRegionName)
                ContentsType.HOSPITALS -> selectedRegionName.let {
                    getString(ResourceIds2.region_hospital_title, it)
                }

                else -> ""
            }
        } ?: ""
    }

    /**
     * The path segment at index 1, e.g. "/7/events" gives "events" and EVENTS. It is null with
     * fewer than two segments or an unknown value.
     */
    private val contentsType: ContentsType?
        get() {
            val uri = schemeUri
            return ContentsType.fromValue(uri?.pathSegments?.getOrNull(1))
        }

    @Composable
    override fun ComposeContent(value: Int) {
        // If the activity view model is null, nothing composes, including the side effect at the
        // end.
        val selectedRegionName by viewModel?.categoryName?.collectAsState() ?: return

        // Prepayment event links open the treatment event list instead.
        val schemeString =
            schemeUri?.takeIf { it.isPrepaymentEventUri() }?.let {
                "babi://v6/main/event/treatments?category_id=prepayment_event"
            } ?: schemeValue

        // The key holds service, region name and content type, so a new region name yields a new
        // instance. Events get the possibly rewritten scheme string; other types get the
        // lowercased service name, with "surgery" supplied by orElseIfBlank.
        val viewModelImpl: SwitchableListViewModel =
            viewModel(
                key = "${serviceType?.name}_${selectedRegionName}_${contentsType?.name}_switchable",
                factory =
                SwitchableListViewModel.createInitializer(
                    when (contentsType) {
                        ContentsType.EVENTS -> schemeString.orEmpty()
                        else -> serviceType?.name?.lowercase().orElseIfBlank { "surgery" }
                    },
                    region = buildCurrentRegion(),
                )
            )

        val uiState by viewModelImpl.uiState.collectAsStateWithLifecycle()

        // Until the switchable state is ready, this early return also skips OldScreenSideEffect
        // below, so loadCategories is not issued before then.
        if (uiState.isReady.not()) return

        // Holds one LazyListState per tab title, so switching tabs returns to each tab's own
        // scroll position. The map is held by remember, not saved state, so it lasts only as long
        // as this composition.
        val userScrollRememberMap = remember { HashMap<String?, LazyListState>() }

        val lazyListState =
            userScrollRememberMap.getOrPut(uiState.serviceType.title) { LazyListState() }

        // Keyed by the tab's service title plus content type, so every tab and type pairing gets
        // its own category view model.
        val categoryViewModel: CategoryViewModel =
            viewModel(
                key = "${uiState.serviceType.title}_${contentsType?.name}",
                factory =
                CategoryViewModel.made(
                    when (contentsType) {
                        ContentsType.REVIEWS -> getReviewCategoryUseCase
                        ContentsType.HOSPITALS -> getHospitalCategoryUseCase
                        else -> getEventCategoryUseCase
                    },
                    uiState.serviceType.toAppServiceType()
                ),
            )

        // Re-runs only when the selected service type changes, copying it into the global
        // AppServiceType selection.
        LaunchedEffect(uiState.serviceType) {
            AppServiceType.setSelectedType(uiState.serviceType.toAppServiceType())
        }

        // Content waits for a non-empty region name, which loadCategories is expected to fill.
        if (selectedRegionName.isNullOrEmpty().not()) {
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
            ) {
                NavigationBarComponent(
                    title = buildHeaderTitle(selectedRegionName),
                    modifier = Modifier.fillMaxWidth(),
                    onBackClick = ::finish,
                    bottom = NavigationBar.Bottom.Tabs(
                        uiState.switchTabs.map { it.title },
                        uiState.indexOfServiceType(),
                    ) { index ->
                        if (contentsType == ContentsType.EVENTS && index != uiState.indexOfServiceType()) {
                            uiState.switchTabs.getOrNull(index)?.let {
                                EventTracker.logChangeLocalSortTopTab(it.title)
                            }
                        }
                        viewModelImpl.selectTab(index)
                    },
                )

                when (contentsType) {
                    ContentsType.EVENTS -> {
                        // Special service types use the treatment view model, others the surgery
                        // one. Both are keyed by service title and region id, e.g. title "T" with
                        // a missing id gives "T_0".
                        val eventsViewModel =
                            if (uiState.serviceType.isSpecialServiceType()) {
                                viewModel<RegionTreatmentEventsViewModel>(
                                    key = "${uiState.serviceType.title}_${buildCurrentRegion().id}",
                                    factory =
                                    RegionTreatmentEventsViewModel.buildInitializer(
                                        region = buildCurrentRegion(),
                                        referrerType = referrerType,
                                    ),
                                )
                            } else {
                                viewModel<RegionSurgeryEventsViewModel>(
                                    key = "${uiState.serviceType.title}_${buildCurrentRegion().id}",
                                    factory =
                                    RegionSurgeryEventsViewModel.buildInitializer(
                                        region = buildCurrentRegion(),
                                    ),
                                )
                            }

                        // The "_region_event_filter" suffix keeps this key distinct from the
                        // events view model key, which has the same prefix.
                        val eventFilterViewModel: FilterViewModel =
                            viewModel(
                                key = "${uiState.serviceType.title}_${buildCurrentRegion().id}_region_event_filter",
                                factory =
                                FilterViewModel.provideFactory(
                                    EventFilterTypesUseCase(
                                        uiState.serviceType.toAppServiceType(),
                                        buildCurrentRegion(),
                                        exhibitionFilterUseCase,
                                    ),
                                    uiState.serviceType.toAppServiceType(),
                                ),
                            )

                        RegionEventScreen(
                            categoryViewModel,
                            eventsViewModel,
                            eventFilterViewModel,
                            lazyListState,
                            MutableStateFlow(viewModelImpl.receivedScheme),
                        )
                    }

                    // Uses the raw regionId, which can be null here, unlike the "0" fallback in
                    // buildCurrentRegion.
                    ContentsType.REVIEWS -> {
                        val reviewListViewModel: ReviewListViewModel =
                            viewModel(
                                key = "${uiState.serviceType.title}_${selectedRegionName}_${contentsType?.value}_list",
                                factory =
                                ReviewListViewModel.factory(
                                    uiState.serviceType.toAppServiceType(),
                                    regionId,
                                    null,
                                ),
                            )

                        // Adapts the review list view model's buildFilterTypes into a
                        // GetFilterTypesUseCase. The initial location comes from the "location"
                        // query of schemeString, which the prepayment rewrite replaces with a URI
                        // that has no such parameter.
                        val reviewFilterViewModel: FilterViewModel =
                            viewModel(
                                key = "${uiState.serviceType.title}_${selectedRegionName}_${contentsType?.value}_filter",
                                factory =
                                FilterViewModel.provideFactory(
                                    object : GetFilterTypesUseCase {
                                        override suspend fun getFilterTypes(category: FavoriteCategory?): List<FilterType> =
                                            reviewListViewModel.buildFilterTypes(category)
                                    },
                                    uiState.serviceType.toAppServiceType(),
                                    initialLocationId = schemeString?.parseUri()?.getQueryParameter("location"),
                                ),
                            )

                        ReviewListScreen(
                            reviewListViewModel,
                            categoryViewModel,
                            reviewFilterViewModel,
                            lazyListState,
                            activityResultLauncher = resultLauncher,
                        )
                    }

                    ContentsType.HOSPITALS -> {
                        // HospitalCellBinder is supplied only for special service types; the
                        // region id is passed raw and may be null.
                        val hospitalListViewModel: HospitalListViewModel =
                            viewModel(
                                key = "${uiState.serviceType.title}_${selectedRegionName}_${contentsType?.value}_list",
                                factory =
                                HospitalListViewModel.build(
                                    uiState.serviceType.toAppServiceType(),
                                    true,
                                    true,
                                    false,
                                    regionId,
                                    null,
                                    if (uiState.serviceType.isSpecialServiceType()) listOf(HospitalCellBinder()) else emptyList(),
                                ),
                            )

                        // The filter starts from the hospital view model's filters and its default
                        // selection, so both must be ready when this factory runs.
                        val hospitalFilterViewModel: FilterViewModel =
                            viewModel(
                                key = "${uiState.serviceType.title}_${selectedRegionName}_${contentsType?.value}_filter",
                                factory =
                                FilterViewModel.provideFactory(
                                    FilterTypes(hospitalListViewModel.filters),
                                    uiState.serviceType.toAppServiceType(),
                                    initialLocationId = schemeString?.parseUri()?.getQueryParameter("location"),
                                    initialSelectedFilters = hospitalListViewModel.defaultFilterData,
                                ),
                            )

                        HospitalScreen(
                            categoryViewModel,
                            hospitalListViewModel,
                            hospitalFilterViewModel,
                            lazyListState,
                        )
                    }

                    else -> {}
                }
            }
        }

        // Runs with the activity view model to request categories for the region, and is reached
        // only after the checks at the top of this function pass.
        OldScreenSideEffect(viewModel) {
            loadCategories(regionId)
        }
    }

    /**
     * Each value is the path segment text that selects the type. fromValue needs an exact match
     * and returns null for null or unknown text.
     */
    enum class ContentsType(
        val value: String,
    ) {
        EVENTS("events"),
        REVIEWS("reviews"),
        HOSPITALS("hospitals"),
        ;

        companion object {
            fun fromValue(type: String?): ContentsType? {
                return entries.find { it.value == type }
            }
        }
    }
}
