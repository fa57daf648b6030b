/*
 * Shows a list of reviews for one service type. The fragment reads its options from the arguments
 * Bundle, builds ReviewListComposeViewModel through a factory, and gives the screen a list state,
 * a scheme flow and a launcher for writing a review. ReviewListScreen stacks a collapsing category
 * tab header, a filter header and the data list, with a write button at the bottom. Three
 * nested-scroll connections set the heights of the headers and the button. Category taps and
 * accepted schemes go through selectCategoriesTab, which sets the view model's current category
 * and then expands the headers and the button. A side-effect block starts the view model's
 * subscriptions and listens for favorite-category changes and upload progress until the fragment's
 * view is destroyed.
 */
package com.ixverel.beautyplastic.fragment.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.manager.UploadRequest
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.trello.rxlifecycle.android.FragmentEvent
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

/**
 * 리뷰 리스트 프래그먼트.
 */
class ReviewListComposeFragment : DataListComposeFragment<ReviewListComposeViewModel>(),
    SchemeReceivable {

    // serviceType (Bundle)
    private val serviceType: AppServiceType.Type? by lazy {
        // The safe cast turns a missing or wrongly typed argument into null, and
        // provideViewModelFactory then falls back to SURGERY.
        arguments?.getSerializable("service_type") as? AppServiceType.Type
    }
    // isShowCategories (Bundle)
    private val isShowCategories: Boolean by lazy {
        // Defaults to true both when the key is absent and when the fragment has no arguments at
        // all.
        arguments?.getBoolean("is_show_categories", true) ?: true
    }
    // regionId (Bundle)
    private val regionId: String? by lazy {
        // Null when not supplied, because newInstance stores null for it by default; regionName
        // behaves the same way.
        arguments?.getString("region_id")
    }
    // regionName (Bundle)
    private val regionName: String? by lazy {
        arguments?.getString("region_name")
    }

    /**
     * Holds the last accepted scheme string and is written only by receiveScheme. The screen
     * collects it to pick a category tab. Because it is a StateFlow, setting the same scheme twice
     * in a row does not emit a second time.
     */
    private val receivedScheme = MutableStateFlow("")

    // 글쓰기
    private val writeResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result goes on. The optional "asked" extra, which may be null, is
            // passed along when the review writing screen opens.
            val asked = result.data?.getStringExtra("asked")
            RedirectHelper.goWriteReview(context, asked = asked)
        }
    }

    // sendAmplitudeEventVisible
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        viewModel?.sendEventTracker?.value?.invoke()
    }

    /**
     * Tells the base class which view model type to obtain; the factory below builds it.
     */
    override fun viewModelClass(): KClass<ReviewListComposeViewModel> {
        return ReviewListComposeViewModel::class
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        // regionId, regionName and serviceType are read only here. The arguments must therefore be
        // set before the view model is first created, which newInstance does.
        return viewModelFactory {
            initializer {
                ReviewListComposeViewModel(
                    regionId = regionId,
                    regionName = regionName,
                    serviceType = serviceType ?: AppServiceType.Type.SURGERY
                )
            }
        }
    }

    @Composable
    override fun ComposeContent(categoryId: Int) {
        // A new LazyListState is remembered for this composition and stored in the inherited
        // listState field. The !! on the next call depends on this assignment just above it.
        listState = rememberLazyListState() // 수직 방향 스크롤 리스트를 위한 LazyListState
        ReviewListScreen(
            viewModel = viewModel,
            categoryId = categoryId,
            listState = listState!!, // 수직 방향 스크롤 리스트를 위한 LazyListState (nullable이니 !!)
            receivedScheme = receivedScheme,
            isShowCategories = isShowCategories,
            scope = this.lifecycleScope,
            screenHolder = screenHolder,
            receiveScheme = this,
            writeResultLauncher = writeResultLauncher
        )
    }

    /**
     * Nothing to bind here; the composable screen builds its own views.
     */
    override fun bindViews() {}

    override fun initData() {}

    /**
     * 수신 scheme 체크.
     */
    override fun receiveScheme(scheme: String) {
        // Turns the scheme into a Uri so its parts can be matched.
        val uri = scheme.toUri()
        // Accepts the scheme only if it matches either the "main" pattern or the "detail" pattern,
        // each with the same review arguments. Any other scheme is ignored and receivedScheme
        // keeps its old value.
        if (checkReceiveScheme(uri, "main", "review", "surgery", "review")
            || checkReceiveScheme(uri, "detail", "review", "surgery", "review")
        ) {
            // This write is what drives the screen: ReviewListScreen collects the flow and looks
            // for a category whose name equals the whole scheme string.
            receivedScheme.value = scheme
        }
    }

    companion object {
        /**
         * 팩토리 함수
         */
        @JvmStatic
        fun newInstance(
            serviceType: AppServiceType.Type,
            isShowCategories: Boolean = true,
            regionId: String? = null,
            regionName: String? = null,
        ): ReviewListComposeFragment {
            // Stores every parameter under the same keys the lazy properties read. The values live
            // in the arguments Bundle, which Android restores when it recreates the fragment.
            return ReviewListComposeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("service_type", serviceType)
                    putBoolean("is_show_categories", isShowCategories)
                    putString("region_id", regionId)
                    putString("region_name", regionName)
                }
            }
        }
    }
}

/**
 * Draws the review list screen and wires the scroll connections, the tabs, the list and the write
 * button to the view model.
 */
@Composable
fun ReviewListScreen(
    model: ReviewListComposeViewModel? = viewModel(),
    scrollToPosition: Int?,
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    showCategories: Boolean = true,
    lifecycleScope: LifecycleCoroutineScope,
    customAmplitudeEventCondition: BehaviorSubject<Boolean>,
    fragment: BaseFragment,
    writeResultLauncher: ActivityResultLauncher<Intent>
) {
    // With a null model, nothing is drawn and none of the side effects below run.
    if (model == null) return
    // The screen recomposes whenever the view model's uiState emits. The filter controller below
    // copies from this snapshot.
    val uiState by model.uiState.collectAsState()
    // Controls whether the write button is drawn at all. It is set from upload progress in the
    // side-effect block.
    var isFABHidden by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // A scope tied to this composable, used to collect the scheme flow and the event-condition
    // flow. Both collections are cancelled when the screen leaves composition.
    val collectScope = rememberCoroutineScope()

    // Each filter change copies the current uiState with the new selection and sends it back to
    // the view model.
    val filterController = FilterController { updatedFilters ->
        model.updateUiState(uiState.copy(selectedFilters = updatedFilters))
    }

    // Remembered so the scroll offsets persist across recompositions. Its modifiedHeightDp sets
    // the height of the category header box.
    val listScrollConnection =
        remember { ExitUntilCollapsedScrollConnection(lazyListState = listState) }
    // Its modifiedHeightDp sets the height of the filter header box, separately from the category
    // header.
    val categoriesHeaderScrollConnection = remember { EnterAlwaysScrollConnection() }
    // Its modifiedHeightDp sets the offset of the bottom write button box.
    val fabScrollConnection = remember { BottomFabScrollConnection(fabHide = { }) }
    // All three connections are chained on the outer Box, so each one sees the scroll events
    // coming from the list inside it.
    Box(
        modifier = Modifier
            .nestedScroll(listScrollConnection)
            .nestedScroll(categoriesHeaderScrollConnection)
            .nestedScroll(fabScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CollapsingHeaderBox(listScrollConnection.modifiedHeightDp) {
                Column {
                    // When categories are hidden, the header box stays but holds an empty Column.
                    if (showCategories) {
                        CategoriesTabItemComponent(
                            categories = uiState.categories.map {
                                // Null names and image URLs become empty strings. The label color
                                // is the plastic-surgery color for SURGERY and the skin-treatment
                                // color for any other service type.
                                CategoriesTabItem(
                                    title = it.name ?: "",
                                    imageUrl = it.imageUrl ?: "",
                                    if (model.serviceType == AppServiceType.Type.SURGERY) {
                                        MaterialTheme.babiColorScheme.labelPlasticSurgery2
                                    } else {
                                        MaterialTheme.babiColorScheme.labelSkinTreatment2
                                    },
                                    it.isFavorite,
                                    tagText = it.badge?.text ?: it.title,
                                    tagTextColor = it.badge?.composeTextColor,
                                    tagColor = it.badge?.composeBgColor
                                        ?: if (model.serviceType == AppServiceType.Type.SURGERY) {
                                            // The badge's background color is used first. Without
                                            // a badge, the tag falls back to the same color chosen
                                            // by service type above.
                                            MaterialTheme.babiColorScheme.labelPlasticSurgery2
                                        } else {
                                            MaterialTheme.babiColorScheme.labelSkinTreatment2
                                        },
                                    tagImageUrl = it.badge?.icon
                                )
                            },
                            currentHighLightIndex = with(uiState.categories) {
                                // indexOf returns -1 when currentCategory is not in the list, in
                                // which case no tab is highlighted by a matching index.
                                indexOf(uiState.currentCategory)
                            },
                            selectCategories = { index ->
                                selectCategoriesTab(
                                    model = model,
                                    context = context,
                                    index = index,
                                    onSucceed = {
                                        changeCurrentCategoryState(
                                            listScrollConnection = listScrollConnection,
                                            categoryHeaderScrollConnection = categoriesHeaderScrollConnection,
                                            fabScrollConnection = fabScrollConnection,
                                            index = index
                                        )
                                    }
                                )
                            }
                        )
                    }
                }
            }
            // This header collapses and reappears through its own connection, independent of the
            // category header above it.
            CollapsingHeaderBox(categoriesHeaderScrollConnection.modifiedHeightDp) {
                // A filter tap first selects the current category again. This pushes the category
                // to the view model and to an OnCategoryChangedListener context, but does not
                // expand the headers. If the current category is not found (index -1), that step
                // returns early. After that, the filter index is applied.
                FiltersTabItemComponent(
                    filters = model.filters,
                    currentHighLightIndex = uiState.selectedFilters,
                    selectFilter = { index ->
                        selectCategoriesTab(
                            model = model,
                            context = context,
                            index = uiState.categories.indexOf(uiState.currentCategory),
                            onSucceed = { })
                        filterController.onFilterSelected(index)
                    }
                )
            }
            // The dataRequester lambda here only expands the headers and the button. An empty
            // result shows an icon and the no-review text.
            DataListView(
                viewModel = model,
                listState = listState,
                emptyComponents = listOf(
                    EmptyComponent.EmptyIcon(),
                    EmptyComponent.EmptyTitle(R.string.no_review_result)
                ),
                dataRequester = {
                    expandAllScrollConnection(
                        listScrollConnection = listScrollConnection,
                        categoryHeaderScrollConnection = categoriesHeaderScrollConnection,
                        fabScrollConnection = fabScrollConnection
                    )
                },
                refreshState = model.composeRefreshState,
                targetPosition = scrollToPosition
            )
        }

        // While a review upload is running, the button is removed entirely, whatever its
        // scroll-driven offset.
        if (!isFABHidden) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                // Moves with fabScrollConnection's height offset.
                BottomFabBox(fabScrollConnection.modifiedHeightDp) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(bottom = 20.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The single button runs ReviewWriteAction with the launcher passed in. In
                        // the fragment, that launcher opens the writing screen when it gets an OK
                        // result.
                        FabButtonUnitComponent(
                            fabButton = listOf(
                                FabButton(
                                    onClickButton = { ReviewWriteAction(model, writeResultLauncher) },
                                    text = "시술후기 쓰기",
                                    icon = R.drawable.ic_write_wh_xs
                                )
                            )
                        )
                    }
                }
            }
        }
    }
    // Inside ScreenSideEffect, starts the view model's update, deletion, report, policy and
    // uiState subscriptions, then fetches the favorite categories.
    ScreenSideEffect(model) {
        subscribeUpdate()
        subscribeDeletion()
        subscribeReport()
        subscribeUpdateReviewPolicy()
        subscribeUiState()
        fetchFavoriteCategories()

        // Fetches the favorite categories again each time the shared change signal fires, until
        // the fragment's view is destroyed.
        AppServiceType.favoriteCategoriesChanged.asObservable()
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                fetchFavoriteCategories()
            }

        // Hide the FAB while a review upload is running
        UploadManager.uploadProgressChanged
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { upload ->
                upload.type == UploadRequest.Type.REVIEW
            }.map { upload ->
                upload.running
            }.subscribe { running ->
                isFABHidden = running
            }

        UploadManager.uploadProgressChanged
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { upload ->
                upload.type == UploadRequest.Type.REVIEW
            }.filter { upload ->
                upload.running.not()
            }.subscribe { }

        // Each scheme is matched against category names using the uiState value at that moment.
        // indexOfFirst returns -1 when no name matches, and selectCategoriesTab then returns
        // without changing anything. A scheme that arrives before a matching category exists is
        // not retried until a different scheme is emitted.
        collectScope.launch {
            receivedScheme.collect { scheme ->
                val index = model.uiState.value.categories.indexOfFirst { category ->
                    category.name == scheme
                }
                selectCategoriesTab(
                    model = model,
                    context = context,
                    index = index,
                    onSucceed = {
                        changeCurrentCategoryState(
                            listScrollConnection = listScrollConnection,
                            categoryHeaderScrollConnection = categoriesHeaderScrollConnection,
                            fabScrollConnection = fabScrollConnection,
                            index = index
                        )
                    }
                )
            }
        }

        // Forwards every condition the view model emits into the Rx subject passed in, so Rx
        // observers receive the values from the coroutine flow.
        collectScope.launch {
            model.customAmplitudeEventCondition.collect { condition ->
                customAmplitudeEventCondition.onNext(condition)
            }
        }
    }
}

/**
 * Calls expand on all three connections so both headers and the button are shown again. It runs
 * both from the list's data requester and after a category is selected.
 */
private fun expandAllScrollConnection(
    listScrollConnection: ExitUntilCollapsedScrollConnection,
    categoryHeaderScrollConnection: EnterAlwaysScrollConnection,
    fabScrollConnection: BottomFabScrollConnection
) {
    listScrollConnection.expand()
    categoryHeaderScrollConnection.expand()
    fabScrollConnection.expand()
}

/**
 * Called only from a successful category selection; it delegates to expandAllScrollConnection.
 */
private fun changeCurrentCategoryState(
    listScrollConnection: ExitUntilCollapsedScrollConnection,
    categoryHeaderScrollConnection: EnterAlwaysScrollConnection,
    fabScrollConnection: BottomFabScrollConnection,
    index: Int
) {
    expandAllScrollConnection(
        listScrollConnection = listScrollConnection,
        categoryHeaderScrollConnection = categoryHeaderScrollConnection,
        fabScrollConnection = fabScrollConnection
    )
}

private fun selectCategoriesTab(
    model: ReviewListComposeViewModel,
    context: Context,
    index: Int,
    onSucceed: () -> Unit
) {
    // An index outside the list, including -1 from a failed lookup, returns here, and onSucceed is
    // not run.
    val category: FavoriteCategory = model.uiState.value.categories.getOrNull(index) ?: run {
        return
    }
    // Copies the latest uiState value rather than a captured snapshot, so fields changed elsewhere
    // in the meantime are kept.
    model.updateUiState(model.uiState.value.copy(currentCategory = category))
    // Only a context that implements OnCategoryChangedListener is told about the change; any other
    // context is skipped.
    if (context is OnCategoryChangedListener) {
        context.onCategoryChanged(category)
    }
    // Runs last, after both the state update and the listener call.
    onSucceed()
}
