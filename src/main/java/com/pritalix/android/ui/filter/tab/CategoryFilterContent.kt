/*
 * Renders the category filter tab as a two-level drill-down. CategoryFilterContent reads
 * state.depth and state.currentMajorCategory to choose between the top-level category list and a
 * detail screen for one major category. In the list, each child row shows a badge counting the
 * leaf ids under it that appear in selectedItems, computed by countSelectedIn; tapping a row sends
 * its id up through onSelectMajorCategory. The detail screen lists classifications as foldable
 * sections with an "all" row and leaf rows, and their check icons are read from selectedItems.
 * Nothing here holds state: every tap, back press and fold goes out through a callback, and the
 * change comes back as a new state.
 */
package com.pritalix.android.ui.filter.tab

import androidx.activity.compose.BackHandler
import icons.IconResources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.filter4.CategoryFilterState
import app.filter4.FilterCategoryUiModel
import com.pritalix.android.ui.filter.model.FilterItemStatus
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import block.DividerHorizontalComponent
import app.resources2.ResourcePrimary
import theme.appShapes

// ============================================================
// 1depth 콘텐츠
// ============================================================

@Composable
private fun CategoryDepth1Content(
    categories: List<FilterCategoryUiModel>,
    selectedItems: Map<String, FilterItemStatus>,
    onSelectMajorCategory: (String) -> Unit,
) {
    // With exactly one category, its children fill a single full-width list. With any other count,
    // the first two categories split the screen into two columns, and a third or later category is
    // not shown at all.
    if (categories.size == 1) {
        val category = categories[0]
        // The header icon depends only on the name. Any name containing "시술" gets procedureIcon,
        // and every other name gets categoryIcon.
        val accentLeftIconRes = if (category.name.contains("시술")) {
            IconResources.procedureIcon
        } else {
            IconResources.categoryIcon
        }
        // The header row is left out when either the id or the name is empty, so such a category
        // shows only its child rows.
        val hasTopHeader = category.id.isNotEmpty() && category.name.isNotEmpty()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 40.dp),
        ) {
            if (hasTopHeader) {
                item {
                    CategoryDepth1HeaderIcon(accentLeftIconRes, category)
                }
            }
            // Child ids are used as lazy keys, so they must be unique within this list. LazyColumn
            // throws on a duplicate key.
            items(
                items = category.children,
                key = { it.id },
            ) { child ->
                CategoryItemRow(
                    text = child.name,
                    count = countSelectedIn(child, selectedItems),
                    onClick = { onSelectMajorCategory(child.id) },
                )
            }
        }
        // Returning here stops the two-column Row below from also being composed for the
        // single-category case.
        return
    }

    // getOrNull keeps this from throwing on a short list. An empty categories list renders two
    // empty columns with only the divider between them.
    val primary = categories.getOrNull(0)
    val secondary = categories.getOrNull(1)
    Row(
        modifier = Modifier.fillMaxSize()
    ) {
        // Both columns use weight 0.5f, so they share equally the width left after the 1dp
        // divider, and each scrolls on its own.
        LazyColumn(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 40.dp),
        ) {
            if (primary != null) {
                item {
                    CategoryDepth1Header(primary)
                }
                items(
                    items = primary.children,
                    key = { it.id },
                ) { child ->
                    CategoryItemRow(
                        text = child.name,
                        count = countSelectedIn(child, selectedItems),
                        onClick = { onSelectMajorCategory(child.id) },
                    )
                }
            }
        }

        // Spans the full height between the two columns, whatever either list's scroll position.
        VerticalDivider(
            modifier = Modifier.fillMaxHeight(),
            thickness = 1.dp,
            color = SemanticColorToken.Outline.Neutral.soft,
        )

        LazyColumn(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 40.dp),
        ) {
            // The right column uses CategoryDepth1HeaderSecondary, so it always shows
            // procedureIcon, whatever the category's name.
            if (secondary != null) {
                item {
                    CategoryDepth1HeaderSecondary(secondary)
                }
                items(
                    items = secondary.children,
                    key = { it.id },
                ) { child ->
                    CategoryItemRow(
                        text = child.name,
                        count = countSelectedIn(child, selectedItems),
                        onClick = { onSelectMajorCategory(child.id) },
                    )
                }
            }
        }
    }
}

/**
 * Header for the left column. It always draws categoryIcon and does not check the name the way the
 * single-list header does. Its padding, icon size and spacing match the other two header
 * composables, so a layout change must be made in all three.
 */
@Composable
private fun LazyItemScope.CategoryDepth1Header(category: FilterCategoryUiModel) {
    Row(
        modifier = Modifier
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 4.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(IconResources.categoryIcon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = SemanticColorToken.Content.Neutral.subtle,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = category.name,
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.subtle,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Header for the right column. It is the same layout as CategoryDepth1Header except that the icon
 * is fixed to procedureIcon.
 */
@Composable
private fun LazyItemScope.CategoryDepth1HeaderSecondary(category: FilterCategoryUiModel) {
    Row(
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(IconResources.procedureIcon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = SemanticColorToken.Content.Neutral.subtle,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = category.name,
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.subtle,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Header for the single-category list. The caller resolves the icon from the category name and
 * passes it in as accentLeftIconRes.
 */
@Composable
private fun LazyItemScope.CategoryDepth1HeaderIcon(accentLeftIconRes: Int, category: FilterCategoryUiModel) {
    Row(
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(accentLeftIconRes),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = SemanticColorToken.Content.Neutral.subtle,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = category.name,
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.subtle,
            modifier = Modifier.weight(1f),
        )
    }
}

// ============================================================
// 2depth 상세 (항목 상세 뷰)
// ============================================================

@Composable
private fun CategoryDetailContent(
    majorCategory: FilterCategoryUiModel,
    selectedItems: Map<String, FilterItemStatus>,
    foldStates: Map<String, Boolean>,
    onToggleItem: (String) -> Unit,
    onToggleAllForSection: (String) -> Unit,
    onToggleFold: (String, Boolean) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // While this screen is composed, system back presses are intercepted and routed to
    // onNavigateBack, the same callback the header's back icon uses.
    BackHandler(enabled = true, onBack = onNavigateBack)
    Column(modifier = Modifier.fillMaxSize()) {
        // ── 헤더 (높이 44dp) ──
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(SemanticColorToken.Container.Neutral.bright)
                .padding(start = 12.dp, top = 0.dp, end = 18.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(IconResources.backIcon),
                contentDescription = "뒤로가기",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(onClick = onNavigateBack),
                tint = SemanticColorToken.Content.Neutral.default,
            )
            Spacer(modifier = Modifier.width(8.dp))
            
            // The title is the major category name with "전체" appended, e.g. "피부 전체" for a category
            // named "피부".
            Text(
                text = "${majorCategory.name} 전체",
                style = BdsTypography.bodySStrong,
                color = SemanticColorToken.Content.Neutral.default,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(8.dp))

            // ── 전체 선택 아이콘 ──
            val allSelected = selectedItems.containsKey(majorCategory.id)
            // allSelected is true when the major category id is a key with any status. allDepended
            // is true only when that key's status is DEPENDED. A DEPENDED entry therefore shows
            // the checked icon in the soft tint.
            val allDepended = selectedItems[majorCategory.id] == FilterItemStatus.DEPENDED
            Icon(
                painter = painterResource(
                    if (allSelected) IconResources.checkedIcon else IconResources.uncheckedIcon
                ),
                contentDescription = if (allSelected) "선택됨" else "선택 안됨",
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onToggleAllForSection(majorCategory.id) },
                tint = when {
                    // DEPENDED is tested first, so it wins over a plain selection when choosing
                    // the tint.
                    allDepended -> SemanticColorToken.Content.Neutral.soft
                    allSelected -> SemanticColorToken.Content.Neutral.default
                    else -> SemanticColorToken.Content.Neutral.soft
                },
            )
        }

        // ── 구분선 ──
        DividerHorizontalComponent()

        // ── 3depth Root Item (분류값) 전체 나열 ──
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 40.dp),
        ) {
            // 3depth Root Item 순회 (분류값 전체 나열)
            for (classification in majorCategory.children) {
                // A classification with children becomes a section made of a header, then an "all"
                // row and its children. A classification without children becomes a single leaf
                // row keyed by its bare id. The "header_" and "all_" key prefixes keep section
                // rows from sharing the raw classification id.
                if (classification.children.isNotEmpty()) {
                    // 하위 항목이 있는 분류값: 헤더 + (접히지 않은 경우) 전체 행 + 하위 항목
                    val isOpen = foldStates[classification.id] ?: false

                    // ── 분류값 헤더 (좌측 텍스트 + 접기/펼치기 아이콘) ──
                    item(key = "header_${classification.id}") {
                        // The fold flag defaults to false when the id is missing from foldStates,
                        // so sections start with their children listed. A true value hides the
                        // "all" row and the children.
                        CategoryDetailSectionHeader(
                            classification, isOpen, onToggleFold
                        )
                    }

                    // ── 접히지 않은 경우 → 전체 토글 아이템 + 하위 항목 ──
                    if (!isOpen) {
                        // 3depth "전체" row
                        item(key = "all_${classification.id}") {
                            // The "all" row passes the classification id to onToggleAllForSection,
                            // while the child rows below pass their own ids to onToggleItem.
                            CategoryDetailAllItem(selectedItems, classification, onToggleAllForSection)
                        }
                        // 하위 행 나열
                        items(
                            items = classification.children,
                            key = { it.id },
                        ) { child ->
                            CategoryDetailChildItem(selectedItems, child, onToggleItem)
                        }
                    }
                } else {
                    // 하위 항목이 없는 분류값: 단독 행
                    item(key = classification.id) {
                        // A classification with no children reuses the child row, so tapping it
                        // toggles the classification id itself through onToggleItem.
                        CategoryDetailChildItem(selectedItems, classification, onToggleItem)
                    }
                }
            }
        }
    }
}

/**
 * Only the arrow icon is clickable, not the whole row. A tap asks for the inverse of isOpen
 * through onToggleFold. When isOpen is true it shows arrowUp in the soft tint; when false it shows
 * arrowDown in the default tint.
 */
@Composable
private fun LazyItemScope.CategoryDetailSectionHeader(
    classification: FilterCategoryUiModel,
    isOpen: Boolean,
    onToggleFold: (String, Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = classification.name,
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.alter,
            modifier = Modifier.weight(1f)
        )

        // 접기/펼치기 토글 아이콘
        Icon(
            painter = painterResource(
                if (isOpen) IconResources.arrowUp
                else IconResources.arrowDown
            ),
            contentDescription = if (isOpen) "접힘" else "펼쳐짐",
            modifier = Modifier
                .size(16.dp)
                .clickable { onToggleFold(classification.id, !isOpen) },
            tint = if (!isOpen) {
                SemanticColorToken.Content.Neutral.default
            } else {
                SemanticColorToken.Content.Neutral.soft
            },
        )
    }

    // The divider is emitted inside the same lazy item as the header, so the header and its line
    // scroll and get keyed as one unit.
    DividerHorizontalComponent(
        horizontalPadding = 16.dp,
        color = SemanticColorToken.Container.Neutral.bright,
    )
}

// ============================================================
// Depth3 "전체" Row
// ============================================================

@Composable
private fun LazyItemScope.CategoryDetailAllItem(
    selectedItems: Map<String, FilterItemStatus>,
    classification: FilterCategoryUiModel,
    onToggleAllForSection: (String) -> Unit,
) {
    // Example: with selectedItems = {id to DEPENDED}, both flags are true, so the icon is checked
    // and soft. With another status it is checked and default. With no entry it is unchecked and
    // soft.
    val allClsSel = selectedItems.containsKey(classification.id)
    val allClsDep = selectedItems[classification.id] == FilterItemStatus.DEPENDED
    // The row and the icon both call onToggleAllForSection. A tap on the icon is handled by the
    // icon's own clickable, so one tap produces one call.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggleAllForSection(classification.id) }
            .padding(horizontal = 28.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            painter = painterResource(
                if (allClsSel) IconResources.checkedIcon else IconResources.uncheckedIcon
            ),
            contentDescription = if (allClsSel) "선택됨" else "선택 안됨",
            modifier = Modifier
                .size(16.dp)
                .clickable { onToggleAllForSection(classification.id) },
            tint = when {
                allClsDep -> SemanticColorToken.Content.Neutral.soft
                allClsSel -> SemanticColorToken.Content.Neutral.default
                else -> SemanticColorToken.Content.Neutral.soft
            },
        )
        // This row is indented 28dp, deeper than the 16dp of the child rows and section headers.
        Text(
            text = "${classification.name} 전체",
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.alter,
        )
    }
    DividerHorizontalComponent(
        horizontalPadding = 28.dp,
        color = SemanticColorToken.Container.Neutral.bright,
    )
}

// ============================================================
// Depth3 대상 항목 Row (단일 row)
// ============================================================

@Composable
private fun LazyItemScope.CategoryDetailChildItem(
    selectedItems: Map<String, FilterItemStatus>,
    classification: FilterCategoryUiModel,
    onToggleItem: (String) -> Unit,
) {
    // Because a DEPENDED value means the key is present, clsDep implies clsSel, so the icon is
    // checked exactly when the id is a key in selectedItems.
    val clsSel = selectedItems.containsKey(classification.id)
    val clsDep = selectedItems[classification.id] == FilterItemStatus.DEPENDED
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggleItem(classification.id) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = classification.name,
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.alter,
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(
                if (clsSel || clsDep) IconResources.checkedIcon
                else IconResources.uncheckedIcon
            ),
            contentDescription = if (clsSel) "선택됨" else "선택 안됨",
            modifier = Modifier
                .size(16.dp)
                .clickable { onToggleItem(classification.id) },
            tint = when {
                // As in the other rows, a DEPENDED entry is checked but drawn in the soft tint.
                clsDep -> SemanticColorToken.Content.Neutral.soft
                clsSel -> SemanticColorToken.Content.Neutral.default
                else -> SemanticColorToken.Content.Neutral.soft
            },
        )
    }
    DividerHorizontalComponent(
        horizontalPadding = 16.dp,
        color = SemanticColorToken.Container.Neutral.bright,
    )
}

// ============================================================
// 카테고리 콘텐츠 라우터
// ============================================================

@Composable
fun CategoryFilterContent(
    state: CategoryFilterState,
    onSelectMajorCategory: (String) -> Unit,
    onToggleItem: (String) -> Unit,
    onToggleAllForSection: (String) -> Unit,
    onToggleFold: (String, Boolean) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The detail screen is shown only when depth is exactly 2 and a current major category exists.
    // Any other depth, or depth 2 with a null category, falls back to the top-level list.
    if (state.depth == 2 && state.currentMajorCategory != null) {
        // 2depth 상세 화면
        CategoryDetailContent(
            state.currentMajorCategory,
            state.selectedItems,
            state.foldStates,
            onToggleItem,
            onToggleAllForSection,
            onToggleFold,
            onNavigateBack
        )
    } else {
        // 1depth 카테고리 목록
        CategoryDepth1Content(state.categories, state.selectedItems, onSelectMajorCategory)
    }
}

// ============================================================
// 재사용 Composable
// ============================================================

@Composable
private fun CategoryItemRow(
    text: String,
    count: Int,
    onClick: () -> Unit
) {
    // The whole row is one click target, and the trailing chevron is decoration only.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.default,
            modifier = Modifier.weight(1f),
        )
        // 대상 개수 (0인 경우 표시하지 않음)
        if (count > 0) {
            Spacer(modifier = Modifier.width(8.dp))
            // The badge is at least 16dp square, and its 4dp horizontal padding lets it widen for
            // longer counts, e.g. "7" stays 16dp wide while "120" grows past it.
            Text(
                text = "$count",
                style = BdsTypography.captionXxsStrong,
                color = SemanticColorToken.Content.Neutral.inverse,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .sizeIn(minWidth = 16.dp, minHeight = 16.dp)
                    .clip(MaterialTheme.appShapes.badge)
                    .background(SemanticColorToken.Container.Primary.default)
                    .padding(horizontal = 4.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Icon(
            painter = painterResource(IconResources.chevronIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.soft,
        )
    }
}

// 말단 항목 중 선택된 항목 수를 재귀적으로 센다
private fun countSelectedIn(
    category: FilterCategoryUiModel,
    selectedItems: Map<String, FilterItemStatus>
): Int {
    // A node with no children counts as a leaf. It adds 1 when its id is a key in selectedItems,
    // whatever its status, DEPENDED included.
    if (category.children.isEmpty()) {
        return if (selectedItems.containsKey(category.id)) 1 else 0
    }
    // Inner nodes add nothing for their own id and only sum their leaves. Example: children a, b,
    // c with a and c selected gives 0 + 1 + 0 + 1 = 2, even if the parent id is also selected.
    return category.children.sumOf { countSelectedIn(it, selectedItems) }
}
