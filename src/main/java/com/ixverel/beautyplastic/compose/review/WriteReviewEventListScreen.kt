/*
 * Shows the list of events a user can pick to write a review about, with a search mode that is
 * driven by the isSearch flag in the view model's state. That flag sets the title, what back does,
 * whether a wrapped SearchBarView sits on top and whether a FloatingButton sits at the bottom of
 * the list. Typed text goes through Rx, is debounced and reaches viewModel.setSearchQuery. The
 * side-effect block starts lifecycle-bound collectors for selections and tracking and then loads
 * the list. A selected event either goes through checkHasSelectedEvent, which may show a dialog
 * before calling onAskedSelected, or, in search mode, is pushed by its scheme.
 */
package com.ixverel.beautyplastic.compose.review

import android.annotation.SuppressLint
import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import androidx.compose.ui.graphics.toArgb
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.FloatingButton
import com.ixverel.beautyplastic.view.custom.SearchBarView
import com.ixverel.beautyplastic.viewmodel.review.WriteReviewEventListViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import rx.subscriptions.CompositeSubscription

/**
 * onAskedSelected defaults to a no-op, so a caller that leaves it out (as the preview does) gets
 * the dialogs but no action after a selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WriteReviewEventListScreen(
    viewModel: WriteReviewEventListViewModel,
    onAskedSelected: (Asked) -> Unit = {},
    ) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // collectAsState recomposes the screen on every new state, which is what switches the layout
    // between list mode and search mode.
    val composedUiState by viewModel.state.collectAsState()
    // Remembered so the list keeps its scroll position across recompositions; DataListView gets
    // the same instance every time.
    val composedState = rememberLazyListState()

    // 백버튼 현재 화면 꺼지게
    BackHandler {
        // Reads state.value at the moment back is pressed rather than the composedUiState captured
        // at the last composition. The cast below requires the hosting context to be a
        // FragmentActivity, or the press throws.
        if (viewModel.state.value.isSearch) {
            viewModel.clearSearch()
            focusManager.clearFocus()
            softwareKeyboardController?.hide()
        } else {
            (context as FragmentActivity).finish()
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationBarItemComponent(
                title = if (composedUiState.isSearch) stringResource(R.string.title_write_review_is_search) else stringResource(R.string.title_write_review),
                onBackButtonClick = {
                    if (composedUiState.isSearch) {
                        // Same steps as the system back handler: leaving search clears the query,
                        // drops focus and hides the keyboard instead of closing the screen.
                        viewModel.clearSearch()
                        focusManager.clearFocus()
                        softwareKeyboardController?.hide()
                    } else {
                        (context as FragmentActivity).finish()
                    }
                },
                backIconRes = R.drawable.ic_nav_arrow_back
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .background(BabiColorPalette.white)
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Search Bar
            if (composedUiState.isSearch) {
                // Holds the created SearchBarView so the LaunchedEffect below can react once it
                // exists. Both remembered values live inside the isSearch branch, so they are
                // dropped when search ends and made fresh the next time it opens.
                val searchView: MutableState<SearchBarView?> = remember {
                    mutableStateOf<SearchBarView?>(null)
                }
                // The search field's Rx subscriptions, made once and ended when the bar leaves.
                val searchSubscriptions = remember { CompositeSubscription() }
                // factory runs once per view, update runs again on recompositions, and onRelease
                // runs when the search bar leaves composition, ending the text listeners.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 60.dp)
                        .padding(horizontal = 18.dp, vertical = 8.dp),
                    factory = { context ->
                        SearchBarView(context).also {
                            // Writing the view into state changes the LaunchedEffect key from null
                            // to this view, which triggers focus and keyboard.
                            searchView.value = it
                        }
                    },
                    onRelease = { searchSubscriptions.clear() },
                    update = { view ->
                        view.run {
                            setCardBackground(
                                ContextCompat.getColor(view.context, R.color.grey_100)
                            )
                            // Reapplied on every update call. The hint string is passed inline
                            // rather than taken from resources.
                            setupSearchBar(
                                true,
                                ContextCompat.getColor(view.context, R.color.grey_800),
                                "\uc774\ubca4\ud2b8\uba85 \ub610\ub294 \ubcd1\uc6d0\uc744 \uac80\uc0c9\ud558\uc138\uc694",
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_nav_search, null),
                                null
                            )

                            // update reruns on recomposition; the listeners below are made only once.
                            if (searchSubscriptions.hasSubscriptions()) return@run

                            // Only the IME search action hides the keyboard. The query itself is
                            // sent by the text-change stream, not by this action.
                            searchSubscriptions.add(RxTextView.editorActions(view.searchEditText)
                                .filter { it == EditorInfo.IME_ACTION_SEARCH } // 동작이 SearchAction 일때만 필터
                                .subscribe {
                                    softwareKeyboardController?.hide()
                                })

                            // textChanges emits the current text as soon as it is subscribed, and
                            // skip(1) drops that first value so opening the bar sends no query.
                            // With the 300 ms debounce, quickly typing a, ab, abc sends only abc,
                            // 300 ms after the last keystroke.
                            searchSubscriptions.add(RxTextView.textChanges(view.searchEditText)
                                .filterNotNull()
                                .map { it.toString() }
                                .skip(1)
                                .debounce(300, TimeUnit.MILLISECONDS)
                                .subscribe {
                                    viewModel.setSearchQuery(it)
                                })
                        }
                    }
                )
                // Keyed on the view: the first run sees null and does nothing; once the factory
                // stores the view, it runs again, focuses the field and opens the keyboard.
                LaunchedEffect(searchView.value) {
                    searchView.value?.run {
                        searchEditText.requestFocus()
                        ViewUtil.showKeyboard(searchEditText)
                    }
                }
            }

            // Theme and palette colors are read here in composable scope because the AndroidView
            // update lambda is not composable and cannot read MaterialTheme.
            val errorPlaceholderOutline = MaterialTheme.babiColorScheme.outlineThumbnail
            val searchGrey100 = BabiColorPalette.grey100
            val searchGrey800 = BabiColorPalette.grey800
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // dataListState.value is read during composition, so a change to it recomposes
                // this list.
                DataListView(
                    viewModel = viewModel,
                    dataListState = viewModel.dataListState.value,
                    emptyItems = composedUiState.emptyList.list,
                    state = composedState,
                    refreshing = viewModel.composeRefreshState,
                )

                // The floating button exists only outside search mode; entering search removes it
                // and its listener.
                if (!composedUiState.isSearch) {
                    AndroidView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(12.dp),
                        factory = { context ->
                            FloatingButton(context)
                        },
                        update = { view ->
                            view.run {
                                // Each update call replaces the click listener, so only one
                                // listener is ever attached.
                                setOnClickListener {
                                    viewModel.showEmptyState()
                                }
                                setDescription("\uc2dc\uc220\ubc1b\uc740 \uc774\ubca4\ud2b8 \uac80\uc0c9\ud558\uc5ec \ud6c4\uae30 \uc4f0\uae30")
                                setDescriptionTextColor(searchGrey800.toArgb())
                                // These setters get the Compose Color's packed value turned into a
                                // Long, while the text color above gets an ARGB int from toArgb.
                                setBorderAndBackground(errorPlaceholderOutline.value.toLong(), searchGrey100.value.toLong())
                                setButtonDrawableEnd(R.drawable.arrow_right_micro)
                                setButtonBackgroundTint(searchGrey800.value.toLong())
                                setButtonText("\ucc3e\uae30")
                                setButtonTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                            }
                        }
                    )
                }
            }
        }
    }
    // Each collector is launched in lifecycleOwner.lifecycleScope and wrapped in
    // flowWithLifecycle, so collection pauses when the lifecycle falls below STARTED and resumes
    // on return. getDataList is called last, after the collectors are in place.
    OldScreenSideEffect(viewModel) {
        // 선택된 후원 이벤트
        viewModel.subscribeUpdate()

        // The branch is chosen from state.value when the selection arrives: in list mode the event
        // goes through the dialog checks, in search mode it is pushed by its scheme with no
        // checks.
        viewModel.selectEvents
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .onEach { asked ->
                if (!viewModel.state.value.isSearch) {
                    checkHasSelectedEvent(
                        viewModel = viewModel,
                        context = context,
                        onAskedSelected = onAskedSelected,
                        asked = asked,
                    )
                } else {
                    viewModel.push(asked.scheme)
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)

        // Fires for every emitted state whose isSearch is true, not only on entering search mode.
        viewModel.state
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .onEach { state ->
                if (state.isSearch) {
                    EventTracker.shared.sendReviewSearchPage()
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        // take(1) sends the page-view event with the first hasItems value only; after that the
        // flow completes and lifecycle restarts do not resend it.
        viewModel.hasItems
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .take(1)
            .onEach { hasEvent ->
                EventTracker.shared.sendViewCreateReviewPage(
                    hasEvent,
                )
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        viewModel.getDataList()
    }
}

/**
 * Picks one of three outcomes. A dimmed event shows an information dialog and is never selected.
 * If an event is already selected, a confirm dialog asks first, and only its yes button calls
 * onAskedSelected. Otherwise the event is selected at once.
 */
private fun checkHasSelectedEvent(
    viewModel: WriteReviewEventListViewModel,
    context: Context,
    onAskedSelected: (Asked) -> Unit,
    asked: Asked,
    ) {
    if (asked.isDimmed) {
        // This dialog sets only a confirm button with no action, so confirming leaves the
        // selection unchanged.
        val helper = CheckDialogHelper().apply {
            setTitleText(context.getString(R.string.write_review_dimmed_title))
            setGuideText(context.getString(R.string.write_review_dimmed_description))
            setYesButtonAction(context.getString(R.string.confirm))
        }
        // The dialog is handed to the view model as a side effect rather than shown from here.
        viewModel.showDialog(SideEffect.Dialog.CheckDialog(helper))
    } else if (viewModel.hasSelectedEvent) {
        val helper = CheckDialogHelper().apply {
            setTitleText(context.getString(R.string.check_temp_review_title))
            setGuideText(context.getString(R.string.check_temp_review_description))
            setYesButtonAction(
                context.getString(R.string.check_temp_review_ok)
            ) {
                onAskedSelected(asked)
            }
            // The no-button action is empty, so declining keeps the event that is already
            // selected.
            setNoButtonAction(context.getString(R.string.check_temp_review_no)) {
            }
        }
        viewModel.showDialog(SideEffect.Dialog.CheckDialog(helper))
    } else {
        onAskedSelected(asked)
    }
}

/**
 * SuppressLint covers SavedStateHandle.createHandle, which is a restricted library API.
 */
@SuppressLint("RestrictedApi")
@Preview
@Composable
fun WriteReviewEventListScreen_Preview() {
    // The preview builds a real view model over an empty SavedStateHandle, so whatever the view
    // model does on creation also runs in the preview.
    WriteReviewEventListScreen(WriteReviewEventListViewModel(SavedStateHandle.createHandle(null, null)))
}
