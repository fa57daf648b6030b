/*
 * Shows a web page inside a bottom sheet that cannot be dragged, with a one-line title header and
 * a close icon. Its state is keyed on key: a new key makes the sheet visible again and holds back
 * the web view for 300 ms. After that the web view fades in once the page stops loading. When the
 * web view is created, app info is injected and four JavaScript bridges are added before the url
 * is loaded. The close icon, a dismiss request, a back press and any page URL change each hide the
 * sheet locally and then call onDismiss.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import presentation.component.NonDraggableBottomSheet
import com.pritalix.com.core.ui.component.item.AccompanistWebViewClient
import com.pritalix.com.core.ui.component.item.WebViewItemComponent
import com.pritalix.com.core.ui.component.item.rememberWebViewState
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.extension.findActivity
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewFragment
import com.ixverel.beautyplastic.fragment.etc.injectAppInfo
import com.ixverel.beautyplastic.helper.SchemeHandler
import icons.IconRes
import kotlinx.coroutines.delay
import resources.StringResources

/**
 * Share of the incoming maximum height that the sheet column takes; with 800 dp available, the
 * column is 752 dp tall.
 */
private const val SHEET_HEIGHT_FRACTION = 0.94f
/**
 * Used only to hold back the web view for 300 ms after each new key.
 */
private const val DISMISS_DELAY_MS = 300L
/**
 * Length of the web view fade between alpha 0 and 1.
 */
private const val ANIMATION_DURATION_MS = 150

/**
 * key scopes isVisible and isContentReady, so changing it puts the sheet back to visible, shows
 * the empty placeholder again and restarts the delay.
 */
@Composable
fun WebBottomSheet(
    key: Int,
    url: String,
    title: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Starts true, so the sheet is shown as soon as it enters composition; every close path sets
    // it to false before calling onDismiss.
    var isVisible by remember(key) { mutableStateOf(true) }
    // Stays false until the LaunchedEffect below sets it, so for the first 300 ms the column shows
    // an empty box instead of the web view.
    var isContentReady by remember(key) { mutableStateOf(false) }
    val webViewState = rememberWebViewState(url = url)
    // While isLoading is true the target is 0 and the page is invisible; when loading ends, alpha
    // animates to 1 over 150 ms, and it goes back to 0 if a later load starts.
    val webViewAlpha by animateFloatAsState(
        targetValue = if (webViewState.isLoading) 0f else 1f,
        animationSpec = tween(ANIMATION_DURATION_MS),
        label = "webViewAlpha"
    )

    // key 변경 시 지연 후 컨텐츠 표시
    LaunchedEffect(key) {
        // The effect is cancelled and relaunched when key changes, so a key change inside the 300
        // ms starts the wait over, and leaving composition cancels it before the flag is set.
        delay(DISMISS_DELAY_MS)
        isContentReady = true
    }

    // onDismissRequest clears isVisible first and then notifies the caller, the same order the
    // close icon, back press and URL change use.
    NonDraggableBottomSheet(
        visible = isVisible,
        onDismissRequest = {
            isVisible = false
            onDismiss()
        },
        windowInsets = WindowInsets.navigationBars,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(SHEET_HEIGHT_FRACTION)
                .background(
                    SemanticColorToken.Container.Neutral.inverse,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
        ) {
            // 헤더
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the width left after the 24 dp icon, and a long
                // title is cut to one line with an ellipsis.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.headingSDefault
                )
                Icon(
                    painter = painterResource(id = IconRes.close),
                    contentDescription = stringResource(id = StringResources.close),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            isVisible = false
                            onDismiss()
                        },
                    tint = SemanticColorToken.Content.Neutral.subtle
                )
            }

            // 컨텐츠 영역
            if (!isContentReady) {
                // The placeholder has the same weight, which keeps the header at the top and the
                // column height unchanged while the web view is held back.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            } else {
                // Composed only once isContentReady is true, so the web view and its bridges are
                // created after the delay; any URL change the client reports is passed to
                // SchemeHandler with the host activity, and then the sheet closes.
                WebViewItemComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .alpha(webViewAlpha),
                    state = webViewState,
                    captureBackPresses = true,
                    client = AccompanistWebViewClient(
                        onCreated = { webView ->
                            injectAppInfo(webView)
                        },
                        onWebPageUrlChange = { requestUrl ->
                            // 스킴 URL 처리
                            SchemeHandler.handleScheme(
                                activity = context.findActivity(),
                                scheme = requestUrl
                            )
                            isVisible = false
                            onDismiss()
                        }
                    ),
                    showLoading = false,
                    onWebView = { webView ->
                        if (context is androidx.fragment.app.FragmentActivity) {
                            // Inside this check, context is smart-cast to FragmentActivity and
                            // passed to the bridges; for any other Context, no bridge is added and
                            // loadUrl is skipped. The transparent background lets the sheet colour
                            // show while the page draws.
                            webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                            // JavaScript 인터페이스 추가
                            webView.addJavascriptInterface(
                                UserSessionWebViewFragment.EventBrowserBridge(context),
                                "babiGifting"
                            )
                            // Each addJavascriptInterface call exposes its object to page scripts
                            // under the given name, so these names must match what the page calls.
                            webView.addJavascriptInterface(
                                UserSessionWebViewFragment.ScriptHandler(context, false),
                                "scriptHandler"
                            )
                            webView.addJavascriptInterface(
                                UserSessionWebViewFragment.UbLogBridge(),
                                "ublog"
                            )
                            webView.addJavascriptInterface(
                                UserSessionWebViewFragment.ApplicationActionBridge(context),
                                "applicationAction"
                            )
                            // Called after all four bridges are registered, so the loaded page
                            // starts with them in place.
                            webView.loadUrl(url)
                        }
                    },
                    onBackPressed = {
                        isVisible = false
                        onDismiss()
                    }
                )
            }
        }
    }
}
