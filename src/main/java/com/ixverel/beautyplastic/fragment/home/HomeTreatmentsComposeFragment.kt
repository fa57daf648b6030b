/*
 * Hosts the treatments home tab as a Compose list screen. The fragment builds its view model
 * through a factory that wires nine side-effect binders, then renders HomeTreatmentsScreen and
 * handles the location-permission result. HomeTreatmentsScreen draws the data list and adds a
 * floating column with a scroll-to-top button and a welcome discount voucher whenever the voucher
 * state is non-null. When its side effect starts, the screen subscribes the model to its update
 * streams, loads the list and fetches the coupon. It also keeps reporting to the parent
 * HomeFragment whether a voucher exists.
 */
package com.ixverel.beautyplastic.fragment.home

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.registerMultiplePermissionForActivityResult
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.LOCATION_PERMISSIONS
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.home.HomeTreatmentsViewModel
import kotlin.reflect.KClass
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.ScrollTopButton
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

class HomeTreatmentsComposeFragment
    : DataListComposeFragment<HomeTreatmentsViewModel>(), SchemeReceivable {

    override val ublNavigation: UblNavigation
        get() = UblNavigation.TREATMENTS

    companion object {
        @JvmStatic
        fun newInstance(): HomeTreatmentsComposeFragment {
            return HomeTreatmentsComposeFragment()
        }
    }

    // Reads serviceType only when the view model implements AppServiceTypeHolder; otherwise, or
    // when the view model is null, sendMainHomeTab receives null.
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        val srvType = (viewModel as? AppServiceTypeHolder)?.serviceType
        EventTracker.shared.sendMainHomeTab(srvType)
    }

    override fun viewModelClass(): KClass<HomeTreatmentsViewModel> = HomeTreatmentsViewModel::class

    @Composable
    override fun ComposeContent(bottom: Int) {
        // The state is remembered, so the same LazyListState survives recomposition, and it is
        // handed to the base class again on every composition.
        val listState = rememberLazyListState()
        setListState(listState)

        // listScreenArgs() fills the customAmplitudeEventCondition parameter, and this fragment is
        // passed so the screen can reach its parent fragment.
        HomeTreatmentsScreen(viewModel, listState, lifecycleScope, listScreenArgs(), this)
    }

    override fun initData() {
    }

    override fun bindViews() {
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        // Each path segment is checked in turn; for a path of /main/home/treatments the first two
        // checks pass and the third selects the treatments branch.
        if (uri.pathSegments.getOrNull(0) != "main") {
            return
        }

        if (uri.pathSegments.getOrNull(1) != "home") {
            return
        }


        val homeTabType = uri.pathSegments.getOrNull(2)

        // Only the treatments segment reaches a branch, and that branch has no action, so every
        // scheme ends without changing the screen.
        when (homeTabType) {
            "treatments" -> {
            }
            else -> {
                return
            }
        }
    }

    override fun checkReceiveScheme(uri: Uri, vararg fragmentTags: String): Boolean {
        // The qualified super call selects the SchemeReceivable default implementation and
        // forwards the tags unchanged as a spread vararg.
        return super<SchemeReceivable>.checkReceiveScheme(uri, *fragmentTags)
    }

    //##region - provideViewModelFactory
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // The factory creates HomeTreatmentsViewModel with the binders in the list order below.
        return viewModelFactory {
            initializer {

                val slideSideEffect = HomeSideSideEffectBinder()

                val horizontalSlideSectionSideEffect = HomeSectionHorizontalSideEffectBinder()

                val cellSLideSideEffect = HomeRankingTreatmentsSectionContentsSideEffectBinder()

                val cellSlideDisplayAdSideEffect = HomeDisplayAdSlideSideEffectBinder()

                val calloutGatewaySideEffect = HomeCallOutGatewaySideEffectBinder()

                val eventSlideSessionSideEffect = HomeEventSideEffectBinder()

                val prepaidSideEffect = HomePrepaymentEventSideEffectBinder()

                // Takes childFragmentManager, so the factory must run while the fragment is
                // attached.
                val sectionHeaderBodySideEffect =
                    HomeSectionHeaderSideEffectBinder(childFragmentManager)

                // Gets the permission launcher and a lambda that reads context when it is called
                // rather than at construction, so the value can be null if the fragment is
                // detached by then.
                val locationCurrentRegionDetailSideEffect =
                    HomeCurrentRegionSideEffectBinder(requestPermissionLauncher) { context }

                val binders: List<DataBinder> = listOf(
                    slideSideEffect,
                    horizontalSlideSectionSideEffect,
                    cellSLideSideEffect,
                    cellSlideDisplayAdSideEffect,
                    calloutGatewaySideEffect,
                    eventSlideSessionSideEffect,
                    prepaidSideEffect,
                    sectionHeaderBodySideEffect,
                    locationCurrentRegionDetailSideEffect
                )

                HomeTreatmentsViewModel(binders)
            }
        }
    }

    // Initialized as a property, so the launcher is registered while the fragment object is being
    // constructed, before any binder can use it.
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerMultiplePermissionForActivityResult(
            this,
            ActivityResultCallback<Map<String, Boolean>> { permissions ->
                var isAgree = false
                // Agreement needs true for at least one entry of LOCATION_PERMISSIONS; a missing
                // key or false counts as not granted.
                for (permission in LOCATION_PERMISSIONS) {
                    if (permissions[permission] == true) {
                        isAgree = true
                        break
                    }
                }

                if (isAgree) {
                    // Runs the current-region lookup only if the view model exists.
                    viewModel?.runCurrentRegionDetail()
                } else {
                    // On refusal, shows a dialog whose yes action opens the app detail settings,
                    // but only if the fragment still has a context.
                    CheckDialogHelper(childFragmentManager).run {
                        setTitleText("위치 정보 접근을 허용하고\n내 주변 병원 정보를 확인해보세요")
                        setGuideText("앱 설정에서 액세스 권한을 수정할 수 있어요\n이동하시겠어요?")
                        setYesButtonAction("설정하기") {
                            this@HomeTreatmentsComposeFragment.context?.let { RedirectHelper.goAppDetailSetting(it) }
                        }
                        setNoButtonAction("취소")
                        showDialog()
                    }
                }
            })

    fun updateDiscountVoucherFloatingButton(visibility: Boolean) {
        // Only the hidden case acts and clears the voucher; passing true leaves the state as it
        // is.
        if (!visibility) {
            viewModel?.setDiscountVoucherNull()
        }
    }
}

@Composable
fun HomeTreatmentsScreen(
    model: HomeTreatmentsViewModel? = viewModel(),
    listState: LazyListState,
    lifecycleScope: LifecycleCoroutineScope,
    customAmplitudeEventCondition: BehaviorSubject<Boolean>,
    fragment: BaseFragment,
) {
    // Without a model, the screen composes nothing and registers no side effect.
    model ?: return

    val discountVoucherState = model.discountVoucherState.collectAsState()

    // The offset starts at 0.dp and is written by the scroll connection callback, which converts
    // the reported value to dp; remember keeps the same connection across recompositions.
    val bottomFabOffset =
        remember { mutableStateOf(0.dp) }
    val bottomFabScrollConnection = remember {
        BottomFabScrollConnection {
            bottomFabOffset.value = it.dp
        }
    }

    Box(
        Modifier.nestedScroll(bottomFabScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        // Swipe refresh is off, and etcViewShown is true only when there is no voucher, so the
        // list's extra view and the floating voucher column never appear together.
        DataListView(
            Modifier.fillMaxSize(),
            loader = model,
            listState = listState,
            isRefreshing = model.composeRefreshState,
            useSwipeRefresh = false,
            etcViewShown = discountVoucherState.value == null,
            itemCountForUserAction = model.dataListState.value,
        )

        // The whole floating column, including ScrollTopButton, is shown only while a voucher is
        // present.
        if (discountVoucherState.value != null) {
            Box(
                Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart,
            ) {
                BottomFabBox(bottomFabOffset) {
                    Column(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.End,
                    ) {
                        ScrollTopButton(
                            listState,
                            Modifier.padding(end = 10.dp),
                        )

                        WelcomeDiscountVoucher(discountVoucherState.value) {
                            model.clickWelcomeDiscountCoupon()
                        }
                    }
                }
            }
        }
    }

    // The block runs with the model as receiver; the subscriptions are set up before the first
    // getDataList call, which shows the loading indicator and dismisses it when done.
    ScreenSideEffect(model) {
        subscribeUpdate()
        subscribeUpdateReviewPolicy()
        subscribeDeletion()
        subscribeSpecificDeletion()
        getDataList(this::showLoading, null, null, this::dismissLoading)
        fetchWelcomeDiscountCoupon()
        subscribeFavoriteCategoriesChanged()
        subscribeHomeUpdated()
        subscribeInitSectionTableLauncher()
        subscribeUserFavoriteRegionChanged()
        // The collector runs in the fragment's lifecycleScope. Each emission tells the parent
        // whether a voucher exists, and nothing happens when the parent is not a HomeFragment.
        lifecycleScope.launch {
            this@ScreenSideEffect.discountVoucherState.collect {
                (fragment.parentFragment as? HomeFragment)?.updateDiscountVoucherFloatingButton(it != null)
            }
        }
    }
}
