/*
 * Shows search results for a keyword. A Compose screen draws the tabs and calls moveToPage, which
 * swaps one tab page at a time into a child container. The starting keyword from the arguments
 * seeds SearchResultViewModel through a factory. Later keywords, searched keyword pairs and
 * section "more" clicks go to that view model. Each tab page is registered in the child fragment
 * manager under a tag built from content type and keyword, so it can be reused, and review or talk
 * lists hand their selected filters to the next list of the same type.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.search.SearchKeywordReceiver
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.search.SearchResultScreen
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.etc.WebViewListener
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.search.SearchResultViewModel
import kotlin.reflect.KClass
import com.ixverel.beautyplastic.R

/**
 * 유저가 입력한 키워드의 검색 결과를 보여주는 프래그먼트
 */
class SearchResultFragment: DataListComposeFragment<SearchResultViewModel>(), SearchKeywordReceiver,
    SectionMoreListener, WebViewListener, KeywordSearchListener {

    companion object {
        @JvmStatic
        fun create(keyword: String): SearchResultFragment = SearchResultFragment().apply {
            arguments = Bundle().apply { putString("extra_search_keyword", keyword) }
        }
    }

    private var listener: SearchKeywordReceiver? = null

    /**
     * Updates the view model first, then emits true on pageViewEnabledSubject.
     */
    fun submitKeyword(keyword: String) {
        viewModel?.updateKeyword(keyword)
        pageViewEnabledSubject.onNext(true)
    }

    override fun onKeywordChanged(keyword: String) {
        listener?.onKeywordChanged(keyword)
    }

    /**
     * Explicitly picks SearchKeywordReceiver's implementation over any other supertype's.
     */
    override fun onRefresh() {
        super<SearchKeywordReceiver>.onRefresh()
    }

    override fun onReset() {
        super<SearchKeywordReceiver>.onReset()
    }

    /**
     * Overridden with empty bodies, so this fragment shows no loading state of its own.
     */
    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    /**
     * Page events reach the host as a refresh rather than running this fragment's onRefresh.
     */
    override fun onPageEvent() {
        listener?.onRefresh()
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is composed until the view model exists.
        val composeViewModel = viewModel ?: return

        // Passing ::moveToPage lets tab selection in the screen drive the fragment swaps below.
        SearchResultScreen(composeViewModel, listener, ::moveToPage)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SearchKeywordReceiver
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun viewModelClass(): KClass<SearchResultViewModel> = SearchResultViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            // A missing argument seeds the view model with an empty keyword.
            val keyword = arguments?.getString("extra_search_keyword") ?: ""
            initializer { SearchResultViewModel(keyword) }
        }
    }

    override fun onKeywordSearched(requestedKeyword: String, searchedKeyword: String) {
        viewModel?.applySearchedKeyword(requestedKeyword, searchedKeyword)
    }

    override fun onMoreClick(sectionHeader: SectionHeader?) {
        // A null header is ignored.
        viewModel?.selectSection(sectionHeader ?: return)
    }

    private fun moveToPage(selectedTab: SearchResultViewModel.Tab, keyword: String, noCorrection: Boolean) {
        // For type "review", keyword "nose" and noCorrection true, the tag is
        // "review/nose/no_correction", so a corrected search and an uncorrected search keep
        // separate pages.
        val tag = buildString {
            append(selectedTab.contentType.type)
            append("/")
            append(keyword)
            if (noCorrection) append("/no_correction")
        }

        // Only review and talk tabs look for an earlier list; the current tag is excluded, so a
        // page is never its own predecessor.
        val previousFragment = if (selectedTab.contentType.isReviewOrTalk) {
            findSchemeListFragment(selectedTab.contentType.type, excludeTag = tag)
        } else {
            null
        }

        // A page found by the exact tag already exists and never receives initialSelectedFilters,
        // so the filters are pushed into its view model instead.
        val destFragment = childFragmentManager.findFragmentByTag(tag)
        // Carry the filters chosen on the previous list of the same type over to the reused one
        if (destFragment is SearchSchemeListFragment) {
            previousFragment?.selectedFilters?.let { selectedFilters ->
                destFragment.viewModel?.setSelectedFilters(selectedFilters)
            }
        }
        val fragment = destFragment ?: createTabFragment(selectedTab, keyword, noCorrection, previousFragment)

        // Each switch goes on the back stack, so back returns to the previously shown tab page.
        childFragmentManager.commit {
            replace(R.id.search_result_fragment_container, fragment, tag)
            addToBackStack(null)
        }
    }

    private fun createTabFragment(
        selectedTab: SearchResultViewModel.Tab,
        keyword: String,
        noCorrection: Boolean,
        previousFragment: SearchSchemeListFragment?
    ): Fragment {
        // The home tab never takes filters or a scheme.
        if (selectedTab.contentType == SearchResultViewModel.SearchContentType.HOME) {
            return SearchResultHomeFragment.newInstance(keyword, noCorrection)
        }
        // The price comparison tab has its own page: the treatment tags above the list.
        if (selectedTab.contentType == SearchResultViewModel.SearchContentType.COMPARE_PRICE) {
            return PriceComparisonFragment.newInstance(
                scheme = selectedTab.resolveScheme(),
                emptyTitle = "검색결과가 없습니다",
                emptyMessage = "검색어를 조금 다르게 입력해보세요!",
                emptyButtonText = "다시 검색하기",
            )
        }

        // All other tabs get a scheme list that starts with the earlier same-type list's filters,
        // when there is one.
        return createSchemeListFragment(
            scheme = selectedTab.resolveScheme(),
            initialSelectedFilters = previousFragment?.selectedFilters,
            noCorrection = noCorrection
        )
    }

    private fun createSchemeListFragment(
        scheme: String?,
        initialSelectedFilters: List<FilterDataV6>? = null,
        noCorrection: Boolean = false
    ): Fragment {
        val uri = scheme?.toUri()
        val type = uri?.getQueryParameter("type")
        // Maps the scheme's type query parameter to a localized screen name; a missing scheme or
        // an unlisted type gives "".
        val schemeType = when (type) {
            "search_doctor" -> requireContext().getString(R.string.search_type_search_doctor)
            "hospital" -> requireContext().getString(R.string.search_type_hospital)
            "onemindoctor" -> requireContext().getString(R.string.search_type_onemindoctor)
            "event" -> requireContext().getString(R.string.search_type_event)
            "review" -> requireContext().getString(R.string.search_type_review)
            "talk" -> requireContext().getString(R.string.search_type_talk)
            else -> ""
        }

        val schemeTypeValue = uri?.getQueryParameter("type")
        // "prepayment_event" also enables attribute filters, but it has no branch above, so such a
        // list gets an empty screen name.
        val isEvent = schemeTypeValue == "event" || schemeTypeValue == "prepayment_event"

        return SearchSchemeListFragment.newInstance(
            scheme = scheme,
            emptyTitle = "검색결과가 없습니다",
            emptyMessage = "검색어를 조금 다르게 입력해보세요!",
            emptyButtonText = "다시 검색하기",
            screenName = schemeType,
            initialSelectedFilters = initialSelectedFilters,
            noCorrection = noCorrection,
            attributeFilterEnabled = isEvent
        )
    }

    private fun findSchemeListFragment(contentType: String, excludeTag: String): SearchSchemeListFragment? {
        // Searching newest first makes the most recently added match win; the "$contentType/"
        // prefix makes "review/" match "review/nose" but not "reviews/nose".
        return childFragmentManager.fragments
            .reversed()
            .filterIsInstance<SearchSchemeListFragment>()
            .firstOrNull { fragment ->
                val tag = fragment.tag
                tag != null && tag.startsWith("$contentType/") && tag != excludeTag
            }
    }
}
