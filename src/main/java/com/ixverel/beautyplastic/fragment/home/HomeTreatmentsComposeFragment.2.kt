package com.ixverel.beautyplastic.fragment.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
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
import com.ixverel.beautyplastic.viewmodel.home.HomeTreatmentsViewModel
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

@Composable
fun HomeTreatmentsScreen(
    model: HomeTreatmentsViewModel? = viewModel(),
    listState: LazyListState,
    lifecycleScope: LifecycleCoroutineScope,
    customAmplitudeEventCondition: BehaviorSubject<Boolean>,
    fragment: BaseFragment,
) {
    // With no view model, the screen draws nothing and registers none of the side effects below.
    model ?: return

    val discountVoucherState = model.discountVoucherState.collectAsState()

    val bottomFabOffset =
        remember { mutableStateOf(0.dp) }
    // Remembered so every recomposition uses one connection; its callback converts the reported
    // value to dp and drives the FAB offset.
    val bottomFabScrollConnection = remember {
        BottomFabScrollConnection {
            bottomFabOffset.value = it.dp
        }
    }

    Box(
        Modifier.nestedScroll(bottomFabScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        DataListView(
            Modifier.fillMaxSize(),
            loader = model,
            listState = listState,
            isRefreshing = model.composeRefreshState,
            useSwipeRefresh = false,
            etcViewShown = discountVoucherState.value == null,
            itemCountForUserAction = model.dataListState.value,
        )

        // The floating scroll-to-top and voucher column exist only while a voucher is loaded.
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

    ScreenSideEffect(model) {
        subscribeUpdate()
        subscribeUpdateReviewPolicy()
        subscribeDeletion()
        subscribeSpecificDeletion()
        // The loading indicator is shown before the fetch and dismissed through the last callback.
        getDataList(this::showLoading, null, null, this::dismissLoading)
        fetchWelcomeDiscountCoupon()
        subscribeFavoriteCategoriesChanged()
        subscribeHomeUpdated()
        subscribeInitSectionTableLauncher()
        subscribeUserFavoriteRegionChanged()
        // Collects in the fragment's lifecycleScope, not the composition, and tells the parent
        // whether a voucher exists; if the parent is not a HomeFragment, the safe cast makes this
        // a no-op.
        lifecycleScope.launch {
            this@ScreenSideEffect.discountVoucherState.collect {
                (fragment.parentFragment as? HomeFragment)?.updateDiscountVoucherFloatingButton(it != null)
            }
        }
    }
}
