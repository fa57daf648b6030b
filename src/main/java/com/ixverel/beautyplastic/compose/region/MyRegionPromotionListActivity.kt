/*
 * Shows a region's promotions as a tab strip over a horizontal pager, with one tab and one page
 * per category that has a name. The region id comes from the launching intent. A side-effect block
 * loads categories and promotion types through the activity's view model and the region name
 * through a second, separately held view model. Tab labels, page count and page lookup all come
 * from the same category list filtered to named entries, so tab and page indexes line up. Tapping
 * a tab animates the pager, and swiping moves the selected tab through the pager's current page.
 */
package com.ixverel.beautyplastic.compose.region

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.ViewModelHolder
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.etc.MyRegionInfoViewModel
import com.ixverel.beautyplastic.viewmodel.region.MyRegionPromotionViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class MyRegionPromotionListActivity : ComposeActivity<MyRegionPromotionViewModel>() {
    override fun viewModelClass(): KClass<MyRegionPromotionViewModel> = MyRegionPromotionViewModel::class

    /**
     * A second view model kept beside the one supplied by ComposeActivity, created by a factory
     * that takes no arguments; its viewModel property is nullable, so every use goes through safe
     * calls.
     */
    private val regionInfoViewModel: ViewModelHolder<MyRegionInfoViewModel> =
        viewModelHolder(MyRegionInfoViewModel::class) { viewModelFactory { initializer { MyRegionInfoViewModel() } } }
    /**
     * Lazy so the intent is read on first access rather than at construction; null when the extra
     * is absent, which newInstance allows.
     */
    val regionId by lazy { intent.getStringExtra(
        EXTRA_REGION_ID
    )  }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposeContent(value: Int) {
        val categoriesState = viewModel?.categoriesFlow?.collectAsState()
        // Categories with a null name are dropped, so a list of A, unnamed, B yields two tabs, A
        // and B.
        val tabs = categoriesState?.value?.mapNotNull { it.name }?.map { BubbleTabItem(text = it) }
        // The page count is a lambda, so the pager follows the tab list as it changes; it is 0
        // until categories arrive.
        val pagerState = rememberPagerState(pageCount = { tabs?.size ?: 0 })
        val regionNameState = regionInfoViewModel.viewModel?.regionName?.collectAsState()

        Scaffold(
            topBar = {
                NavigationBarItemComponent(
                    title = "${regionNameState?.value ?: ""} 프로모션",
                    onBackButtonClick = { finish() }
                )
            }
        ) { padding ->
            Surface(
                modifier = Modifier
                    .padding(padding)
                    .background(MaterialTheme.babiColorScheme.containerCommon1)
            ) {
                // Scope tied to this composition, needed because animateScrollToPage is a suspend
                // call launched from a click handler.
                val coroutineScope = rememberCoroutineScope()
                // The tabs, divider and pager are composed only once at least one named category
                // exists; before that the surface stays empty.
                if ((tabs?.size ?: 0) > 0)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.babiColorScheme.containerCommon1),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BubbleTabItemComponent(
                        tabs = tabs ?: listOf(),
                        selectedIndex = pagerState.currentPage,
                        tabColor = BabiColorPalette.pink600,
                        onTabClick = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(it)
                            }
                        }
                    )
                    HorizontalDividerUnitComponent(
                        color = MaterialTheme.babiColorScheme.dividerCommon1,
                        thickness = 1.dp
                    )
                    // beyondViewportPageCount = 1 keeps one neighbouring page composed on each
                    // side of the visible one, and zIndex -1 draws the pager beneath its siblings.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxSize()
                            .zIndex(-1f),
                        beyondViewportPageCount = 1
                    ) { index ->
                        val category = categoriesState?.value?.filter { it.name != null }?.get(index)
                        // Promotion types are not per category; every page reads the same
                        // collected list and passes it along with its own category.
                        val types = viewModel?.typesFlow?.collectAsState()?.value
                        // 각 탭에 맞는 화면을 표시
                        PromotionListScreen(regionNameState?.value, regionId, category, types)
                    }
                }
            }
        }

        // Starts the three loads that feed this screen: categories for regionId, promotion types,
        // and the region name for the title; regionId is passed as is, even when null.
        ScreenSideEffect(viewModel) {
            getPromotionCategories(regionId)
            getPromotionTypes()
            regionInfoViewModel.viewModel?.getMyRegionName(regionId)
        }
    }

    companion object {
        private const val EXTRA_REGION_ID = "EXTRA_REGION_ID"
        /**
         * The key constant is private, so this is the only way other classes can build an intent
         * that sets the region id.
         */
        fun newInstance(context: Context, regionId: String?): Intent {
            val intent = Intent(context, MyRegionPromotionListActivity::class.java)
            intent.putExtra(EXTRA_REGION_ID, regionId)
            return intent
        }
    }
}
