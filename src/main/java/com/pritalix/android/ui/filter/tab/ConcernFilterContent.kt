/*
 * Renders a two-level concern filter from a ConcernFilterState: a list of categories, or the child
 * items of one chosen category. ConcernFilterContent picks the level from the state, and the two
 * private composables draw it. All user actions go out through callbacks and no state is changed
 * here, so the caller must update the state for a tap to show. The selected set at both levels is
 * the key set of state.selectedItems, so selection is tracked by item id only.
 */
package com.pritalix.android.ui.filter.tab

import androidx.compose.foundation.background
import icons.IconResources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import block.DividerHorizontalComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.filter4.ConcernFilterState
import app.filter4.FilterCategoryUiModel
import app.resources2.ResourcePrimary
import theme.appShapes

/**
 * 고민 필터 2뎁스 콘텐츠
 *
 * - 1뎁스: 카테고리 리스트
 * - 2뎁스: 선택된 카테고리의 하위 항목 리스트
 */
@Composable
fun ConcernFilterContent(
    state: ConcernFilterState,
    onNavigateTo2Depth: (FilterCategoryUiModel) -> Unit,
    onToggleConcern: (String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // Read once into a local so the null check below smart-casts it, letting it be passed as a
    // non-null parent.
    val currentBodyPart = state.currentBodyPart

    // Both conditions must hold for level 2. If depth is 2 but no category is set, the category
    // list is shown instead of failing.
    if (state.depth == 2 && currentBodyPart != null) {
        // 2뎁스: 선택된 카테고리의 하위 항목 목록
        ConcernDepth2Content(
            parent = currentBodyPart,
            selectedItems = state.selectedItems.keys,
            onToggleConcern = onToggleConcern,
            onNavigateBack = onNavigateBack,
        )
    } else {
        // 1뎁스: 카테고리 목록
        ConcernDepth1Content(
            concerns = state.concerns,
            selectedItems = state.selectedItems.keys,
            onNavigateTo2Depth = onNavigateTo2Depth,
        )
    }
}

/**
 * 1뎁스: 카테고리 리스트
 */
@Composable
private fun ConcernDepth1Content(
    concerns: List<FilterCategoryUiModel>,
    selectedItems: Set<String>,
    onNavigateTo2Depth: (FilterCategoryUiModel) -> Unit,
) {
    // Fills the available space and adds 40dp of bottom padding after the last item so the final
    // row can scroll clear of the screen edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.dp),
    ) {
        // Keys are category ids, so they must be unique within the list, since Compose rejects
        // duplicate keys. The count below looks only at direct children: with children a, b and c
        // and selected ids {a, c, x}, it is 2.
        items(
            items = concerns,
            key = { it.id },
        ) { concern ->
            val selectedCount = concern.children.count { it.id in selectedItems }

            // 카테고리 아이템
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNavigateTo2Depth(concern) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 카테고리명
                Text(
                    text = concern.name,
                    style = BdsTypography.bodySStrong,
                    color = SemanticColorToken.Content.Neutral.default,
                    modifier = Modifier.weight(1f),
                )

                // 선택 개수 배지
                if (selectedCount > 0) {
                    // The 8dp gaps on both sides of the badge exist only when the count is
                    // positive. With no badge, the weighted name pushes the arrow straight to the
                    // end.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The minimum size of 16dp keeps a one-digit count at least 16dp square inside
                    // the theme's round clip, while longer counts widen the badge.
                    Text(
                        text = selectedCount.toString(),
                        style = BdsTypography.captionXxsStrong,
                        color = SemanticColorToken.Content.Neutral.inverse,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .sizeIn(minWidth = 16.dp, minHeight = 16.dp)
                            .clip(MaterialTheme.appShapes.round)
                            .background(SemanticColorToken.Container.Primary.default),
                    )
                    // Second gap of the badge pair, which separates the badge from the arrow icon.
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // > 화살표
                Icon(
                    painter = painterResource(IconResources.arrowRight),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = SemanticColorToken.Content.Neutral.soft,
                )
            }

            // Drawn after every category, including the last. Its 12dp vertical padding adds to
            // the row's own 12dp padding to set the spacing between rows.
            DividerHorizontalComponent(
                color = SemanticColorToken.Container.Neutral.bright,
                modifier = Modifier.padding(vertical = 12.dp),
            )
        }
    }
}

/**
 * 2뎁스: 선택된 카테고리의 하위 항목 리스트
 */
@Composable
private fun ConcernDepth2Content(
    parent: FilterCategoryUiModel,
    selectedItems: Set<String>,
    onToggleConcern: (String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // 시스템 뒤로가기
    androidx.activity.compose.BackHandler(enabled = true) {
        // This handler is registered only while this level is in composition, so system back
        // returns to the category list here. At level 1 it is gone and back falls through to the
        // next handler.
        onNavigateBack()
    }

    // The header stays fixed, and only the list of children below it scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        // 카테고리 헤더
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(SemanticColorToken.Container.Neutral.bright)
                .padding(start = 12.dp, end = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 좌측 < 뒤로가기 아이콘
            Icon(
                painter = painterResource(IconResources.arrowLeft),
                contentDescription = "뒤로가기",
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onNavigateBack() },
                tint = SemanticColorToken.Content.Neutral.default,
            )
            // Separates the back arrow from the parent name, which takes the remaining width
            // through its weight.
            Spacer(modifier = Modifier.width(8.dp))
            // 부모 카테고리명
            Text(
                text = parent.name,
                style = BdsTypography.bodySStrong,
                color = SemanticColorToken.Content.Neutral.default,
                modifier = Modifier.weight(1f),
            )
        }
        // Uses the divider's default styling, unlike the per-row dividers that pass a colour and
        // padding.
        DividerHorizontalComponent()
        // Takes the height left in the Column below the header and divider. It uses the same 40dp
        // bottom padding as the category list.
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 40.dp),
        ) {
            // Keys are child ids, so they must be unique within one parent. Selection is checked
            // by id against the shared selected set, so an id selected elsewhere also shows as
            // checked here.
            items(
                items = parent.children,
                key = { it.id },
            ) { item ->
                val isSelected = item.id in selectedItems

                // 행 전체 클릭 시 선택 토글
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onToggleConcern(item.id) }
                        .padding(
                            horizontal = 16.dp,
                            vertical = 11.5.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 라벨
                    Text(
                        text = item.name,
                        style = BdsTypography.bodySDefault,
                        color = SemanticColorToken.Content.Neutral.alter,
                        modifier = Modifier.weight(1f),
                    )
                    // 체크 아이콘: 선택 여부에 따라 아이콘과 색상 변경
                    Icon(
                        painter = painterResource(
                            if (isSelected)
                                IconResources.checkSelected
                            else
                                IconResources.checkUnselected
                        ),
                        contentDescription = if (isSelected) "선택됨" else "선택 안됨",
                        modifier = Modifier
                            .size(16.dp)
                            .clickable { onToggleConcern(item.id) },
                        tint = if (isSelected)
                            SemanticColorToken.Content.Neutral.default
                        else
                            SemanticColorToken.Content.Neutral.soft,
                    )
                }

                // Drawn after each child, and its 16dp vertical padding spaces the rows apart.
                // Both the whole row and the check icon pass the same id to onToggleConcern, so
                // either tap target flips that item.
                DividerHorizontalComponent(
                    color = SemanticColorToken.Container.Neutral.bright,
                    modifier = Modifier.padding(vertical = 16.dp),
                )
            }
        }
    }
}
