/*
 * Builds the scrollable body of the face-scan start screen: a centred two-line heading, a large
 * illustration and a boxed notice asking the user to accept the service terms. The object exposes
 * one composable lambda, content, which passes the caller's PaddingValues to the private
 * StartScreenContent. All layout lives there and takes its colours and text styles from the shared
 * theme tokens. No state is held.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableRes
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

internal object FaceScanStartScreenSingletons {

    /**
     * Stored as a single lambda, so every caller receives the same instance; the padding it gets
     * is applied inside the scrolling column.
     */
    val content: @Composable (PaddingValues) -> Unit = {
        StartScreenContent(it)
    }

    @Composable
    private fun StartScreenContent(
        paddingValues: PaddingValues
    ) {
        // Modifier order matters: fillMaxSize sizes the viewport before verticalScroll, so the
        // column scrolls within the screen. The caller's padding and the extra 65dp top gap come
        // after the scroll, so they move with the content instead of staying fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(top = 65.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The explicit \n splits the tagline onto two lines. The lineHeight argument takes
                // precedence over the line height in the style passed with it.
                Text(
                    text = "얼굴 비율 분석으로 알아보는\n내 연예인 포지션과 매력 포인트",
                    color = SemanticColorToken.Content.Neutral.subtle,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                    style = BdsTypography.titleMDefault
                )

                Spacer(modifier = Modifier.height(4.dp))
                // The 4dp spacer keeps the main title close to the tagline, and the negative
                // letter spacing tightens the large heading style.
                Text(
                    text = "AI 비주얼 캐스팅 테스트",
                    color = SemanticColorToken.Content.Neutral.default,
                    letterSpacing = (-0.54).sp,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.headingXlDefault
                )
            }

            Spacer(modifier = Modifier.height(48.dp))
            // A fixed 620dp square with Crop, so the drawable is scaled to cover the whole square
            // and any overflow is cut off rather than letterboxed.
            Image(
                painter = painterResource(
                    DrawableRes.celebrityImage
                ),
                contentDescription = "연예인 이미지",
                modifier = Modifier
                    .size(620.dp),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.height(60.dp))

            // Because background comes before padding, the container colour also fills the 18dp
            // inset. Children are start-aligned, unlike the centred sections above.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SemanticColorToken.Container.Neutral.bright)
                    .padding(18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "서비스 안내 및 동의",
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSStrong
                )
                // Every literal piece but the last ends with \n, so each sentence of the notice
                // starts on its own line, with the consent sentence last.
                Text(
                    text = "본 서비스는 사용자의 얼굴 특징을 AI로 분석하여 유사한 스타일의 가상 일러스트와 관련 정보를 제공하는 서비스로, \n" +
                        "결과로 제공되는 이미지는 AI가 생성한 가상의 일러스트이며, 특정 인물(연예인 등)의 초상을 무단 사용하거나 해당 인물과의 연관성을 보장하지 않습니다. \n" +
                        "본 서비스는 특정 인물과 동일한 외모를 구현하는 것을 목적으로 하지 않으며, 제시되는 이미지와 문구는 단순 참고용입니다. \n" +
                        "또한, 시술 정보는 안면 분석 데이터를 기반으로 한 일반적인 정보 제공일 뿐, 특정 시술의 효과를 보장하거나 특정 의료기관으로의 방문을 강제 또는 권유하는 서비스가 아닙니다.\n" +
                        "위 내용을 확인하였으며, 서비스 이용에 동의합니다.",
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionSDefault
                )
            }
        }
    }
}
