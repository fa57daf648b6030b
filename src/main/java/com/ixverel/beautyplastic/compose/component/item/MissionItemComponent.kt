/*
 * Renders one mission as a bordered card with three parts: a header holding the mission icon,
 * name, description and a reward chip; a horizontal row of achievement badges for multi-step
 * missions; and a button that opens the mission information, followed by an optional countdown
 * line. MissionItemComponent works out three flags from the Mission on each composition and uses
 * them to pick colors and decide which sections appear, while BenefitBadgeComponent draws each
 * badge. The two private helpers send clicks to actions held by the Mission itself, so the card
 * keeps no state of its own except the countdown text.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.model.content.mission.Achievement
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.model.content.mission.MissionAchievementState
import com.ixverel.beautyplastic.model.content.mission.MissionState
import com.ixverel.beautyplastic.utils.RemainTimeEffect
import app.badge.ButtonChipBlock
import app.badge.ButtonDefaultText
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import icons.IconResources
import app.resources3.DrawableRes
import theme.appShapes
import theme.AppTheme

@Composable
fun MissionItemComponent(
    mission: Mission
) {
    // Only this exact type string turns on the badge row; any other value, including null, hides
    // it.
    val isMultipleMission = mission.type == "mission.item.multiple"
    val isComplete = mission.state == MissionState.COMPLETE
    // The countdown shows only for an active mission with time left whose days count is zero or
    // less, so 0 days 5 hours qualifies and 1 day 2 hours does not. getRemainingTime() is called
    // twice, so the two checks may see separately computed values.
    val showRemainsTime = mission.isStateActive() && mission.getRemainingTime().hasRemaining && mission.getRemainingTime().days <= 0L

    // The outer column paints the soft backdrop and the gap below each card, and the inner column
    // draws the card itself.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(SemanticColorToken.Background.Neutral.soft)
            .padding(start = 18.dp, end = 18.dp, bottom = 12.dp)
    ) {
        Box {
            // Background and border share the container shape so the fill stays inside the rounded
            // border. The padding comes after both, so it sits inside the border.
            Column(
                modifier = Modifier
                    .background(SemanticColorToken.Background.Neutral.default, AppTheme.appShapes.container)
                    .border(
                        width = 1.dp,
                        color = AtomicColorPalette.Grey.c300,
                        shape = AppTheme.appShapes.container
                    )
                    .padding(horizontal = 18.dp, vertical = 16.dp)
            ) {
                // Header
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    ImageThumbnailSmallBlockUrlComponent(mission.iconImage, size = 32.dp)
                    Spacer(modifier = Modifier.width(6.dp))
                    // weight(1f) gives the text column whatever width the thumbnail and chip leave
                    // over. A long name is then cut at one line instead of pushing the chip off
                    // the row.
                    Column(modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)) {
                        // A null name or description shows as empty text, and a complete mission
                        // gets dimmer colors for both lines.
                        Text(
                            text = mission.name ?: "",
                            color = if (isComplete) SemanticColorToken.Content.Neutral.soft else SemanticColorToken.Content.Neutral.subtle,
                            maxLines = 1,
                            style = BdsTypography.captionMDefault
                        )
                        Text(
                            text = mission.description ?: "",
                            color = if (isComplete) SemanticColorToken.Content.Neutral.subtle else SemanticColorToken.Content.Neutral.default,
                            maxLines = 1,
                            style = BdsTypography.titleMDefault
                        )
                    }

                    // A completed mission shows a disabled chip with no click handler. Otherwise
                    // the chip carries the reward icon and calls detailAction.
                    if (isComplete) {
                        ButtonChipBlock(type = ButtonChip.Type.FILL, size = ButtonChip.Size.MEDIUM, colorSet = ButtonRule.ColorSet.DISABLED, text = "완료")
                    } else {
                        ButtonChipBlock(type = ButtonChip.Type.FILL, size = ButtonChip.Size.MEDIUM, colorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT, text = "적립받기",
                        leadingIcon = IconResources.rewardIcon,
                        onClick = {detailAction(mission)})
                    }
                }

                Spacer(Modifier.height(8.dp))

                if (isMultipleMission) {
                    HorizontalDividerUnitComponent()
                    LazyRow(modifier = Modifier.padding(vertical = 8.dp)) {
                        // A null achievement list gives an empty row, but the divider and the row
                        // padding still appear for multi-step missions.
                        items(mission.achievements ?: emptyList()) { achievement ->
                            BenefitBadgeComponent(achievement, isComplete)
                        }
                    }
                }

                // This button appears for every mission, complete or not.
                ButtonDefaultText(type = ButtonDefault.Type.OUTLINE, size = ButtonDefault.Size.SMALL, color = ButtonRule.ColorSet.NEUTRAL_SOFT, text = "혜택 안내 보기",
                    onClick = {openMissionInformation(mission)})

                if (showRemainsTime) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically){
                        // The text starts empty and stays blank until RemainTimeEffect writes to
                        // it. remember keeps it across recompositions only while this Row stays in
                        // composition. Once showRemainsTime turns false the state is dropped and
                        // starts empty again.
                        val remainTime = remember {
                            mutableStateOf("")
                        }
                        Icon(painter = painterResource(com.ixverel.beautyplastic.R.drawable.ic_clock), contentDescription = "", tint = Color(0xFFFF528D))
                        Text(text = remainTime.value, modifier = Modifier.padding(start = 4.dp), color = Color(0xFFFF528D), style = BdsTypography.bodySStrong)

                        // The remaining time is passed as a lambda, so the effect reads
                        // mission.getRemainingTime() whenever it runs. It writes the text into
                        // remainTime between the two fixed phrases.
                        RemainTimeEffect(remainTime, { mission.getRemainingTime() }, "혜택이 ", " 후에 사라져요")
                    }
                }
            }
        }
    }
}

@Composable
fun BenefitBadgeComponent(achievement: Achievement, isComplete: Boolean) {
    // INITIAL and COMPLETE share the benefit icon but use different colors. Any other state falls
    // back to the default drawable with the soft color.
    val (icon, textColor) = when(achievement.state) {
        MissionAchievementState.INITIAL -> {
            painterResource(IconResources.benefitIcon) to SemanticColorToken.Content.Neutral.subtle
        }
        MissionAchievementState.COMPLETE -> {
            painterResource(IconResources.benefitIcon) to SemanticColorToken.Content.Neutral.default
        }
        else -> {
            painterResource(com.ixverel.beautyplastic.R.drawable.ic_benefit_default) to SemanticColorToken.Content.Neutral.soft
        }
    }
    // The fixed 48 by 35 dp cell keeps badges evenly spaced in the LazyRow whatever the text
    // length.
    Column(modifier = Modifier
        .width(48.dp)
        .height(35.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        // When the whole mission is complete, isComplete overrides the per-achievement color, so
        // every badge icon and label looks dimmed.
        Icon(painter = icon, contentDescription = "", modifier = Modifier.size(16.dp), tint = if (isComplete) SemanticColorToken.Content.Neutral.soft else textColor)
        Text(text = achievement.text?: "",
            modifier = Modifier.padding(top = 4.dp),
            color = if (isComplete) SemanticColorToken.Content.Neutral.soft else textColor,
            style = BdsTypography.captionXxsStrong)
    }
}

/**
 * Nothing happens when the mission returns no detail action.
 */
private fun detailAction(mission: Mission) {
    mission.getDetailAction()?.invoke()
}

private fun openMissionInformation(mission: Mission) {
    // The handler is looked up by a fixed key in the mission's handler map and receives the
    // mission itself. If no handler is registered, the click is ignored.
    val action = mission.handlers["go_mission_information"]
    action?.invoke(mission)
}
