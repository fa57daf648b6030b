/*
 * Shows search results for one keyword as a Compose list, with a loading animation and a floating
 * AI-result button over it. The keyword and no-correction flag go through fragment arguments into
 * a view model factory, which also builds the item binders. Listeners come from the parent
 * fragment or host context in onAttach and are cleared in onDetach. The binders capture them when
 * the view model is created, so that creation must follow attach. Loading status arrives as an Rx
 * stream and is copied into Compose state, and the AI result SharedFlow drives the button.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.component.borderWithPadding
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.search.SearchActivity
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.component._etc.BehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.LazyListScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.rememberBottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.LottieImageUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.fragment.etc.WebViewListener
import com.ixverel.beautyplastic.helper.currentActivity
import com.ixverel.beautyplastic.model.content.search.SearchAiResult
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.search.SearchResultHomeViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import com.airbnb.lottie.compose.LottieClipSpec
import androidx.compose.foundation.layout.PaddingValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import resources.Drawables
import res.Raws
import resources.Strings
import theme.shapes
import theme.AppTheme
import kotlin.reflect.KClass

class SearchResultHomeFragment :
    DataListComposeFragment<SearchResultHomeViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(keyword: String?, noCorrection: Boolean = false): SearchResultHomeFragment {
            return SearchResultHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("keyword", keyword)
                    putBoolean("no_correction", noCorrection)
                }
            }
        }
    }

    /**
     * These listeners are null until onAttach and after onDetach. Every use goes through ?., so
     * events raised while detached are dropped.
     */
    private var webViewListener: WebViewListener? = null
    private var sectionMoreListener: SectionMoreListener? = null
    private var keywordSearchListener: KeywordSearchListener? = null

    /**
     * Zero is passed as the list's content padding on all sides.
     */
    private fun getMinimumPadding(): Dp = 0.dp

    override fun viewModelClass(): KClass<SearchResultHomeViewModel> =
        SearchResultHomeViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // If arguments are missing, the keyword is null and noCorrection falls back to false.
        val keyword = arguments?.getString("keyword")
        val noCorrection = arguments?.getBoolean("no_correction") ?: false
        return viewModelFactory {
            // The initializer runs only when the provider first builds the view model. The
            // fragment is passed so the binders read its listeners at that moment.
            initializer { createViewModel(keyword, noCorrection, this@SearchResultHomeFragment) }
        }
    }

    @Composable
    override fun ComposeContent(position: Int) {
        // Until a view model exists, nothing is composed.
        val vm = getViewModel() ?: return

        // Keyed on vm, so collection restarts only for a different view model instance and stops
        // when this content leaves composition.
        LaunchedEffect(vm) {
            // Each event is split into keyword and query id and forwarded. It is dropped if no
            // listener is attached.
            vm.keywordSearchEvents.collect { (keyword, queryId) ->
                keywordSearchListener?.onKeywordSearched(keyword, queryId)
            }
        }

        SearchResultScreen(vm)
    }

    @Composable
    private fun SearchResultScreen(vm: SearchResultHomeViewModel) {
        // One list state is shared by the list, the scroll connection and the button's
        // scroll-to-top.
        val listState = rememberLazyListState()
        // Attached to the list through nestedScroll. Its visibleState later decides whether the
        // button is shown.
        val scrollBehavior = rememberBottomFabScrollConnection(listState)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(SemanticColorToken.Container.Neutral.inverse),
            ) {
                // The empty-state button closes the tab through closeSearchTab.
                DataListView(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = vm,
                    listState = listState,
                    emptyItems = listOf(
                        EmptyItem.EmptyIcon(),
                        EmptyItem.EmptyTitle(Strings.searchEmptyTitle),
                        EmptyItem.EmptySubTitle(Strings.searchEmptyDescription),
                        EmptyItem.EmptyButton(
                            stringResource(Strings.searchEmptyButton),
                            onClick = ::closeSearchTab
                        )
                    ),
                    contentPadding = PaddingValues(getMinimumPadding()),
                    listModifier = Modifier.nestedScroll(scrollBehavior)
                )

                // Declared after the list inside the Box, so it draws on top of it.
                BottomFabButton(
                    listState = listState,
                    scrollBehavior = scrollBehavior,
                    aiResults = vm.aiResult
                )

                // Reads the loading state, so flipping it in showLoading or hideLoading recomposes
                // this branch.
                if (isLoading()) {
                    LottieImageUnitComponent(
                        R.raw.unit_loading,
                        Modifier
                            .size(40.dp)
                            .align(Alignment.Center)
                    )
                }
            }

            // Registers the deletion, update, policy, reporting and removal subscriptions through
            // OldScreenSideEffect for this view model.
            OldScreenSideEffect(vm) {
                subscribeDeletion()
                subscribeUpdate()
                subscribePolicyUpdates()
                subscribeReporting()
                subscribeRemovals()
            }
        }
    }

    private fun closeSearchTab() {
        // Does nothing when no web view listener is attached.
        webViewListener?.onPageEvent()
    }

    /**
     * A Compose state, so changes made from the Rx callback in onViewReady are picked up by
     * composition.
     */
    private val loading = mutableStateOf(false)

    override fun onViewReady() {
        // Bound until DESTROY_VIEW so the subscription ends with the view. SHOW turns loading on,
        // and every other status turns it off.
        getViewModel()?.loadingStatus?.compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe { status ->
            if (status == LoadingStatus.SHOW) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun showLoading() {
        loading.value = true
    }

    override fun hideLoading() {
        loading.value = false
    }

    private fun isLoading(): Boolean {
        return loading.value
    }

    /**
     * Rebuilt on each access. The keyword is read from arguments, and tab1 is always "all".
     */
    override val ublNavigation: UblNavigation? get() {
        return UblNavigation.SEARCH_RESULT.withParams(
            mapOf(
                "keyword" to arguments?.getString("keyword"),
                "tab1" to "all"
            )
        )
    }

    /**
     * All three references are dropped so the fragment holds no parent or activity after
     * detaching.
     */
    override fun onDetach() {
        super.onDetach()
        webViewListener = null
        sectionMoreListener = null
        keywordSearchListener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // parentFragment may be null, and a null cast with as? gives null. Each listener therefore
        // falls back to the host context on its own.
        parentFragment.let {
            webViewListener = it as? WebViewListener ?: context as? WebViewListener
            sectionMoreListener = it as? SectionMoreListener ?: context as? SectionMoreListener
            keywordSearchListener = it as? KeywordSearchListener ?: context as? KeywordSearchListener
        }
    }

    override fun onPostViewCreated() {
        // The base class's post-view work runs only when the view model has no items, so a
        // retained list is not reloaded when the view is re-created.
        if (getViewModel()?.items == null || getViewModel()?.items?.isEmpty() == true) {
            super.onPostViewCreated()
        }
        // An empty replay cache means no AI result has been emitted yet, so a load is requested.
        // If a result is cached, it is reused.
        getViewModel()?.aiResult?.replayCache?.let {
            if (it.isEmpty()) {
                getViewModel()?.loadAiResult()
            }
        }
    }

    private fun isEmptyAiResult(result: SearchAiResult): Boolean {
        return result.isEmptyResult()
    }

    @Composable
    private fun BoxScope.BottomFabButton(
        listState: LazyListState,
        scrollBehavior: LazyListScrollConnection,
        aiResults: SharedFlow<SearchAiResult>
    ) {
        // derivedStateOf recomposes only when the boolean changes, not on every scroll pixel. For
        // example, index 0 with offset 5 gives false, so the button may show.
        val isAtTop by remember {
            derivedStateOf {
                listState.firstVisibleItemIndex == 0 &&
                    listState.firstVisibleItemScrollOffset == 0
            }
        }
        // The initial value is the cached result if one exists, otherwise a default
        // SearchAiResult, so nothing blocks while waiting for the first emission.
        val aiResult = aiResults.collectAsState(aiResults.replayCache.firstOrNull() ?: SearchAiResult()).value

        // The button is hidden at the very top of the list, or when the result marks itself
        // hidden.
        if (!isAtTop && !aiResult.isHidden) {
            Box(modifier = Modifier.align(Alignment.BottomStart)) {
                // An impression is tracked each time the visibility callback reports true.
                BehaviorBox(
                    scrollBehavior.visibleState,
                    { visible ->
                        if (visible) {
                            EventTracker.trackAiResultFabImpression()
                        }
                    }
                ) {
                    // Keyed on aiResult, so the empty check is recomputed for each new result.
                    val isEmptyResult by remember(aiResult) {
                        derivedStateOf { isEmptyAiResult(aiResult) }
                    }
                    val scope = rememberCoroutineScope()

                    // The border is drawn before the clip. Clipping comes before clickable and
                    // background, so the ripple and fill stay inside the round shape.
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp, bottom = 20.dp)
                            .height(32.dp)
                            .borderWithPadding(
                                1.2.dp,
                                Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFF4826F8),
                                        Color(0xFFAD57EC),
                                        Color(0xFFDDC6F6)
                                    )
                                ),
                                AppTheme.shapes.round
                            )
                            .clip(AppTheme.shapes.round)
                            .clickable { onFabClick(scope, listState) }
                            .background(SemanticColorToken.Container.Neutral.inverse)
                            .padding(start = 4.dp, end = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With an empty result no clip spec is passed. Otherwise playback is
                        // limited to frames 72 through 152, end inclusive.
                        LottieImageUnitComponent(
                            Raws.aiResultFab,
                            Modifier.size(24.dp),
                            if (isEmptyResult) null else LottieClipSpec.Frame(72, 152, true)
                        )
                        // The label switches between the empty and non-empty strings using the
                        // same isEmptyResult flag.
                        TitleText(
                            stringResource(if (isEmptyResult) Strings.aiResultFabEmptyLabel else Strings.aiResultFabLabel),
                            Color(0xFF373649),
                            BdsTypography.captionMStrong
                        )
                        Icon(
                            painter = painterResource(Drawables.aiResultFabTrailing),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = SemanticColorToken.Content.Neutral.subtle,
                        )
                    }
                }
            }
        }
    }

    private fun onFabClick(
        scope: CoroutineScope,
        listState: LazyListState,
    ) {
        // The jump to item 0 is not animated and runs in the composition's scope. The click is
        // tracked right away, not after the scroll finishes.
        scope.launch { listState.scrollToItem(0) }
        EventTracker.trackAiResultFabClick()
    }

    /**
     * The section-more and web view listeners are read at call time, so they are null if the view
     * model is built before onAttach. The AI binder ignores a null keyword. A non-null one
     * triggers a new search with false on the current activity, but only when that activity is a
     * SearchActivity.
     */
    private fun createViewModel(
        keyword: String?,
        noCorrection: Boolean,
        fragment: SearchResultHomeFragment
    ): SearchResultHomeViewModel =
        SearchResultHomeViewModel(
            keyword,
            noCorrection,
            listOf(
                SectionHeaderBinder(fragment.sectionMoreListener),
                HospitalBinder(),
                SearchDoctorBinder(),
                EventBinder(),
                ContentMoreBinder(),
                TableHorizontalBinder(),
                TalkBinder(),
                SearchAiResultBinder { it?.let { keyword -> (currentActivity() as? SearchActivity)?.searchKeyword(keyword, false) } },
                EmptyBinder(fragment.webViewListener)
            )
        )

}
