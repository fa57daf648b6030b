/*
 * Shows a point reward result screen in Jetpack Compose: a Lottie animation played once above a
 * stack of texts that appear on a timed sequence, followed by a confirm button and a reward link.
 * The public PointRewardScreen hands every argument to a private composable. That composable picks
 * the animation and the texts from chuseokThemeEnabled and the tier group built from tierLevel.
 * One LaunchedEffect drives six Animatables, and each recomposition reads their values to set
 * alphas and the counted-up point text. Both actions ignore taps until the final fade has started.
 */
package com.ixverel.beautyplastic.activity.pointreward

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.HostMatcher
import app.badge.ButtonDefaultText
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.LottieImageUnitComponent
import com.ixverel.beautyplastic.utils.FormatUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Public entry point; it adds no logic and forwards all six arguments in the same order to
 * drawPointRewardScreen.
 */
@Composable
fun PointRewardScreen(
    pointAmount: Int,
    tierLevel: Int,
    chuseokThemeEnabled: Boolean,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    onReward: () -> Unit,
) = drawPointRewardScreen(pointAmount, tierLevel, chuseokThemeEnabled, onClose, onConfirm, onReward)

@Composable
private fun drawPointRewardScreen(
    pointAmount: Int,
    tierLevel: Int,
    chuseokThemeEnabled: Boolean,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    onReward: () -> Unit,
) {
    // The when at 85 is an expression with no else, so this group has exactly the three cases
    // NORMAL, LARGE and MISS.
    val tierGroup = PointRewardTierGroup.fromTier(tierLevel)

    // chuseokThemeEnabled is checked first, so it overrides the tier; the else branch is what MISS
    // falls into, so a miss plays the default animation.
    val lottieRawRes = when {
        chuseokThemeEnabled -> HostMatcher.chuseokAnimation
        tierGroup == PointRewardTierGroup.NORMAL -> HostMatcher.defaultAnimation
        tierGroup == PointRewardTierGroup.LARGE -> HostMatcher.largeAnimation
        else -> HostMatcher.defaultAnimation
    }

    val headlineLabel = if (chuseokThemeEnabled) {
        "송편을 맛있게 먹고 있어요"
    } else {
        "오늘의 행운이 도착했어요"
    }
    val rewardLabel = if (chuseokThemeEnabled) {
        "포인트 발견"
    } else {
        "포인트 당첨"
    }
    val formattedPoints = FormatUtils.formatThousands(pointAmount)

    // With chuseokThemeEnabled every tier, MISS included, gets the same triple with the point
    // text; only the non-themed branch has a separate no-win line for MISS.
    val (titleText, rewardText, messageText) = if (chuseokThemeEnabled) {
        Triple(
            "어라? 송편 안에서…",
            "$formattedPoints $rewardLabel",
            "송편은 내일 또 먹을 수 있어요",
        )
    } else {
        when (tierGroup) {
            PointRewardTierGroup.NORMAL -> Triple(
                "오늘의 행운 포인트",
                "$formattedPoints $rewardLabel",
                "내일 한번 더 뽑을 수 있어요",
            )

            PointRewardTierGroup.LARGE -> Triple(
                "오늘 최고 행운의 주인공이에요",
                "$formattedPoints $rewardLabel",
                "내일도 최고 행운에 도전해보세요",
            )

            PointRewardTierGroup.MISS -> Triple(
                "오늘의 행운 포인트",
                "아쉽지만 꽝!",
                "내일 한번 더 뽑을 수 있어요",
            )
        }
    }

    // remember keeps these Animatables across recompositions; all start at 0, so every text, the
    // buttons and the point count begin hidden or at zero.
    val headlineAlpha = remember { Animatable(0f) }
    val titleAlpha = remember { Animatable(0f) }
    val rewardAlpha = remember { Animatable(0f) }
    val messageAlpha = remember { Animatable(0f) }
    val contentAlpha = remember { Animatable(0f) }
    val animatedPoints = remember { Animatable(0f) }

    // The headline fades in and out, then the result lines and the buttons appear one after another.
    LaunchedEffect(Unit) {
        // animateTo suspends until it finishes, so the headline takes 1000 ms to fade in, stays
        // for 1000 ms and takes 1000 ms to fade out before anything else starts.
        headlineAlpha.animateTo(1f, animationSpec = tween(DURATION_LONG_MS))
        delay(DELAY_LONG_MS)
        headlineAlpha.animateTo(0f, animationSpec = tween(DURATION_LONG_MS))
        // launch runs the fade alongside the rest of the effect, so each following delay counts
        // from the start of the previous fade, not from its end.
        launch {
            titleAlpha.animateTo(1f, animationSpec = tween(DURATION_SHORT_MS))
        }
        delay(DELAY_SHORT_MS)
        launch {
            rewardAlpha.animateTo(1f, animationSpec = tween(DURATION_SHORT_MS))
        }
        // Counting up starts together with the reward fade and runs for 700 ms, from 0 to
        // pointAmount; a miss skips it and animatedPoints stays at 0.
        if (tierGroup != PointRewardTierGroup.MISS) {
            launch {
                animatedPoints.animateTo(
                    pointAmount.toFloat(),
                    animationSpec = tween(DURATION_MEDIUM_MS),
                )
            }
        }
        // Timeline from the effect's start: title at 3000 ms, reward at 3250 ms, message at 3400
        // ms and buttons at 3650 ms, with the buttons fully visible at 4050 ms.
        delay(DELAY_MID_MS)
        launch {
            messageAlpha.animateTo(1f, animationSpec = tween(DURATION_SHORT_MS))
        }
        delay(DELAY_SHORT_MS)
        // This last fade is awaited directly because nothing follows it in the effect.
        contentAlpha.animateTo(
            1f,
            animationSpec = tween(DURATION_SHORT_MS),
        )
    }

    // Reading animatedPoints.value during composition makes each animation frame recompose this
    // text, so the number visibly counts up.
    val displayedRewardText = if (tierGroup != PointRewardTierGroup.MISS) {
        // toInt truncates, so an in-between value such as 1499.6 shows as 1499; the final value
        // shows in full only once the tween reaches pointAmount exactly.
        val animated = animatedPoints.value.toInt()
        "${FormatUtils.formatThousands(animated)} $rewardLabel"
    } else {
        rewardText
    }

    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = "",
                modifier = Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onLeadControlClick = { onClose() },
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
    ) { innerPadding ->
        val showContent = contentAlpha.value > 0f
        // The 75 dp top padding is added on top of the Scaffold inner padding and the 18 dp
        // horizontal padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 18.dp)
                .padding(top = 75.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With iterations set to 1 the animation plays once and does not loop.
            LottieImageUnitComponent(
                rawRes = lottieRawRes,
                modifier = Modifier.size(280.dp),
                iterations = 1,
            )
            Spacer(modifier = Modifier.size(32.dp))
            // The Box stacks the headline and the result column in the same place; the headline
            // reaches alpha 0 before the title starts fading in, so the two are never visible
            // together.
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = headlineLabel,
                    modifier = Modifier.alpha(headlineAlpha.value),
                    style = BdsTypography.headingXlDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center,
                )
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = titleText,
                        modifier = Modifier.alpha(titleAlpha.value),
                        style = BdsTypography.bodyMStrong,
                        color = SemanticColorToken.Content.Neutral.soft,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.size(10.dp))
                    Text(
                        text = displayedRewardText,
                        modifier = Modifier.alpha(rewardAlpha.value),
                        style = BdsTypography.headingXlDefault,
                        color = SemanticColorToken.Content.Neutral.default,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.size(2.dp))
                    Text(
                        text = messageText,
                        modifier = Modifier.alpha(messageAlpha.value),
                        style = BdsTypography.titleMDefault,
                        color = SemanticColorToken.Content.Primary.default,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The weighted spacer takes the leftover height and pushes the button column to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // Alpha only hides the buttons; they still take up space and receive touches, which is
            // why each action checks showContent.
            Column(
                modifier = Modifier.alpha(contentAlpha.value),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // showContent becomes true on the first frame where contentAlpha is above 0, so
                // taps start to count as soon as the last fade begins.
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    size = ButtonDefault.Size.LARGE,
                    color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                    text = "확인",
                    onClick = {
                        if (showContent) {
                            onConfirm()
                        }
                    },
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = "포인트 사용하러 가기",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 14.dp)
                        .then(
                            if (showContent) {
                                // Passing null for indication means the text shows no ripple or
                                // other pressed feedback when tapped.
                                Modifier.clickable(interactionSource = null, indication = null) { onReward() }
                            } else {
                                // When content is not yet shown, the plain Modifier leaves the
                                // text without a click handler, so taps do nothing.
                                Modifier
                            },
                        ),
                    style = BdsTypography.titleSDefault,
                    color = SemanticColorToken.Content.Neutral.soft,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The durations are Int because tween takes milliseconds as an Int, while the delays are Long to
 * match the delay parameter.
 */
private const val DURATION_LONG_MS = 1000
private const val DELAY_LONG_MS = 1000L
private const val DURATION_SHORT_MS = 400
private const val DURATION_MEDIUM_MS = 700
private const val DELAY_SHORT_MS = 250L
private const val DELAY_MID_MS = 150L
