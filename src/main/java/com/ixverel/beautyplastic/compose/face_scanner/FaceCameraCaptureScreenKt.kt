/*
 * Shows the face capture screen. It has a back bar, a heading, a circular camera preview or the
 * captured photo, three guide status cards, and a bottom action bar. Every value shown comes from
 * uiState and every user action leaves through a callback, so the screen keeps no state of its
 * own. isCaptured drives each branch: the heading, the ring colour, photo versus live preview,
 * whether the cards appear, and which buttons the bottom bar shows. While not captured, analyzer
 * and imageCapture go to CameraPreviewView so frames can be analysed and a shot taken from the
 * same preview.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.camera.core.ImageCapture
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.face_scanner.model.GuideStatus
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceScannerViewModel2
import faceguide.FaceGuideState
import androidx.camera.core.ImageAnalysis
import app.badge.NavigationBarComponent
import app.resources2.ResourcePrimary

// =============================================================================
// 얼굴 촬영 화면
// =============================================================================

@Composable
fun FaceCameraCaptureScreen(
    uiState: FaceScannerViewModel2.CameraUIState,
    imageCapture: ImageCapture?,
    analyzer: ImageAnalysis.Analyzer? = null,
    onBack: () -> Unit = {},
    onCapture: () -> Unit = {},
    onRetake: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // 프리뷰 원의 지름: 화면 너비의 68%, 최대 400dp
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Worked example: a 360dp-wide screen gives 360 × 0.68 = 244.8dp, and a 700dp screen gives
    // 476dp, which is capped to 400dp. The cap starts to apply from about 588dp of screen width.
    val topBarWidth: Dp = minOf(screenWidthDp * 0.68f, 400f).dp

    // The content lambda gets paddingValues sized to the top and bottom bars, which keeps the
    // heading and preview from sliding under them.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = "",
                modifier = Modifier.statusBarsPadding(),
                onBack = onBack,
            )
        },
        bottomBar = {
            BottomBar(uiState.isCaptured, uiState.isCaptureEnabled, onCapture, onRetake, onConfirm)
        },
        containerColor = SemanticColorToken.Background.Neutral.default,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // ── 상단 안내 텍스트 ──
            if (uiState.isCaptured) {
                // Completion badge: a 40dp filled circle with a 20dp white check mark centred in
                // it. It is shown only after capture, above the "done" heading.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(SemanticColorToken.Container.Primary.default, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(ResourcePrimary.checkIcon()),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.White,
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The explicit fontSize of 27sp takes precedence over the size in
                // headingXlDefault. Both heading branches set the same size, so swapping the text
                // does not change its scale.
                Text(
                    text = "사진 촬영 완료!",
                    modifier = Modifier.fillMaxWidth(),
                    color = SemanticColorToken.Content.Neutral.default,
                    fontSize = 27.sp,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.headingXlDefault,
                )
            } else {
                // The text has a hard line break so the guide prompt always wraps in the same
                // place, whatever the width.
                Text(
                    text = "촬영을 시작하려면\n가이드에 맞춰주세요",
                    modifier = Modifier.fillMaxWidth(),
                    color = SemanticColorToken.Content.Neutral.default,
                    fontSize = 27.sp,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.headingXlDefault,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))

            // ── 카메라 프리뷰 / 촬영 이미지 ──
            // 원형 테두리 안에 프리뷰/촬영 이미지를 원형으로 잘라 표시
            val borderColor = when {
                // Order matters here. isCaptured is tested first, so a guide error left in
                // faceGuideState does not turn the ring red once a photo is shown.
                uiState.isCaptured -> SemanticColorToken.Outline.Primary.default
                // Before capture, a red ring signals that at least one guide check failed.
                // Otherwise the softer primary outline is used.
                uiState.faceGuideState.hasError -> SemanticColorToken.Container.Error.default
                else -> SemanticColorToken.Outline.Primary.alter
            }
            // The outer box is 14dp wider than the preview, leaving 7dp per side. The 2dp border
            // is drawn inside those bounds, so about 5dp of background shows between the ring and
            // the image.
            Box(
                modifier = Modifier
                    .size(topBarWidth + 14.dp)
                    .border(2.dp, borderColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Clipping to CircleShape turns the rectangular preview or photo into a disc with
                // the same diameter as topBarWidth.
                Box(
                    modifier = Modifier
                        .size(topBarWidth)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // If isCaptured is true but no bitmap is present, this falls back to the live
                    // preview instead of showing an empty circle.
                    if (uiState.isCaptured && uiState.capturedBitmap != null) {
                        // ContentScale.Crop fills the square box and cuts off any overflow before
                        // the circular clip is applied, so the photo is never letterboxed.
                        Image(
                            bitmap = uiState.capturedBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // 카메라 프리뷰
                        CameraPreviewView(
                            Modifier.fillMaxSize(),
                            analyzer,
                            imageCapture,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))

            // ── 가이드 카드 행 ──
            if (!uiState.isCaptured) {
                // The cards appear only before capture. After capture, their space stays empty
                // above the bottom bar.
                GuideCardsRow(uiState.faceGuideState)
            }
        }
    }
}

// =============================================================================
// 가이드 카드 행 (얼굴 정면 / 얼굴 위치 / 조명)
// =============================================================================

@Composable
private fun GuideCardsRow(faceGuideState: FaceGuideState) {
    // The three cards share the width equally. On a 360dp screen that is (360 − 36 padding − 2 × 4
    // gaps) / 3 ≈ 105.3dp each.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        GuideCard(
            modifier = Modifier.weight(1f),
            title = "얼굴 정면",
            status = faceGuideState.poseStatus,
            description = faceGuideState.poseMessage,
        )
        GuideCard(
            modifier = Modifier.weight(1f),
            title = "얼굴 위치",
            status = faceGuideState.positionStatus,
            description = faceGuideState.positionMessage,
        )
        GuideCard(
            modifier = Modifier.weight(1f),
            title = "조명",
            status = faceGuideState.lightingStatus,
            description = faceGuideState.lightingMessage,
        )
    }
}

/**
 * Draws one status card. Only BAD gets the error colours. BAD text falls back to "-" when the
 * message is empty, and GOOD and PENDING show fixed labels whatever the description holds.
 */
@Composable
private fun GuideCard(
    modifier: Modifier = Modifier,
    title: String,
    status: GuideStatus,
    description: String,
) {
    // PENDING counts as not an error, so it keeps the neutral card colours like GOOD does.
    val isError = status == GuideStatus.BAD
    val containerColor = run { if (isError) SemanticColorToken.Container.Error.default else SemanticColorToken.Container.Neutral.bright }
    val contentColor = if (isError) Color.White else SemanticColorToken.Content.Neutral.default
    // This when is used as an expression with no else, so it must cover every GuideStatus value.
    // Adding a status means adding a branch here.
    val displayText = when (status) {
        GuideStatus.GOOD -> "좋아요"
        // The failure message is shown only for BAD. An empty message shows "-" so the card never
        // looks blank.
        GuideStatus.BAD -> description.ifEmpty { "-" }
        GuideStatus.PENDING -> "-"
    }
    // The fixed 85dp height keeps all three cards aligned even when their texts take different
    // numbers of lines.
    Surface(
        modifier = modifier.height(85.dp),
        shape = RoundedCornerShape(16.dp),
        color = containerColor,
    ) {
        // SpaceBetween pins the title to the top and the status text to the bottom of the card's
        // padded area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = contentColor,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                style = BdsTypography.bodyMStrong,
            )
            // Under SpaceBetween, this spacer only guarantees a minimum 4dp gap when the status
            // text fills the card.
            Spacer(modifier = Modifier.height(4.dp))
            // maxLines = 2 stops long guide messages from overflowing the fixed-height card.
            Text(
                text = displayText,
                color = contentColor,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = BdsTypography.captionMDefault,
            )
        }
    }
}


// =============================================================================
// 하단 바: 촬영 전(촬영버튼) / 촬영 후(재촬영+확인 버튼)
// =============================================================================

@Composable
private fun BottomBar(
    isCaptured: Boolean,
    isCaptureEnabled: Boolean,
    onCapture: () -> Unit,
    onRetake: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The background matches the Scaffold container colour, so no seam shows between the content
    // and the bottom bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default),
    ) {
        // The privacy notice is shown in both states, above whichever buttons are present.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            text = "사진은 오직 분석 용도로만 사용되며 즉시 폐기됩니다",
            color = SemanticColorToken.Content.Neutral.soft,
            textAlign = TextAlign.Center,
            style = BdsTypography.captionMDefault,
        )
        // The bar switches between one full-width capture button and the retake/confirm pair. Each
        // branch applies navigationBarsPadding itself, so the buttons stay above the system
        // navigation bar.
        if (isCaptured) {
            // The retake button keeps its fixed 88dp width and confirm takes the rest. On a 360dp
            // screen, confirm gets 360 − 36 − 88 − 8 = 228dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 재촬영 버튼 (너비 88dp 고정)
                BottomButtonUnitComponent(
                    onClick = onRetake,
                    modifier = Modifier
                        .width(88.dp)
                        .height(52.dp),
                    text = "재촬영",
                    outlined = true,
                    type = ButtonColorType.PLASTIC_SURGERY,
                )
                // 확인 버튼 (남은 너비 채움)
                BottomButtonUnitComponent(
                    onClick = onConfirm,
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp),
                    text = "확인",
                    type = ButtonColorType.PLASTIC_SURGERY,
                )
            }
        } else {
            // Shown only before capture. The Box gives the single button the same insets and
            // padding as the captured-state row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 18.dp, vertical = 10.dp),
            ) {
                // The capture button can be tapped only when isCaptureEnabled is true. onCapture
                // is the only way this screen starts a capture.
                BottomButtonUnitComponent(
                    onClick = onCapture,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    text = "촬영하기",
                    enabled = isCaptureEnabled,
                    type = ButtonColorType.PLASTIC_SURGERY,
                )
            }
        }
    }
}
