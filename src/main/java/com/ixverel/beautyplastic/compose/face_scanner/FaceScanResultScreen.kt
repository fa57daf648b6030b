/*
 * Renders the results screen for a face scan from a `FaceAnalysisResponse` and an optional
 * `FaceAnalysisConfigResponse`. `FaceScanResultScreen` lays out a scrolling column made of the
 * animated persona card, the AI comment section with scores and range bars, the optional
 * recommendations, a carousel of other personas and a fixed disclaimer. The persona card's chip
 * scrolls the column to the recommendations. It uses an offset that the recommendations box
 * measures during layout and writes into shared state. Click callbacks flow down from the screen's
 * parameters, and the screen sends one tracking event before handing the share tap to its caller.
 * Persona visuals come from the config when present, and the response or hardcoded defaults fill
 * in otherwise.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.ButtonChipBlock
import app.badge.NavigationBarComponent
import coil.compose.AsyncImage
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.face_scanner.Analysis
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceAnalysisConfigResponse
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceAnalysisPersonaConfig
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceAnalysisResponse
import com.ixverel.beautyplastic.viewmodel.face_scanner.Persona
import com.ixverel.beautyplastic.viewmodel.face_scanner.Recommendations
import icons.AppIcons
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.Drawables

/**
 * Entry composable; `response` may be null, in which case only the other-personas carousel and the
 * disclaimer are drawn. `analyzedImageUri` and `referenceImageUri` are accepted but not read in
 * this body.
 */
@Composable
fun FaceScanResultScreen(
    response: FaceAnalysisResponse?,
    config: FaceAnalysisConfigResponse? = null,
    analyzedImageUri: String? = null,
    referenceImageUri: String? = null,
    canReceivePoint: Boolean = false,
    isShareRewardAvailable: Boolean = false,
    onProcedureClick: (String) -> Unit = {},
    onReceivePointClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
) {
    // The bottom bar is a pinned share button rather than part of the scrolling content, so it
    // stays visible while the column scrolls underneath.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = "AI 비주얼 캐스팅 결과",
                modifier = Modifier.statusBarsPadding(),
                onBackClick = onBackClick
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SemanticColorToken.Background.Neutral.default)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 18.dp, vertical = 10.dp)
                ) {
                    // The tracking event is sent before `onShareClick`, so it is recorded even if
                    // the caller's handler navigates away. The button text switches on
                    // `isShareRewardAvailable` only; the click behaviour is the same either way.
                    BottomButtonUnitComponent(
                        onClick = {
                            UblTracker.send(
                                navigation = UblNavigation.FACE_SCAN_RESULT,
                                category = UblCategory.CLICK,
                                objectType = "button",
                                objectId = "테스트 공유하기"
                            )
                            onShareClick()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        text = if (isShareRewardAvailable) "테스트 공유하고 축하 포인트 받기" else "테스트 공유하기",
                        type = ButtonColorType.COMMON_PRIMARY
                    )
                }
            }
        },
        containerColor = SemanticColorToken.Container.Neutral.bright,
    ) { paddingValues ->
        val scrollState = rememberScrollState()
        // Needed because `animateScrollTo` is a suspend function and the card's `onClick` is a
        // plain lambda.
        val coroutineScope = rememberCoroutineScope()
        // Scroll position, in pixels, that brings the recommendations box to the top of the
        // content area. It stays 0 until that box is laid out, and it is never written when there
        // are no solutions, so a tap on the card's chip then scrolls to the top.
        var recommendationsOffset by remember { mutableStateOf(0) }
        // The Scaffold's top inset converted to pixels, so it can be subtracted from root
        // coordinates in the same unit.
        val topPaddingPx = with(LocalDensity.current) { paddingValues.calculateTopPadding().toPx() }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState)
        ) {
            Spacer(Modifier.height(24.dp))

            // The persona card, the comment section and the recommendations all read from
            // `response`, so they are skipped together when it is null.
            if (response != null) {
                // Persona visuals are looked up in the config by the response's persona key. A
                // missing config or key yields null, and `CelebrityCard` then falls back to the
                // response's own label and default colors.
                CelebrityCard(
                    persona = response.persona,
                    personaConfig = config?.getPersona(response.persona.key),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onClick = {
                        // Scrolls down to the recommendations section
                        coroutineScope.launch {
                            scrollState.animateScrollTo(recommendationsOffset)
                        }
                    }
                )

                Spacer(Modifier.height(40.dp))

                AICommentSection(response.persona, response.analysis)

                // An empty solutions list omits both the section and its measuring box, leaving
                // `recommendationsOffset` at 0.
                if (response.recommendations.solutions.isNotEmpty()) {
                    Spacer(Modifier.height(40.dp))

                    // Converts the box's root position into a scroll value. The column is padded
                    // by the top inset and then scrolled, so its root y equals the top padding
                    // plus the content offset minus the current scroll. Example: at y = 900px with
                    // a scroll of 200px and a top padding of 150px, the offset is 900 + 200 − 150
                    // = 950px. The offset is recomputed on every layout pass, so it follows size
                    // changes above the box.
                    Box(
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            recommendationsOffset =
                                (coordinates.positionInRoot().y + scrollState.value - topPaddingPx).toInt()
                        }
                    ) {
                        RecommendationsSection(
                            recommendations = response.recommendations,
                            canReceivePoint = canReceivePoint,
                            onProcedureClick = onProcedureClick,
                            onReceivePointClick = onReceivePointClick
                        )
                    }
                }

                Spacer(Modifier.height(40.dp))
            }

            // Uses a safe call, so a null response passes a null key and the carousel excludes no
            // persona.
            OtherPersonasSection(response?.persona?.key, config)

            Spacer(Modifier.height(40.dp))

            // The disclaimer is drawn whatever `response` holds, as the last item of the scroll.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SemanticColorToken.Container.Neutral.bright)
                    .padding(18.dp)
            ) {
                Text(
                    text = "참고해주세요",
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSStrong
                )
                Text(
                    text = "본 일러스트 결과물은 AI 기술을 통해 생성된 가상의 이미지로, 실존하는 특정 인물의 초상권이나 권리를 침해하려는 의도가 없습니다.\n본 서비스는 의료적 진단이나 처방을 대신할 수 없습니다. 정확한 진단과 시술 결정은 반드시 의료진과의 상담을 통해 결정하시기 바랍니다. 또한 사용자의 분석결과와 연관된 시술 키워드를 포함하고 있는 병원들을 단순 검색결과 형태로 보여주는 것으로 당사는 특정 병원을 지정하여 추천하거나 유인행위를 하지 않습니다.",
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionSDefault
                )
            }
        }
    }
}

/**
 * Dark block that lists each solution as a titled row of procedure chips. A single point-claim
 * button follows, enabled only while `canReceivePoint` is true. When the button is disabled, the
 * label changes to the already-received wording, so the same flag drives both text and enabled
 * state.
 */
@Composable
private fun RecommendationsSection(
    recommendations: Recommendations,
    canReceivePoint: Boolean,
    onProcedureClick: (String) -> Unit,
    onReceivePointClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(vertical = 40.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "현재 많은 바비들이 맞춤 시술을 찾았어요",
                color = SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
                style = BdsTypography.titleSDefault
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = "AI 비주얼 디렉터가 남긴\n뷰티 가이드",
                color = SemanticColorToken.Content.Neutral.default,
                textAlign = TextAlign.Center,
                style = BdsTypography.headingLDefault
            )
        }

        Spacer(Modifier.height(40.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // One `ProcedureGroup` per solution, in list order, spaced 24dp apart. Every chip
            // routes back through the same `onProcedureClick`.
            recommendations.solutions.forEach { solution ->
                ProcedureGroup(
                    title = solution.solutionName,
                    procedures = solution.procedures,
                    onProcedureClick = onProcedureClick
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        // The `height(52.dp)` comes before the horizontal padding, so the 18dp side insets shrink
        // the button's width but not its height.
        BottomButtonUnitComponent(
            onClick = onReceivePointClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 18.dp),
            text = if (canReceivePoint) "시술 포인트 바로 받기" else "시술 포인트 받았어요",
            enabled = canReceivePoint,
            type = ButtonColorType.COMMON_PRIMARY
        )
    }
}

/**
 * One titled horizontal row of procedure chips. `LazyRow` composes only the chips in view, so long
 * procedure lists scroll sideways instead of widening the screen.
 */
@Composable
private fun ProcedureGroup(
    title: String,
    procedures: List<String>,
    onProcedureClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            color = SemanticColorToken.Content.Neutral.default,
            modifier = Modifier.padding(start = 18.dp),
            style = BdsTypography.headingSDefault
        )
        Spacer(Modifier.height(8.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Each chip captures its own procedure string and passes it to `onProcedureClick`.
            // Duplicate strings in the list therefore produce identical callbacks.
            items(procedures) { procedure ->
                BottomButtonUnitComponent(
                    onClick = { onProcedureClick(procedure) },
                    modifier = Modifier,
                    text = procedure,
                    type = ButtonColorType.COMMON_PRIMARY
                )
            }
        }
    }
}

/**
 * Hero card for the matched persona. It slides up 50dp and fades in over 600ms, then fades in the
 * label. Colors, image and title prefer `personaConfig` and fall back to the response's `persona`
 * or fixed defaults. `onClick` is bound only to the chip at the bottom, not to the whole card.
 */
@Composable
private fun CelebrityCard(
    persona: Persona,
    personaConfig: FaceAnalysisPersonaConfig?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Both flags start false so the first frame is drawn in the hidden, offset state. That gives
    // the animations something to run from.
    var visible by remember { mutableStateOf(false) }
    var showLabel by remember { mutableStateOf(false) }

    // Card appears first, the label fades in half a second later
    LaunchedEffect(Unit) {
        // `LaunchedEffect(Unit)` runs once per entry into composition, so the sequence replays
        // only if the card leaves the composition and comes back.
        visible = true
        // The 500ms delay is shorter than the 600ms card tween, so the label fade of 400ms starts
        // while the card is still settling. It finishes at about 900ms.
        delay(500)
        showLabel = true
    }

    // Animates from 50dp to 0dp as `visible` turns true. Example: roughly halfway through the
    // 600ms tween the card sits near 25dp below its place, because the default tween easing is not
    // linear.
    val offsetY by animateDpAsState(
        targetValue = if (visible) 0.dp else 50.dp,
        animationSpec = tween(600),
        label = "cardOffsetY"
    )
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(600),
        label = "cardAlpha"
    )

    // Only the title text uses `labelAlpha`. The hashtags and match percentage appear with the
    // card itself.
    val labelAlpha by animateFloatAsState(
        targetValue = if (showLabel) 1f else 0f,
        animationSpec = tween(400),
        label = "labelAlpha"
    )

    // Theme colors are stored as Long values and converted through `Color(Long)`. A missing theme
    // falls back to a fixed light grey background and the neutral content color for the title.
    val cardBg = personaConfig?.theme?.let { Color(it.cardBgColorLong) } ?: Color(0xFFF5F5F5)
    val titleColor = personaConfig?.theme?.let { Color(it.titleColorLong) } ?: SemanticColorToken.Content.Neutral.default

    // Modifier order matters here. Padding is applied before `offset` and `alpha`, so the whole
    // padded card moves and fades. Shadow, border and background share the same 40dp rounded
    // shape, so their outlines line up.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 27.dp)
            .offset(y = offsetY)
            .alpha(alpha)
            .shadow(
                elevation = 40.dp,
                shape = RoundedCornerShape(40.dp),
                ambientColor = Color(0x29000000),
                spotColor = Color(0x29000000)
            )
            .border(
                width = 3.dp,
                color = SemanticColorToken.Outline.Primary.subtle,
                shape = RoundedCornerShape(40.dp)
            )
            .background(cardBg, RoundedCornerShape(40.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null image URL from a missing config is passed straight to `AsyncImage`, which
            // then has nothing to load.
            AsyncImage(
                model = personaConfig?.assets?.imageUrl,
                contentDescription = persona.label,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The config label takes precedence over the response label when both exist.
                Text(
                    text = personaConfig?.label ?: persona.label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(labelAlpha),
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.headingXlDefault
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = persona.hashtags.joinToString(" "),
                    modifier = Modifier.fillMaxWidth(),
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.titleSDefault
                )
                Spacer(Modifier.height(8.dp))
                // `similarityScore` is inserted as-is followed by a percent sign, so the score is
                // treated as already being on a 0 to 100 scale.
                Text(
                    text = "내 얼굴과 ${persona.similarityScore}% 매칭",
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.titleSDefault,
                )
                Spacer(Modifier.height(16.dp))
                ButtonChipBlock(
                    type = ButtonChip.Type.OUTLINE,
                    size = ButtonChip.Size.LARGE,
                    colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
                    text = "내 디렉터가 남긴 뷰티 가이드 보기",
                    leadingIcon = Drawables.icAiSymbol,
                    trailingIcon = AppIcons.chipIcon,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Carousel of personas other than the current one, taken from the localized config list. The
 * eyebrow and title come from the config's `bottomCarousel` settings or fall back to built-in
 * text. The header is always drawn, and the row only when at least one persona remains.
 */
@Composable
private fun OtherPersonasSection(
    currentPersonaKey: String? = null,
    config: FaceAnalysisConfigResponse? = null,
) {
    // Pipeline with a worked case. The config holds 6 personas including the current key, so the
    // filter leaves 5. With `maxItems` = 4, `take` keeps the first 4. A missing `maxItems` keeps
    // all of them, and a null config gives an empty list.
    val otherPersonas = config?.getLocalizedPersonas()
        ?.filter { it.first != currentPersonaKey }
        ?.take(config.ui?.bottomCarousel?.maxItems ?: Int.MAX_VALUE)
        ?: emptyList()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = config?.ui?.bottomCarousel?.eyebrow ?: "내 안에 숨겨진 또 다른 분위기는?",
                color = SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
                style = BdsTypography.titleSDefault
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = config?.ui?.bottomCarousel?.title ?: "나의 추구미 싱크로율도\n함께 확인해보세요",
                color = SemanticColorToken.Content.Neutral.default,
                textAlign = TextAlign.Center,
                style = BdsTypography.headingLDefault
            )
        }

        Spacer(Modifier.height(40.dp))

        // An empty list skips the `LazyRow` entirely, leaving the header and the 40dp spacer above
        // it.
        if (otherPersonas.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Each element is a key-to-config pair, destructured into the key and the persona
                // config for the item.
                items(otherPersonas) { (key, personaConfig) ->
                    PersonaItem(
                        personaKey = key,
                        personaConfig = personaConfig,
                        onClick = {}
                    )
                }
            }
        }
    }
}

/**
 * A 120dp-wide tile showing the persona's small image on its themed background with the label
 * below. Unlike `CelebrityCard`, it requires a non-null config and theme, so it has no fallback
 * colors.
 */
@Composable
private fun PersonaItem(
    personaKey: String,
    personaConfig: FaceAnalysisPersonaConfig,
    onClick: () -> Unit = {},
) {
    // Converted from the theme's Long color value in the same way as the card background in
    // `CelebrityCard`.
    val bgColor = Color(personaConfig.theme.cardBgColorLong)

    Column(
        modifier = Modifier
            .width(120.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(width = 120.dp, height = 160.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(bgColor)
        ) {
            AsyncImage(
                model = personaConfig.assets.smallImageUrl,
                contentDescription = personaConfig.description,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        Text(
            text = personaConfig.label,
            modifier = Modifier.fillMaxWidth(),
            style = BdsTypography.titleSDefault,
            color = SemanticColorToken.Content.Neutral.default,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}

/**
 * Shows the analysis overlay image with an AI badge, a row of three scores with verdict labels,
 * the summary text, and four feature rows. Each feature row draws a range bar.
 */
@Composable
private fun AICommentSection(
    persona: Persona,
    analysis: Analysis,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "내 얼굴의 매력과 보완 포인트는?",
                color = SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
                style = BdsTypography.titleSDefault
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = "AI 비주얼 디렉터의 코멘트",
                color = SemanticColorToken.Content.Neutral.default,
                textAlign = TextAlign.Center,
                style = BdsTypography.headingLDefault
            )
        }

        Spacer(Modifier.height(24.dp))

        // Bottom-centre alignment anchors the badge to the image's bottom edge before its offset
        // is applied.
        Box(
            modifier = Modifier.size(255.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The border is drawn before `clip`, and both use the same 80dp rounded shape, so the
            // border traces the clipped image outline.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(2.dp, SemanticColorToken.Outline.Neutral.soft, RoundedCornerShape(80.dp))
                    .clip(RoundedCornerShape(80.dp))
            ) {
                // `overlayImageUrl` is handed to the network image component without a null check
                // or fallback here.
                NetworkImageUnitComponent(analysis.overlayImageUrl)
            }

            // AI badge overlapping the bottom edge of the image
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .offset(y = 28.dp)
                    .border(2.dp, SemanticColorToken.Outline.Neutral.soft, RoundedCornerShape(40.dp))
                    .clip(RoundedCornerShape(40.dp)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(Drawables.icAiSymbol),
                    contentDescription = "AI Symbol",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // The badge's 28dp offset does not change layout size, so it overhangs the 255dp box by
        // 28dp. This 52dp spacer leaves 52 − 28 = 24dp of visible gap below the badge.
        Spacer(Modifier.height(52.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft, RoundedCornerShape(24.dp))
                    .background(SemanticColorToken.Container.Neutral.inverse, RoundedCornerShape(24.dp))
                    .padding(24.dp)
            ) {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // All three score columns use `weight(1f)`, so they split the width left
                        // over after the two fixed dividers equally.
                        AnalysisValue(
                            "매칭률",
                            "${persona.similarityScore}%",
                            when {
                                // Thresholds are inclusive and checked from the top. Example: 70
                                // gives the top verdict, 69 and 50 give the middle one, and 49
                                // falls to the default.
                                persona.similarityScore >= 70 -> "완벽 매칭"
                                persona.similarityScore >= 50 -> "매칭률 우수"
                                else -> "매칭률 보통"
                            },
                            modifier = Modifier.weight(1f)
                        )
                        // Each divider takes 1dp plus 16dp of padding on each side, 33dp in all,
                        // from the row's width.
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .width(1.dp)
                                .height(56.dp),
                            color = SemanticColorToken.Divider.default
                        )
                        // Same 70 and 50 cut-offs as the match score, applied to `symmetry.score`.
                        // Here the lowest band reads as a neutral "natural" label, not as a low
                        // score.
                        AnalysisValue(
                            "얼굴 대칭",
                            "${analysis.symmetry.score}%",
                            when {
                                analysis.symmetry.score >= 70 -> "완벽 대칭"
                                analysis.symmetry.score >= 50 -> "좋은 대칭"
                                else -> "자연스러움"
                            },
                            modifier = Modifier.weight(1f)
                        )
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .width(1.dp)
                                .height(56.dp),
                            color = SemanticColorToken.Divider.default
                        )
                        // Proportion uses the same cut-offs and the same lowest-band label as
                        // symmetry.
                        AnalysisValue(
                            "얼굴 비율",
                            "${analysis.proportion.score}%",
                            when {
                                analysis.proportion.score >= 70 -> "완벽 비율"
                                analysis.proportion.score >= 50 -> "좋은 비율"
                                else -> "자연스러움"
                            },
                            modifier = Modifier.weight(1f)
                        )
                    }

                    Spacer(Modifier.height(24.dp))

                    Text(
                        text = analysis.summary,
                        color = SemanticColorToken.Content.Neutral.default,
                        lineHeight = 21.45.sp,
                        style = BdsTypography.captionMDefault
                    )
                }
            }

            Spacer(Modifier.height(4.dp))

            // The Korean label strings passed here double as keys. `RangeBar` picks its icon and
            // captions by searching the label, so renaming a label changes what the bar shows.
            DetailedAnalysisItem(
                label = "얼굴형 포인트",
                value = analysis.faceShape.label,
                score = analysis.faceShape.score
            )

            Spacer(Modifier.height(4.dp))

            DetailedAnalysisItem(
                label = "눈 포인트",
                value = analysis.eyes.label,
                score = analysis.eyes.score
            )

            Spacer(Modifier.height(4.dp))

            DetailedAnalysisItem(
                label = "코 포인트",
                value = analysis.nose.label,
                score = analysis.nose.score
            )

            Spacer(Modifier.height(4.dp))

            DetailedAnalysisItem(
                label = "입술 포인트",
                value = analysis.lips.label,
                score = analysis.lips.score
            )
        }
    }
}

/**
 * One score column: a name, a large value string and a verdict in the primary color. Verdict
 * thresholds are decided by the caller, not here.
 */
@Composable
private fun AnalysisValue(
    name: String,
    data: String,
    score: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySDefault,
        )
        Text(
            text = data,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingXlDefault,
            letterSpacing = (-0.54).sp,
            lineHeight = 37.8.sp
        )
        Text(
            text = score,
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.bodySDefault,
        )
    }
}

/**
 * One feature row: a label in a fixed 80dp column and the value right-aligned opposite it. A range
 * bar follows that places `score` along the bar.
 */
@Composable
private fun DetailedAnalysisItem(
    label: String,
    value: String,
    score: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, RoundedCornerShape(16.dp))
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(24.dp)
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    color = SemanticColorToken.Content.Neutral.default,
                    modifier = Modifier.width(80.dp),
                    style = BdsTypography.bodySDefault,
                )
                Text(
                    text = value,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.End,
                    style = BdsTypography.titleSDefault,
                )
            }
            Spacer(Modifier.height(16.dp))
            // `label` is passed on only so `RangeBar` can choose the icon and end captions. The
            // numeric position comes from `score` alone.
            RangeBar(score, label)
        }
    }
}

/**
 * Draws a pill-shaped track with a 40dp icon marker positioned by `value`, then three captions
 * under the start, middle and end. Icon and captions are chosen by substring matches on `label`.
 */
@Composable
private fun RangeBar(
    value: Int,
    label: String,
) {
    // Checks run in order, and the first substring found wins. A label matching none of them gets
    // the face-shape icon.
    val iconRes = when {
        label.contains("얼굴형") -> Drawables.icFaceShape
        label.contains("눈") -> Drawables.icEye
        label.contains("코") -> Drawables.icNose
        label.contains("입술") -> Drawables.icLips
        else -> Drawables.icFaceShape
    }

    // Captions shown under the start, middle and end of the bar
    val (start, center, end) = when {
        // A label matching none of the four keys gets generic small, medium and large captions,
        // while the icon still falls back to face shape.
        label.contains("얼굴형") -> Triple("세로형", "밸런스형", "가로형")
        label.contains("눈") -> Triple("작은 눈", "적당함", "큰 눈")
        label.contains("코") -> Triple("작은 코", "적당함", "큰 코")
        label.contains("입술") -> Triple("작은 입술", "적당함", "큰 입술")
        else -> Triple("작음", "적당함", "큼")
    }

    Column {
        // `BoxWithConstraints` supplies `maxWidth`, so the marker offset scales with the bar's
        // actual width.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
        ) {
            val markerSize = 40.dp
            // Maps `value` from 0–100 onto the track minus the marker width, so 0 puts the marker
            // flush left and 100 flush right. Example: with `maxWidth` = 300dp and `value` = 50,
            // the offset is (300 − 40) × 0.5 = 130dp. Values outside 0–100 move the marker past
            // the track ends.
            val offset = (maxWidth - markerSize) * (value / 100f)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(
                        color = SemanticColorToken.Container.Primary.subtle,
                        shape = RoundedCornerShape(100.dp)
                    )
            )

            // The marker is drawn after the track inside the same box, so it paints on top of it.
            Box(
                modifier = Modifier
                    .offset(x = offset)
                    .size(markerSize),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    tint = SemanticColorToken.Content.Neutral.default
                )
            }
        }

        Spacer(Modifier.height(4.dp))

        // `SpaceBetween` pins the first and last captions to the edges and centres the middle one
        // only when the outer two are of similar width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = start,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionSDefault
            )
            Text(
                text = center,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionSDefault
            )
            Text(
                text = end,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionSDefault
            )
        }
    }
}
