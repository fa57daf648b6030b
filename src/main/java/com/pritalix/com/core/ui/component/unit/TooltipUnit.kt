/*
 * Draws a speech-bubble tooltip made of a rounded badge and a small triangular pointer, arranged
 * by a custom Layout. TooltipUnit picks one of two measure policies by direction. For TOP and
 * BOTTOM, the pointer is stacked above or below the badge and slid along its width. For LEFT and
 * RIGHT, it sits beside the badge and is slid along its height. TooltipBadge renders the optional
 * icon, title and description, and TooltipPointer renders the triangle from the same direction,
 * both painted in backgroundColor with matching shadows. The measure policies read the badge as
 * child 0 and the pointer as child 1, so the content order must stay as written.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.textStyleDefault

/**
 * TooltipUnit은 말풍선(Bubble) 팁을 표시하는 동적 컴포넌트입니다.
 * 
 * 이 컴포넌트는 UI의 다른 부분을 가리키는 화살표와 함께 정보를 전달하며, 
 * 텍스트만으로 구성되거나 아이콘, 제목, 설명이 포함된 형태로 확장 가능합니다.
 * 
 * @param direction 화살표가 가리키는 방향
 * @param pointerAlignment 화살표의 위치 수동 조정 (START, CENTER, END)
 * @param backgroundColor 배경색
 * @param textColor 텍스트 색상
 * @param iconTint 아이콘 색상
 * @param iconRes 아이콘 리소스 (Drawable)
 * @param titleText 강조 제목 텍스트
 * @param descriptionText 본문 설명 텍스트
 * @param fontWeight 텍스트 두께
 * @param fontFamily 텍스트 글꼴
 * @param badgeWidth 말풍선 최대 너비
 * @param badgeHeight 말풍선 내용 최대 높이
 */
@UnitComponent(message = "TooltipUnit\uc740 \uc9c1\uc811 \uc0ac\uc6a9\uc774 \uad8c\uc7a5\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. BlockComponent\uc744 \uc0ac\uc6a9\ud558\uc138\uc694.")
@Composable
@Suppress("ModifierMissing")
fun TooltipUnit(
    direction: TooltipDirection,
    pointerAlignment: TooltipPointerAlignment,
    backgroundColor: Color,
    textColor: Color,
    iconTint: Color,
    @DrawableRes iconRes: Int? = null,
    titleText: AnnotatedString? = null,
    descriptionText: AnnotatedString? = null,
    fontWeight: FontWeight = FontWeight.Medium,
    fontFamily: FontFamily = FontFamily.Default,
    badgeWidth: Dp = 280.dp,
    badgeHeight: Dp = 80.dp,
) {
    // Both branches emit the same badge and pointer; they differ only in whether the pointer joins
    // the badge along the vertical or the horizontal axis.
    when (direction) {
        TooltipDirection.TOP, TooltipDirection.BOTTOM -> {
            // 화살표를 말풍선의 가로 끝에서 띄우는 간격
            val horizontalOffset = with(LocalDensity.current) { 8.dp.roundToPx() }
            // Both children are measured with the incoming constraints. The Layout takes the
            // badge's width and the sum of the two heights, so the pointer never widens the
            // tooltip.
            Layout(
                content = {
                    TooltipBadge(
                        backgroundColor = backgroundColor,
                        textColor = textColor,
                        iconTint = iconTint,
                        iconRes = iconRes,
                        titleText = titleText,
                        descriptionText = descriptionText,
                        fontWeight = fontWeight,
                        fontFamily = fontFamily,
                        width = badgeWidth,
                        height = badgeHeight
                    )
                    TooltipPointer(
                        direction = direction,
                        color = backgroundColor
                    )
                },
                measurePolicy = { measurables, constraints ->
                    val bubble = measurables[0].measure(constraints)
                    val pointer = measurables[1].measure(constraints)
                    
                    // 전체 너비는 버블의 너비와 일치시킴
                    val totalWidth = bubble.width
                    val totalHeight = bubble.height + pointer.height
                    
                    layout(totalWidth, totalHeight) {
                        // Pointer x is measured from the badge's left edge. Example: badge 200px,
                        // pointer 8dp and offset 8dp at density 2 (16px each) gives START 16,
                        // CENTER (200-16)/2 = 92, END 200-16-16 = 168.
                        val pointerX = when (pointerAlignment) {
                            TooltipPointerAlignment.START -> horizontalOffset
                            TooltipPointerAlignment.CENTER -> (bubble.width - pointer.width) / 2
                            TooltipPointerAlignment.END -> bubble.width - pointer.width - horizontalOffset
                        }

                        // TOP puts the pointer in the first pointer.height rows and pushes the
                        // badge down by that amount, so the apex sits at the top edge of the whole
                        // tooltip.
                        if (direction == TooltipDirection.TOP) {
                            pointer.placeRelative(x = pointerX, y = 0)
                            bubble.placeRelative(x = 0, y = pointer.height)
                        } else {
                            // BOTTOM places the badge at the origin and hangs the pointer directly
                            // under its bottom edge.
                            bubble.placeRelative(x = 0, y = 0)
                            pointer.placeRelative(x = pointerX, y = bubble.height)
                        }
                    }
                }
            )
        }

        // Here widths add and the height is the badge's alone. The pointer's vertical padding
        // makes its measured height 8dp + 2×8dp = 24dp, which keeps START and END pointers 8dp
        // away from the badge's corners without a separate offset.
        TooltipDirection.LEFT, TooltipDirection.RIGHT -> {
            Layout(
                content = {
                    TooltipBadge(
                        backgroundColor = backgroundColor,
                        textColor = textColor,
                        iconTint = iconTint,
                        iconRes = iconRes,
                        titleText = titleText,
                        descriptionText = descriptionText,
                        fontWeight = fontWeight,
                        fontFamily = fontFamily,
                        width = badgeWidth,
                        height = badgeHeight
                    )
                    Box(Modifier.padding(vertical = 8.dp)) {
                        // Wrapped in the padded Box, the triangle is drawn at its own 8dp height
                        // while the Layout measures and places the 24dp box.
                        TooltipPointer(
                            direction = direction,
                            color = backgroundColor
                        )
                    }
                },
                measurePolicy = { measurables, constraints ->
                    val bubble = measurables[0].measure(constraints)
                    val pointer = measurables[1].measure(constraints)
                    
                    val totalWidth = bubble.width + pointer.width
                    val totalHeight = bubble.height
                    
                    layout(totalWidth, totalHeight) {
                        // Pointer y is measured from the badge's top. Example: badge 60px and
                        // pointer box 24px at density 1 gives START 0, CENTER (60-24)/2 = 18, END
                        // 60-24 = 36.
                        val pointerY = when (pointerAlignment) {
                            TooltipPointerAlignment.START -> 0
                            TooltipPointerAlignment.CENTER -> (bubble.height - pointer.height) / 2
                            TooltipPointerAlignment.END -> bubble.height - pointer.height
                        }

                        // LEFT shifts the badge right by the pointer width. placeRelative mirrors
                        // x in right-to-left layouts, so the pointer then appears on the opposite
                        // side.
                        if (direction == TooltipDirection.LEFT) {
                            pointer.placeRelative(x = 0, y = pointerY)
                            bubble.placeRelative(x = pointer.width, y = 0)
                        } else {
                            // RIGHT keeps the badge at the origin and attaches the pointer past
                            // its right edge.
                            bubble.placeRelative(x = 0, y = 0)
                            pointer.placeRelative(x = bubble.width, y = pointerY)
                        }
                    }
                }
            )
        }
    }
}

/**
 * Renders the bubble body. Its width is capped at the given width, and its content height,
 * excluding the padding, is capped at the given height.
 */
@Composable
private fun TooltipBadge(
    backgroundColor: Color,
    textColor: Color,
    iconTint: Color,
    @DrawableRes iconRes: Int?,
    titleText: AnnotatedString?,
    descriptionText: AnnotatedString?,
    fontWeight: FontWeight,
    fontFamily: FontFamily,
    width: Dp,
    height: Dp,
) {
    // Shadow is applied before background and padding after it, so the shadow sits behind a filled
    // rounded rectangle that also covers the 6dp/4dp padding.
    Box(
        modifier = Modifier
            .widthIn(max = width)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(6.dp),
                spotColor = Color.Black.copy(alpha = 0.15f)
            )
            .background(backgroundColor, RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp)
    ) {
        // The height cap applies inside the padding. With the default 80dp, the badge can reach 80
        // + 2×4 = 88dp tall.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            modifier = Modifier.heightIn(max = height)
        ) {
            // The icon lives only in the title row, so iconRes is ignored when titleText is null.
            if (titleText != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is decorative (no content description) and is tinted with iconTint,
                    // whatever colors the drawable has.
                    if (iconRes != null) {
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            colorFilter = ColorFilter.tint(iconTint)
                        )
                    }
                    // A non-filling weight lets the title shrink beside the 12dp icon and the 4dp
                    // gap instead of pushing them out, cutting it to one ellipsized line.
                    Text(
                        text = titleText,
                        modifier = Modifier.weight(1f, fill = false),
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                        fontWeight = fontWeight,
                        fontFamily = fontFamily,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyleDefault
                    )
                }
            }
            // The description has no line limit, so it wraps. Its 268dp cap is fixed and does not
            // follow badgeWidth; with the default 280dp width and 6dp side padding, the two limits
            // coincide.
            if (descriptionText != null) {
                Text(
                    text = descriptionText,
                    modifier = Modifier.widthIn(max = 268.dp),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    fontWeight = fontWeight,
                    fontFamily = fontFamily,
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyleDefault
                )
            }
        }
    }
}

/**
 * Renders the triangle in the bubble's color. It is 8dp wide and 6dp tall for TOP and BOTTOM, and
 * rotated to 6dp by 8dp for LEFT and RIGHT.
 */
@Composable
private fun TooltipPointer(
    direction: TooltipDirection,
    color: Color
) {
    val isVertical =
        (direction == TooltipDirection.TOP || direction == TooltipDirection.BOTTOM)
    // Keyed on direction, the shape is rebuilt only when the direction changes. GenericShape
    // receives the actual size when it draws, so the path scales to the Box.
    val shape = remember(direction) {
        GenericShape { size, _ ->
            when (direction) {
                // The apex sits at the top center and the base along the bottom edge, which
                // touches the badge placed just below the pointer.
                TooltipDirection.TOP -> {
                    moveTo(size.width / 2f, 0f) // Top center
                    lineTo(size.width, size.height) // Bottom right
                    lineTo(0f, size.height) // Bottom left
                }
                // The base runs along the top edge, joining the badge above, and the apex points
                // down.
                TooltipDirection.BOTTOM -> {
                    moveTo(0f, 0f) // Top left
                    lineTo(size.width, 0f) // Top right
                    lineTo(size.width / 2f, size.height) // Bottom center
                }
                // The apex points left, and the base lies on the right edge next to the badge.
                TooltipDirection.LEFT -> {
                    moveTo(0f, size.height / 2f) // Middle left
                    lineTo(size.width, 0f) // Top right
                    lineTo(size.width, size.height) // Bottom right
                }
                // The base lies on the left edge against the badge, and the apex points right.
                TooltipDirection.RIGHT -> {
                    moveTo(0f, 0f) // Top left
                    lineTo(size.width, size.height / 2f) // Middle right
                    lineTo(0f, size.height) // Bottom left
                }
            }
            // Closing the path draws the third side back to the starting point, completing the
            // filled triangle.
            close()
        }
    }

    // The shadow and background mirror the badge's values, so the pointer and the bubble read as
    // one shape.
    Box(
        modifier = Modifier
            .size(
                width = if (isVertical) 8.dp else 6.dp,
                height = if (isVertical) 6.dp else 8.dp
            )
            .shadow(
                elevation = 4.dp,
                shape = shape,
                spotColor = Color.Black.copy(alpha = 0.15f)
            )
            .background(color, shape)
    )
}
