/*
 * Builds a Compose demo screen on top of DataListComposeActivity. ComposeContent stacks a
 * navigation bar over a four-page horizontal pager, and page() picks each page's content by index.
 * One EventListTreatmentsViewModel, remembered in ComposeContent, is shared by pages 1 and 2,
 * while page 3 reads state from the activity's own ComposeExample1ViewModel. goSettings is handed
 * to the navigation bar as its click handler and opens ComposeExample2Activity.
 */
package com.ixverel.beautyplastic.example

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.ixverel.beautyplastic.compose.DataListComposeActivity
import com.ixverel.beautyplastic.compose.list.DataListLazyColumn
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.notification.TestListScreen
import com.ixverel.beautyplastic.databinding.ContainerHomeSurgeryFragmentBinding
import androidx.fragment.app.Fragment
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.EventListTreatmentsViewModel
import kotlin.reflect.KClass
import android.content.Context
import androidx.compose.ui.viewinterop.AndroidView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView

@OptIn(ExperimentalFoundationApi::class)
class ComposeExampleFragmentActivity : DataListComposeActivity<ComposeExample1ViewModel>() {
    /**
     * Tells the base class which view model type to create. The viewModel property used below is
     * that instance and is nullable, so each use goes through a safe call.
     */
    override fun viewModelClass(): KClass<ComposeExample1ViewModel> {
        return ComposeExample1ViewModel::class
    }

    /**
     * Assigned by testFragment's binding block to the fragment found in the inflated container
     * view.
     */
    private var test1Fragment: Fragment? = null

    /**
     * 跳转到另一个Compose设置页面
     */
    fun goSettings() {
        startActivity(Intent(this, ComposeExample2Activity::class.java))
    }

    /**
     * Compose界面内容
     */
    @Composable
    override fun ComposeContent(value: Int) {
        // Compose内配合ViewModel初始化数据
        val homeVM = remember { EventListTreatmentsViewModel(FavoriteCategory("0")) }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavigationExample1(context = this@ComposeExampleFragmentActivity, ::goSettings)
            // The pager always has four pages. beyondViewportPageCount = 1 keeps one page on each
            // side of the visible one composed, so swiping from page 0 finds page 1 already built.
            HorizontalPager(state = rememberPagerState { 4 }, beyondViewportPageCount = 1) { page(it, homeVM) }
        }
    }

    override fun bindViews() {
        super.bindViews()
        // Runs after super.bindViews() so the base class finishes its own binding first. The safe
        // call skips subscribing when there is no view model.
        viewModel?.subscribeUpdate()
    }

    override fun initData() {
        super.initData()
    }

    @Composable
    fun page(pageIndex: Int, homeVM: EventListTreatmentsViewModel) {
        // Only indices 0 to 3 match a branch. For page 3, the index comes from collecting
        // sideEffectState as Compose state and reading its viewStateFlow, so the page recomposes
        // when that flow emits. It falls back to 0 when the view model or that state is null.
        when (pageIndex) {
            // 置入一个fragment
            0 -> testFragment()
            // 原来的组件DataListView
            1 -> DataListView(viewModel = homeVM)
            // Compose版的DataListLazyColumn
            2 -> pageHome(homeVM)
            // 测试列表
            3 -> TestListScreen(
                viewModel = viewModel,
                index = viewModel?.sideEffectState?.collectAsState()?.value?.viewStateFlow ?: 0
            )
        }
    }

    @Composable
    fun pageHome(vm: EventListTreatmentsViewModel) {
        // This call sits inside composition, so it runs again each time pageHome recomposes, not
        // just once.
        vm.initDataListIfEmpty()
        // filterNotNull hands the list only non-null models, so a list of [a, null, b] becomes [a,
        // b].
        DataListLazyColumn(
            models = vm.dataList.filterNotNull()
        )
    }

    @Composable
    fun testFragment() {
        // AndroidViewBinding inflates the layout once and reruns this block on updates. Each run
        // reassigns test1Fragment to the fragment currently hosted by fragmentContainerView.
        AndroidViewBinding(ContainerHomeSurgeryFragmentBinding::inflate) {
            // this: ContainerHomeSurgeryFragmentBinding
            test1Fragment = fragmentContainerView.getFragment()
        }
    }

    @Composable
    fun testList() {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(100) {
            }
        }
    }
}

/**
 * The factory builds the view once. Update reapplies developer mode in debug builds and replaces
 * the menus with a single settings icon that calls menuClickHandler. It uses the outer context
 * parameter, not the factory's own lambda parameter.
 */
@Composable
fun NavigationExampleFragment(context: Context, menuClickHandler: () -> Unit) {
    // Hosts the classic NavigationBarView inside Compose
    AndroidView(
        factory = { context -> NavigationBarView(context) },
        modifier = Modifier.fillMaxWidth(),
        update = {
            if (AppUtil.isDebugBuild()) it.setupDeveloperMode(context)
            it.setMenus(
                arrayOf(
                    NavigationBarView.NavigationMenu(
                        menu = NavigationBarView.IconMenu(R.drawable.ic_nav_setting, R.color.grey_600),
                        menuClickHandler = menuClickHandler
                    )
                )
            )
        })
}
