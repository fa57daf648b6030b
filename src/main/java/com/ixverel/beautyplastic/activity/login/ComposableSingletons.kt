/*
 * Holds the login screen's composable lambdas as vals of a singleton object, so each one is built
 * once and then passed around by reference. NavigationBarContent passes LogoContent in as the
 * content slot of a Material3 NavigationBar, which is why LogoContent has a RowScope receiver. The
 * button contents also have RowScope receivers, so they fit Row-scoped slots such as a button's
 * content. The email and Kakao versions place an icon, an 8dp spacer and a label in order.
 * LoadingIndicatorContent needs an AnimatedVisibilityScope receiver, so it can only be passed as
 * AnimatedVisibility content.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import resources.Drawables
import resources.Strings

// 로그인 화면 UI를 구성하는 컴포저블 람다
object ComposableSingletons {
    // LogoContent: 앱 로고를 표시하는 컴포저블 함수
    val LogoContent: @Composable RowScope.() -> Unit =
        {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The Box pads the logo by 16dp on its left and right, which keeps it off the
                // bar's edge. The contentDescription is a fixed Korean literal rather than a
                // string resource, so it does not follow the device locale the way the button
                // labels do.
                Image(
                    painter = painterResource(Drawables.appLogo),
                    contentDescription = "앱 로고",
                )
            }
        }

    // Navigation Bar Content: 앱 로고를 담은 네비게이션 바를 구성하는 컴포저블 함수
    val NavigationBarContent: @Composable () -> Unit = {
        NavigationBar(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(72.dp),
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            windowInsets = WindowInsets.statusBars,
            content = LogoContent,
        )
    }

    // ButtonTextContent: 버튼에 표시될 텍스트를 구성하는 컴포저블 함수
    val ButtonTextContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(Strings.buttonLabel),
                style = BdsTypography.titleSDefault,
            )
        }

    // EmailButtonContent: 이메일 로그인 버튼을 구성하는 컴포저블 함수
    val EmailButtonContent: @Composable RowScope.() -> Unit =
        {
            Image(
                painter = painterResource(Drawables.iconEmail),
                contentDescription = "이메일 로그인",
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(
                text = stringResource(Strings.emailLogin),
                style = BdsTypography.titleSDefault,
            )
        }

    // KakaoButtonContent: 카카오 로그인 버튼을 구성하는 컴포저블 함수
    val KakaoButtonContent: @Composable RowScope.() -> Unit =
        {
            Image(
                painter = painterResource(Drawables.iconKakao),
                contentDescription = "카카오 로그인",
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(
                text = stringResource(Strings.kakaoLogin),
                style = BdsTypography.titleSDefault,
            )
        }

    // LoadingIndicatorContent: 로딩 상태를 표시하는 진행 표시기
    val LoadingIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // No progress value is passed, so the indicator spins without end until the
                // enclosing AnimatedVisibility hides it. It is a 36dp ring whose primary-default
                // arc turns over a primary-subtle track with rounded stroke ends. Its parent Box
                // fills the space it is given and centres it.
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .size(36.dp),
                    color = SemanticColorToken.Container.Primary.default,
                    trackColor = SemanticColorToken.Container.Primary.subtle,
                    strokeCap = StrokeCap.Round,
                )
            }
        }

}
