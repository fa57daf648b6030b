/*
 * Builds two composables for a bottom navigation bar: a row container that places optional leading
 * and trailing slots around caller-supplied content, and an icon button that draws a tinted icon
 * with an unbounded ripple and an optional circular dot badge. The icon composable fits inside the
 * row's content lambda, where the row's arrangement puts the tab gap between children. When a test
 * tag is given, a private modifier extension attaches it to the icon's semantics and exposes it as
 * a resource id.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp

import com.pritalix.com.core.ui.annotation.UnitComponent

/**
 * 하단 네비게이션 영역의 배경과 레이아웃을 담당하는 Unit입니다.
 *
 * 좌측/우측 슬롯(`leading`, `trailing`)과 중앙 콘텐츠(`content`)를 담아
 * 지정된 높이와 시작/끝 패딩, 탭 간격을 적용합니다.
 */
@UnitComponent(message = "NavigationBarUnit은 직접 사용이 권장되지 않습니다. NavigationBarComponent를 사용하세요.")
@Composable
fun NavigationBarUnit(
    height: Dp,
    startPadding: Dp,
    endPadding: Dp,
    tabSpacing: Dp,
    backgroundColor: Color,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // The background is applied before the caller's modifier, so it also fills any padding that
    // modifier adds. The start and end padding come last, so they stay inside the colored area.
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .then(modifier)
            .fillMaxWidth()
            .height(height)
            .padding(start = startPadding, end = endPadding),
        horizontalArrangement = Arrangement.spacedBy(tabSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slots are children of the same Row, so spacedBy(tabSpacing) also puts a gap between
        // each slot and the nearest tab. A null slot adds no child and no extra gap.
        leading?.invoke()
        content()
        trailing?.invoke()
    }
}

/**
 * 지정한 사이즈 안에서 Ripple 클릭 피드백과 배지를 공통으로 제공하는 Unit입니다.
 *
 * 아이콘 리소스와 색상을 외부에서 전달받아 표시합니다. 배지는 원형 Dot 형태로 표시됩니다.
 */
@UnitComponent(message = "NavigationBarIconUnit은 직접 사용이 권장되지 않습니다. NavigationBarComponent를 사용하세요.")
@Composable
fun NavigationBarIconUnit(
    size: Dp,
    badgeSize: Dp,
    rippleRadius: Dp,
    tint: Color,
    badgeColor: Color,
    iconRes: Int,
    contentDescription: String?,
    showBadge: Boolean,
    testTag: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The interaction source is remembered so the same instance survives recomposition. The ripple
    // is unbounded with its own radius, so it can draw past the box's size.
    Box(
        modifier = modifier
            .then(
                if (testTag != null) {
                    // Only a non-null tag adds semantics; otherwise the plain Modifier on the else
                    // branch leaves the chain unchanged.
                    Modifier.navigationBarTestSemantics(testTag)
                } else {
                    Modifier
                },
            )
            .size(size)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = rippleRadius),
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The icon gets the same size as the box, so it fills the whole clickable area.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(size),
            tint = tint,
        )

        if (showBadge) {
            // The badge is aligned to the box's top-right corner and overlaps the icon. For
            // example, with size 24dp and badgeSize 6dp, the dot fills the top-right 6dp square.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(badgeSize)
                    .background(
                        color = badgeColor,
                        shape = CircleShape,
                    ),
            )
        }
    }
}

// Exposes the tag to UI tests, also as a resource id.
@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.navigationBarTestSemantics(testTag: String): Modifier = this
    .semantics(mergeDescendants = false) {
        // mergeDescendants is false, so the icon's own semantics stay separate from this tagged
        // node.
        this.testTag = testTag
        // This flag lets resource-id based test tools find the node by its tag.
        testTagsAsResourceId = true
    }
    .testTag(testTag)
