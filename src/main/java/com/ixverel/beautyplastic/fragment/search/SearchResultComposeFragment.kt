/*
 * Builds the search results screen in Compose: an optional strip of related keywords, a bubble tab
 * row, and a fragment container that shows one child fragment per tab and keyword. The view
 * model's uiState drives the whole screen. A LaunchedEffect keyed on the selected tab and the
 * keyword calls moveToPage. moveToPage reuses a child fragment it finds by tag, or builds one: a
 * home page, a price comparison list, or a generic scheme list. The first keyword comes from the
 * fragment arguments through the view model factory, and later keywords come through
 * keywordChanged. Search requests from child pages and from related-keyword taps are forwarded to
 * the host SearchImpl, which is captured during attach.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.search.SearchImpl
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.VerticalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.etc.OnEmptyButtonClickListener
import com.ixverel.beautyplastic.fragment.etc.SchemeListComposeFragment
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.search.SearchResultViewModel

private const val EXTRA_SEARCH_KEYWORD = "extra_search_keyword"

class SearchResultComposeFragment :
    DataListComposeFragment<SearchResultViewModel>(), SearchImpl, OnPageChangeListener,
    OnEmptyButtonClickListener {

    private var searchImpl: SearchImpl? = null

    /**
     * The type query parameter picks both the screen id and the fragment class. With
     * type=compare_price the method returns a PriceComparisonFragment with the price comparison
     * screen id. With type=talk it returns a SchemeListComposeFragment with the talk screen id. A
     * null scheme, a missing type or an unknown type gives an empty screen id and a
     * SchemeListComposeFragment.
     */
    private fun createSchemeListFragmentBy(scheme: String?): Fragment {
        val uri = scheme?.toUri()
        val type = uri?.getQueryParameter("type")
        val screenId = when (type) {
            "talk" -> requireContext().getString(R.string.page_scheme_talk)
            "event" -> requireContext().getString(R.string.page_scheme_event)
            "hospital" -> requireContext().getString(R.string.page_scheme_hospital)
            "search_doctor" -> requireContext().getString(R.string.page_scheme_search_doctor)
            "onemindoctor" -> requireContext().getString(R.string.page_scheme_one_doctor)
            "compare_price" -> requireContext().getString(R.string.page_scheme_price_comparison)
            "review" -> requireContext().getString(R.string.page_scheme_review)
            else -> ""
        }

        return when (uri?.getQueryParameter("type")) {
            "compare_price" -> PriceComparisonFragment.newInstance(
                schemeUrl = scheme,
                title = "검색결과가 없습니다",
                subTitle = "검색어를 조금 다르게 입력해보세요!",
                emptyButtonTitle = "다시 검색하기",
                screenId = screenId,
            )

            else -> SchemeListComposeFragment.newInstance(
                schemeUrl = scheme,
                title = "검색결과가 없습니다",
                subTitle = "검색어를 조금 다르게 입력해보세요!",
                emptyButtonTitle = "다시 검색하기",
                screenId = screenId,
            )
        }
    }

    private fun getTabFragment(
        selectedTab: SearchResultViewModel.Tab,
        keyword: String,
    ): Fragment {
        // Only the HOME content type gets the keyword directly. Every other tab gets its list from
        // the tab's scheme.
        return if (selectedTab.contentType == SearchResultViewModel.SearchContentType.HOME) {
            SearchResultHomeFragment.newInstance(keyword)
        } else {
            createSchemeListFragmentBy(selectedTab.tabScheme())
        }
    }

    private fun moveToPage(
        selectedTab: SearchResultViewModel.Tab,
        keyword: String,
    ) {
        // The tag pairs the content type with the keyword, so type talk and keyword nose give
        // talk/nose. The same tab with a different keyword therefore never reuses the old
        // fragment. A fragment still held by the manager under that tag, for example on the back
        // stack, is put back instead of being rebuilt.
        val fragmentTag = selectedTab.contentType.type + '/' + keyword
        val nextFragment = childFragmentManager.findFragmentByTag(fragmentTag)
            ?: getTabFragment(selectedTab, keyword)

        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container_view, nextFragment, fragmentTag)
            // Each page switch is recorded on the child back stack, so popping the stack brings
            // back the fragment that was replaced.
            addToBackStack(null)
        }.commitAllowingStateLoss()
    }

    @Composable
    override fun ComposeContent(index: Int) {
        // With no view model, the screen draws nothing.
        val model = viewModel ?: return
        SearchResultScreen(model)
    }

    @Composable
    fun SearchResultScreen(viewModel: SearchResultViewModel) {
        val screenState by viewModel.uiState.collectAsState()
        // searchTabs must be non-empty and selectedIndex must be in range, or this lookup throws
        // during composition.
        val searchTab = screenState.searchTabs[screenState.selectedIndex]

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 연관 키워드 모음
            if (screenState.relatedKeywords.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(41.dp)
                        .background(MaterialTheme.babiColorScheme.bgCommon1),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier.padding(
                            start = 18.dp,
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "연관",
                            style = MaterialTheme.babiTypography.title3,
                            color = MaterialTheme.babiColorScheme.labelCommon9,
                        )
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .padding(top = 16.dp, bottom = 14.dp),
                        ) {
                            VerticalDividerUnitComponent(
                                color = BabiColorPalette.grey300,
                            )
                        }
                    }

                    LazyRow(
                        contentPadding = PaddingValues(end = 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        items(screenState.relatedKeywords) { keyword ->
                            Text(
                                modifier = Modifier.clickable {
                                    // Tapping a related keyword sends it to the host as a new
                                    // search and resets the tab to index 0. It then logs both the
                                    // current keyword and the tapped keyword.
                                    searchImpl?.requestSearch(keyword)
                                    viewModel.selectTab(0)
                                    EventTracker.shared.sendSearchRelatedKeyword(
                                        screenState.keyword,
                                        keyword,
                                    )
                                },
                                text = keyword,
                                style = MaterialTheme.babiTypography.title3,
                                color = BabiColorPalette.blue700,
                            )
                        }
                    }
                }
            }

            HorizontalDividerUnitComponent()

            // Tab labels come from each tab's content type. A click passes the index to selectTab,
            // and the new selectedIndex changes searchTab, which restarts the page effect below.
            BubbleTabItemComponent(
                tabItems = screenState.searchTabs.map {
                    BubbleTabItem(
                        text = it.contentType.tabText,
                    )
                },
                selectedIndex = screenState.selectedIndex,
                onTabClick = viewModel::selectTab,
            )

            HorizontalDividerUnitComponent()

            // The factory runs once and gives the container the fixed id that moveToPage replaces
            // into. weight(1f) gives it the height left under the tabs.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                factory = { context ->
                    FragmentContainerView(context).apply {
                        this.id = R.id.fragment_container_view
                    }
                },
            )
        }

        // The effect runs after the composition is applied, so the container view exists by then.
        // A change to either the tab or the keyword switches the page.
        LaunchedEffect(searchTab, screenState.keyword) {
            moveToPage(searchTab, screenState.keyword)
        }

        ScreenSideEffect(viewModel) { subscribeUpdate() }
    }

    override fun showLoading() {}

    override fun requestSearch(keyword: String) {
        searchImpl?.requestSearch(keyword)
    }

    /**
     * The qualified super call selects SearchImpl's default body among the supertypes.
     */
    override fun requestSearchBarFocus() = super<SearchImpl>.requestSearchBarFocus()

    /**
     * Lets child pages move the tab selection by section header.
     */
    override fun requestPageChange(sectionHeader: SectionHeader) {
        viewModel?.selectBySectionHeader(sectionHeader)
    }

    /**
     * The new keyword reaches the screen through uiState and triggers a page switch. The method
     * then emits true on the base class's page event condition stream.
     */
    fun keywordChanged(keyword: String) {
        viewModel?.updateKeyword(keyword)
        customUblPageEventCondition.onNext(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        searchImpl = context as? SearchImpl
    }

    override fun onDetach() {
        super.onDetach()
        searchImpl = null
    }

    /**
     * The empty-result button sends the user back to the host's search bar.
     */
    override fun onEmptyButtonClick() {
        searchImpl?.requestSearchBarFocus()
    }

    override fun viewModelClass() = SearchResultViewModel::class

    /**
     * A missing argument gives an empty keyword. The argument keyword only seeds the view model,
     * and later keywords arrive through keywordChanged instead.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val keyword = arguments?.getString(EXTRA_SEARCH_KEYWORD) ?: ""
        return InitializerViewModelFactoryBuilder()
            .apply {
                addInitializer(SearchResultViewModel::class) {
                    SearchResultViewModel(keyword)
                }
            }.build()
    }

    companion object {
        private const val EXTRA_SEARCH_KEYWORD = "extra_search_keyword"

        @JvmStatic
        fun newInstance(keyword: String): SearchResultComposeFragment {
            return SearchResultComposeFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SEARCH_KEYWORD, keyword)
                }
            }
        }
    }
}
