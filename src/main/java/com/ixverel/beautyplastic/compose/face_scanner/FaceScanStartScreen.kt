/*
 * Renders the entry screen of the face scan flow: a close-only navigation bar on top and a white
 * bottom bar holding a caption and a full-width start button. The body content is empty, so
 * everything visible sits in the top and bottom bars. The close control calls onBackClick and then
 * finishes the hosting Activity when the context is one. The start button passes its click
 * straight to onNextClick.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun FaceScanStartScreen(
    onNextClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // The context is read here so the close handler can cast it to Activity. When it is not an
    // Activity, as? yields null and nothing is finished.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = "",
                modifier = Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onLeadControlClick = {
                    onBackClick()
                    // Closing the screen also finishes the hosting activity
                    (context as? Activity)?.finish()
                }
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(
                        horizontal = 18.dp,
                        vertical = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The caption gets 2dp of vertical padding and is followed by an 8dp spacer, which
                // together separate it from the button.
                Text(
                    text = "내 휴대폰 사진 한 장 혹은 촬영으로 끝",
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = SemanticColorToken.Content.Primary.default,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.captionMDefault
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Because navigationBarsPadding comes before height, the 52dp applies inside the
                // inset padding. The total height of this element therefore grows by the
                // navigation bar inset.
                BottomButtonUnitComponent(
                    onClick = onNextClick,
                    modifier = Modifier.fillMaxWidth().navigationBarsPadding()
                        .height(52.dp),
                    text = "3초 컷으로 얼굴 분석하기",
                    style = FaceScanStartButtonColors()
                )
            }
        },
        containerColor = Color.White,
        content = { }
    )
}

@Composable
@Preview(showSystemUi = true)
fun FaceScanStartScreenPreview() {
    // The preview relies on the default no-op callbacks for both clicks.
    FaceScanStartScreen()
}
