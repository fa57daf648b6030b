/*
 * Hosts a doctor/hospital screen whose Compose UI is driven by a DoctorHospitalViewModel supplied
 * by the base fragment, plus four sub view models created through viewModelHolder. ComposeContent
 * draws a Scaffold whose content holds a surgery pager and a treatments pager; each pager keeps
 * its own remembered map of list scroll states. Each pager keeps a bubble tab row and a
 * HorizontalPager in step in both directions: tab taps animate the pager, page changes are
 * reported through onPageChanged, and view-model tab changes move the pager. Scheme strings are
 * sent to the view model only once the lifecycle is at least STARTED.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.IconUnit
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.custom.OnAppServiceSyncListener
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorSurgeryComposeViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorTreatmentsComposeViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalTreatmentsComposeViewModel
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Fragment that also receives app schemes and service-type sync calls; the host activity may
 * optionally act as a category listener.
 */
class DoctorHospitalComposeFragment :
    DataListComposeFragment<DoctorHospitalViewModel>(),
    SchemeReceivable, OnAppServiceSyncListener {

    /**
     * Each holder pairs a view model class with an init value; the init function runs in the
     * property initializer, so it is called while the fragment is being constructed, before
     * onAttach.
     */
    private val doctorSurgeryComposeViewModelHolder =
        viewModelHolder(
            viewModelClass = DoctorSurgeryComposeViewModel::class,
            holderInit = doctorSurgeryComposeViewModelHolderInit()
        )

    private val hospitalSurgeryComposeViewModelHolder =
        viewModelHolder(
            viewModelClass = HospitalSurgeryComposeViewModel::class,
            holderInit = hospitalSurgeryComposeViewModelHolderInit()
        )

    private val doctorTreatmentsComposeViewModelHolder =
        viewModelHolder(
            viewModelClass = DoctorTreatmentsComposeViewModel::class,
            holderInit = doctorTreatmentsComposeViewModelHolderInit()
        )

    private val hospitalTreatmentsComposeViewModelHolder =
        viewModelHolder(
            viewModelClass = HospitalTreatmentsComposeViewModel::class,
            holderInit = hospitalTreatmentsComposeViewModelHolderInit()
        )

    /**
     * Tells the base class which view model type to obtain for getViewModel().
     */
    override fun viewModelClass(): KClass<DoctorHospitalViewModel> = DoctorHospitalViewModel::class

    override fun syncCurrentServiceType() {
        // Skips the sync while the fragment is not added to an activity; a null view model is also
        // skipped through the safe call.
        if (isAdded) {
            getViewModel()?.syncCurrentServiceType()
        }
    }

    /**
     * Left empty because all UI comes from ComposeContent.
     */
    override fun bindViews() {}

    /* -----------------------------
     * Compose UI (Main)
     * ----------------------------- */

    @Composable
    override fun ComposeContent(position: Int) {
        // The position argument is not used, and nothing is drawn while getViewModel() returns
        // null.
        getViewModel()?.let {
            DoctorHospitalScreen(viewModel = it)
        }
    }

    override fun receiveScheme(scheme: String) {
        // withStarted suspends until the lifecycle reaches STARTED, so a scheme that arrives while
        // the fragment is created or stopped is delivered later; if the lifecycle is destroyed
        // first, the block never runs.
        lifecycleScope.launch {
            lifecycle.withStarted {
                getViewModel()?.receiveScheme(scheme = scheme)
            }
        }
    }

    @Composable
    @Preview
    fun DoctorHospitalScreenPreview() {
        // Builds a new view model directly for the preview instead of taking the fragment's own.
        DoctorHospitalScreen(viewModel = DoctorHospitalViewModel())
    }

    @Composable
    fun DoctorHospitalScreen(viewModel: DoctorHospitalViewModel) {
        // collectAsState recomposes this screen on every emission of either flow.
        val tabScreenState by viewModel.doctorHospitalTabUiState.collectAsState()
        val currentToolBarState by viewModel.appServiceToolBarState.collectAsState()

        // Separate maps keep surgery and treatments scroll positions apart; remember keeps them
        // across recompositions but not after this screen leaves the composition.
        val surgeryListStates = remember { mutableStateMapOf<Int, LazyListState>() }
        val treatmentsListStates = remember { mutableStateMapOf<Int, LazyListState>() }

        // The top bar and the content both get the same view model; innerPadding is handed to the
        // content so it is not hidden under the top bar.
        Scaffold(
            topBar = { doctorHospitalScreenTopBar(viewModel = viewModel) },
        ) { innerPadding ->
            doctorHospitalScreenContent(
                viewModel = viewModel,
                scaffoldScope = this,
                surgeryListStates = surgeryListStates,
                treatmentsListStates = treatmentsListStates,
                currentToolBarState = currentToolBarState,
                tabScreenState = tabScreenState,
                paddingValues = innerPadding
            )
        }
    }

    @Composable
    fun DoctorHospitalSurgeryScreen(
        state: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState,
        listStates: SnapshotStateMap<Int, LazyListState>,
        onPageChanged: (Int) -> Unit
    ) {
        // initialPage is read only when the pager state is first created; later changes to
        // selectedScreenTabIndex reach the pager through the LaunchedEffect below. The pageCount
        // lambda is read again on each use, so the page count follows the current state.
        val pagerState =
            rememberPagerState(
                initialPage = state.selectedScreenTabIndex,
                pageCount = { doctorHospitalSurgeryPageCount(state = state) }
            )

        // Scope tied to this composable, used to run the animated scroll from tab taps; it is
        // cancelled when the screen leaves the composition.
        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            /* ---------------------------------------------------------------------------------------------
            * @ 탭 메뉴
            * --------------------------------------------------------------------------------------------- */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon1),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The highlight follows pagerState.currentPage, not state.selectedScreenTabIndex,
                // so it moves as soon as a swipe passes the halfway point.
                BubbleTabItemComponent(
                    modifier = Modifier.weight(1f),
                    items = state.bubbleTabItems,
                    selectedIndex = pagerState.currentPage,
                    selectedBackground = MaterialTheme.babiColorScheme.containerPlasticSurgery9,
                    onItemSelected = { newIndex ->
                        coroutineScope.launch {
                            // Tapping tab 2 while on page 0 animates through page 1; currentPage
                            // may change to 1 and then to 2, and each change restarts the
                            // page-changed effect below.
                            pagerState.animateScrollToPage(newIndex)
                        }
                    },
                )
                // Back button, shown only on the doctor screen
                AnimatedVisibility(
                    visible = state.currentScreenType == DoctorHospitalViewModel.ScreenType.DOCTOR
                ) {
                    // Only reachable when currentScreenType is DOCTOR, because AnimatedVisibility
                    // removes the button otherwise.
                    IconButton(
                        onClick = {
                            doctorHospitalSurgeryBack()
                        },
                        content = {
                            /* =======================================
                             * Icon Unit
                             * ======================================= */
                            IconUnit(iconPainter = painterResource(id = R.drawable.icon_back_doctor))
                        }
                    )
                }
            }

            HorizontalDividerUnitComponent()

            /* ---------------------------------------------------------------------------------------------
             * @ 화면
             * --------------------------------------------------------------------------------------------- */
            HorizontalPager(state = pagerState) { pageIndex ->
                doctorHospitalSurgeryPage(
                    listStates = listStates,
                    fragment = this@DoctorHospitalComposeFragment,
                    state = state,
                    pageIndex = pageIndex
                )
            }
        }

        // Restarts whenever the view model's selected index changes, cancelling any earlier run,
        // so tab changes from the view model move the pager.
        LaunchedEffect(state.selectedScreenTabIndex) {
            doctorHospitalSurgerySelectedTab(
                pagerState = pagerState,
                state = state
            )
        }

        // Runs again on each currentPage change, whether from a swipe or a tab tap; the pager, the
        // state and onPageChanged are handed on together.
        LaunchedEffect(pagerState.currentPage) {
            doctorHospitalSurgeryPageChanged(
                pagerState = pagerState,
                state = state,
                onPageChanged = onPageChanged
            )
        }
    }

    /**
     * Same structure as the surgery screen, but uses the treatments page count, page, back, tab
     * and page-change helpers and a different selected tab colour.
     */
    @Composable
    fun DoctorHospitalTreatmentsScreen(
        state: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState,
        listStates: SnapshotStateMap<Int, LazyListState>,
        onPageChanged: (Int) -> Unit
    ) {
        // As in the surgery screen, initialPage matters only on first creation.
        val pagerState = rememberPagerState(
            initialPage = state.selectedScreenTabIndex,
            pageCount = { doctorHospitalTreatmentsPageCount(state = state) }
        )

        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            /* ---------------------------------------------------------------------------------------------
             * @ 탭 메뉴
             * --------------------------------------------------------------------------------------------- */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon1),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Selection again tracks the pager's current page; a tap only starts an animated
                // scroll.
                BubbleTabItemComponent(
                    modifier = Modifier.weight(1f),
                    items = state.bubbleTabItems,
                    selectedIndex = pagerState.currentPage,
                    selectedBackground = MaterialTheme.babiColorScheme.containerSkinTreatment9,
                    onItemSelected = { newIndex ->
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(newIndex)
                        }
                    },
                )
                // Back button, shown only on the doctor screen
                AnimatedVisibility(
                    visible = state.currentScreenType == DoctorHospitalViewModel.ScreenType.DOCTOR,
                ) {
                    IconButton(
                        onClick = {
                            doctorHospitalTreatmentsBack()
                        },
                        content = {
                            /* =======================================
                             * Icon Unit
                             * ======================================= */
                            IconUnit(iconPainter = painterResource(id = R.drawable.icon_back_doctor))
                        }
                    )
                }
            }

            HorizontalDividerUnitComponent()

            HorizontalPager(state = pagerState) { pageIndex ->
                doctorHospitalTreatmentsPage(
                    listStates = listStates,
                    fragment = this@DoctorHospitalComposeFragment,
                    state = state,
                    pageIndex = pageIndex
                )
            }
        }

        // Moves the pager when the view model changes the selected index.
        LaunchedEffect(state.selectedScreenTabIndex) {
            doctorHospitalTreatmentsSelectedTab(
                pagerState = pagerState,
                state = state
            )
        }

        // Reports each page change and cancels the previous run when the page changes again
        // mid-scroll.
        LaunchedEffect(pagerState.currentPage) {
            doctorHospitalTreatmentsPageChanged(
                pagerState = pagerState,
                state = state,
                onPageChanged = onPageChanged
            )
        }
    }

    /* -----------------------------
     * Binder
     * ----------------------------- */
    class SearchDoctorCustomBinder : DataBinder<SearchDoctor> {
        /**
         * Replaces data.detailHandler with the result of searchDoctorDetailHandler, which receives
         * the current handler, so the binder changes the data object in place.
         */
        override fun bind(
            data: SearchDoctor,
            context: Context,
            viewModel: ViewModel,
        ) {
            // Reads the old handler before the assignment, so any earlier handler is passed in
            // rather than lost.
            data.detailHandler = searchDoctorDetailHandler(
                data = data,
                detailHandler = data.detailHandler
            )
        }
    }

    /* -----------------------------
     * Listener
     * ----------------------------- */
    private var onCategoryChangedListener: OnCategoryChangedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host context does not implement
        // OnCategoryChangedListener.
        onCategoryChangedListener = context as? OnCategoryChangedListener
    }

    override fun onDetach() {
        // Cleared before super.onDetach so no reference to the detached host is kept.
        onCategoryChangedListener = null
        super.onDetach()
    }

    /* -----------------------------
     * Companion
     * ----------------------------- */
    companion object {
        /**
         * Always sets an empty Bundle, so arguments is never null for instances made here.
         */
        fun newInstance() =
            DoctorHospitalComposeFragment()
                .apply {
                    arguments = Bundle()
                }
    }
}
