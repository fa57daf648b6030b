/*
 * Draws the bottom bar of a multi-step review-writing flow: a header row with a points badge and a
 * tooltip above it, then a footer row with an optional back link and a full-width next button. Two
 * sources feed the tooltip: point-earned events collected from a SharedFlow, and a non-null
 * submitText. Both go through showTooltip, which stores the text in remembered state and launches
 * the tooltip's show on the composable's coroutine scope. The badge reads the tooltip transition's
 * current state, so its background and content colors switch while the tooltip is visible.
 */
package com.pritalix.android.review.write.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import app.badge.ButtonDefaultText
import app.badge.bdsTooltipBox
import app.badge.rememberBdsTooltipState

import com.pritalix.android.data.util.toDefaultNumFormat
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.Tooltip.ColorStyle
import com.pritalix.bds.component.block.BdsTooltipState
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import icons.BdsIcons

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import theme.bdsShapes

import com.pritalix.android.review.write.PointEarnedEvent

@Composable
fun StepNavigationBar(
    points: Int = 0,
    pointEarnedEvent: SharedFlow<PointEarnedEvent>,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    enabled: Boolean,
    showPrevious: Boolean = true,
    previousText: String = "이전단계",
    nextText: String = "다음으로",
    set: ButtonRule.ColorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
    submitText: String? = null,
    onSubmitClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions and passed to both the tooltip box and showTooltip, so the
    // shown text and the visibility animation act on the same instance.
    val tooltipState = rememberBdsTooltipState(timeoutMillis = 2000L)
    val scope = rememberCoroutineScope()
    var tooltipText by remember { mutableStateOf("") }
    // Read during composition, so a change in the transition's current state recomposes the badge
    // below and swaps its colors.
    val isTooltipVisible = tooltipState.transition.currentState
    // Keyed on Unit, so collection starts once when the bar enters composition and is not
    // restarted if a different flow is passed later. Events emitted before collection begins are
    // missed unless the SharedFlow replays them. An event with 1500 points shows "+1,500원".
    LaunchedEffect(Unit) {
        pointEarnedEvent.collect { event ->
            showTooltip(scope, { tooltipText = it }, tooltipState, "+${formatPoints(event.points)}원")
        }
    }
    // A non-null submitText is shown as a tooltip before notifying the caller.
    LaunchedEffect(submitText) {
        // Keyed on submitText, so the effect runs again only when the value changes; the same
        // non-null text across recompositions does not repeat the tooltip or the callback.
        // onSubmitClick runs right after show is launched, without waiting for the tooltip to
        // appear or hide.
        if (submitText != null) {
            showTooltip(scope, { tooltipText = it }, tooltipState, submitText)
            onSubmitClick()
        }
    }
    // Padding comes after background, so the dark fill and the top-only rounded corners cover the
    // 18 dp side insets too.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    Color(0xFF1C1B25),
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                )
                .padding(horizontal = 18.dp),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(BdsIcons.pointFill),
                contentDescription = "pointFill",
                modifier = Modifier.size(16.dp),
                tint = SemanticColorToken.Content.Neutral.inverse,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "후기 포인트 적립 현황",
                color = SemanticColorToken.Content.Neutral.bright,
                style = BdsTypography.bodyMStrong,
            )
            // The weighted spacer takes the leftover width, pushing the badge box to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            Box {
                // Its content lambda is empty. It shares a Box with the badge, so the tooltip is
                // laid out against the badge; the stored text is rendered in bold.
                bdsTooltipBox(
                    ColorStyle.MINT,
                    tooltipState,
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(tooltipText) }
                    },
                    direction = TooltipDirection.TOP,
                    directions = listOf(TooltipDirection.TOP, TooltipDirection.RIGHT),
                ) {}

                // Shows the caller's running total through toDefaultNumFormat, while the tooltip
                // shows only the amount just earned.
                Row(
                    modifier =
                        Modifier
                            .wrapContentWidth()
                            .height(24.dp)
                            .background(
                                if (isTooltipVisible) SemanticColorToken.Container.Primary.subtle else Color(0x0DECECEF),
                                MaterialTheme.bdsShapes.pill,
                            )
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = BdsIcons.pointFill),
                        contentDescription = "point",
                        modifier = Modifier.size(12.dp),
                        tint =
                            if (isTooltipVisible) SemanticColorToken.Content.Primary.default
                            else SemanticColorToken.Content.Neutral.soft,
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    Text(
                        "${points.toDefaultNumFormat()}원 받아요",
                        color =
                            if (isTooltipVisible) SemanticColorToken.Content.Primary.default
                            else SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.captionSStrong,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When hidden, the weighted button column is the only child and takes the full row
            // width.
            if (showPrevious) {
                Row(modifier = Modifier.clickable(onClick = onPreviousClick), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = BdsIcons.arrowLeft),
                        contentDescription = "arrowLeft",
                        modifier = Modifier.size(16.dp),
                        tint = SemanticColorToken.Content.Neutral.soft,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = previousText,
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.titleSDefault,
                    )
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                // The button is never disabled. When enabled is false it switches to the DARK
                // color set and a fixed label in place of nextText. The click still arrives but is
                // dropped by the guard below.
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    size = ButtonDefault.Size.LARGE,
                    color = if (enabled) set else ButtonRule.ColorSet.DARK,
                    text = if (enabled) nextText else "모두 작성해주세요",
                    onClick = {
                        if (enabled) onNextClick()
                    },
                )
            }
        }
    }
}


/**
 * The text is set synchronously before launching, so the new value is already in state when show
 * runs. Launching on the scope instead of suspending lets the event collector move on to the next
 * event at once.
 */
private fun showTooltip(
    scope: CoroutineScope,
    setTooltipText: (String) -> Unit,
    tooltipState: BdsTooltipState,
    text: String,
) {
    setTooltipText(text)
    scope.launch {
        tooltipState.show()
    }
}

/**
 * Adds thousands separators by reversing the digits, splitting them into groups of three, joining
 * with commas and reversing back. For 1234567: "7654321" splits into "765", "432", "1", joins as
 * "765,432,1" and reverses to "1,234,567". A value under 1000, such as 0, comes back unchanged.
 */
private fun formatPoints(points: Int): String {
    val pointStr = points.toString()
    return pointStr.reversed().chunked(3).joinToString(",").reversed()
}
