/*
 * Builds a Compose search-results list screen from a SearchSchemeListViewModel and a
 * FilterViewModel keyed by the view model's scheme. Selected filters flow both ways between the
 * two view models through keyed LaunchedEffects. Any later change of the filters or of the page's
 * image-only or discount toggles pushes the selection back and signals an optional Rx subject.
 * Category tabs, collapsing attribute rows and a collapsing filter bar sit above a DataListView,
 * and the list's nested scroll drives the collapse behaviors. Side effects wire view model
 * subscriptions, scroll-to-top on load, event filter tracking and a one-shot action after resume.
 */
@file:JvmName("SearchSchemeListFragmentKt")

package com.ixverel.beautyplastic.fragment.search

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.com.core.ui.component.item.CollapseContainerItem
import com.pritalix.com.core.ui.component.item.expand
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.list.ScrollTopButton
import com.ixverel.beautyplastic.compose.search.AttributeFilterRows
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchSchemeListViewModel
import com.ixverel.beautyplastic.viewmodel.search.resolveLabel
import androidx.compose.material3.VerticalDivider
import androidx.compose.foundation.layout.height
import filter.FilterTypeProvider
import icons.CheckIcons
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import com.ixverel.beautyplastic.R

/**
 * Lays out a checkbox-style voucher toggle, a divider, then the given content in whatever width is
 * left.
 */
@Composable
private fun DiscountVoucherFilterBar(
	checked: Boolean,
	onCheckedChange: (Boolean) -> Unit,
	content: @Composable () -> Unit
) {
	Row(
		modifier = Modifier.fillMaxWidth().background(SemanticColorToken.Container.Neutral.inverse),
		verticalAlignment = Alignment.CenterVertically
	) {
		Spacer(modifier = Modifier.width(12.dp))
		// toggleable turns the icon and label into one tap target with checkbox semantics, and
		// onCheckedChange receives the flipped value.
		Row(
			modifier = Modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
			verticalAlignment = Alignment.CenterVertically
		) {
			// The icon has no description because the label text beside it, inside the same
			// toggleable row, names the control.
			Icon(
				painter = painterResource(if (checked) CheckIcons.checked else CheckIcons.unchecked),
				contentDescription = null,
				modifier = Modifier.size(16.dp),
				tint = if (checked) {
					SemanticColorToken.Content.Neutral.default
				} else {
					SemanticColorToken.Content.Neutral.soft
				}
			)
			Spacer(modifier = Modifier.width(8.dp))
			Text(
				text = stringResource(R.string.discount_voucher_filter_label),
				color = SemanticColorToken.Content.Neutral.default,
				style = BdsTypography.label14Bold
			)
		}
		Spacer(modifier = Modifier.width(12.dp))
		VerticalDivider(modifier = Modifier.height(21.dp))
		// weight(1f) gives the content all width left after the spacers, the toggle and the
		// divider.
		Box(modifier = Modifier.weight(1f)) {
			content()
		}
	}
}

/**
 * filterChangedSubject, when given, gets true after each later filter or toggle change.
 * onEmptyButtonClick runs first when the empty-state button is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchemeListScreen(
	viewModel: SearchSchemeListViewModel = viewModel(),
	gridState: LazyListState = rememberLazyListState(),
	bottomPadding: Dp = 20.dp,
	filterChangedSubject: rx.subjects.BehaviorSubject<Boolean>? = null,
	onEmptyButtonClick: (() -> Unit)? = null
) {
	val uiState by viewModel.getUiState().collectAsState()

	// The key holds the scheme, so each scheme gets its own FilterViewModel in the owner. The
	// factory runs only on first creation, so initialSelectedFilters is the selection at that
	// moment. The provider lambda reads uiState when it is called, so later calls see the current
	// filter list.
	val filterViewModel: FilterViewModel = viewModel(
		key = "search_scheme_list_filter_${viewModel.getScheme()}",
		factory = FilterViewModel.provideFactory(
			FilterTypeProvider { uiState.pageFilter.allFilters },
			null,
			initialSelectedFilters = uiState.pageFilter.selectedFilters
		)
	)
	val filterState by filterViewModel.uiState.collectAsState()
	var isFloatingButtonVisible by remember { mutableStateOf(false) }

	// The filter bar and its nested scroll are used only while the FilterViewModel holds at least
	// one filter.
	val showFilter = !(filterState.allFilters.isEmpty())
	val isAttributeVisible = uiState.attributeFilter.hasRows
	// The event path switches on the voucher bar, narrows the tab padding from 12dp to 2dp, swaps
	// the empty state and turns on filter tracking.
	val isEventPath = (viewModel.getSearchType() == "search/event")
	// exitUntilCollapsed hides the attribute rows on scroll and brings them back only near the
	// list top, while enterAlways shows the filter bar again on any downward scroll.
	val attributeScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
	val filterScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
	val context = LocalContext.current
	val lifecycleOwner = LocalLifecycleOwner.current
	val scope = rememberCoroutineScope()
	// Holds the collector started on the last resume so the next resume can cancel it.
	var pendingResumeJob by remember { mutableStateOf<Job?>(null) }

	// When the page's set of filters changes, the FilterViewModel refreshes and reads the new list
	// through the provider.
	LaunchedEffect(uiState.pageFilter.allFilters) {
		filterViewModel.refreshFilters()
	}

	// These two effects restart only when their key changes, so the sync stops once both sides
	// hold equal selections.
	LaunchedEffect(uiState.pageFilter.selectedFilters) {
		filterViewModel.updateFilters(uiState.pageFilter.selectedFilters)
	}
	LaunchedEffect(filterState.selectedFilters) {
		viewModel.updateSelectedFilters(filterState.selectedFilters)
	}

	// Re-applies the selection on every later change of the filters or page toggles, skipping the initial value
	LaunchedEffect(Unit) {
		// snapshotFlow compares the Triple by equality, so a recomposition with unchanged values
		// emits nothing. The two toggles are read only so that a change to either one also
		// re-sends the filters.
		snapshotFlow {
			Triple(
				filterState.selectedFilters,
				uiState.pageFilter.imageOnlyFilter,
				uiState.pageFilter.discountVoucherFilter
			)
		}
			.drop(1)
			.collect { (filters, _, _) ->
				viewModel.updateSelectedFilters(filters)
				// A null subject skips the notification. The view model is updated before the
				// subject is signalled.
				filterChangedSubject?.onNext(true)
			}
	}

	// Ask-memo schemes get the bright background and all others get inverse, the same colour as
	// the voucher bar.
	Column(modifier = Modifier.then(if (viewModel.isEventAskMemoScheme()) {
		Modifier.background(SemanticColorToken.Container.Neutral.bright)
	} else {
		Modifier.background(SemanticColorToken.Container.Neutral.inverse)
	})) {
		// Categories with a null name are dropped, and the tab row appears only if at least one
		// name remains.
		val tabs = uiState.pageCategory.categories.mapNotNull { it.name }
			.map { TextTabItem(it, SemanticColorToken.Content.Primary.default) }
		if (tabs.isNotEmpty()) {
			TextTabItemComponent(tabs = tabs, selectedIndex = uiState.pageCategory.indexOfCurrentCategory, onTabClick = { index -> viewModel.selectCategory(index) })
		}
		CollapseContainerItem(scrollBehavior = attributeScrollBehavior) { AttributeFilterRows(uiState.attributeFilter, viewModel::setAttributeTokens) }
		if (showFilter) {
			CollapseContainerItem(scrollBehavior = filterScrollBehavior) {
				val filterTabs: @Composable () -> Unit = {
					FiltersTabItemComponent(
						filterState.allFilters,
						filterState.selectedFilters,
						{ _, filterType ->
							if (filterType is FilterType.ValueFilter) {
								// For value filters, only Exhibition and SpecialDiscount request a
								// scroll to top. The flag is read later by the eventFlow pipeline
								// when the list loads.
								viewModel.setScrollToTopOnLoad(
									filterType is FilterType.Exhibition || filterType is FilterType.SpecialDiscount
								)
								filterViewModel.openFilterSheet(context, filterType)
							} else {
								// For other filters, only Sort, location, price and body-part
								// filters request a scroll to top. Both branches open the same
								// sheet.
								viewModel.setScrollToTopOnLoad(
									filterType is FilterType.Sort || filterType is FilterType.LocationFilter ||
										filterType is FilterType.PriceFilter || filterType is FilterType.BodyPartsProcedure
								)
								filterViewModel.openFilterSheet(context, filterType)
							}
						},
						if (isEventPath) 2.dp else 12.dp
					)
				}
				if (isEventPath) {
					DiscountVoucherFilterBar(
						checked = uiState.pageFilter.discountVoucherFilter,
						onCheckedChange = { checked -> viewModel.setDiscountVoucherFilter(checked) },
						content = filterTabs
					)
				} else {
					filterTabs()
				}
			}
		}

		Box(modifier = Modifier.fillMaxSize()) {
			// With the voucher toggle on in the event path, the view model's empty state is
			// replaced by a title-only one.
			val emptyValue = if (isEventPath && uiState.pageFilter.discountVoucherFilter) {
				SearchSchemeListViewModel.SchemeListEmpty(title = stringResource(R.string.discount_voucher_empty_title))
			} else {
				uiState.pageState.schemeListEmpty
			}
			// The list feeds its scroll to each collapsible section that is shown, so scrolling
			// the list collapses or restores it.
			val listModifier = Modifier
				.then(if (isAttributeVisible) Modifier.nestedScroll(attributeScrollBehavior.nestedScrollConnection) else Modifier)
				.then(if (showFilter) Modifier.nestedScroll(filterScrollBehavior.nestedScrollConnection) else Modifier)
			// The icon and title are always added, with an empty string for a null title. The
			// subtitle and button are added only when their text is non-empty.
			val emptyItems = buildList<EmptyItem> {
				add(EmptyItem.EmptyIcon())
				add(EmptyItem.EmptyTitle(0, emptyValue.title ?: ""))
				if (!emptyValue.message.isNullOrEmpty()) {
					add(EmptyItem.EmptySubTitle(0, emptyValue.message))
				}
				if (!emptyValue.buttonText.isNullOrEmpty()) {
					add(EmptyItem.EmptyActionButton(emptyValue.buttonText, SemanticColorToken.Container.Neutral.default) {
						onEmptyButtonClick?.invoke()
						if (!emptyValue.buttonScheme.isNullOrEmpty()) {
							SchemeHandler.handleScheme(scheme = emptyValue.buttonScheme)
						}
						// The page finishes only when the context is an Activity; any other
						// context skips the call.
						if (uiState.pageState.isFinishPage) {
							(context as? Activity)?.finish()
						}
					})
				}
			}
			// dataListState.value is read here, so this composable recomposes when the list state
			// changes.
			DataListView(
				modifier = Modifier.fillMaxSize(),
				viewModel = viewModel,
				listState = gridState,
				refreshState = viewModel.composeRefreshState,
				emptyItems = emptyItems,
				refreshable = true,
				reverseLayout = false,
				dataListState = viewModel.dataListState.value,
				listModifier = listModifier
			)
			// Example: with bottomPadding 20dp the button sits 20dp from the bottom, or 112dp
			// while the floating button is visible. Each expand runs in its own coroutine, so both
			// sections open at the same time.
			Box(modifier = Modifier.align(Alignment.BottomEnd)) {
				// Keeps the button above the floating button while that one is shown
				ScrollTopButton(
					gridState,
					Modifier.padding(
						end = 14.dp,
						bottom = if (isFloatingButtonVisible) 92.dp + bottomPadding else bottomPadding
					),
					onClick = {
						scope.launch { attributeScrollBehavior.expand() }
						scope.launch { filterScrollBehavior.expand() }
					}
				)
			}

			// Collects for as long as this Box stays in the composition and mirrors the shared
			// floating-button visibility.
			LaunchedEffect(Unit) {
				FloatingButtonHelper.visibility
					.collect { visible ->
						isFloatingButtonVisible = visible
					}
			}
		}

		// Only on the event search type, each filter type is resolved to a label against the
		// current selection. A null label is not logged.
		OldScreenSideEffect(filterViewModel) {
			if (viewModel.getSearchType() == "search/event") {
				removeListener { filterType ->
					val label = resolveLabel(filterType, filterViewModel.uiState.value.selectedFilters)
					if (label != null) {
						EventTracker.logEventFilterClick(label)
					}
				}
			}
		}

		// After the subscriptions, each event passes only while scrollsToTopOnLoad holds. It then
		// scrolls to the current pageIndex, for example 0 scrolls to the first item and also
		// expands both sections, while 3 only scrolls. The collection is bound to the composition
		// scope.
		OldScreenSideEffect(viewModel) {
			initDataListIfEmpty()
			subscribeDeletion()
			subscribeUpdate()
			subscribePolicyUpdates()
			subscribeUiEvents()
			subscribeAskMemoEvents()
			eventFlow
				.filter { scrollsToTopOnLoad() }
				.map { pageIndex.value }
				.onEach { index ->
					gridState.scrollToItem(index)
					if (index == 0) {
						scope.launch { attributeScrollBehavior.expand() }
						scope.launch { filterScrollBehavior.expand() }
					}
				}
				.launchIn(scope)
		}

		// Runs the next pending action once after the screen resumes
		LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
			// Each resume replaces the previous collector. take(1) ends it after the first non-null
			// action. If nothing is pending yet, it waits in the lifecycle scope until an action
			// arrives.
			pendingResumeJob?.cancel()
			// The collector runs in the lifecycle owner's scope rather than the composition scope,
			// so it is cancelled on destroy or on the next resume.
			pendingResumeJob = viewModel.pendingResumeAction
				.filterNotNull()
				.take(1)
				.onEach { action -> action() }
				.launchIn(lifecycleOwner.lifecycleScope)
		}
	}
}
