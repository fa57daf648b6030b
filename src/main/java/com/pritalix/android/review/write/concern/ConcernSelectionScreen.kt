/*
 * Renders a two-level picker in which tapping a category row expands it to show its sub-concern
 * tags, all driven by the view model's state flow. The screen collects uiState and shows a
 * spinner, an error message or the category list. Every user action (expanding, toggling a tag,
 * removing a chip, resetting) goes to the view model, and the state it emits comes back and
 * recomposes the screen. Selection is matched by id: the screen passes the ids of selectedFilters
 * to each CategoryItem, which checks its tags against them. The bottom bar repeats the selection
 * as removable chips and calls onComplete only when the selection is not empty.
 */
package com.pritalix.android.review.write.concern

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.android.data.model.ConcernCategory
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.accompanist.flowlayout.FlowRow
import app.review.chip.FilterHistoryChip
import app.review.chip.SubCategoryTagButton
import app.badge.ButtonDefaultText
import block.DividerHorizontalComponent
import app.badge.NavigationBarComponent
import icons.IconResources
import theme.appShapes

/**
 * 고민 선택 화면 (Concern Selection Screen)
 *
 * 사용자의 고민을 선택하는 화면입니다.
 * 계층 구조(1depth: 카테고리, 2depth: 세부 고민)로 구성됩니다.
 *
 * @param viewModel 화면 상태 관리 뷰모델
 * @param onComplete 선택 완료 콜백 (선택된 고민 리스트)
 * @param onClose 닫기 버튼 클릭 콜백
 * @param modifier 컴포저블 수정자
 */
@Composable
fun ConcernSelectionScreen(
    viewModel: ConcernSelectionViewModel,
    onComplete: (List<ConcernCategory>) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The delegated uiState always reads the latest emitted value, and each new emission
    // recomposes this composable, so every branch below reflects current state.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        modifier = modifier,
        topBar = {
            // 상단 앱 바
            NavigationBarComponent(
                title = "뷰티고민 선택",
                modifier = Modifier.statusBarsPadding(),
                onLeadClick = onClose,
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.bright,
        content = { paddingValues ->
            // 메인 콘텐츠 영역
            when {
                // Branches are tested in order, so a state that is loading and also carries an
                // error shows only the spinner; the list appears only when neither holds.
                uiState.isLoading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
                // Shown instead of the list whenever error is set and loading is false, centred
                // within the scaffold padding.
                uiState.error != null -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = uiState.error ?: "오류가 발생했습니다",
                            style = BdsTypography.bodySDefault,
                            color = SemanticColorToken.Content.Error.default
                        )
                    }
                }
                else -> {
                    // Scaffold padding comes first so the list clears the top and bottom bars,
                    // then horizontal navigation bar insets keep rows out from under a side
                    // navigation bar.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
                    ) {
                        // Expansion is looked up by category id in expandedCategoryIds. The toggle
                        // callback sends the view model a copy of the tapped sub-category with its
                        // own isSelected flag inverted. The id list built from selectedFilters is
                        // what CategoryItem uses to draw tags as selected.
                        items(uiState.categories) { category ->
                            CategoryItem(
                                category = category,
                                isExpanded = uiState.expandedCategoryIds.contains(category.id),
                                onExpandClick = { viewModel.expandCategory(category.id) },
                                onToggleFilter = { subCategory ->
                                    viewModel.updateSelectedFilter(subCategory.copy(isSelected = !subCategory.isSelected))
                                },
                                selectedFilters = uiState.selectedFilters.map { it.id }
                            )
                        }
                        // Trailing spacer adds 16dp below the last category so it does not sit
                        // flush against the bottom bar.
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            }
        },
        bottomBar = {
            // 하단 콘텐츠
            Column(
                modifier = Modifier
                    .windowInsetsPadding(
                        WindowInsets.navigationBars.only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)
                    )
                    .fillMaxWidth()
                    .background(SemanticColorToken.Container.Neutral.inverse)
            ) {
                // 필터 이력 (있을 경우만)
                if (uiState.selectedFilters.isNotEmpty()) {
                    // The divider and chip row exist only while something is selected, so with an
                    // empty selection the bottom bar holds just the action row.
                    DividerHorizontalComponent()
                    // Horizontal scrolling keeps any number of chips on one line instead of
                    // wrapping, and the 44dp minimum height keeps the row a steady size.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One chip per selected item, in the order of selectedFilters. Removal
                        // always sends a copy with isSelected set to false rather than inverting
                        // the flag, so a chip can only deselect.
                        uiState.selectedFilters.forEach { category ->
                            val chipText = category.name
                            FilterHistoryChip(
                                text = chipText,
                                onRemove = { viewModel.updateSelectedFilter(category.copy(isSelected = false)) }
                            )
                        }
                    }
                }

                // Action row holding the optional reset control and the main button, spaced 4dp
                // apart.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 초기화 버튼
                    if (uiState.showResetButton) {
                        // Shown only when the state sets showResetButton. Tapping the icon and
                        // label calls viewModel.reset(); the padding widens the touch area around
                        // them.
                        Row(
                            modifier = Modifier
                                .clickable { viewModel.reset() }
                                .padding(horizontal = 8.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(IconResources.refresh),
                                contentDescription = "초기화",
                                modifier = Modifier.size(20.dp),
                                tint = SemanticColorToken.Content.Neutral.default
                            )
                            Text(
                                text = "초기화",
                                style = BdsTypography.bodySStrong,
                                color = SemanticColorToken.Content.Neutral.default
                            )
                        }
                    }

                    // 하단 버튼 - 선택된 카테고리에 따라 텍스트 변경
                    if (uiState.selectedFilters.isNotEmpty()) {
                        // The lambda is rebuilt on each recomposition, so onComplete receives the
                        // selectedFilters list from the state in effect when it was last drawn.
                        ButtonDefaultText(
                            type = ButtonDefault.Type.FILL,
                            size = ButtonDefault.Size.LARGE,
                            text = "확인",
                            color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                            onClick = { onComplete(uiState.selectedFilters) }
                        )
                    } else {
                        // For an empty selection this placeholder uses the disabled colour set,
                        // and its click does nothing, so completion cannot be triggered.
                        ButtonDefaultText(
                            type = ButtonDefault.Type.FILL,
                            size = ButtonDefault.Size.LARGE,
                            color = ButtonRule.ColorSet.DISABLED,
                            text = "뷰티고민을 선택해주세요",
                            onClick = {  }
                        )
                    }
                }
            }
        }
    )
}

/**
 * 카테고리 항목입니다. 클릭 가능한 카테고리 행과 하위 고민 태그를 포함합니다.
 */
@Composable
private fun CategoryItem(
    category: ConcernCategory,
    isExpanded: Boolean,
    selectedFilters: List<String>,
    onExpandClick: () -> Unit,
    onToggleFilter: (ConcernCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // Stacks the category header, a divider and, when expanded, the tag panel for one category.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // 1depth 아이템 (카테고리)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onExpandClick)
                .background(SemanticColorToken.Container.Neutral.inverse)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The category name on the left; SpaceBetween pushes the arrow icon to the far right.
            Text(
                text = category.name,
                color = SemanticColorToken.Content.Neutral.alter,
                style = BdsTypography.bodySDefault
            )

            // The arrow and its content description both follow isExpanded: up with "접기" when
            // open, down with "펼치기" when closed.
            Icon(
                painter = painterResource(if (isExpanded) IconResources.arrowUp else IconResources.arrowDown),
                contentDescription = if (isExpanded) "접기" else "펼치기",
                modifier = Modifier
                    .size(20.dp),
                tint = SemanticColorToken.Content.Neutral.soft
            )
        }

        // Drawn whether or not the category is expanded, so collapsed rows stay visually
        // separated.
        DividerHorizontalComponent()

        // 2depth 아이템 (하위 고민, 펼쳐진 경우만)
        if (isExpanded && category.subCategories.isNotEmpty()) {
            // Needs both conditions, so an expanded category with no sub-categories shows only its
            // header and divider, with no empty card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SemanticColorToken.Container.Neutral.bright)
                    .padding(horizontal = 16.dp, vertical = 18.dp)
            ) {
                // A flat rounded card in the inverse container colour, set on the bright
                // background, that frames the tags; elevation is zero, so it has no shadow.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.appShapes.large,
                    colors = CardDefaults.cardColors(containerColor = SemanticColorToken.Container.Neutral.inverse),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    // FlowRow를 사용하여 자동 줄바꿈
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        mainAxisSpacing = 8.dp,
                        crossAxisSpacing = 8.dp
                    ) {
                        // Selection is read from the id list, not from the sub-category's own
                        // isSelected flag, so tags stay in step with the bottom chips. For
                        // example, with ids ["a", "c"] and tags a, b, c, only a and c are drawn
                        // selected.
                        category.subCategories.forEach { subCategory ->
                            val isSelected = selectedFilters.contains(subCategory.id)

                            // Clicking passes the sub-category object held by this category up
                            // through onToggleFilter. FlowRow wraps tags to new lines with 8dp
                            // spacing on both axes.
                            SubCategoryTagButton(
                                text = subCategory.name,
                                selected = isSelected,
                                onClick = { onToggleFilter(subCategory) }
                            )
                        }
                    }
                }
            }
        }
    }
}
