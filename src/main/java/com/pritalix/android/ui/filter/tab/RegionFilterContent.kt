/*
 * Renders a two-level region picker in Compose from a RegionFilterState, showing either the list
 * of top-level nodes or the children of one chosen node. The composables keep no state of their
 * own: they read depth, currentProvince, regions and the keys of selectedItems, and report every
 * user action through callbacks, so the screen changes only after the caller updates the state and
 * recomposes. At the first level a row tap calls onNavigateTo2Depth. At the second level, rows
 * call onToggleRegion with a child id, the header icon calls onToggleAllRegion with the parent id,
 * and both the back icon and system back call onNavigateBack.
 */
package com.pritalix.android.ui.filter.tab

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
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
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import block.DividerHorizontalComponent
import app.filter4.ConcernNode
import app.filter4.RegionFilterState
import app.resources2.ResourcePrimary
import theme.appShape

/**
 * 지역 필터 컨텐츠.
 * depth 1: 시/도 목록 (선택 개수 뱃지 + > 아이콘)
 * depth 2: 시/군/구 목록 (뒤로가기 + 전체선택 + 체크)
 */
@Composable
fun RegionFilterContent(
    state: RegionFilterState,
    onNavigateTo2Depth: (ConcernNode) -> Unit,
    onToggleRegion: (String) -> Unit,
    onToggleAllRegion: (String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The second level needs both depth == 2 and a non-null currentProvince. If depth is 2 but no
    // province is set, the else branch still shows the top-level list.
    val isDepth2 = state.depth == 2
    val province = state.currentProvince

    when {
        // depth 2: 특정 시/도 선택 후 시/군/구 목록
        isDepth2 && province != null -> {
            // Only the id keys of selectedItems are passed down; the map's values are never read
            // here.
            val selectedIds = state.selectedItems.keys
            // parentSelected is true only when the province's own id is a key. A selected child id
            // does not make it true.
            val parentSelected = state.selectedItems.containsKey(province.id)
            // onToggleAllRegion is wrapped so it already carries province.id, and the second-level
            // composable can call it without knowing the parent id.
            RegionDepth2Content(
                node = province,
                selectedItems = selectedIds,
                parentSelected = parentSelected,
                onToggleRegion = onToggleRegion,
                onToggleAllRegion = { onToggleAllRegion(province.id) },
                onNavigateBack = onNavigateBack,
            )
        }
        // depth 1: 시/도 목록
        else -> {
            RegionDepth1Content(
                regions = state.regions,
                selectedItems = state.selectedItems.keys,
                onNavigateTo2Depth = onNavigateTo2Depth,
            )
        }
    }
}

// ─── depth 1: 시/도 목록 ─────────────────────────────────

@Composable
private fun RegionDepth1Content(
    regions: List<ConcernNode>,
    selectedItems: Set<String>,
    onNavigateTo2Depth: (ConcernNode) -> Unit,
) {
    // Bottom content padding of 40dp keeps the last row from sitting flush against the bottom
    // edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.dp),
    ) {
        // Rows are keyed by id, so ids within regions must be unique; LazyColumn throws on
        // duplicate keys.
        items(
            regions,
            key = { it.id },
        ) { region ->
            // 자식 없으면 자기 자신이 리프 → 자기 ID 기준 뱃지 계산
            val selectedCount = if (region.children.isEmpty()) {
                // A region without children is counted by its own id, giving a badge of 0 or 1.
                if (selectedItems.contains(region.id)) 1 else 0
            } else {
                // Only direct children are counted, and the parent's own id is ignored here.
                // Example: children A, B and C with A and C selected gives a badge of 2, even if
                // the parent id is also a key.
                region.children.count { selectedItems.contains(it.id) }
            }

            // Every row navigates on tap, including childless ones, which then open a second level
            // with an empty child list.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNavigateTo2Depth(region) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = region.name,
                    modifier = Modifier.weight(1f),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong,
                )

                // 선택된 개수 뱃지
                if (selectedCount > 0) {
                    // The spacers on both sides of the badge are inside the count check, so a row
                    // with no selection has no extra gap before the trailing icon.
                    Spacer(Modifier.width(8.dp))
                    // sizeIn sets only minimums. A one-digit count stays at least 16dp square, and
                    // longer counts widen the badge through the 4dp side padding.
                    Text(
                        text = selectedCount.toString(),
                        modifier = Modifier
                            .sizeIn(minWidth = 16.dp, minHeight = 16.dp)
                            .clip(MaterialTheme.appShape.round)
                            .background(SemanticColorToken.Container.Primary.default)
                            .padding(horizontal = 4.dp),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        textAlign = TextAlign.Center,
                        style = BdsTypography.captionXxsStrong,
                    )
                    Spacer(Modifier.width(8.dp))
                }

                // > 아이콘
                Icon(
                    painter = painterResource(ResourcePrimary.instance.primaryU),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = SemanticColorToken.Content.Neutral.soft,
                )
            }

            // The divider is emitted inside each item, so it scrolls and is recycled together with
            // its row.
            DividerHorizontalComponent(
                horizontalPadding = 12.dp,
                color = SemanticColorToken.Container.Neutral.bright,
            )
        }
    }
}

// ─── depth 2: 시/군/구 목록 ──────────────────────────────

@Composable
private fun RegionDepth2Content(
    node: ConcernNode,
    selectedItems: Set<String>,
    parentSelected: Boolean,
    onToggleRegion: (String) -> Unit,
    onToggleAllRegion: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // 시스템 뒤로가기 처리
    BackHandler(enabled = true) {
        // BackHandler is registered only while the second level is composed, so system back
        // returns to the top-level list there. On the top-level list it is absent, and back goes
        // to whatever handler sits outside this content.
        onNavigateBack()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // 뒤로가기 + "시/도 전체" 행
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(SemanticColorToken.Container.Neutral.bright)
                .padding(start = 12.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 뒤로가기 아이콘
            Icon(
                painter = painterResource(ResourcePrimary.instance.primaryT),
                contentDescription = "\ub4a4\ub85c\uac00\uae30",
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onNavigateBack() },
                tint = SemanticColorToken.Content.Neutral.default,
            )
            // The 8dp spacers separate the header text from the back icon on the left and the
            // select-all icon on the right.
            Spacer(Modifier.width(8.dp))

            // "시/도 전체" 텍스트
            Text(
                text = "${node.name} \uc804\uccb4",
                modifier = Modifier.weight(1f),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySStrong,
            )
            Spacer(Modifier.width(8.dp))

            // 시/도 전체 선택 체크
            Icon(
                painter = painterResource(
                    if (parentSelected) ResourcePrimary.instance.primaryF
                    else ResourcePrimary.instance.primaryG
                ),
                contentDescription = if (parentSelected) "\uc120\ud0dd\ub428" else "\uc120\ud0dd \uc548\ub428",
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onToggleAllRegion() },
                tint = if (parentSelected) SemanticColorToken.Content.Neutral.default
                       else SemanticColorToken.Content.Neutral.soft,
            )
        }

        // This divider uses the component's default padding and color, unlike the list dividers,
        // which set their own.
        DividerHorizontalComponent()

        // 하위 지역 목록
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 40.dp),
        ) {
            // The child ids are used as keys and must be unique within node.children.
            items(
                node.children,
                key = { it.id },
            ) { child ->
                val isSelected = selectedItems.contains(child.id)

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clickable { onToggleRegion(child.id) }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = child.name,
                        modifier = Modifier.weight(1f),
                        color = SemanticColorToken.Content.Neutral.alter,
                        style = BdsTypography.bodySStrong,
                    )

                    // When the parent is selected, every child shows primaryF with the soft tint
                    // whatever its own state. Otherwise a selected child shows primaryF with the
                    // default tint, and an unselected child shows primaryG with the soft tint.
                    Icon(
                        painter = painterResource(
                            // 시/도 전체 선택 시 개별 항목도 체크 아이콘(흐린 색)으로 표시
                            if (parentSelected) ResourcePrimary.instance.primaryF
                            else if (isSelected) ResourcePrimary.instance.primaryF
                            else ResourcePrimary.instance.primaryG
                        ),
                        contentDescription = if (isSelected) "\uc120\ud0dd\ub428" else "\uc120\ud0dd \uc548\ub428",
                        modifier = Modifier.size(16.dp),
                        tint = if (parentSelected) SemanticColorToken.Content.Neutral.soft
                               else if (isSelected) SemanticColorToken.Content.Neutral.default
                               else SemanticColorToken.Content.Neutral.soft,
                    )
                }

                // List dividers use 16dp padding, which matches the rows' 16dp horizontal padding.
                DividerHorizontalComponent(
                    horizontalPadding = 16.dp,
                    color = SemanticColorToken.Container.Neutral.bright,
                )
            }
        }
    }
}
