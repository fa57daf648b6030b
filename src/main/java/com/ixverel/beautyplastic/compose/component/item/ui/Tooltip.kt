/*
 * Draws small speech-bubble tooltips in Compose and places them beside an anchor. BabiToolTipBox
 * wraps material3 TooltipBox. Its position provider puts the popup on one side of the anchor
 * according to TooltipDirection. Its tooltip slot picks a bubble composable by the runtime type of
 * the given item. Each bubble is a rounded background plus a triangle pointer drawn on a Canvas,
 * either by drawDownTriangle or by ToolTipTriangle rotated to face the anchor.
 * rememberBabiTooltipState builds the TooltipState that TooltipBox and the hashtag bubble's close
 * button share.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.FormatUtils

import theme.extendedShapes

/**
 * Fills a downward-pointing triangle that spans the whole draw area: the top edge is the base and
 * the apex sits at the bottom center, so a 14×6 canvas gives a 14-wide base and a 6-deep point.
 */
private fun drawDownTriangle(bgColor: Color, drawScope: DrawScope) {
    val trianglePath = Path().apply {
        // 왼쪽 위 시작
        moveTo(0f, 0f)
        // 오른쪽 위로 이동
        lineTo(drawScope.size.width, 0f)
        // 중심 아래로 이동 (삼각형의 아래쪽 꼭짓점)
        lineTo(drawScope.size.width / 2, drawScope.size.height)
        close() // 시작점으로 돌아가며 삼각형 완성
    }

    // 삼각형을 그리기
    drawScope.drawPath(
        path = trianglePath,
        color = bgColor,
        style = Fill
    )
}

/**
 * Canvas of the given size holding a filled triangle that points left at angle 0 and turns
 * clockwise by angle degrees, so 90 points it up and 270 points it down; lengthScale stretches its
 * base past the canvas height.
 */
@Composable
fun ToolTipTriangle(
    width: Dp = 10.dp,
    height: Dp = 8.dp,
    bgColor: Color = MaterialTheme.colorScheme.inverseSurface,
    angle: Float = 0f,
    lengthScale: Float = 1.5f,
) {
    Canvas(
        modifier = Modifier
            .width(width)
            .height(height)
    ) {
        drawRotatedTriangle(angle, bgColor, lengthScale, this)
    }
}

/**
 * The base lies on the right edge and the apex at the left middle; the base is pushed
 * height·(lengthScale−1)/2 past both top and bottom, so its length is height·lengthScale. With
 * height 8 and lengthScale 1.5 it runs from y = −2 to y = 10, and for any lengthScale above 1 the
 * shape reaches beyond the canvas.
 */
private fun drawRotatedTriangle(
    angle: Float, bgColor: Color,
    lengthScale: Float,
    drawScope: DrawScope
) {
    // The pivot is the canvas center, so the triangle turns in place instead of swinging around
    // the top-left corner.
    val centerX = drawScope.size.width / 2
    val centerY = drawScope.size.height / 2

    // 중심을 기준으로 angle 만큼 회전해서 그리기
    drawScope.rotate(angle, Offset(centerX, centerY)) {
        val trianglePath = Path().apply {
            // 오른쪽 위 시작 (lengthScale 만큼 위로 늘어남)
            moveTo(drawScope.size.width, (-drawScope.size.height * (lengthScale-1) / 2))

            // 왼쪽 중앙으로 이동 (삼각형의 꼭짓점)
            lineTo(0f, drawScope.size.height / 2)

            // 오른쪽 아래로 이동 (lengthScale 만큼 아래로 늘어남)
            lineTo(drawScope.size.width, drawScope.size.height + (drawScope.size.height *(lengthScale-1)/ 2))
            close() // 시작점으로 돌아가며 삼각형 완성
        }

        // 삼각형을 그리기
        drawScope.drawPath(
            path = trianglePath,
            color = bgColor,
            style = Fill
        )
    }
}

/**
 * Point-balance bubble with an upward pointer near its right end: the Column aligns both children
 * to the end, and the 16dp end padding keeps the pointer 16dp in from that shared right edge.
 */
@Composable
fun TooltipAcquirePoint(currentPoint: Int) {
    Column(horizontalAlignment = Alignment.End) {
        // With height 4 and lengthScale 5 the base reaches 8 above and below the canvas, 20 long;
        // after the 90° turn it becomes a 20-wide, 10-tall upward point centered on the 10×4
        // canvas.
        Box(
            modifier = Modifier
                // margin top 4dp
                .padding(top = 4.dp, end = 16.dp)
        ) {
            // 16방향 90도
            ToolTipTriangle(
                width = 10.dp,
                height = 4.dp,
                angle = 90f,
                bgColor = SemanticColorToken.Content.Neutral.default,
                lengthScale = 5f,
            )
        }
        Row(
            modifier = Modifier
                .background(Color(0xFF373649), MaterialTheme.shapes.small)
                .padding(horizontal = 9.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_point),
                contentDescription = "",
                Modifier.size(12.dp)
            )
            // The balance goes through FormatUtils.formatWon and is inserted as the argument of
            // the point_text string resource.
            Text(
                text = stringResource(R.string.point_text, FormatUtils.formatWon(currentPoint)),
                color = Color.White, style = BdsTypography.captionSStrong
            )
        }
    }
}

/**
 * Stacks every bubble variant with 10dp gaps; the hashtag bubble gets a fresh state and no item,
 * so its close button only dismisses that state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TooltipAcquirePoint_Preview() {
    Column {
        TooltipAcquirePoint(100)
        Spacer(modifier = Modifier.height(10.dp))
        DrawerNavigationTooltip()
        Spacer(modifier = Modifier.height(10.dp))
        HashTagCampaignTooltip(state = rememberBabiTooltipState())
        Spacer(modifier = Modifier.height(10.dp))
        SearchEventPriceRangeTooltip()
        Spacer(modifier = Modifier.height(10.dp))
        EventTreatmentRankingTooltip()
    }
}

/**
 * Builds the TooltipState for BabiToolTipBox from this package's own TooltipState class, passing
 * timeout (default 2500) on as duration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBabiTooltipState(
    initialIsVisible: Boolean = false,
    isPersistent: Boolean = false,
    mutatorMutex: MutatorMutex = remember { MutatorMutex() },
    timeout: Long = 2500,
    onDismiss: () -> Unit = {},
): TooltipState {
    // Only isPersistent, mutatorMutex and timeout are keys, so a later change to initialIsVisible
    // or onDismiss keeps the old state with its old values; the default mutatorMutex is itself
    // remembered and so does not force a new state on recomposition.
    return remember(
        isPersistent,
        mutatorMutex,
        timeout,
    ) {
        // 같은 패키지의 TooltipState 구현체 (material3 TooltipState 와 이름이 같아 전체 이름으로 호출)
        com.ixverel.beautyplastic.compose.component.item.ui.TooltipState(
            initialIsVisible = initialIsVisible,
            isPersistent = isPersistent,
            mutatorMutex = mutatorMutex,
            duration = timeout,
            onDismiss = onDismiss
        )
    }
}

/**
 * Shows the anchor with a popup in the given direction and a bubble chosen by item's type;
 * modifier and alignment apply to the Box around the bubble, not to the anchor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BabiToolTipBox(
    modifier: Modifier = Modifier,
    // 툴팁 content 정렬
    alignment: Alignment = Alignment.TopStart,
    // tooltip 표시 방향
    direction: TooltipDirection = TooltipDirection.BOTTOM,
    state: TooltipState,
    item: ItemModel?,
    // tooltip box 를 어디에 물릴 것인가
    anchor: @Composable () -> Unit,
) {
    TooltipBox(
        positionProvider =
        object : PopupPositionProvider {
            // The popup's top-left comes from the anchor bounds and popup size only; windowSize
            // and layoutDirection do not enter the result, so the popup is neither shifted to stay
            // on screen nor mirrored for right-to-left layout.
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // 팝업 box 위치 정해주기
                return when (direction) {
                    // BOTTOM and TOP align the popup's right edge with the anchor's: anchor left
                    // 100, width 40 and popup width 120 give x = 100 + (40 − 120) = 20, so the
                    // popup spans 20 to 140.
                    TooltipDirection.BOTTOM -> IntOffset(
                        anchorBounds.left + (anchorBounds.width - popupContentSize.width),
                        anchorBounds.bottom,
                    )

                    TooltipDirection.TOP -> IntOffset(
                        anchorBounds.left + (anchorBounds.width - popupContentSize.width),
                        anchorBounds.top - popupContentSize.height,
                    )

                    // RIGHT and LEFT center the popup vertically with integer division: anchor top
                    // 50, height 30 and popup height 21 give y = 50 + 9/2 = 54.
                    TooltipDirection.RIGHT -> IntOffset(
                        anchorBounds.right,
                        anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2,
                    )

                    TooltipDirection.LEFT -> IntOffset(
                        anchorBounds.left - popupContentSize.width,
                        anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2,
                    )
                }
            }
        },
        tooltip = {
            Box(modifier = modifier, contentAlignment = alignment) {
                // tooltip 의 형태마다 구분지어서 해야함.
                when (item) {
                    is AcquirePointTooltip -> {
                        // The first matching type wins; a null item or any unlisted type reaches
                        // the empty else branch and the popup shows no bubble.
                        TooltipAcquirePoint(item.currentPoint)
                    }
                    is HashTagCampaignTooltipLoading -> {
                        DrawerNavigationTooltip()
                    }
                    is HashTagCampaignTooltipModel -> {
                        // Only this bubble receives state, so its close button can dismiss the
                        // same popup that TooltipBox shows.
                        HashTagCampaignTooltip(item, state)
                    }
                    is EmptyItem -> {
                        SearchEventPriceRangeTooltip()
                    }
                    is HashTagCampaignTooltipIdle -> {
                        EventTreatmentRankingTooltip()
                    }
                    else -> {

                    }
                }
            }
        },
        state = state,
        content = {
            anchor()
        },
    )
}

/**
 * Shows only the drawer image with 8dp end padding, with no drawn pointer or text.
 */
@Composable
fun DrawerNavigationTooltip() {
    Box(
        Modifier.padding(end = 8.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_drawer),
            contentDescription = ""
        )
    }
}

/**
 * Information bubble at most 230dp wide, with a downward pointer below it placed 32dp in from its
 * left edge.
 */
@Composable
fun EventTreatmentRankingTooltip() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            modifier = Modifier
                .widthIn(max = 230.dp)
                .background(Color(0xFF373649), MaterialTheme.shapes.small)
                .padding(horizontal = 9.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "인기도(상담 신청, 스크랩, 검색, 후기 작성 등)를 분석하여 업데이트 해요.",
                color = Color.White, style = BdsTypography.captionMDefault
            )
        }
        // Angle 270 turns the left-pointing triangle downward, toward an anchor under the bubble;
        // lengthScale 5 again makes it 20 wide and 10 deep on a 10×4 canvas.
        Box(
            modifier = Modifier
                // margin top 3dp
                .padding(start = 32.dp, top = 3.dp)
        ) {
            // 12방향 270도
            ToolTipTriangle(
                width = 10.dp,
                height = 4.dp,
                angle = 270f,
                bgColor = SemanticColorToken.Content.Neutral.default,
                lengthScale = 5f,
            )
        }
    }
}

/**
 * Both parameters are nullable, so the bubble renders without a state or an item, and the close
 * click then skips the call for whichever is missing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HashTagCampaignTooltip(
    item: HashTagCampaignTooltipModel? = null,
    state: TooltipState? = null,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // With the default angle 0 and lengthScale 1.5 this pointer faces left toward an anchor on
        // that side, with a 12-tall base on the 8-tall canvas.
        ToolTipTriangle(
            width = 10.dp,
            height = 8.dp,
            bgColor = SemanticColorToken.Content.Neutral.default,
        )
        Row(
            modifier = Modifier
                .background(SemanticColorToken.Background.Neutral.inverse, MaterialTheme.extendedShapes.container)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(id = R.string.hash_tag_text),
                modifier = Modifier,
                color = Color.White,
                style = BdsTypography.captionSStrong
            )
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .size(13.dp)
                    .clip(MaterialTheme.extendedShapes.icon)
                    .clickable {
                        // The dismiss request runs before the item's onClickClose callback.
                        state?.dismiss()
                        item?.onClickClose?.invoke()
                    },
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}

/**
 * Price hint bubble of fixed 270dp width with a downward pointer 122dp from its left edge; the
 * pointer uses the same soft container color as the text background, so the two read as one shape.
 */
@Composable
fun SearchEventPriceRangeTooltip() {
    Column(modifier = Modifier.width(270.dp)) {

        Text(
            stringResource(id = R.string.search_price_text),
            modifier = Modifier
                .background(SemanticColorToken.Container.Neutral.soft, MaterialTheme.shapes.small)
                .padding(horizontal = 9.dp, vertical = 8.dp),
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionMDefault
        )
        // drawDownTriangle fills this 14×6dp canvas completely, so the pointer's base is 14dp wide
        // and its tip sits 6dp below the text.
        Canvas(
            modifier = Modifier
                .padding(start = 122.dp)
                .size(14.dp, 6.dp)
        ) {
            drawDownTriangle(
                SemanticColorToken.Container.Neutral.soft,
                this,
            )
        }
    }
}
