/*
 * Shows a region-scoped list of events, reviews or hospitals, driven entirely by a deep-link
 * string passed in the intent extra. Every property read re-parses that string into a Uri: the
 * first path segment is the region id, the second picks the contents type, and query parameters
 * carry the service tab, current-region and prepayment flags. setContentWithState puts a
 * view-binding layout on screen, and its ComposeView draws a title bar above either an event
 * screen with its own view model or a tab switcher that swaps fragments into the layout's
 * container. Nothing is drawn until the view model's region name is non-empty; the block given to
 * ScreenSideEffect asks for that name with the parsed region id.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.region.RegionServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme
import com.ixverel.beautyplastic.databinding.ActivityMyRegionListBinding
import com.ixverel.beautyplastic.domain.usecase.region.RegionEventSwitchableServiceTypeScreen
import com.ixverel.beautyplastic.domain.usecase.region.RegionSwitchableServiceTypeViewModel
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.doctor_hospital.HospitalSurgeryFragment
import com.ixverel.beautyplastic.fragment.doctor_hospital.HospitalTreatmentsFragment
import com.ixverel.beautyplastic.fragment.review.ReviewListSurgeryFragment
import com.ixverel.beautyplastic.fragment.review.ReviewListTreatmentsFragment
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.etc.MyRegionInfoViewModel
import kotlin.reflect.KClass

class MyRegionListComposeActivity: ComposeActivity<MyRegionInfoViewModel>() {
    companion object {
        const val EXTRA_SCHEME = "scheme"

        /**
         * The scheme may be null here; onCreate then closes the activity because the extra is
         * missing or empty.
         */
        fun newInstance(context: Context, scheme: String?): Intent {
            return Intent(context, MyRegionListComposeActivity::class.java).apply {
                putExtra(EXTRA_SCHEME,scheme)
            }
        }
    }

    /**
     * Inflated on first access, which happens in setContentWithState; the same instance supplies
     * the container id that selectFragment uses later.
     */
    private val binding: ActivityMyRegionListBinding by lazy {
        ActivityMyRegionListBinding.inflate(layoutInflater)
    }

    private val scheme: String? by lazy {
        intent.getStringExtra(EXTRA_SCHEME)
    }

    /**
     * Built once and then kept, so each fragment gets the region id and name as they were on first
     * access. Position in the list is the page index that selectFragment looks up. EVENTS or an
     * unknown type gives an empty list, so selectFragment does nothing.
     */
    private val fragments: List<Fragment> by lazy {
        when (contentsType) {
            ContentsType.REVIEWS -> listOf(
                ReviewListTreatmentsFragment.newInstance(regionId = regionId, regionName = viewModel?.regionName?.value),
                ReviewListSurgeryFragment.newInstance(regionId = regionId, regionName = viewModel?.regionName?.value),
            )
            ContentsType.HOSPITALS -> listOf(
                HospitalTreatmentsFragment.newInstance(isShowFilterContainer = false, regionId = regionId, regionName = viewModel?.regionName?.value),
                HospitalSurgeryFragment.newInstance(isShowFilterContainer = false, regionId = regionId, regionName = viewModel?.regionName?.value),
            )
            else -> listOf()
        }
    }

    /**
     * The type strings are matched exactly against the second path segment of the scheme.
     */
    enum class ContentsType(
        val type: String,
    ) {
        EVENTS("events"),
        REVIEWS("reviews"),
        HOSPITALS("hospitals");

        companion object {
            /**
             * Returns null for a null or unrecognised segment; callers treat null as "no content".
             */
            fun of(type: String?): ContentsType? {
                return values().firstOrNull { it.type == type }
            }
        }
    }

    private val contentsType: ContentsType?
        get() = ContentsType.of(uri?.pathSegments?.getOrNull(1))

    private val referrerType: String?
        get() = uri?.getQueryParameter("referrer_type")

    /**
     * A missing parameter gives false, and so does any value other than "true"; String.toBoolean
     * ignores case.
     */
    private val isCurrentRegion: Boolean
        get() = uri?.getQueryParameter("is_current_region")?.toBoolean() == true

    /**
     * A new Region is built on each read, with the name taken from the view model at that moment.
     */
    private val region: Region
        get() = Region(
            name = viewModel?.regionName?.value,
            null,
            null,
            null,
            null,
            isCurrentRegion = isCurrentRegion,
        ).apply {
            // A missing or empty region id becomes "0".
            id = if (isRegionAll) "0" else regionId
        }

    private val isRegionAll: Boolean
        get() = regionId.isNullOrEmpty()

    private val regionId: String?
        get() = uri?.pathSegments?.firstOrNull()

    /**
     * The parameter must equal an enum constant name exactly, e.g. "TREATMENTS"; otherwise the
     * value is null and the first tab is used.
     */
    private val serviceType: AppServiceType.Type?
        get() = uri?.getQueryParameter("service")?.let { serviceName ->
            AppServiceType.Type.entries.firstOrNull { it.name == serviceName }
        }

    private val uri: Uri?
        get() = scheme?.toUri()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposeContent(count: Int) {
        // Tab labels and colours are rebuilt on every composition, in RegionServiceType entry
        // order.
        val names = RegionServiceType.entries.map {
            val (selectedColor, unselectedColor) = when (it) {
                RegionServiceType.ALL ->
                    MaterialTheme.getBabiColorScheme().labelCommon9 to MaterialTheme.getBabiColorScheme().labelCommon5
                RegionServiceType.TREATMENTS ->
                    MaterialTheme.getBabiColorScheme().labelSkinTreatment9 to MaterialTheme.getBabiColorScheme().labelCommon5
                RegionServiceType.SURGERY ->
                    MaterialTheme.getBabiColorScheme().labelPlasticSurgery9 to MaterialTheme.getBabiColorScheme().labelCommon5
            }
            SwitchTabItem(
                stringResource(it.title),
                selectedColor,
                unselectedColor,
            )
        }
        // With no view model the whole composable returns early, and that includes the side effect
        // that loads the name.
        val regionName = viewModel?.regionName?.collectAsState() ?: return
        val isPrepaymentEvent = uri?.let { isPrepaymentEvent(it) } == true
        // falls back to the first tab when the requested tab is not found
        val initialPage = when (serviceType) {
            AppServiceType.Type.TREATMENTS -> {
                // Tabs are found by comparing the label to the localised string; a missing match
                // gives -1, which falls back to 0.
                names.indexOfFirst { it.label == getString(R.string.treatment) }.takeIf { it != -1 } ?: 0
            }
            AppServiceType.Type.SURGERY -> {
                names.indexOfFirst { it.label == getString(R.string.surgery) }.takeIf { it != -1 } ?: 0
            }
            else -> {
                0
            }
        }
        // remember keeps the user's tab choice across recompositions, so initialPage only applies
        // on the first one.
        val selectedPage = remember {
            mutableIntStateOf(initialPage)
        }
        // Until the name arrives and is non-empty, nothing but the side effect below runs.
        regionName.value?.takeIf { it.isNotEmpty() }?.let {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                NavigationBarItemComponent(
                    title = getTitle(serviceName = regionName.value),
                    onBackButtonClick = {
                        finish()
                    },
                )
                if (contentsType == ContentsType.EVENTS) {
                    // Prepayment event links are swapped for a fixed event scheme; any other link
                    // is passed through, and a null scheme becomes "".
                    val filterText = if (uri?.let { isPrepaymentEvent(it) } == true) {
                        "babi://v6/main/event/treatments?category_id=prepayment_event"
                    } else {
                        scheme
                    }
                    RegionEventSwitchableServiceTypeScreen(
                        model = viewModel {
                            RegionSwitchableServiceTypeViewModel(
                                region = region,
                                receiveScheme = filterText ?: "",
                            )
                        },
                        showFilters = !isPrepaymentEvent,
                    )
                } else {
                    // For prepayment events the tab row is hidden, but the effect below still
                    // shows the initial page.
                    if (isPrepaymentEvent.not()) {
                        SwitchTabItemComponent(
                            modifier = Modifier
                                .padding(
                                    horizontal = 18.dp,
                                    vertical = 8.dp,
                                ),
                            tabs = names,
                            selectedIndex = selectedPage.intValue,
                            onTabClick = { selectedPage.intValue = it },
                        )
                    }
                    // Runs on first composition and again whenever the selected page changes.
                    LaunchedEffect(selectedPage.intValue) {
                        selectFragment(selectedPage.intValue)
                    }
                }
            }
        }
        ScreenSideEffect(viewModel) {
            getMyRegionName(regionId = regionId)
        }
    }

    /**
     * Returns "" when the name or the Uri is missing. For events, the fixed current-region title
     * wins over the prepayment title.
     */
    private fun getTitle(serviceName: String?): String {
        if (serviceName == null) return ""
        val uri = uri ?: return ""
        return when (contentsType) {
            ContentsType.EVENTS -> when {
                isCurrentRegion -> "내 위치 기반 인기 이벤트"
                isPrepaymentEvent(uri) -> getString(R.string.my_region_popular_prepayment_event, serviceName)
                else -> getString(R.string.my_region_popular_event, serviceName)
            }
            ContentsType.REVIEWS -> getString(R.string.my_region_popular_review, serviceName)
            ContentsType.HOSPITALS -> getString(R.string.my_region_popular_hospital, serviceName)
            else -> ""
        }
    }

    private fun isPrepaymentEvent(uri: Uri): Boolean {
        return uri.host == "region_groups" &&
                uri.path?.contains("/events/sub")  == true &&
                uri.getQueryParameter("main_category_id") == "prepayment_event"
    }

    /**
     * Gives one fixed label for EVENTS and REVIEWS, and null for other types or when there is no
     * Uri.
     */
    private fun getEventActivity(uri: Uri?): String? {
        uri ?: return null
        return when (contentsType) {
            ContentsType.EVENTS,
            ContentsType.REVIEWS -> "region_launcher_region_event"
            else -> null
        }
    }

    private fun getEventActivity(): String? {
        return getEventActivity(uri)
    }

    /**
     * An index outside the fragment list leaves the container unchanged and sends no scheme.
     */
    private fun selectFragment(selectedPage: Int) {
        val targetFragment = fragments.getOrNull(selectedPage) ?: return
        // Every fragment the manager holds is hidden first, so only the target stays visible. It
        // is added the first time it is chosen and shown on later visits, which keeps its state.
        supportFragmentManager.beginTransaction().apply {
            // hide all fragment
            supportFragmentManager.fragments.forEach { fragment -> hide(fragment) }
            if (targetFragment.isAdded) {
                show(targetFragment)
            } else {
                add(binding.fragmentContainer.id, targetFragment)
            }
        }.commitAllowingStateLoss()
        // Runs right after the commit call, which happens each time a page is selected.
        sendSchemeToPage(targetFragment)
    }

    /**
     * Only prepayment event links forward the fixed event scheme; fragments that aren't
     * SchemeReceivable are left alone.
     */
    private fun sendSchemeToPage(targetFragment: Fragment?) {
        targetFragment ?: return
        when (uri?.let { isPrepaymentEvent(it) }) {
            true -> {
                (targetFragment as? SchemeReceivable)?.receiveScheme(
                    "babi://v6/main/event/treatments?category_id=prepayment_event"
                )
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only asks the activity to close; onCreate still returns normally.
        if (scheme.isNullOrEmpty()) {
            finish()
        }
    }

    override fun viewModelClass(): KClass<MyRegionInfoViewModel> {
        return MyRegionInfoViewModel::class
    }

    /**
     * The binding layout must be set before setContent, because composeView comes from that
     * layout. OnRender gets the view model's list state, or 0 when either the model or the value
     * is missing.
     */
    override fun setContentWithState() {
        setContentView(binding.root)
        binding.composeView.setContent {
            OnRender(viewModel?.dataListState?.value ?: 0)
        }
    }
}
