/*
 * Shows a full-screen picker where the user chooses which service type, surgery or treatments, the
 * app should show first, and saves that choice to the server. A single remembered selection drives
 * everything on screen: the background and system-bar colour, the preview image, the pill-shaped
 * switch and the wording and style of the bottom button. Changing the switch only updates this
 * local state. Pressing the bottom button posts the preference, and only after the request
 * succeeds does it update AppServiceType and Braze and call finish. Two intent extras, written by
 * createIntent, decide whether the user may leave without choosing and where finish sends them.
 */
package com.ixverel.beautyplastic.compose.etc

import android.content.Context
import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.networks.fetchUserInfo

import kotlin.reflect.KClass

import app.tracking.BrazeTracker

class BaseServiceTypeSelectComposeActivity : BaseComposeActivity<ActionViewModel>() {

    /**
     * Read once on first use from the intent. When the extra is absent it is false, so the close
     * button is hidden and back presses are swallowed.
     */
    private val canGoBack by lazy { intent.getBooleanExtra("can_go_back", false) }

    /**
     * Every exit path on this screen goes through here: the close button, the back handler and a
     * successful save. When "go_to_main" is set, this method hands off to RedirectHelper.goMain
     * and never calls super.finish itself.
     */
    override fun finish() {
        if (intent.getBooleanExtra("go_to_main", false)) {
            RedirectHelper.goMain(this)
        } else {
            super.finish()
        }
    }

    override val edgeToEdgeDisabled: Boolean get() = false

    override val ublNavigation: UblNavigation? get() = UblNavigation.SECTION_SETTING

    override fun viewModelClass(): KClass<ActionViewModel> {
        return ActionViewModel::class
    }

    @Composable
    override fun ComposeContent(value: Int) {
        val systemUiController = rememberSystemUiController()
        val tabValueList = listOf(
            AppServiceType.Type.SURGERY to (SemanticColorToken.Content.Primary.default),
            AppServiceType.Type.TREATMENTS to (SemanticColorToken.Content.Pink.default)
        )
        // The starting selection is the type already stored in AppServiceType. When nothing is
        // stored, it falls back to the last entry of tabValueList, which is TREATMENTS. remember
        // keeps the user's choice across recompositions.
        val selectedServiceType = remember {
            mutableStateOf(AppServiceType.selectedTypeSubject.value ?: tabValueList.last().first)
        }
        // Animates between the two tints whenever the selection flips. The same animated value
        // feeds both the system bars and the top of the gradient, so the two stay in step during
        // the transition.
        val backgroundColor by animateColorAsState(
            targetValue = if (selectedServiceType.value == AppServiceType.Type.TREATMENTS) {
                Color(0xFFFFF2F6)
            } else {
                Color(0xFFF4F3FF)
            },
            label = "background color"
        )
        // This is called directly in composition, so it runs again on every recomposition while
        // the colour animates.
        systemUiController.setSystemBarsColor(backgroundColor)

        // The handler is always registered, so it always consumes the back press. When canGoBack
        // is false, pressing back does nothing at all.
        BackHandler {
            if (canGoBack) {
                finish()
            }
        }

        // Keyed on Unit, so the user-info fetch runs once each time this content enters
        // composition, not on every selection change.
        LaunchedEffect(Unit) {
            NetworkHelper.fetchUserInfo()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(backgroundColor, AtomicColorPalette.Static.white)
                    )
                )
        ) {
            // close
            if (canGoBack) {
                // Shown only when leaving without choosing is allowed, matching the back handler
                // above.
                IconButton(
                    onClick = { finish() }
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_black),
                        tint = SemanticColorToken.Content.Neutral.default,
                        contentDescription = "close"
                    )
                }
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.size(40.dp))
                // title
                val titleTextStyle = BdsTypography.bodyMStrong
                Text(
                    text = "메뉴 순서 선택",
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = titleTextStyle
                )
                Spacer(modifier = Modifier.size(8.dp))
                TitleBlock(
                    text = stringResource(id = R.string.service_type_select_title),
                    style = BdsTypography.headingLDefault,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.size(24.dp))
                // 이미지
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The preview image follows the current selection. TREATMENTS gets one
                    // drawable and every other type gets the other.
                    val image = if (selectedServiceType.value == AppServiceType.Type.TREATMENTS) {
                        painterResource(id = R.drawable.img_onb_tutorial4)
                    } else {
                        painterResource(id = R.drawable.img_onb_tutorial3)
                    }
                    Image(
                        painter = image,
                        contentDescription = "tutorial image",
                        modifier = Modifier
                            .wrapContentSize()
                            .aspectRatio(0.50913244f)
                            .clip(RoundedCornerShape(16.dp))
                            .shadow(8.dp, RoundedCornerShape(16.dp))
                    )
                }

                Spacer(modifier = Modifier.size(24.dp))
                // Switching tabs only writes the local state. Nothing is sent to the server until
                // the bottom button is pressed.
                AppServiceTypeSwitchButton(
                    serviceTypes = tabValueList,
                    selectedServiceType = selectedServiceType.value,
                    onChangeServiceType = { selectedServiceType.value = it }
                )

                Spacer(modifier = Modifier.size(40.dp))

                // Crossfade passes its own `type` into the content. The button's label, colour
                // style and click action all use that captured value. For example, after choosing
                // SURGERY the button reads "'<SURGERY tabTitle>' 먼저 보기", uses PLASTIC_SURGERY
                // styling and posts SURGERY when pressed.
                Crossfade(
                    targetState = selectedServiceType.value,  // ✅ 선택된 값이 바뀔 때 화면 자동 업데이트
                    label = "button animate"
                ) { type ->
                    BottomButtonUnitComponent(
                        onClick = {
                            updateServicePreference(type)
                            EventTracker.trackServicePreference(type)
                        },
                        modifier = Modifier
                            .padding(horizontal = 18.dp)
                            .height(52.dp)
                            .fillMaxWidth(),
                        text = "'" + type.tabTitle + "' 먼저 보기",
                        style = if (type == AppServiceType.Type.TREATMENTS) {
                            // The button style is picked by comparing against TREATMENTS, so any
                            // other type gets the surgery style.
                            ButtonColorType.SKIN_TREATMENT
                        } else {
                            ButtonColorType.PLASTIC_SURGERY
                        }
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }

    /**
     * Draws a rounded two-state switch whose dark indicator slides under the selected tab.
     * selectedServiceType must be one of serviceTypes, because the index found here is used to
     * look up both the tab positions and the measured widths.
     */
    @Composable
    fun AppServiceTypeSwitchButton(
        serviceTypes: List<Pair<AppServiceType.Type, Color>>,
        selectedServiceType: AppServiceType.Type,
        onChangeServiceType: (AppServiceType.Type) -> Unit
    ) {
        val selectedIndex = serviceTypes.indexOfFirst { it.first == selectedServiceType }

        // Despite its name, this value is the row height. Half of it, 24dp, is the corner radius,
        // which gives the row, the tabs and the indicator a pill shape.
        val tabWidthDp = 48.dp
        val density = LocalDensity.current
        // Holds one measured width per tab, and every entry starts at 0.dp. Until onSizeChanged
        // has run, the indicator is given zero width. Without a key, the list size is fixed to
        // serviceTypes.size from the first composition.
        val tabWidthList = remember { mutableStateListOf(*Array(serviceTypes.size) { 0.dp }) }

        /**
         * 화면역할 : TabRow
         */
        TabRow(
            modifier = Modifier
                .width(242.dp)
                .height(tabWidthDp)
                .borderWithPadding(
                    1.dp,
                    SemanticColorToken.Outline.Neutral.soft,
                    RoundedCornerShape(tabWidthDp / 2)
                )
                .background(
                    SemanticColorToken.Container.Neutral.bright,
                    RoundedCornerShape(tabWidthDp / 2)
                ),
            selectedTabIndex = selectedIndex,
            backgroundColor = Color.Transparent,
            indicator = { tabPositionsList ->
                val modifier = Modifier.customTabIndicatorOffset(
                    currentTabPosition = tabPositionsList[selectedIndex],
                    tabWidth = tabWidthList[selectedIndex],
                    itemHeight = tabWidthDp
                )
                val horizontalPadding = tabWidthDp / 2
                Box(
                    modifier = modifier
                        .clip(RoundedCornerShape(horizontalPadding))
                        .shadow(3.dp, RoundedCornerShape(horizontalPadding))
                        .background(
                            color = SemanticColorToken.Container.Neutral.inverse,
                            shape = RoundedCornerShape(horizontalPadding)
                        )
                )
            },
            divider = {}
        ) {
            // The material TabRow splits its width equally between tabs. With two entries, each
            // Row gets roughly half of the 242dp row.
            serviceTypes.forEachIndexed { index, pair ->
                val type = pair.first
                val blockColorType = pair.second

                /**
                 * 화면역할 : Tab
                 */
                // 측정한 탭 너비는 인디케이터 위치 계산에 쓰인다.
                Row(
                    modifier = Modifier
                        .zIndex(1f)
                        .height(tabWidthDp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(tabWidthDp / 2))
                        .clickable {
                            // Reports the tapped type upward only. The parent decides the new
                            // selection, and selectedIndex is recomputed on the next
                            // recomposition.
                            onChangeServiceType(type)
                        }
                        .onSizeChanged {
                            // The measured size arrives in pixels. It is converted to dp with the
                            // current density before being stored for the indicator.
                            with(density) { tabWidthList[index] = it.width.toDp() }
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = type.tabTitle,
                        color = if (selectedIndex == index) {
                            // The selected tab's text takes the colour paired with its type in
                            // serviceTypes. Unselected tabs use the soft neutral colour.
                            blockColorType
                        } else {
                            SemanticColorToken.Content.Neutral.soft
                        },
                        style = BdsTypography.titleSDefault
                    )
                    // The check icon and its spacer appear only on the selected tab, so that tab's
                    // content is wider.
                    if (selectedIndex == index) {
                        Spacer(modifier = Modifier.size(4.dp))
                        // The icon tint is chosen from the type itself rather than from the pair's
                        // colour. It matches the text colour only while tabValueList keeps the
                        // same pairing.
                        val tintColor = if (type == AppServiceType.Type.TREATMENTS) {
                            SemanticColorToken.Content.Pink.default
                        } else {
                            SemanticColorToken.Content.Primary.default
                        }
                        Icon(
                            painter = painterResource(id = R.drawable.ic_check),
                            tint = tintColor, contentDescription = "check image",
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends the choice as a form field holding the enum name, for example "TREATMENTS", to the
     * users/update target. The local AppServiceType value is changed only in the success handler,
     * so a failed request leaves the stored preference as it was and keeps the screen open.
     */
    private fun updateServicePreference(serviceType: AppServiceType.Type) {
        val body = hashMapOf<String, Any>(
            "service_preference" to serviceType.name
        )
        val call = ApiFactory.getService().postFormTarget("users", "update", body)
        // startHandler and endHandler bracket the request with the activity helper's setup and
        // release calls.
        NetworkManager.request(
            call,
            startHandler = {
                setupActivityHelper()
            },
            successHandler = { response ->
                AppServiceType.setSelectedType(serviceType)
                BrazeTracker.setCustomStringAttribute(
                    "onboarding_preference",
                    serviceType.tabTitle
                )
                finish()
            },
            failureHandler = null,
            endHandler = {
                releaseActivityHelper()
            }
        )
    }

    companion object {

        /**
         * Builds the launch intent. The extra keys must match the ones read by canGoBack and
         * finish. With the defaults, both are false: no close button, back is ignored, and finish
         * simply closes this activity.
         */
        fun createIntent(
            context: Context,
            canGoBack: Boolean = false,
            goToMain: Boolean = false
        ): Intent {
            val intent = Intent(context, BaseServiceTypeSelectComposeActivity::class.java)
            intent.putExtra("can_go_back", canGoBack)
            intent.putExtra("go_to_main", goToMain)
            return intent
        }
    }

}
