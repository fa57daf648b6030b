/*
 * Draws a stateless Compose screen that asks for a face photo, shows the photo once one is chosen,
 * and lets the user continue. FaceScannerUploadScreen reads only uiState.uploadedImage and passes
 * every user action back to the caller through three callbacks, so picking the image and moving on
 * are handled outside this code. A Scaffold combines a back-navigation top bar, a scrolling body
 * from UploadContent and a fixed BottomButton. The body and the bottom button both follow the same
 * hasImage flag. The tip rows come from the TipMessages list, and GuideItem draws each one.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.badge.ButtonChipBlock
import app.badge.NavigationBarComponent
import app.resources2.ResourcePrimary
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceScannerViewModel

/**
 * The photo tips listed under the upload area, one GuideItem row each.
 */
private val TipMessages = listOf(
    "얼굴 전체가 보이는 정면 사진",
    "그림자, 가려진 부분 없이 밝은 사진",
    "강한 필터가 들어가지 않은 자연스러운 사진",
)

/**
 * Every callback defaults to a no-op, so a caller such as the preview can pass only uiState. The
 * screen keeps no state of its own and redraws with whatever uiState it is given next.
 */
@Composable
fun FaceScannerUploadScreen(
    uiState: FaceScannerViewModel.UIState,
    onBackClick: () -> Unit = {},
    onUploadClick: () -> Unit = {},
    onNextClick: () -> Unit = {}
) {
    // A non-null uploadedImage is the single switch for both the upload area's mode and
    // whether the bottom button is enabled.
    val hasImage = uiState.uploadedImage != null
    
    // Scaffold measures the top and bottom bars and passes their sizes as paddingValues.
    // UploadContent must apply these, or the start and end of the body would sit under the bars.
    Scaffold(
        topBar = {
            TopBar(onBackClick = onBackClick)
        },
        bottomBar = {
            BottomButton(
                onNextClick = onNextClick,
                enabled = hasImage
            )
        },
        containerColor = SemanticColorToken.Background.Neutral.default
    ) { paddingValues ->
        UploadContent(
            onUploadClick = onUploadClick,
            hasImage = hasImage,
            uiState = uiState,
            paddingValues = paddingValues
        )
    }
}

/**
 * Lays out the header, the upload area and the tips in one scrolling Column. onUploadClick is
 * wired both to the whole 255 dp area and to the chip inside it, so a tap anywhere in that area
 * starts the same upload action.
 */
@Composable
private fun UploadContent(
    onUploadClick: () -> Unit,
    hasImage: Boolean,
    uiState: FaceScannerViewModel.UIState,
    paddingValues: PaddingValues
) {
    // padding(paddingValues) comes before verticalScroll, so the scrolling viewport itself is
    // inset from the bars. The content has no fixed total height and scrolls when the screen is
    // shorter than the header, the 56 dp gap, the 255 dp area, the tips and the spacers combined.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // Header
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two header texts differ in colour and typography: a subtle title-sized line sits
            // above a larger heading. The embedded newline in the heading forces its break at a
            // fixed point rather than where the width runs out.
            Text(
                text = "AI 비주얼 분석을 위해",
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.titleMDefault,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "내 얼굴이 나온\n사진을 올려주세요",
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.headingXlDefault,
                textAlign = TextAlign.Center
            )
        }
        
        Spacer(modifier = Modifier.height(56.dp))
        
        // Upload area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(255.dp)
                .clickable(onClick = onUploadClick),
            contentAlignment = Alignment.Center
        ) {
            // Both branches draw the same 255 dp square with 80 dp corners and a 2 dp outline, so
            // switching between them moves nothing. Only the background, the centre content, and
            // the chip's colour set, label and icon differ.
            if (hasImage) {
                // Uploaded image mode
                Box(
                    modifier = Modifier
                        .size(255.dp)
                        .border(
                            2.dp,
                            SemanticColorToken.Outline.Neutral.soft,
                            RoundedCornerShape(80.dp)
                        )
                        .clip(RoundedCornerShape(80.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // Coil loads whatever uploadedImage holds as the model. Crop fills the square
                    // and cuts off any overflow. border comes earlier in the chain than clip, so
                    // the outline is drawn over the clipped image rather than being clipped
                    // itself.
                    AsyncImage(
                        model = uiState.uploadedImage,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    
                    // Bottom button inside image
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 16.dp)
                    ) {
                        // This chip calls the same onUploadClick as the surrounding area, so
                        // replacing the photo goes through the same path as the first upload.
                        ButtonChipBlock(
                            type = ButtonChip.Type.FILL,
                            size = ButtonChip.Size.LARGE,
                            colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
                            text = "사진 변경",
                            leadingIcon = ResourcePrimary.instance.primaryD,
                            onClick = onUploadClick
                        )
                    }
                }
            } else {
                // Empty state
                Box(
                    modifier = Modifier
                        .size(255.dp)
                        .border(
                            2.dp,
                            SemanticColorToken.Outline.Neutral.soft,
                            RoundedCornerShape(80.dp)
                        )
                        .clip(RoundedCornerShape(80.dp))
                        .background(SemanticColorToken.Container.Neutral.bright),
                    contentAlignment = Alignment.Center
                ) {
                    // Upload icon
                    Icon(
                        painter = painterResource(ResourcePrimary.instance.primaryH02),
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp)
                            .align(Alignment.Center),
                        tint = SemanticColorToken.Content.Neutral.soft
                    )
                    
                    // Bottom button inside empty state
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 16.dp)
                    ) {
                        // Uses the PRIMARY_DEFAULT colour set, unlike the NEUTRAL_SOFT chip shown
                        // once a photo exists, so the empty state's call to action stands out
                        // more.
                        ButtonChipBlock(
                            type = ButtonChip.Type.FILL,
                            size = ButtonChip.Size.LARGE,
                            colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                            text = "사진 첨부",
                            leadingIcon = ResourcePrimary.instance.primaryI02,
                            onClick = onUploadClick
                        )
                    }
                }
            }
        }
        
        Spacer(modifier = Modifier.height(24.dp))
        
        // Photo tips section
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        ) {
            // The tips title is centred over the box, while the tip rows inside it are
            // start-aligned.
            Text(
                text = "더 정확한 캐스팅을 위한 사진 팁",
                modifier = Modifier.fillMaxWidth(),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.captionMStrong,
                textAlign = TextAlign.Center
            )
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // Tips content box
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = SemanticColorToken.Container.Neutral.bright
                ) {
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Rows follow the list order, and spacedBy(8.dp) puts 8 dp between each
                        // pair. Three tips give two gaps. An empty list would leave only the box's
                        // 16 dp padding.
                        TipMessages.forEach { text ->
                            GuideItem(text)
                        }
                }
            }
        }
        
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * The empty title leaves only the back control. statusBarsPadding moves the bar below the status
 * bar area so the back control is not drawn under it.
 */
@Composable
private fun TopBar(onBackClick: () -> Unit) {
    NavigationBarComponent(
        modifier = Modifier.statusBarsPadding(),
        title = "",
        onBack = onBackClick
    )
}

/**
 * The disclaimer and the button share one column with the screen's background colour, so they stay
 * fixed while the body scrolls. enabled comes straight from hasImage, so the button receives false
 * until uploadedImage is non-null.
 */
@Composable
private fun BottomButton(
    onNextClick: () -> Unit,
    enabled: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default),
        verticalArrangement = Arrangement.Top
    ) {
        // Disclaimer text
        Text(
            text = "사진은 오직 분석 용도로만 사용되며 즉시 폐기됩니다",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            color = SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.captionMDefault,
            textAlign = TextAlign.Center
        )
        
        // Button with padding
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 18.dp, vertical = 10.dp)
        ) {
            // The enclosing Box applies navigationBarsPadding before its own 18 dp horizontal and
            // 10 dp vertical padding. As a result, the 52 dp button sits 10 dp above the
            // navigation bar inset rather than touching it.
            BottomButtonUnitComponent(
                onClick = onNextClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                text = "내가 연예인이라면 어떤 포지션일까?",
                enabled = enabled,
                type = ButtonColorType.PLASTIC_SURGERY
            )
        }
    }
}

/**
 * Renders with a default-constructed UiState. Which upload mode appears depends on that state's
 * uploadedImage default.
 */
@Composable
fun FaceScannerUploadScreenPreview() {
    FaceScannerUploadScreen(uiState = FaceScannerViewModel.UIState())
}

/**
 * Draws one tip as a 16 dp icon and its text, 8 dp apart and centred vertically.
 */
@Composable
private fun GuideItem(text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(ResourcePrimary.instance.primaryE),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.default
        )
        // This text is sized with a fixed 13 sp Medium font instead of a BdsTypography style like
        // the other texts on the screen. It has no maxLines, so a long tip wraps within the width
        // left after the icon.
        Text(
            text = text,
            color = SemanticColorToken.Content.Neutral.default,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
