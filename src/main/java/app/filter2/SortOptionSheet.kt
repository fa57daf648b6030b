/*
 * Builds the content of a sort-option sheet: one 60dp row per option, each followed by a divider,
 * and a cancel row at the bottom. Tapping a row only hands that option to `onOptionSelected`. The
 * check mark comes from `isSelected` in the list the caller passes in, so the caller owns the
 * selection. A row whose option has `tooltipText` also shows an info icon. Tapping the icon sets
 * that row's own `showTooltip` flag, which adds a `TooltipPopup`. The popup draws a
 * `TooltipContent` bubble above the icon, and dismissing the popup clears the flag again.
 */
package app.filter2

import com.ixverel.beautyplastic.R

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import app.resources2.ResourceIds

import com.pritalix.android.ui.DrawableResourceIds
import com.pritalix.android.ui.StringResourceIds
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken


/**
 * 툴팁 컨텐츠
 *
 * 둥근 사각형 배경 + 하단 중앙 삼각형 화살표로 구성됩니다.
 *
 * @param text 툴팁 텍스트
 * @param modifier 컴포저블의 Modifier
 * @param backgroundColor 툴팁 배경 색상
 * @param textColor 텍스트 색상
 */
@Composable
fun TooltipContent(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFF7264FF),
    textColor: Color = Color.White,
) {
    // The column centres its children horizontally, so the 8dp arrow always sits under the middle
    // of the bubble, however wide the text makes it.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 둥근 사각형 툴팁
        Surface(
            shape = RoundedCornerShape(6.dp),
            color = backgroundColor,
            shadowElevation = 6.dp
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
                color = textColor,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                style = BdsTypography.captionSDefault,
            )
        }

        // 화살표 (아래를 가리키는 삼각형)
        Canvas(
            modifier = Modifier.size(width = 8.dp, height = 6.dp)
        ) {
            // The arrow is filled with the same `backgroundColor` as the bubble, so the two read
            // as one shape; the 8x6 dp canvas size becomes `scope.size` in the helper.
            drawTooltipArrow(backgroundColor, this)
        }
    }
}

/**
 * 툴팁 화살표 그리기
 */
private fun drawTooltipArrow(color: Color, scope: DrawScope) {
    // The triangle runs from the top-left corner to the top-right corner and then to the bottom
    // centre. On the 8x6 dp canvas that is (0,0), (8dp,0), (4dp,6dp), so the flat edge meets the
    // bubble and the tip points down.
    val path = Path().apply {
        moveTo(0f, 0f)  // 왼쪽 위
        lineTo(scope.size.width, 0f)  // 오른쪽 위
        lineTo(scope.size.width / 2, scope.size.height)  // 아래 중앙
        close()
    }
    // `drawPath` uses its default fill style, so the closed triangle is drawn solid rather than as
    // an outline.
    scope.drawPath(path, color)
}

/**
 * 툴팁 Popup
 *
 * 아이콘 위에 배치되며, Sheet 경계를 벗어나서도 표시됩니다.
 *
 * @param text 툴팁 텍스트
 * @param onDismiss 툴팁 닫기 콜백
 * @param modifier 컴포저블의 Modifier
 * @param backgroundColor 툴팁 배경 색상
 * @param textColor 텍스트 색상
 * @param offsetDp 팝업을 위로 올리는 간격 (dp, 여기에 4dp가 더해짐)
 */
@Composable
fun TooltipPopup(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFF7264FF),
    textColor: Color = Color.White,
    offsetDp: Int = 20
) {
    // The popup's bottom centre is aligned to the parent's bottom centre and then moved up by
    // `offsetDp` + 4 dp. With the default of 20 this is 24dp, which is -48px at density 2.0.
    // Because it is a popup, it can extend past the sheet's bounds. It is focusable, and an
    // outside tap or back press calls `onDismiss`.
    Popup(
        alignment = Alignment.BottomCenter,
        offset = IntOffset(
            x = 0,
            y = -with(LocalDensity.current) { (offsetDp + 4).dp.roundToPx() }
        ),
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true,
        )
    ) {
        // The caller's modifier is applied to the bubble column, not to the popup window itself.
        TooltipContent(
            text = text,
            modifier = modifier,
            backgroundColor = backgroundColor,
            textColor = textColor,
        )
    }
}

/**
 * 정렬 옵션 시트 컨텐츠
 * 정렬 옵션 목록과 취소 버튼을 표시합니다.
 */
@Composable
fun SortOptionSheetContent(
    options: List<SortOption>,
    onOptionSelected: (SortOption) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the safe-drawing insets padding. This lets the colour fill
    // the inset area while the rows are kept out of it. With an empty `options` list, only the
    // cancel row is shown.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        horizontalAlignment = Alignment.Start,
    ) {
        // 정렬 옵션 목록
        options.forEach { option ->
            SortOptionItem(
                option = option,
                onClick = { onOptionSelected(option) }
            )

            // 디바이더
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
                thickness = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft
            )
        }

        // 취소 버튼
        CancelButton(onCancel = onCancel)
    }
}

/**
 * 정렬 옵션 아이템
 * 높이 60dp, 패딩 양쪽 20dp
 * tooltipText가 있으면 아이콘 표시 (툴팁은 Popup으로 표시)
 */
@Composable
private fun SortOptionItem(
    option: SortOption,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each row has its own tooltip flag. Rows are emitted without keys, so the remembered flag
    // belongs to the row's position in the list.
    var showTooltip by remember { mutableStateOf(false) }

    // `clickable` comes before `padding`, so the whole 60dp-high, full-width area, including the
    // 20dp side margins, selects the option.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // `Alignment.Center` places the text and info icon in the middle of the row on both axes,
        // apart from the check icon, which is pinned to the end.
        Row(
            modifier = Modifier
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 텍스트
            Text(
                text = option.text,
                modifier = Modifier.offset(y = (-1).dp),
                color = SemanticColorToken.Content.Neutral.alter,
                style = BdsTypography.titleSDefault
            )

            // tooltipText가 있으면 아이콘 표시
            if (option.tooltipText != null) {
                // This box is the popup's parent, so the popup anchors to it. The box is 20dp
                // tall, matching the icon. Raising the popup by the default 24dp leaves the arrow
                // tip 4dp above the icon's top.
                Box(
                    modifier = Modifier.padding(start = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // `indication = null` with its own interaction source gives the icon no
                    // ripple. The icon's own click handler takes the tap, so tapping it opens the
                    // tooltip rather than selecting the row.
                    val interactionSource = remember { MutableInteractionSource() }
                    Icon(
                        painter = painterResource(id = R.drawable.info_icon),
                        contentDescription = "정보",
                        modifier = Modifier
                            .size(20.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { showTooltip = true }
                            ),
                        tint = Color(0xFFA3A3AF)
                    )

                    // 툴팁 Popup - showTooltip이 true일 때만 표시
                    if (showTooltip) {
                        // Dismissing the popup clears `showTooltip`, which removes the popup from
                        // composition; tapping the icon again shows it anew.
                        TooltipPopup(
                            text = option.tooltipText,
                            onDismiss = { showTooltip = false }
                        )
                    }
                }
            }
        }

        // 선택된 아이템에 체크 아이콘 (오른쪽 끝)
        if (option.isSelected) {
            // The check mark is drawn only from the option's `isSelected`; tapping a row does not
            // change it here.
            Icon(
                painter = painterResource(id = R.drawable.check_icon),
                contentDescription = "선택됨",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(16.dp),
                tint = SemanticColorToken.Container.Primary.default
            )
        }
    }
}

/**
 * 취소 버튼
 * 높이 60dp
 */
@Composable
private fun CancelButton(
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the option rows, this row has no side padding, so the whole width is clickable and
    // the label is centred in it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable(onClick = onCancel),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.cancel),
            color = SemanticColorToken.Content.Neutral.alter,
            style = BdsTypography.titleSDefault,
        )
    }
}
