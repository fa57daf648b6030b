/*
 * Shows a recommendation list under a navigation bar, with a tab row whose tabs correspond to
 * section headers in the list. The activity builds its view model from a scheme string in the
 * launching intent and gives it a binder for ContentMore items, so those items can ask the view
 * model for more entries. Inside the screen, the first visible list index is mapped to the nearest
 * section header above it, and that header selects the matching tab. Tapping a tab instead jumps
 * the list to that tab's header. While that jump runs, the isScrolling flag stops the
 * scroll-driven selection from overriding the tab the user tapped.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.extension.attachBdsSnackBarHost
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.BaseViewModel
import com.ixverel.beautyplastic.viewmodel.etc.RecommendationViewModel
import app.badge.NavigationBarComponent
import app.badge.UnderLineTabItemModel
import app.badge.underLineTabBlock
import app.core.ModelBinder
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class RecommendationActivity : BaseComposeActivity<RecommendationViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachBdsSnackBarHost()
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // A missing intent or extra gives an empty string instead of null, so the view model is
        // always constructed.
        val scheme = intent?.getStringExtra("extra_scheme").orEmpty()
        return viewModelFactory {
            initializer {
                // The binder list is passed in at construction, so each ContentMore item can get
                // its detail handler when the view model binds it.
                RecommendationViewModel(scheme, customBinders = listOf(ContentMoreDetailHandler()))
            }
        }
    }

    override fun viewModelClass(): KClass<RecommendationViewModel> {
        return RecommendationViewModel::class
    }

    @Composable
    override fun ComposeContent(scene: Int) {
        // When no view model is available, this composition draws nothing.
        val vm = getViewModel() ?: return
        RecommendationScreen(vm)
    }

    @Composable
    fun RecommendationScreen(viewModel: RecommendationViewModel) {
        val uiState by viewModel.uiState.collectAsState()
        val listState = rememberLazyListState()
        val scrollToIndexCoroutineScope = rememberCoroutineScope()
        var selectedCaptureIndex by remember { mutableIntStateOf(0) }
        // 스크롤 중인지 여부 ( 애니메이션 중에 캐쳐가 자꾸 바뀌는 현상을 막기 위함 )
        var isScrolling by remember { mutableStateOf(false) }
        //-------------------------------------------------------------------------------------------------
        // 현재 캡처 위치 가져오기. (첫 번째로 보이는 아이템부터 위로 가장 가까운 SectionHeader 위치)
        val capIdx by remember {
            // Walks backward from the first visible index to 0 and returns the scrollPosition of
            // the first SectionHeader it meets, or null if none. For example, with headers at
            // indices 0 and 5 and first visible index 7, it checks 7, 6 and 5, then returns the
            // header at 5's scrollPosition.
            derivedStateOf {
                val list = viewModel.items.toList()
                (listState.firstVisibleItemIndex downTo 0).firstNotNullOfOrNull { index ->
                    (list.getOrNull(index) as? SectionHeader)?.scrollPosition
                }
            }
        }
        // Reruns when the captured position or the tab list changes. If no tab has a matching
        // scrollPosition, the current selection is kept.
        LaunchedEffect(capIdx, uiState.tabs) {
            if (isScrolling) return@LaunchedEffect

            uiState.tabs.indexOfFirst { it.scrollPosition == capIdx }
                .takeIf { it >= 0 }
                ?.let { selectedCaptureIndex = it }
        }
        //-------------------------------------------------------------------------------------------------
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = uiState.title ?: "",
                    modifier = Modifier.statusBarsPadding(),
                    onBack = { finish() }
                )
            },
            content = { paddings ->
                Column(
                    modifier = Modifier
                        .padding(paddings)
                        .fillMaxSize()
                        .background(color = SemanticColorToken.Container.Neutral.inverse)
                ) {
                    // 카테고리 (섹션헤더)
                    if (uiState.tabs.size > 1) {
                        // The click first selects the tab. It then looks for the first
                        // SectionHeader whose scrollPosition equals the tab's, and it scrolls only
                        // when such a header exists.
                        underLineTabBlock(
                            tabs = uiState.tabs.map { it.name ?: "" },
                            selectedIndex = selectedCaptureIndex,
                            onTabClick = { newIdx ->
                                selectedCaptureIndex = newIdx
                                val position = uiState.tabs.getOrNull(newIdx)?.scrollPosition
                                val scrollIndex = viewModel.items.toList()
                                    .indexOfFirst { it is SectionHeader && it.scrollPosition == position }
                                if (scrollIndex >= 0) {
                                    scrollToIndexCoroutineScope.launch {
                                        isScrolling = true
                                        try {
                                            // scrollToItem jumps without animation. The finally
                                            // block clears isScrolling even if the coroutine is
                                            // cancelled, so scroll-driven tab tracking resumes.
                                            listState.scrollToItem(index = scrollIndex)
                                        } finally {
                                            isScrolling = false
                                        }
                                    }
                                }
                            },
                        )
                    }

                    // Uses the same listState that capIdx reads, so scrolling this list drives the
                    // tab selection.
                    DataListView(
                        modifier = Modifier.fillMaxSize(),
                        viewModel = viewModel,
                        state = listState,
                        dataListState = viewModel.totalCount.value,
                    )
                }
            }
        )

        // The block calls clearItems before refresh, so the old list is emptied before it is
        // reloaded.
        OldScreenSideEffect(viewModel) {
            clearItems()
            refresh()
        }
    }

    /**
     * Click handling is a no-op. Only bind gives ContentMore items their behavior.
     */
    class ContentMoreDetailHandler : ModelBinder<ContentMore> {
        override fun onClick(
            data: ContentMore,
            context: Context,
            viewModel: BaseViewModel
        ) {
            // 클릭 시 별도 동작 없음
        }

        override fun bind(
            data: ContentMore,
            viewModel: BaseViewModel
        ) {
            // With any other view model type, detailHandler stays as it was.
            if (viewModel !is RecommendationViewModel)
                return

            // The handler ignores its argument and asks the view model to load more entries for
            // this ContentMore item.
            data.detailHandler = { _ ->
                viewModel.getMoreList(data)
            }
        }
    }
}
