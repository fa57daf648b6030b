/*
 * Shows a screen with a category tab row above a data list, both drawn from the ui state of
 * HotRisingComposeViewModel. The view model is built through a factory that reads the "scheme"
 * intent extra and receives three model binders. Before items are shown, these binders rewrap the
 * detail handlers of Event, SectionTableHorizontal and ContentMore data. A side effect subscribes
 * to updates, observes ui state, fetches categories and collects selectedModel, running each
 * selected model's detail handler. Tapping a tab publishes a copied state with the new current
 * category and scrolls the list to its top.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.etc.HotRisingComposeViewModel
import app.core.ModelBinder
import app.badge.NavigationBarComponent
import resources.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * [HotRisingComposeActivity]은 카테고리 탭과 인기 급상승 리스트를 표시하는 액티비티입니다.
 */
class HotRisingComposeActivity : BaseComposeActivity<HotRisingComposeViewModel>() {

    /**
     * Binder for Event data; its onClick is empty, so only prepareData changes behaviour.
     */
    class EventInterceptor : ModelBinder<Event> {
        override fun onClick(data: Event, context: Context, viewModel: ActionViewModel) {
        }

        /**
         * After the base preparation, and only when the view model is a HotRisingComposeViewModel,
         * replaces detailHandler with a wrapper that calls the earlier handler with this same
         * event.
         */
        override fun prepareData(data: Event, viewModel: ActionViewModel) {
            super.prepareData(data, viewModel)

            if (viewModel !is HotRisingComposeViewModel) {
                return
            }

            // The old handler is captured in a local before reassignment, so the wrapper calls the
            // earlier handler rather than itself.
            val handler = data.detailHandler
            data.detailHandler = { model ->
                invokeDetail(handler, data, model)
            }
        }

        /**
         * The model argument is unused; the stored handler always receives the event, and a null
         * handler makes this a no-op.
         */
        private fun invokeDetail(handler: ((Event) -> Unit)?, event: Event, model: Model) {
            handler?.invoke(event)
        }
    }

    /**
     * Binder for horizontal section tables; its onClick is empty, and prepareData wraps the
     * handlers of the section's Event items.
     */
    class SectionTableInterceptor : ModelBinder<SectionTableHorizontal> {
        override fun onClick(data: SectionTableHorizontal, context: Context, viewModel: ActionViewModel) {
        }

        override fun prepareData(data: SectionTableHorizontal, viewModel: ActionViewModel) {
            super.prepareData(data, viewModel)

            if (viewModel is HotRisingComposeViewModel) {
                // Only items that are Event instances are wrapped; other item types in the section
                // keep their handlers untouched.
                data.getItems().filterIsInstance<Event>().forEach { item ->
                    val handler = item.detailHandler
                    item.detailHandler = { model -> invokeDetail(handler, model) }
                }
            }
        }

        /**
         * Unlike the Event binder, this forwards the model it is called with to the captured
         * handler.
         */
        private fun invokeDetail(handler: ((Model) -> Unit)?, model: Model) {
            handler?.invoke(model)
        }
    }

    override fun viewModelClass(): KClass<HotRisingComposeViewModel> =
        HotRisingComposeViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // The extra is read once when the factory is built; a missing value is turned into "" in
        // createViewModel.
        val scheme = intent.getStringExtra("scheme")
        return viewModelFactory {
            initializer {
                createViewModel(
                    scheme = scheme,
                )
            }
        }
    }

    /**
     * Navigation value used for user tracking of this screen.
     */
    override val ublNavigation: UblNavigation get() = UblNavigation.HOT_RISING

    @Composable
    override fun ComposeContent(padding: Int) {
        // If no view model is available, nothing is composed.
        val viewModel = getViewModel() ?: return
        // Collecting as State makes the top bar and content recompose whenever the view model
        // publishes a new UiState.
        val uiState = viewModel.uiState.collectAsState()
        // The same list state is shared with selectCategory so a tab tap can scroll this list.
        val listState = rememberLazyListState()
        Scaffold(
            topBar = {
                renderTopBar(uiState)
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
        ) { contentPadding ->
            renderContent(
                uiState = uiState,
                model = viewModel,
                state = listState,
                listPadding = padding,
                contentPadding = contentPadding,
            )
        }

        // Runs in this order: subscribe to updates, observe state, load categories, then start
        // collecting selectedModel.
        OldScreenSideEffect(viewModel = viewModel) {
            subscribeUpdate()
            observeUiState()
            fetchCategories()
            lifecycleScope.launch {
                // Each non-null selection runs that model's detail handler, and null emissions are
                // skipped; the collection lives in the activity's lifecycleScope.
                viewModel.selectedModel.collect { it?.invokeDetailHandler() }
            }
        }
    }

    @Composable
    private fun renderTopBar(uiState: State<HotRisingComposeViewModel.UiState>) {
        NavigationBarComponent(
            title = uiState.value.contentTitle,
            modifier = Modifier.statusBarsPadding(),
            onBackClick = { onBackClicked() },
        )
    }

    @Composable
    private fun renderContent(
        uiState: State<HotRisingComposeViewModel.UiState>,
        model: HotRisingComposeViewModel,
        state: LazyListState,
        listPadding: Int,
        contentPadding: PaddingValues,
    ) {
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 카테고리 탭
            val categories = uiState.value.categories
            // Each category becomes one tab; a null name or image URL is shown as an empty string.
            CategoriesTabItemComponent(
                tabs = categories.map {
                    val text = it.name.orEmpty()
                    val image = it.imageUrl.orEmpty()
                    // SURGERY service uses the primary content colour for the checked tab; any
                    // other type uses pink.
                    val checkedColor = if (model.getServiceType() == AppServiceType.Type.SURGERY) {
                        SemanticColorToken.Content.Primary.default
                    } else {
                        SemanticColorToken.Content.Pink.default
                    }
                    // Badge text falls back to the category title, and the badge background falls
                    // back to the primary container colour. Without a badge, the text colour and
                    // icon are null.
                    val badge = it.badge
                    CategoriesTabItem(
                        text = text,
                        imageUrl = image,
                        checkedColor = checkedColor,
                        isFavorite = it.isFavorite,
                        badgeText = badge?.text ?: it.title,
                        badgeTextColor = badge?.getTextColorValue(),
                        badgeColor = badge?.getBgColorValue() ?: SemanticColorToken.Container.Primary.default,
                        badgeIcon = badge?.icon,
                    )
                },
                selectedTabIndex = categories.indexOf(uiState.value.currentCategory),
                onTabClick = { position -> selectCategory(model, uiState, state, position) },
            )

            // 리스트
            DataListView(
                model = model,
                listState = state,
                boolState = model.boolState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(title = Strings.noData),
                ),
                contentPadding = PaddingValues(bottom = listPadding.dp),
            )
        }
    }

    /**
     * 카테고리 선택 처리
     */
    private fun selectCategory(
        model: HotRisingComposeViewModel,
        uiState: State<HotRisingComposeViewModel.UiState>,
        state: LazyListState,
        position: Int,
    ) {
        // Looked up by tab position in the view model rather than in the list mapped for display.
        val category = model.getCategoryAt(position)
        // copy keeps every other UiState field, so only the current category changes.
        model.publishUiState(uiState.value.copy(currentCategory = category))

        // 리스트를 맨 위로 스크롤
        CoroutineScope(Dispatchers.Main).launch {
            // scrollToItem suspends, so it runs in a Main coroutine launched from the click
            // callback.
            state.scrollToItem(0)
        }
    }

    /**
     * Binder order is Event, section table, then ContentMore.
     */
    private fun createViewModel(
        scheme: String?,
    ): HotRisingComposeViewModel {
        return HotRisingComposeViewModel(
            customBinders = listOf(
                EventInterceptor(),
                SectionTableInterceptor(),
                ContentMoreInterceptor(),
            ),
            scheme = scheme ?: ""
        )
    }

    /**
     * Back navigation simply delegates to the activity's onBackPressed.
     */
    private fun onBackClicked() {
        onBackPressed()
    }

    /**
     * Binder for ContentMore data; its onClick is empty.
     */
    class ContentMoreInterceptor : ModelBinder<ContentMore> {
        override fun onClick(data: ContentMore, context: Context, viewModel: ActionViewModel) {
        }

        /**
         * Same wrapping as the Event binder: only for HotRisingComposeViewModel, with the previous
         * handler captured first to avoid self-reference.
         */
        override fun prepareData(data: ContentMore, viewModel: ActionViewModel) {
            super.prepareData(data, viewModel)

            if (viewModel !is HotRisingComposeViewModel) {
                return
            }

            val handler = data.detailHandler
            data.detailHandler = { model -> invokeDetail(handler, data, model) }
        }

        /**
         * The model argument is ignored; the handler is called with the ContentMore item itself,
         * and a null handler does nothing.
         */
        private fun invokeDetail(handler: ((ContentMore) -> Unit)?, more: ContentMore, model: Model) {
            handler?.invoke(more)
        }
    }
}
