/*
 * Hosts a home tab that shows one child list fragment per region entry, plus an extra "all" page,
 * and switches between them with hide/show transactions. The Compose content in setupView reads
 * the view model's tab regions, builds the child fragments, and draws a switch tab bar. The bar's
 * selected index picks which child is shown. Favorite-region changes, pull-to-refresh and the
 * screen side effect all reload data through the view model's fetchHomeMain.
 */
package com.ixverel.beautyplastic.fragment.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.databinding.FragmentHomeMyRegionBinding
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionUseCase
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.OnRefreshListener
import com.ixverel.beautyplastic.viewmodel.home.HomeMyRegionViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class HomeMyRegionFragment : BaseBindingFragment<FragmentHomeMyRegionBinding, HomeMyRegionViewModel>(), SchemeReceivable, OnRefreshListener {

    companion object {
        @JvmStatic
        fun newInstance(): HomeMyRegionFragment {
            return HomeMyRegionFragment()
        }
    }

    @Composable
    private fun createRegionTabItem(title: String): SwitchTabItem = SwitchTabItem(
        title = title,
        color = MaterialTheme.babiColorScheme.labelCommon9,
        colorDisable = MaterialTheme.babiColorScheme.labelCommon5,
        iconRes = null
    )

    /**
     * Shows the given child and hides every other child in a single transaction. A null fragment
     * or a missing container view does nothing.
     */
    private fun selectFragment(selectFragment: Fragment?) {
        selectFragment ?: return
        val containerId = binding?.regionFragmentContainer?.id ?: return
        val currentFragment = childFragmentManager.fragments
            .find { it == selectFragment }

        // This is called from the composable body on each recomposition, so returning early when
        // the target is already visible avoids committing a redundant transaction.
        if (currentFragment?.isVisible == true) {
            return
        }

        val fragmentTransition = childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            childFragmentManager.fragments.forEach { hide(it) }
            // A fragment that was added before is shown again, keeping its existing instance. Only
            // a fragment never added is put into the container.
            if (currentFragment?.isAdded == true || selectFragment.isAdded) {
                show(selectFragment)
            } else {
                add(containerId, selectFragment)
            }
        }
        // Allowing state loss lets the switch proceed even after the host's state has been saved.
        fragmentTransition.commitAllowingStateLoss()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeMyRegionBinding = FragmentHomeMyRegionBinding.inflate(inflater)

    override fun createViewModel(): HomeMyRegionViewModel =
        HomeMyRegionViewModel()

    override fun bindViews() {
        super.bindViews()

        // Reloads home data whenever the favorite region changes. The subscription ends on the
        // fragment's DESTROY event.
        UpdateUserFavoriteRegionUseCase.userFavoriteRegionChanged
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe { viewModel?.fetchHomeMain() }
    }

    override fun setupView(view: View) {
        super.setupView(view)
        binding?.composeView?.setContent {
            // When tabRegions holds no value, the whole content returns early, so no tab bar or
            // child fragment appears.
            val regionTabEntries = viewModel?.tabRegions?.value ?: return@setContent
            val regionList = remember { mutableStateOf(listOf<HomeMyRegionListFragment>()) }
            val regionIndex = remember { mutableStateOf(0) }
            val selectedRegionFragment = remember {
                // This recomputes only when the list or the index changes. getOrNull yields null
                // while the list is still empty, for example index 0 before the launched effect
                // has filled it.
                derivedStateOf { regionList.value.getOrNull(regionIndex.value) }
            }
            // Keyed on the entries, so a new region list rebuilds all the children. For example, 3
            // entries give 4 fragments at indices 0..3, and index 3 holds a null region to match
            // the trailing "all" tab.
            LaunchedEffect(regionTabEntries) {
                if (regionTabEntries.isNotEmpty()) {
                    // The extra last page, with no region, backs the trailing "all" tab.
                    regionList.value = (0..(regionTabEntries.size)).map { index ->
                        HomeMyRegionListFragment.newInstance(regionTabEntries.getOrNull(index))
                    }
                }
            }

            if (regionTabEntries.isNotEmpty()) {
                val allRegionTabItem = createRegionTabItem(stringResource(R.string.category_region_all))
                val tabItems = regionTabEntries.map { entry ->
                    createRegionTabItem(title = StringUtil.toRegionTitle(regionTabTitle = entry.tabTitle))
                } + allRegionTabItem

                SwitchTabItemComponent(
                    items = tabItems,
                    currentSelectedItemIndex = regionIndex.value,
                    onTabChanged = {
                        regionIndex.value = it
                    }
                )
            }

            // Runs on every composition. The visibility check in selectFragment keeps repeated
            // calls from re-running the transaction.
            selectedRegionFragment.value?.let { selectFragment(it) }
            ScreenSideEffect(screenViewModel = viewModel, fetchScreenData = { fetchHomeMain() })
        }
    }

    override fun receiveScheme(scheme: String) {
    }

    override fun onRefresh() {
        viewModel?.fetchHomeMain()
    }
}
