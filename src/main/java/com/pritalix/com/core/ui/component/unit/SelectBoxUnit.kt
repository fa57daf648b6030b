package com.pritalix.com.core.ui.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.annotation.UnitComponent

/**
 * 선택 박스 유닛
 *
 * 드롭다운 선택 UI를 제공합니다.
 * 선택된 값을 표시하고 드롭다운 아이콘을 포함합니다.
 * 너비는 가득 채우고, 높이는 고정값으로 전달됩니다.
 *
 * @param height 선택 박스 높이 (필수)
 * @param horizontalPadding 수평 패딩 (필수)
 * @param cornerRadius 모서리 반경 (필수)
 * @param spacing 텍스트와 아이콘 간격 (필수)
 * @param textStyle 텍스트 스타일 (필수)
 * @param backgroundColor 배경색 (필수)
 * @param textColor 텍스트 색상 (필수)
 * @param placeholderColor 플레이스홀더 색상 (필수)
 * @param borderColor 테두리 색상 (필수)
 * @param iconTint 아이콘 색상 (필수)
 * @param value 선택된 값
 * @param placeholder 플레이스홀더 텍스트 (value가 비어 있을 때 표시)
 * @param icon 드롭다운 아이콘 리소스 ID (필수)
 * @param modifier Modifier 객체
 */
@Composable
@UnitComponent(message = "SelectBoxUnit은 직접 사용이 권장되지 않습니다. SelectBoxBlock을 사용하세요.")
fun SelectBoxUnit(
    height: Dp,
    horizontalPadding: Dp,
    cornerRadius: Dp,
    spacing: Dp,
    textStyle: TextStyle,
    backgroundColor: Color,
    textColor: Color,
    placeholderColor: Color,
    borderColor: Color,
    iconTint: Color,
    value: String,
    placeholder: String = "",
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: border wraps background so the 1.dp outline draws over the fill,
    // clip keeps children inside the rounded corners, and padding comes last so outline and fill
    // span the full height and width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .clip(RoundedCornerShape(cornerRadius))
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all width left after the 16.dp icon and spacing, so long
            // text ends in an ellipsis instead of pushing the icon out.
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                // Only an empty string shows the placeholder; a value of spaces is drawn as is,
                // and an empty placeholder leaves just the icon.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = placeholderColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle,
                    )
                } else {
                    Text(
                        text = value,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle,
                    )
                }
            }
            // With no content description, accessibility services treat the icon as decorative.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = iconTint
            )
        }
    }
}
