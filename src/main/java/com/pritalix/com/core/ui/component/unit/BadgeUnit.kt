/*
 * Draws small Compose badges: an "AD" marker, text badges with an optional leading icon, a dot,
 * and a thumbnail label with a triangular tail. The two BadgeComponent overloads pick a renderer.
 * The solid-color overload goes to BadgeDefaultUnit when the badge is not circular and an icon
 * tint is given, and to the private BadgeUnitComponent otherwise. The gradient overload always
 * uses BadgeUnitComponent. Sizes come from BadgeSizeStyle, and BadgeColorStyle is read as pairs:
 * colors.first is the fill, colors.second the text, stroke.first the border width in dp and
 * stroke.second the border color.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.component.borderWithPadding
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.textStyleDefault
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.com.core.ui.theme.commonShape

/**
 * Border width used only by BadgeDefaultUnit when hasBorder is true; BadgeUnitComponent takes its
 * width from stroke.first instead.
 */
private val OUTLINE_BORDER_WIDTH = 1.2.dp

/**
 * Default thumbnail style with no gradient, so ThumbnailBadgeUnitComponent falls back to the solid
 * badgeColor; tailColor fills only the triangle under the label.
 */
val DEFAULT_THUMBNAIL_BADGE_STYLE: ThumbnailBadgeStyle = object : ThumbnailBadgeStyle {
    override val badgeGradient: Brush? = null

    override val badgeColor: Color = Color(0xFF604AFF)


    override val textColor: Color = Color.White


    override val tailColor: Color = Color(0xFF897DFF)


}

/**
 * Outline-only default: the fill is transparent and the text and border share one grey, so only
 * the border and the letters show.
 */
val DEFAULT_AD_BADGE_STYLE: AdBadgeStyle = object : AdBadgeStyle {
    override val textColor: Color = AtomicColorPalette.Grey.c400
    override val backgroundColor: Color = Color.Transparent
    override val borderColor: Color = AtomicColorPalette.Grey.c400
}

/**
 * 광고 뱃지
 */
@Composable
fun AdBadgeUnitComponent(
    style: AdBadgeStyle = DEFAULT_AD_BADGE_STYLE
) {
    // One shape is shared by the background and the border so both follow the same 2dp corners.
    val shape = RoundedCornerShape(2.dp)
    // The box is fixed at 16x12dp; textAlign centers the text horizontally, and wrapContentHeight
    // centers the 7sp line vertically inside the fixed 12dp height.
    Text(
        text = "AD",
        modifier = Modifier
            .width(16.dp)
            .height(12.dp)
            .background(
                color = style.backgroundColor,
                shape = shape
            )
            .border(
                BorderStroke(1.dp, style.borderColor),
                shape
            )
            .wrapContentHeight(Alignment.CenterVertically)
        ,
        color = style.textColor,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = textStyleDefault.copy(fontSize = 7.sp),
    )
}

/**
 * 기본 뱃지
 */

@Composable
fun BadgeComponent(
    text: String,
    badgeSize: BadgeSizeStyle,
    badgeColor: BadgeColorStyle?,
    isCircle: Boolean = false,
    iconUrl: String? = null,
    iconRes: Int? = null,
    iconTint: Color? = null,
    onClick: (() -> Unit)? = null
) {
    // 원형이 아니고 아이콘 틴트가 있으면 기본 유닛으로 그린다
    if (!isCircle && iconTint != null) {
        // A null badgeColor becomes a transparent fill, white text and no border, since hasBorder
        // is false. The border width is always OUTLINE_BORDER_WIDTH, and stroke.first is ignored
        // on this path. iconTint is non-null here because of the branch condition.
        BadgeDefaultUnit(
            hasBorder = badgeColor != null,
            height = badgeSize.badgeHeight,
            paddingH = badgeSize.padding.dp,
            radius = badgeSize.badgeRadius.dp,
            fontSize = badgeSize.fontSize,
            weight = badgeSize.fontWeight,
            iconSize = badgeSize.iconSize.dp,
            iconPadding = badgeSize.iconPadding.dp,
            bgColor = badgeColor?.colors?.first ?: Color.Transparent,
            textCol = badgeColor?.colors?.second ?: Color.White,
            borderCol = badgeColor?.stroke?.second ?: Color.Transparent,
            iconTint = iconTint,
            text = text,
            iconUrl = iconUrl,
            iconRes = iconRes,
            onClick = onClick
        )
    } else {
        // Used for circular badges or badges with no tint; gradient is null because this overload
        // only takes a solid color style.
        BadgeUnitComponent(
            text = text,
            badgeSize = badgeSize,
            badgeColor = badgeColor,
            gradient = null,
            isCircle = isCircle,
            iconUrl = iconUrl,
            iconRes = iconRes,
            iconTint = iconTint,
            onClick = onClick
        )
    }
}

/**
 * 그라디언트 뱃지
 */

@Composable
public fun BadgeComponent(
    text: String,
    badgeSize: BadgeSizeStyle,
    gradient: Brush?,
    isCircle: Boolean = false,
    iconUrl: String? = null,
    iconRes: Int? = null,
    iconTint: Color? = null,
    onClick: (() -> Unit)? = null
) {
    // badgeColor is null, so the text is white and no border or solid fill is drawn. A null
    // gradient leaves the badge transparent, showing only its icon and text.
    return BadgeUnitComponent(
        text = text,
        badgeSize = badgeSize,
        badgeColor = null,
        gradient = gradient,
        isCircle = isCircle,
        iconUrl = iconUrl,
        iconRes = iconRes,
        iconTint = iconTint,
        onClick = onClick
    )
}

/**
 * Renders a rounded-rectangle badge from raw values rather than style objects. Modifier order
 * matters: clip comes before clickable, so the touch ripple stays inside the shape. Padding comes
 * last, so it insets only the icon and text while the border and background cover the full height.
 */
@UnitComponent(
    message = "BadgeDefaultUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요."
)
@Composable
fun BadgeDefaultUnit(
    hasBorder: Boolean = false,
    height: Dp,
    paddingH: Dp,
    radius: Dp,
    fontSize: TextUnit,
    weight: FontWeight,
    iconSize: Dp,
    iconPadding: Dp,
    bgColor: Color,
    textCol: Color,
    borderCol: Color,
    iconTint: Color,
    text: String,
    iconUrl: String? = null,
    iconRes: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // The same radius drives the clip, the border and the background, so all three line up.
    val shape = RoundedCornerShape(radius)
    // 클릭 처리: onClick이 있으면 모디파이어로 클릭을, 없으면 빈 모디파이어 사용
    val clickModifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier
    // 컨테이너: Row + 너비/배경/마진으로 사이즈 결정, leading/title 가로 배치
    Row(
        horizontalArrangement = Arrangement.spacedBy(iconPadding),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .wrapContentWidth()
            .height(height)
            .clip(shape)
            .then(clickModifier)
            .then(
                if (hasBorder) Modifier.border(BorderStroke(OUTLINE_BORDER_WIDTH, borderCol), shape)
                else Modifier
            )
            .background(
                color = bgColor,
                shape = shape
            )
            .padding(horizontal = paddingH)
    ) {
        // 아이콘: 토큰의 사이즈/간격/틴트 사용
        if (iconUrl != null) {
            // A URL takes priority over iconRes, and no tint is applied to the network image. If
            // both are null only the text shows, and spacedBy adds no gap before it.
            NetworkImageUnitComponent(
                iconUrl,
                Modifier.height(iconSize).width(iconSize),
            )
        } else if (iconRes != null) {
            // The resource icon is always tinted here, because iconTint is required by this
            // function.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.height(iconSize).width(iconSize),
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
        // 텍스트: 토큰의 폰트 스타일/색 사용
        Text(
            text = text,
            color = textCol,
            fontWeight = weight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyleDefault.copy(fontSize = fontSize),
        )
    }
}

/**
 * Shared renderer for both public overloads. The shape is the theme circle when isCircle is set
 * and a rounded rectangle with badgeRadius otherwise. The color-style border and fill are applied
 * first and the gradient background after it. As called from this file, only one of them is ever
 * non-null: the color overload passes a null gradient and the gradient overload passes a null
 * badgeColor.
 */
@Composable
private fun BadgeUnitComponent(
    text: String,
    badgeSize: BadgeSizeStyle,
    badgeColor: BadgeColorStyle? = null,
    gradient: Brush? = null,
    isCircle: Boolean = false,
    iconUrl: String? = null,
    iconRes: Int? = null,
    iconTint: Color? = null,
    onClick: (() -> Unit)? = null
) {
    // 모양: 필(pill) → Circle, 기본 → 라운드(style 기반)
    val shape = if (isCircle) MaterialTheme.commonShape.circle else RoundedCornerShape(badgeSize.badgeRadius.dp)
    // 클릭 처리: onClick이 있으면 모디파이어로 클릭을, 없으면 빈 모디파이어 사용
    val clickModifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier
    // 컨테이너: Row + 너비/배경/마진으로 사이즈 결정, leading/title 가로 배치
    Row(
        horizontalArrangement = Arrangement.spacedBy(badgeSize.iconPadding.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .wrapContentWidth()
            .height(badgeSize.badgeHeight)
            .clip(shape)
            .then(clickModifier)
            .then(
                if (badgeColor != null) {
                    // For example, a stroke of (1f, grey) draws a 1dp grey border, and
                    // colors.first fills the shape beneath the content.
                    Modifier
                        .border(BorderStroke(badgeColor.stroke.first.dp, badgeColor.stroke.second), shape)
                        .background(color = badgeColor.colors.first, shape = shape)
                } else {
                    // Without a color style no border or solid fill is added.
                    Modifier
                }
            )
            .then(
                if (gradient != null) Modifier.background(brush = gradient, shape = shape)
                else Modifier
            )
            .padding(horizontal = badgeSize.padding.dp)
    ) {
        // 아이콘: 토큰의 사이즈/간격/틴트 사용
        if (iconUrl != null) {
            // The icon is square, with badgeSize.iconSize used for both width and height.
            NetworkImageUnitComponent(
                iconUrl,
                Modifier.height(badgeSize.iconSize.dp).width(badgeSize.iconSize.dp),
            )
        } else if (iconRes != null) {
            // Unlike BadgeDefaultUnit, the tint is optional here: a null iconTint leaves the
            // drawable in its own colors.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.height(badgeSize.iconSize.dp).width(badgeSize.iconSize.dp),
                colorFilter = iconTint?.let { ColorFilter.tint(it) }
            )
        }
        // 텍스트: 토큰의 폰트 스타일/색 사용
        Text(
            text = text,
            color = badgeColor?.colors?.second ?: Color.White,
            fontWeight = badgeSize.fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyleDefault.copy(fontSize = badgeSize.fontSize),
        )
    }
}



/**
 * A circular dot of dotWidth. When strokeColor is null the ring uses dotColor, so it blends into
 * the fill unless a separate stroke color is passed.
 */
@Composable
fun DotBadgeUnitComponent(
    dotWidth: Dp = 6.dp,
    dotColor: Color = SemanticColorToken.Content.Error.default,
    strokeWidth: Dp = 1.dp,
    strokeColor: Color? = null
){
    val shape = MaterialTheme.commonShape.circle
    Box(
        modifier = Modifier
            .size(dotWidth)
            .borderWithPadding(
                strokeWidth,
                strokeColor ?: dotColor,
                shape,
            )
            .background(color = dotColor, shape = shape),
    )
}

/**
 * 썸네일 뱃지
 */

@Composable
fun ThumbnailBadgeUnitComponent(
    text: String,
    style: ThumbnailBadgeStyle?
){
    // A null style means no badge is drawn at all.
    if(style == null){
        return
    }

    // The Column stacks the label above its tail. Its default start alignment puts the tail under
    // the label's left edge.
    Column(
        modifier = Modifier
    ) {
        // The corners are topStart, topEnd, bottomEnd, then bottomStart, so the bottom-start
        // corner is square where the tail meets it. A gradient wins over badgeColor, and if both
        // are null the label has no background.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(2.dp, 2.dp, 2.dp, 0.dp))
                .then(
                    if (style.badgeGradient != null) {
                        Modifier.background(brush = style.badgeGradient!!)
                    } else {
                        Modifier.then(
                            if (style.badgeColor != null) Modifier.background(color = style.badgeColor!!)
                            else Modifier
                        )
                    }
                )
                .padding(horizontal = 6.dp, vertical = 3.dp)
        ) {
            // The text color comes from the style, and the size and weight come from the
            // captionXsStrong typography token.
            Text(
                text = text,
                color = style.textColor,
                style = BdsTypography.captionXsStrong,
            )

        }

        // 꼬리: 뱃지 아래 오른쪽 삼각형
        val tailSize = 4.dp
        // The tail is a 4dp canvas. At 2x density, toPx gives 8px, so the path runs (0,0) → (8,0)
        // → (8,8). drawPath fills the open path as if closed, giving a right triangle whose right
        // angle sits at the top-right.
        Canvas(
            modifier = Modifier.size(tailSize),
            onDraw = {
                val tailColor = style.tailColor
                val path = Path().apply {
                    // The path starts at the origin, the canvas's top-left corner, because no
                    // moveTo is issued first.
                    lineTo(tailSize.toPx(), 0f)
                    lineTo(tailSize.toPx(), tailSize.toPx())
                }
                drawPath(path, color = tailColor)
            }
        )
    }
}
