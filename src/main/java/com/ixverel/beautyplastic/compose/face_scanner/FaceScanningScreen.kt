/*
 * Shows a waiting screen while a face is analysed, with a heading, a square image frame and a step
 * label over a percentage. On first composition a single LaunchedEffect sets two target values:
 * progress goes to 0.99 and the gradient start goes to 0.25. It then moves currentStep forward
 * twice on timers. Two animateFloatAsState calls turn those targets into 3.5-second linear
 * animations, which drive the percentage text and the overlay gradient. The effect only sets
 * values and ends, so nothing here reports completion or leaves the screen.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlin.math.roundToInt
import components.BackTopBar

/**
 * 얼굴 분석 대기 화면.
 *
 * 레이아웃:
 *  - 상단 바 (뒤로가기)
 *  - "AI 비주얼 디렉터가" / "얼굴 분석 중이에요..." 헤딩 (center)
 *  - 이미지 프레임 (255dp, 그라데이션 오버레이)
 *  - 분석 단계 라벨 + 진행률 퍼센트 텍스트
 */
@Composable
fun FaceScanningScreen(
    // 프레임에 표시할 이미지 URL (null이면 이미지 없이 오버레이만 표시)
    previewImageUrl: String? = null,
    // 뒤로가기 콜백
    onBack: () -> Unit = {},
) {
    // Only the LaunchedEffect writes this, and only forward (0, 1, 2); the stepLabel
    // when-expression reads it, and it stays at 2 once reached.
    var currentStep by remember { mutableStateOf(0) } // 0: 대칭 체크 중, 1: 비율 분석 중, 2: 매칭률 계산 중

    // Holds the animation target, not the shown value; the screen reads animatedProgress, which
    // moves toward this number over time.
    val progress = remember { mutableFloatStateOf(0f) }
    // Fraction of the frame height where the transparent gradient stop sits; 0.75 tints only the
    // bottom quarter, 0.25 the bottom three quarters.
    val gradientStart = remember { mutableFloatStateOf(0.75f) }

    // When the target jumps from 0 to 0.99, the value rises linearly over 3500 ms; at 1750 ms it
    // is about 0.495, which the text shows as 50%.
    val animatedProgress = animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = tween(durationMillis = 3500, easing = LinearEasing),
        label = "progress",
    )
    // Uses the same 3500 ms linear tween as progress, so the overlay grows in step with the
    // percentage; halfway through, the stop is at 0.5.
    val animatedGradientStart = animateFloatAsState(
        targetValue = gradientStart.floatValue,
        animationSpec = tween(durationMillis = 3500, easing = LinearEasing),
        label = "gradient",
    )

    // 분석 진행 단계별 라벨
    val stepLabel = when (currentStep) {
        // The initial 0, and any value other than 1 or 2, falls through to the else label.
        1 -> "비율 분석 중..."
        2 -> "매칭률 계산 중..."
        else -> "대칭 체크 중..."
    }

    // 진행률 99%, 그라데이션 시작점 0.25로 애니메이션을 시작하고 시간에 따라 라벨 단계를 넘김
    LaunchedEffect(Unit) {
        // Setting both targets here starts the animations right after the first frame, which shows
        // 0% and a 0.75 stop.
        progress.floatValue = 0.99f
        gradientStart.floatValue = 0.25f
        // Label changes come at 800 ms and 2400 ms, both before the 3500 ms animations finish.
        // Because the key is Unit, this runs once while the screen stays composed.
        kotlinx.coroutines.delay(800)

        currentStep = 1
        kotlinx.coroutines.delay(1600)

        currentStep = 2
    }

    // The content Column applies the Scaffold padding, so the heading sits below the back bar.
    Scaffold(
        topBar = {
            BackTopBar(
                title = "",
                modifier = Modifier.statusBarsPadding(),
                onBackClick = onBack,
            )
        },
        containerColor = SemanticColorToken.Background.Neutral.default,
    ) { paddingValues ->
        // content: centered column
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "AI 비주얼 디렉터가",
                    style = BdsTypography.headingXlDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "얼굴 분석 중이에요...",
                    style = BdsTypography.headingXlDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(modifier = Modifier.height(58.dp))

            // 이미지 프레임 (1:1)
            Box(
                modifier = Modifier
                    .size(255.dp)
                    .border(
                        width = 2.dp,
                        color = SemanticColorToken.Outline.Neutral.soft,
                        shape = RoundedCornerShape(80.dp),
                    )
                    .clip(RoundedCornerShape(80.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // previewImageUrl이 넘어오면 이미지 표시
                if (previewImageUrl != null) {
                    // Drawn before the overlay Box, so the gradient paints over the photo; Crop
                    // fills the 255 dp square and the clip gives it rounded corners. With no URL,
                    // only the overlay shows.
                    AsyncImage(
                        model = previewImageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // 스캔 그라데이션 오버레이 (시작 지점이 애니메이션됨)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                animatedGradientStart.value to Color(0xFF604AFF).copy(alpha = 0f),
                                1f to Color(0xFF604AFF),
                            ),
                        ),
                )
            }

            // Places the step label and percentage below the frame.
            Spacer(modifier = Modifier.height(16.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // "대칭 체크 중..." / "비율 분석 중..." / "매칭률 계산 중..." 표시
                Text(
                    text = stepLabel,
                    style = BdsTypography.titleMDefault,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    textAlign = TextAlign.Center,
                )
                // roundToInt turns the animated fraction into a whole percent; at the end 0.99
                // shows as 99%, never 100%.
                Spacer(modifier = Modifier.height(1.dp))
                // 진행률 퍼센트 표시
                Text(
                    text = "${(animatedProgress.value * 100).roundToInt()}%",
                    style = BdsTypography.headingXlDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Uses the default arguments: no image and a back callback that does nothing.
 */
@Preview(name = "FaceScanningScreen", showBackground = true, device = "id:pixel_9")
@Composable
fun FaceScanningScreenPreview() {
    FaceScanningScreen()
}
