/*
 * Hosts the search page: a Compose search bar sits above a fragment container. Below the bar,
 * either the bridge panel or the autocomplete panel is overlaid on the container. Searches reach
 * one collector in searchScreen through searchEvents, whether they come from the keyboard, a panel
 * keyword, requestSearch or a launch query. That collector calls searchKeyword, which adds or
 * updates the SearchResultFragment on the back stack. hasInputText and the back stack name decide
 * which panel shows. handleBack unwinds that state in order. The companion currentQuery mirrors
 * the typed text for any collector of getQueryFlow.
 */
package com.ixverel.beautyplastic.activity.search

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ui.util.applyBorderColor
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.search.AutoCompleteScreen
import com.ixverel.beautyplastic.compose.search.SearchBridgeScreen
import com.ixverel.beautyplastic.fragment.search.SearchResultFragment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import com.ixverel.beautyplastic.viewmodel.search.SearchViewModel
import theme.bdsShapes
import icons.AppIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.ixverel.beautyplastic.extension.showToast
import java.net.URLDecoder
import common.showToast

/**
 * Also serves as the SearchKeywordReceiver, which other screens use to start a search, return to
 * the recommendations or focus the bar.
 */
class SearchActivity : BaseComposeActivity<SearchViewModel>(), SearchKeywordReceiver {
    private var keyboardController: SoftwareKeyboardController? = null
    /**
     * Replay of one means a request emitted before the collector in searchScreen starts is still
     * delivered to it, for example one sent through requestSearch during startup.
     */
    private val searchEvents = MutableSharedFlow<SearchRequest>(replay = 1)
    /**
     * True while autocomplete should be shown instead of the bridge. It is set from typing and
     * cleared by searches, the clear icon and back.
     */
    private val hasInputText = MutableStateFlow(false)
    /**
     * Asks searchScreen to reset its text field, since the text state lives inside the composable.
     * The one-slot buffer lets handleBack's tryEmit succeed without suspending.
     */
    private val keywordEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val searchFocusRequester = FocusRequester()

    @Composable
    private fun searchScreen(
        showBridge: Boolean,
        showAutoComplete: Boolean
    ) {
        val focusManager = LocalFocusManager.current
        // Captured here so that focusSearchBar and the resume effect can show the keyboard. It
        // stays null until this composable has run once.
        keyboardController = LocalSoftwareKeyboardController.current

        var text     by remember { mutableStateOf("") }
        var isFocused by remember { mutableStateOf(false) }

        val scope = rememberCoroutineScope()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SemanticColorToken.Background.Neutral.default)
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 12.dp, top = 8.dp, end = 18.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { handleBack(focusManager) },
                    tint = SemanticColorToken.Content.Neutral.subtle,
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .applyBorderColor(
                            1.dp,
                            SemanticColorToken.Outline.Neutral.soft,
                            MaterialTheme.bdsShapes.full
                        )
                        .clip(MaterialTheme.bdsShapes.full)
                        .background(SemanticColorToken.Container.Neutral.bright)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = AppIcons.search),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = SemanticColorToken.Container.Neutral.default,
                    )
                    // Typing updates the shared query on every change, but it toggles autocomplete
                    // only while the field has focus.
                    BasicTextField(
                        value = text,
                        onValueChange = {
                            text = it
                            if (isFocused) hasInputText.value = it.isNotEmpty()
                            currentQuery.value = text
                        },
                        modifier = Modifier
                            .weight(1f)
                            .onFocusChanged { isFocused = it.isFocused }
                            .focusRequester(searchFocusRequester),
                        textStyle = BdsTypography.bodySDefault
                            .copy(color = SemanticColorToken.Content.Neutral.default),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            if (validateKeyword(text)) {
                                scope.launch {
                                    searchEvents.emit(SearchRequest(text, true))
                                }
                            }
                        }),
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            Box {
                                // Placeholder while the field is empty
                                if (text.isEmpty()) {
                                    Text(
                                        text = stringResource(id = R.string.search_hint),
                                        color = SemanticColorToken.Content.Neutral.subtle,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = BdsTypography.bodySDefault
                                    )
                                }
                                innerTextField()
                            }
                        }
                    )
                    if (text.isNotEmpty()) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_clear),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    // Clears the field, the shared query and the autocomplete flag
                                    // together, so the bridge panel returns if no result fragment
                                    // is on the stack.
                                    text = ""; currentQuery.value =
                                    text; hasInputText.value = false
                                },
                            tint = SemanticColorToken.Content.Neutral.subtle
                        )
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The container id must match the one showFragment adds to. The result fragment is
                // drawn here, under whichever panel is shown.
                AndroidView(
                    factory = { context -> createFragmentContainer(context) },
                    modifier = Modifier.fillMaxSize()
                )
                // ---- 검색창 아래 패널 선택 ----
                if (showBridge) {
                    getViewModel()?.let { vm ->
                        val ui by vm.searchStateFlow.collectAsState()
                        // The bridge sections load when the panel enters composition, and again only
                        // after a keyword has been saved.
                        LaunchedEffect(Unit) {
                            vm.loadBridgeSectionsIfNeeded()
                        }
                        lifecycleEventEffect(Lifecycle.Event.ON_START) {
                            EventTracker.trackPageView(UblNavigation.SEARCH_BRIDGE)
                        }
                        // A keyword tapped here is tracked, then searched with history saving
                        // through onSelectKeyword.
                        SearchBridgeScreen(
                            uiState = ui,
                            onKeywordClick = { section, keyword ->
                                EventTracker.trackSearchBridgeKeyword(section, keyword)
                                onSelectKeyword(keyword)
                            },
                            onRecentKeywordDelete = { keyword -> vm.deleteRecentKeyword(keyword) },
                            onRelatedKeywordsShown = { EventTracker.trackSearchBridgeImpression(ui.relatedKeywords) },
                        )
                    }
                }
                // This flag comes from hasInputText and can be true while a result fragment is on
                // the stack, so autocomplete also overlays results.
                if (showAutoComplete) {
                    getViewModel()?.let { vm ->
                        val ui by vm.autoCompleteFlow.collectAsState()
                        lifecycleEventEffect(Lifecycle.Event.ON_START) {
                            EventTracker.trackPageView(UblNavigation.SEARCH_AUTO_COMPLETE)
                        }
                        AutoCompleteScreen(
                            uiState = ui,
                            onKeywordClick = { keyword, replaceQuery ->
                                EventTracker.trackAutoCompleteKeyword(keyword, replaceQuery)
                                onSelectKeyword(keyword)
                            },
                        )
                    }
                }
            }
        }

        // System back and the back icon share one path, handleBack, so both behave the same.
        BackHandler { handleBack(focusManager) }

        lifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            // Shows the keyboard again after resume only if the field still had focus.
            if (isFocused) keyboardController?.show()
        }

        // Remembered so that the keywordEvents collector calls a stable lambda that writes this
        // composition's text state.
        val resetSearchBar: () -> Unit = remember(scope, this) {
            {
                text = ""
                currentQuery.value = ""
                scope.launch { hasInputText.emit(false) }
            }
        }

        // Runs once per composition. The collectors are launched in the remembered scope, and both
        // are started before runSchemeQuery emits.
        LaunchedEffect(Unit) {
            scope.launch {
                searchEvents.collect { request ->
                    text = request.keyword
                    // Focus is dropped before the search so the keyboard hides and the field stops
                    // driving hasInputText.
                    focusManager.clearFocus()
                    searchKeyword(request.keyword, request.saveHistory)
                }
            }
            scope.launch {
                keywordEvents.collect { resetSearchBar() }
            }
            runSchemeQuery(scope)
            // Runs after the first composition, so the focus requester is already attached to the
            // text field. With a launch query and no openKeyboard flag, the bar stays unfocused.
            if (isQueryEmptyOrOpenKeyboard()) {
                searchFocusRequester.requestFocus()
                keyboardController?.show()
            }
        }
    }

    @Composable
    override fun ComposeContent(flags: Int) {
        // Without a view model nothing is composed at all.
        val viewModel = getViewModel() ?: return
        val banner by viewModel.bannerFlow.collectAsState()
        // Holds the name of the top back stack entry, which is null when no result fragment is
        // shown. The listener below keeps it current.
        var currentFragmentTag by remember {
            mutableStateOf(supportFragmentManager.lastBackStackName())
        }
        val showAutoComplete by hasInputText.collectAsState()
        // The bridge shows only when autocomplete is off and the back stack is empty.
        val showBridge = !showAutoComplete && currentFragmentTag == null
        // For example, with a banner loaded, the banner shows only on the bridge state. Typing or
        // opening results removes it.
        val showBanner = showBridge && banner != null

        OldScreenSideEffect(getViewModel()) {
            loadBridgeSectionsIfNeeded()
            loadBanner()
        }

        // The listener is removed on dispose so it never updates state after this content leaves
        // composition.
        DisposableEffect(Unit) {
            val listener = FragmentManager.OnBackStackChangedListener {
                currentFragmentTag = supportFragmentManager.lastBackStackName()
            }
            supportFragmentManager.addOnBackStackChangedListener(listener)
            onDispose {
                supportFragmentManager.removeOnBackStackChangedListener(listener)
            }
        }

        Scaffold(
            modifier = Modifier
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            bottomBar = {
                if (showBanner) {
                    VisibilityTracker(
                        onVisibilityChanged = {
                            val impression = mapOf(
                                "impression" to listOf(
                                    mapOf(
                                        "object_type" to "all_in_one",
                                        "object_id" to banner?.id
                                    )
                                )
                            )
                            UblTracker.send(
                                navigation = UblNavigation.SEARCH,
                                category = UblCategory.IMPRESSION,
                                extra = JSONObject(impression).toString()
                            )
                        }
                    ) {
                        banner?.composeContent()
                    }
                }
            },
            containerColor = SemanticColorToken.Background.Neutral.default
        ) { contentPadding ->
            Surface(modifier = Modifier.padding(contentPadding)) {
                // Both visibility flags are computed above, so searchScreen only renders them.
                searchScreen(showBridge, showAutoComplete)
            }
        }
    }

    /**
     * Back first dismisses autocomplete, then pops results, and finishes last.
     */
    private fun handleBack(fm: FocusManager) {
        fm.clearFocus()
        // When autocomplete is showing, one back press only hides it. With no result fragment, the
        // text is also cleared. Over results the typed text is kept.
        if (hasInputText.value) {
            hasInputText.value = false
            if (supportFragmentManager.lastBackStackName() == null) {
                keywordEvents.tryEmit(Unit)
            }
            return
        }
        val currentFragment: String? = supportFragmentManager.lastBackStackName()
        // The screen finishes when no fragment is stacked or the caller asked for back to finish.
        // The second case finishes even over results.
        if (currentFragment.isNullOrEmpty() || isBackToFinish()) {
            if (isBackToFinish()) {
                // Clears the shared query for collectors that outlive this screen; onDestroy also
                // resets it.
                lifecycleScope.launch { currentQuery.emit("") }
            }
            finish()
        } else {
            // Pops the top entry, plus any consecutive entries with the same name. For example,
            // [SearchResultFragment] becomes empty, and the bridge shows again.
            supportFragmentManager.popBackStack(currentFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

    }

    // Name of the topmost back stack entry, or null when the stack is empty
    private fun FragmentManager.lastBackStackName(): String? {
        if (backStackEntryCount > 0) {
            return getBackStackEntryAt(backStackEntryCount - 1).name
        }
        return null
    }

    /**
     * Reads the "backToFinish" intent extra, which is false when it is absent or there is no
     * intent.
     */
    private fun isBackToFinish(): Boolean = intent?.getBooleanExtra("backToFinish", false)?: false

    private fun isOpenKeyboardRequested(): Boolean = intent?.getBooleanExtra("openKeyboard", false) ?: false

    /**
     * For example, query "" gives true. Query "abc" without "openKeyboard" gives false, so the
     * keyboard stays closed while results load.
     */
    private fun isQueryEmptyOrOpenKeyboard(): Boolean {
        val query = intent?.getStringExtra("query")
        return query.isNullOrEmpty() || isOpenKeyboardRequested()
    }

    /**
     * Both the tag and the back stack name are the class's simple name. searchKeyword's
     * findFragmentByTag and lastBackStackName rely on this.
     */
    private fun showFragment(targetFragment: Fragment) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, targetFragment, targetFragment::class.java.simpleName)
                addToBackStack(targetFragment::class.java.simpleName)
            }.commit()
    }

    /**
     * Null and "" both count as empty. Whitespace-only text passes.
     */
    private fun validateKeyword(keyword: String?) : Boolean {
        if (keyword.isNullOrEmpty()) {
            // 검색어가 없는 경우
            showToast(this, getString(R.string.search_keyword_empty))
            return false
        }
        return true
    }

    private fun createFragmentContainer(context: Context): FragmentContainerView {
        return FragmentContainerView(context).apply {
            id = R.id.fragment_container
        }
    }

    /**
     * Panel selections and external callers always save the keyword to history.
     */
    override fun onSelectKeyword(keyword: String) {
        requestSearch(keyword, saveHistory = true)
    }

    /**
     * Emits from the activity scope, so it can be called before the composable collector exists;
     * the replay buffer holds the request.
     */
    fun requestSearch(keyword: String, saveHistory: Boolean) {
        lifecycleScope.launch { searchEvents.emit(SearchRequest(keyword, saveHistory)) }
    }

    override fun viewModelClass()
        = SearchViewModel::class

    companion object {
        /**
         * Shared by every instance of this activity because it lives in the companion. Other code
         * reads it only through getQueryFlow.
         */
        private val currentQuery = MutableStateFlow("")

        fun getQueryFlow(): StateFlow<String> {
            return currentQuery
                .asStateFlow()
        }
    }

    /**
     * A restored instance empties its back stack right away, so it starts on the bridge rather
     * than on restored results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onDestroy() {
        currentQuery.value = ""
        super.onDestroy()
    }

    override fun moveToRecommendSearch() {
        // Pops every entry, which returns the screen to the bridge. The pop itself is
        // asynchronous.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        lifecycleScope.launch {
            // Waits for the next frame before focusing, so the pop and the recomposition it
            // triggers can run first.
            awaitFrame()
            focusSearchBar()
        }
    }

    override fun focusSearchBar() {
        super.focusSearchBar()
        // Has no effect on the keyboard until searchScreen has composed and set
        // keyboardController.
        searchFocusRequester.requestFocus()
        keyboardController?.show()
    }

    /**
     * Left empty; page views are sent by the ON_START effects of the bridge and autocomplete
     * panels instead.
     */
    override fun bindUblPageViewEvent() {
    }

    /**
     * Every search goes through here. It tracks the keyword, saves it to history if asked, hides
     * autocomplete and then shows the results.
     */
    fun searchKeyword(keyword: String, saveHistory: Boolean) {
        EventTracker.trackSearchKeyword(keyword)
        if (saveHistory) {
            getViewModel()?.saveRecentKeyword(keyword)
        }
        lifecycleScope.launch {
            hasInputText.emit(false)
        }
        val existing =
            supportFragmentManager.findFragmentByTag(SearchResultFragment::class.java.simpleName)
                    as? SearchResultFragment
        if (existing != null) {
            // An existing result fragment is reused with the new keyword, so the back stack never
            // holds two result fragments from this path.
            existing.onKeywordChanged(keyword)
        } else {
            showFragment(SearchResultFragment.create(keyword))
        }
    }

    private fun runSchemeQuery(coroutineScope: CoroutineScope) {
        val rawQuery = intent?.getStringExtra("query")
        // Only a non-empty "query" extra triggers a search.
        if (!rawQuery.isNullOrEmpty()) {
            // '+' decodes to a space. A malformed % sequence leaves the query as given.
            // Scheme queries are never saved to history.
            val query = try {
                // For example, "a%20b+c" decodes to "a b c".
                URLDecoder.decode(rawQuery, "UTF-8")
            } catch (e: IllegalArgumentException) {
                rawQuery
            }
            coroutineScope.launch { searchEvents.emit(SearchRequest(query, saveHistory = false)) }
        }
    }

}
