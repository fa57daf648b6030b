/*
 * Shows an intro screen whose texts and bottom-button action depend on the view model's mode,
 * either RANKING or SKIN_CARE. provideViewModelFactory reads the mode from the launching intent
 * and builds the view model with it. ComposeContent then draws the screen, taking each text from
 * viewData(). In RANKING mode the button closes this screen and opens the result screen. In
 * SKIN_CARE mode the screen also shows agreement links, and the button goes through
 * goPerfectSkinCare, which reads the camera permission state that ComposeContent must have
 * assigned first.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockBlockComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ScreenSideEffect

import kotlinx.coroutines.launch

import kotlin.reflect.KClass

class PerfectSkinCareStartActivity : ComposeActivity<PerfectSkinCareStartViewModel>() {

    /**
     * Assigned on every composition in ComposeContent. goPerfectSkinCare reads it, so calling that
     * method before the first composition throws UninitializedPropertyAccessException.
     */
    @ExperimentalPermissionsApi
    lateinit var cameraPermissionState: PermissionState

    /**
     * Picks the screen texts by mode. If the view model is null or the mode is neither case, it
     * returns ViewData with all four strings empty. Each call builds a new ViewData, and the
     * layout calls it once per text.
     */
    private fun viewData(): ViewData =
        when (viewModel?.mode) {
            PerfectSkinCareMode.RANKING -> ViewData(
                badgeTitle = "피부시술랭킹",
                title = "상반기 바비들이 선택한\n피부 시술 랭킹🏅",
                description = "바비들이 상반기에 가장 많이 받은 시술들을 선별했어요!",
                buttonTitle = "인기시술 랭킹 보러가기",
            )

            PerfectSkinCareMode.SKIN_CARE -> ViewData(
                badgeTitle = "🔍피부 스캔",
                title = "이젠 손품, 발품 그만!🖐🏻\n피부 스캔으로 찾는 인기 이벤트",
                description = "사진 한 장으로 인기 이벤트를 알려드릴게요!",
                buttonTitle = "1분만에 인기 이벤트 확인하기",
            )

            else -> ViewData()
        }

    @OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposeContent(height: Int) {
        // Without a view model nothing is composed, and cameraPermissionState stays unassigned.
        val viewModel = viewModel ?: return

        // rememberPermissionState keeps one state object across recompositions. Reassigning the
        // field each time keeps it pointing at the current state.
        cameraPermissionState = rememberPermissionState(permission = Manifest.permission.CAMERA)

        val systemUiController = rememberSystemUiController()
        // The status bar, the navigation bar, the top bar, the scaffold and the surface all use
        // the same container color, so the screen reads as one surface from edge to edge.
        systemUiController.setStatusBarColor(
            color = MaterialTheme.babiColorScheme.containerPlasticSurgery1,
        )
        systemUiController.setNavigationBarColor(
            color = MaterialTheme.babiColorScheme.containerPlasticSurgery1,
        )
        Scaffold(
            topBar = {
                NavigationBarItemComponent(
                    onBackButtonClick = {
                        finish()
                    },
                    bgColor = MaterialTheme.babiColorScheme.containerPlasticSurgery1,
                )
            },
            containerColor = MaterialTheme.babiColorScheme.containerPlasticSurgery1,
            content = { contentPadding ->
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    color = MaterialTheme.babiColorScheme.containerPlasticSurgery1,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // weight(1f) gives this column all height left over after the button. It
                        // scrolls only when its content is taller, so the bottom button stays
                        // pinned below it.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .verticalScroll(rememberScrollState()),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            BadgeComponent(
                                text = viewData().badgeTitle,
                                badgeSize = BadgeSize.MEDIUM,
                                badgeColor = BadgeColor.PRIMARY_600,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            Text(
                                text = viewData().title,
                                color = MaterialTheme.babiColorScheme.labelCommon9,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.babiTypography.header2,
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = viewData().description,
                                color = MaterialTheme.babiColorScheme.labelCommon5,
                                style = MaterialTheme.babiTypography.title4,
                            )
                            Spacer(modifier = Modifier.height(40.dp))
                            Image(
                                painter = painterResource(
                                    id = R.drawable.hero_image_b,
                                ),
                                contentDescription = null,
                            )
                            // The agreement block and its spacing appear only in SKIN_CARE mode,
                            // so the ranking screen has just the badge, the texts and the image
                            // above the button.
                            if (viewModel.mode == PerfectSkinCareMode.SKIN_CARE) {
                                Spacer(modifier = Modifier.height(120.dp))
                                // Each agreement is a label paired with a click action, and each
                                // action opens its consent page in a web view from this activity.
                                AgreementBlockBlockComponent(
                                    agreements = listOf(
                                        "제3자정보 이용 제공" to {
                                            RedirectHelper.goSchemeWebView(
                                                this@PerfectSkinCareStartActivity,
                                                "https://docs.example/third-party-consent",
                                            )
                                        },
                                        "개인정보 수집 및 이용동의" to {
                                            RedirectHelper.goSchemeWebView(
                                                this@PerfectSkinCareStartActivity,
                                                "https://docs.example/privacy-consent",
                                            )
                                        },
                                    ),
                                    modifier = Modifier
                                        .padding(horizontal = 18.dp),
                                    descriptions = listOf(
                                        "· 맞춤 시술 서비스 이용을 위한 개인정보 수집・이용 및 제3자정보 이용 제공 규정을 확인하였으며 이에 동의합니다.",
                                    ),
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }

                        // A mode outside the two cases makes the button do nothing. That matches
                        // viewData(), which gives such a mode an empty button title.
                        BottomButtonUnitComponent(
                            onClick = {
                                when (viewModel.mode) {
                                    PerfectSkinCareMode.RANKING -> {
                                        // finish() only marks the activity to close, so the
                                        // redirect below still runs from this context and this
                                        // screen closes as the result screen opens.
                                        finish()
                                        RedirectHelper.goPerfectSkinCareResult(
                                            this@PerfectSkinCareStartActivity,
                                            viewModel.mode,
                                        )
                                    }

                                    PerfectSkinCareMode.SKIN_CARE -> {
                                        goPerfectSkinCare()
                                    }

                                    else -> {}
                                }
                            },
                            modifier = Modifier
                                .padding(horizontal = 18.dp, vertical = 10.dp)
                                .height(52.dp)
                                .fillMaxWidth(),
                            text = viewData().buttonTitle,
                            type = ButtonColorType.PLASTIC_SURGERY,
                        )
                    }
                }
            },
        )

        ScreenSideEffect(viewModel = viewModel) {
            lifecycleScope.launch {
            }
        }
    }

    /**
     * Checks the camera permission before opening capture. If it is not granted and a rationale is
     * due, a dialog is shown through the view model. If it is not granted and no rationale is due,
     * the system request is launched. In both of those cases the method returns without
     * navigating. The permission state has no result callback here, so after granting, the user
     * must press the button again to reach capture. With the permission granted, this screen
     * closes and the capture screen opens.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    fun goPerfectSkinCare() {
        if (!cameraPermissionState.status.isGranted) {
            if (cameraPermissionState.status.shouldShowRationale) {
                // When the view model is null, no dialog is shown and the method still returns.
                viewModel?.let { DialogHelper.showCameraPermissionDialog(it) }
            } else {
                cameraPermissionState.launchPermissionRequest()
            }
            return
        }

        finish()
        RedirectHelper.goPerfectSkinCareCapture(this)
    }

    /**
     * Fixed screen key for this activity, the same for both modes.
     */
    override val ublNavigation: UblNavigation get() = UblNavigation.SKINCARE_START

    /**
     * The cast with as? yields null when the "mode" extra is missing or of another type, and both
     * cases fall back to RANKING. For example, an intent with no extras shows the ranking texts
     * and the ranking button action. The mode is read once, when the factory is built, and
     * captured by the initializer.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val mode =
            intent?.getSerializableExtra("mode") as? PerfectSkinCareMode

        return viewModelFactory {
            initializer {
                PerfectSkinCareStartViewModel(
                    mode = mode ?: PerfectSkinCareMode.RANKING,
                )
            }
        }
    }

    override fun viewModelClass(): KClass<PerfectSkinCareStartViewModel> =
        PerfectSkinCareStartViewModel::class

    /**
     * The defaults are empty strings, so a bare ViewData() gives an empty badge, title,
     * description and button label.
     */
    data class ViewData(
        val badgeTitle: String = "",
        val title: String = "",
        val description: String = "",
        val buttonTitle: String = "",
    )
}
