/*
 * Shows a small floating pill that displays a default label with an icon while a lazy list is
 * still, and cross-fades to a reward or progress message built from a MissionBadge for a short
 * time after each scroll. The public composable watches the list's scroll position and flips one
 * visibility flag. AnimatedContent fades between the two states, and the content composable picks
 * which row to render. badgeText reads the same flag to build the string passed to onClick, so the
 * callback gets the text the user sees. A soft shadow is painted behind the pill through a
 * framework Paint shadow layer.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.viewmodel.home.BabiSaleViewModel

import theme.AppTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

import com.ixverel.beautyplastic.R

import theme.shapes

private const val animationDurationMillis = 300
/**
 * How long the in-scroll content stays after the last change in scroll position; each new position
 * restarts this wait.
 */
private const val popupDurationMillis = 800L
/**
 * Number formatted into the max-reward string when the badge has no reward; both InScrollContent
 * and badgeText use it.
 */
private const val maxDisplayCount = 2500
private val easeInOutEasing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
private val shadowColor = Color(0x33FF6BF0)
private val badgeTextStyle = BdsTypography.captionMStrong.copy(fontWeight = FontWeight.Bold)
/**
 * Gradient for the 1dp border, running left to right across the badge width.
 */
private val borderStroke = Brush.horizontalGradient(
    listOf(
        Color(0x805336FF),
        Color(0x80FF528D)
    )
)

@Composable
fun BabiSaleMissionFloatingBadge(
    badge: BabiSaleViewModel.MissionBadge,
    listState: LazyListState,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // True means the in-scroll content is shown, false means the default label.
    var visible by remember { mutableStateOf(false) }
    // Briefly switch to the in-scroll content whenever the list scrolls
    LaunchedEffect(listState) {
        // Emits whenever the first visible index or its offset changes. drop(1) skips the first
        // emission so the badge does not flash on first composition. collectLatest cancels the
        // pending delay on every new emission. Example: positions change at 0 ms and 500 ms, so
        // the badge hides at 1300 ms.
        snapshotFlow {
            listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
        }.drop(1).collectLatest {
            visible = true
            delay(popupDurationMillis)
            visible = false
        }
    }
    // `using null` turns off size animation, so both states cross-fade at their own widths,
    // centred in the container.
    AnimatedContent(
        targetState = visible,
        modifier = modifier,
        transitionSpec = {
            val animationSpec = tween<Float>(durationMillis = animationDurationMillis, easing = easeInOutEasing)
            (fadeIn(animationSpec) togetherWith fadeOut(animationSpec)) using null
        },
        contentAlignment = Alignment.Center,
        label = "BabiSaleMissionFloatingBadge"
    ) { isVisible ->
        MissionFloatingBadgeContent(badge, isVisible, onClick)
    }
}

@Composable
private fun MissionFloatingBadgeContent(
    badge: BabiSaleViewModel.MissionBadge,
    visible: Boolean,
    onClick: (String) -> Unit
) {
    // Built with the same visible flag as the row, so onClick receives exactly the displayed text.
    val text = badgeText(badge, visible)
    // Order matters here. The shadow is drawn before clip, so the clip does not cut it off.
    // Background and border sit inside the clip. clickable comes after clip, so the ripple stays
    // inside the pill. padding comes last, so it falls inside the click area.
    Row(
        modifier = Modifier
            .height(28.dp)
            .withShadow(shadowColor, 12.dp)
            .clip(AppTheme.shapes.full)
            .background(SemanticColorToken.Container.Neutral.inverse)
            .border(1.dp, borderStroke, AppTheme.shapes.full)
            .clickable { onClick(text) }
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (visible) {
            InScrollContent(badge)
        } else {
            DefaultContent()
        }
    }
}

@Composable
private fun BabiSaleMissionFloatingBadgePreview() {
    // The first call below renders the default state and the other two render the in-scroll state.
    // Which branch they take depends on hasNoReward.
    val noRewardBadge = BabiSaleViewModel.MissionBadge(1L,
        0,
        30,
        0)
    val progressBadge = BabiSaleViewModel.MissionBadge(1L,
        5,
        30,
        600)
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        MissionFloatingBadgeContent(progressBadge, false, onClick = {})
        MissionFloatingBadgeContent(noRewardBadge, true, onClick = {})
        MissionFloatingBadgeContent(progressBadge, true, onClick = {})
    }
}

/**
 * Emits a Text and an Image straight into the caller's Row, so the gap between them comes from
 * spacedBy(4.dp).
 */
@Composable
private fun DefaultContent() {
    val text = stringResource(R.string.babi_sale_mission_badge_default)
    Text(
        text = text,
        color = SemanticColorToken.Content.Neutral.default,
        style = badgeTextStyle
    )
    Image(
        painter = painterResource(R.drawable.ic_babi_sale_mission_badge),
        contentDescription = null,
        modifier = Modifier.size(12.dp)
    )
}

@Composable
private fun InScrollContent(badge: BabiSaleViewModel.MissionBadge) {
    // The progress part is drawn with a gradient brush, and the suffix is a separate
    // neutral-coloured Text.
    if (badge.hasNoReward) {
        Text(
            text = stringResource(R.string.babi_sale_mission_badge_max_reward, maxDisplayCount),
            color = SemanticColorToken.Content.Neutral.default,
            style = badgeTextStyle
        )
    } else {
        Text(
            text = stringResource(
                R.string.babi_sale_mission_badge_progress,
                badge.rewardedPoint, badge.achievedCount, badge.totalCount
            ),
            style = badgeTextStyle.copy(brush = AtomicColorPalette.Gradient.gradient)
        )
        Text(
            text = stringResource(R.string.babi_sale_mission_badge_suffix),
            color = SemanticColorToken.Content.Neutral.default,
            style = badgeTextStyle
        )
    }
}

@Composable
private fun badgeText(badge: BabiSaleViewModel.MissionBadge, visible: Boolean): String {
    // Repeats the branches of DefaultContent and InScrollContent, so the two must be changed
    // together. The space stands in for the 4dp gap between the two Texts on screen.
    return if (!visible) {
        stringResource(R.string.babi_sale_mission_badge_default)
    } else if (badge.hasNoReward) {
        stringResource(R.string.babi_sale_mission_badge_max_reward, maxDisplayCount)
    } else {
        StringBuilder().apply {
            append(
                stringResource(
                    R.string.babi_sale_mission_badge_progress,
                    badge.rewardedPoint, badge.achievedCount, badge.totalCount
                )
            )
            append(" ")
            append(stringResource(R.string.babi_sale_mission_badge_suffix))
        }.toString()
    }
}

private fun Modifier.withShadow(color: Color, blur: Dp): Modifier {
    // drawBehind paints the shadow under the Row's content and background.
    return drawBehind { drawShadow(blur, color, this) }
}

private fun drawShadow(blur: Dp, color: Color, drawScope: DrawScope) {
    // Converts the blur size into the radius expected by Paint.setShadowLayer
    val shadowRadius = ((with(drawScope) { blur.toPx() } / 2.0f - 0.5f) / 0.57735f).coerceAtLeast(0.0f)
    // setShadowLayer exists only on the framework Paint, and a new one is created on every draw
    // pass.
    val nativePaint = Paint().asFrameworkPaint()
    // Transparent fill so that only the shadow is drawn
    nativePaint.setColor(0)
    // Zero x and y offsets centre the shadow evenly around the pill.
    nativePaint.setShadowLayer(shadowRadius, 0.0f, 0.0f, color.toArgb())
    val canvas = drawScope.drawContext.canvas
    // A corner radius of half the height gives semicircular ends.
    val cornerRadius = drawScope.size.height / 2.0f
    // Covers the full draw area, and the shadow spreads beyond these bounds because this drawing
    // runs before the clip.
    canvas.nativeCanvas.drawRoundRect(0.0f,
        0.0f,
        drawScope.size.width,
        drawScope.size.height,
        cornerRadius,
        cornerRadius,
        nativePaint)
}
