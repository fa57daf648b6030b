/*
 * Shows a service-type tab switcher and, below it, the exhibition list for the selected type.
 * Everything is driven by the state collected from SwitchableListViewModel: the tab labels and
 * colours, the selected index, the global AppServiceType tab type, and which of the two optional
 * ExhibitionViewModels is shown. Tab clicks are forwarded to viewModel.selectTab, and the
 * serviceType in the collected state then picks the body. A LazyListState is kept for each
 * service-type title, so each tab keeps its own scroll position.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType
import com.ixverel.beautyplastic.viewmodel.event.ExhibitionViewModel

import org.koin.androidx.compose.koinViewModel

/**
 * 전시회 SwitchableListScreen
 */
@Composable
fun ExhibitionSwitchableServiceTypeScreen(
    viewModel: SwitchableListViewModel = koinViewModel(),
    // 탭 타입을 보여줄지 여부
    isShowTab: Boolean = true,
    viewModel1: ExhibitionViewModel?,
    viewModel2: ExhibitionViewModel?,
) {
    val uiState = viewModel.uiState.collectAsState()
    // remember keeps this map across recompositions. getOrPut creates an entry the first time a
    // title is seen and nothing removes it, so going from tab A to B and back to A reuses A's
    // earlier state.
    val listStates = remember { HashMap<String, LazyListState>() }
    val listState = listStates.getOrPut(uiState.value.serviceType.title) {
        LazyListState()
    }

    // 탭 아이템 구성
    val tabItems = uiState.value.switchTabs.map { tab ->
        val (selectedColor, unselectedColor) = if (tab.isSpecialServiceType()) {
            SemanticColorToken.Content.Pink.default to SemanticColorToken.Content.Neutral.soft
        } else {
            SemanticColorToken.Content.Primary.default to SemanticColorToken.Content.Neutral.soft
        }

        SwitchTabItem(
            label = tab.title,
            selectedColor = selectedColor,
            unselectedColor = unselectedColor,
        )
    }

    // 탭 타입 변경 시 글로벌 값 설정
    LaunchedEffect(uiState.value.serviceType) {
        // Runs on first composition and again only when serviceType changes, so the global
        // tab type follows the selected tab.
        val newValue = uiState.value.serviceType
        AppServiceType.setTabType(newValue.toAppServiceType())
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // When isShowTab is false, both the tab row and its 10dp spacer are left out, so the list
        // starts directly at the top.
        if (isShowTab) {
            SwitchTabItemComponent(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 0.dp),
                tabs = tabItems,
                selectedIndex = uiState.value.indexOfServiceType(),
                onTabClick = {
                    viewModel.selectTab(it)
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
        }

        // Only these two ids render content. Any other id, or a null view model for the matching
        // id, leaves the area below the tabs empty.
        when (uiState.value.serviceType.id) {
            "1010000" -> {
                viewModel1?.let {
                    // Both branches use the list state looked up for the current title and pass
                    // the model's own disposables as the composite disposable.
                    ExhibitionScreen(
                        model = it,
                        listState = listState,
                        compositeDisposable = it.disposables
                    )
                }
            }
            "1020000" -> {
                viewModel2?.let {
                    ExhibitionScreen(
                        model = it,
                        listState = listState,
                        compositeDisposable = it.disposables
                    )
                }
            }
        }
    }
}
