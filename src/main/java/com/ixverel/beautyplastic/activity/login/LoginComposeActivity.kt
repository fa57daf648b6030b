/*
 * Builds the login screen, where an activity hosts a Compose tree whose sign-in buttons, bottom
 * sheet of extra options and guide overlay all drive one LoginComposeViewModel. Each SNS path
 * launches a coroutine in the view model's scope. That coroutine gets a token and checks it
 * against accounts, then redirects to the main screen or a join popup, and on any exception it
 * logs out all social sessions. The activity also reads a login type and an optional network error
 * from each incoming intent and replays that action. SNS SDK results arrive through
 * onActivityResult and are forwarded to the view model.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.login.LoginComposeViewModel
import kotlin.reflect.KClass
import account.SnsAccountChecker.SnsCheckResult
import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pritalix.bds.block.variable.Tooltip.ColorStyle
import com.pritalix.bds.block.variable.Tooltip.Type
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import navigation.navigate
import app.navigation2.AppNavigator
import theme.appShapes
import com.pritalix.com.core.ui.component.unit.TooltipUnit
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.helper.goAppServiceTypeMain

/**
 * Activity whose view model comes from LoginComposeViewModel's factory; it renders the Compose
 * screen and replays login actions carried by its intents.
 */
class LoginComposeActivity : BaseComposeActivity<LoginComposeViewModel>() {
    override fun provideViewModelFactory(): ViewModelProvider.Factory = LoginComposeViewModel.viewModelFactory()

    /**
     * Resolved from resources on each access, so it follows the current configuration.
     */
    override val pageName: String get() = getString(R.string.login_page_title)

    override val ublNavigation: UblNavigation get() = UblNavigation.LOGIN

    /**
     * Left empty; the page view is logged in onResume instead.
     */
    override fun bindUblPageViewEvent() = Unit

    override fun viewModelClass(): KClass<LoginComposeViewModel> = LoginComposeViewModel::class

    @Composable
    override fun ComposeContent(backPressedCount: Int) {
        // With no view model the activity renders nothing.
        val viewModel = getViewModel() ?: return

        // Starts as the view model's auto-login flag, so when that is true the guide below is
        // never shown and when false it stays until dismissed. remember keeps the value across
        // recompositions but not across activity recreation, where the flag is read again.
        var startAutoLoginDone by remember { mutableStateOf(viewModel.isAutoLoginEnabled()) }
        LoginScreen(viewModel)

        // Fades the guide over LoginScreen with a 300 ms linear fade in both directions; it can
        // only disappear, since nothing sets the flag back to false.
        AnimatedVisibility(
            visible = !startAutoLoginDone,
            enter = fadeIn(animationSpec = tween(durationMillis = 300, easing = LinearEasing)),
            exit = fadeOut(animationSpec = tween(durationMillis = 300, easing = LinearEasing)),
        ) {
            // The confirm button and the system back key both call this lambda, which flips the
            // flag and starts the fade-out.
            ATTScreen {
                startAutoLoginDone = true
            }

            // Keyed on Unit, so clearAutoLogin runs once each time the guide content enters
            // composition and is not repeated on recomposition.
            LaunchedEffect(Unit) {
                viewModel.clearAutoLogin()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands social-login SDK results to the view model after the base handling; nothing is
        // forwarded when the view model is missing.
        getViewModel()?.onSocialActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // The same handling runs on first launch and on each new intent, so a redirect still works
        // when the activity already exists. A recreated activity does not handle its intent again.
        if (savedInstanceState == null) {
            runLoginTypeAction(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses the delivered intent directly, since getIntent() keeps returning the original one
        // unless setIntent is called.
        runLoginTypeAction(intent)
    }

    /**
     * Replays one login action chosen by the intent's login type, then shows a network error
     * dialog if one was passed. Example: type KAKAO with no popup flag starts the Kakao flow,
     * while type EMAIL with the popup flag true only shows the notice dialog and does not
     * navigate. A null view model in any branch returns from the whole method, so the network
     * error check is skipped too.
     */
    private fun runLoginTypeAction(intent: Intent) {
        // Same key as EXTRA_SHOW_EMAIL_LOGIN_POPUP; false when the extra is absent.
        val emailLoginPopup = intent.getBooleanExtra("extra_show_email_login_popup", false)

        // API 33 and up use the typed overload; older versions cast, so a value of another type
        // becomes null and falls to the else branch.
        val loginType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(RedirectHelper.typeKey, SessionHelper.LoginType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(RedirectHelper.typeKey) as? SessionHelper.LoginType
        }
        // A null or unlisted type does nothing here and only the network error check runs.
        when (loginType) {
            SessionHelper.LoginType.EMAIL -> {
                if (emailLoginPopup) {
                    val confirmText = SpannableStringBuilder(getString(R.string.email_login_popup_message))
                    // Bolds the first N characters of the message, N being the highlight string's
                    // length; N must not exceed the message length or setSpan throws.
                    confirmText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        getString(R.string.email_login_popup_highlight).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    CheckDialogBuilder(supportFragmentManager)
                        .setMessage(getString(R.string.email_login_popup_title))
                        .setSpannedMessage(confirmText)
                        .setPositiveButton(getString(R.string.popup_confirm), null)
                        .show()
                } else {
                    val viewModel = getViewModel() ?: return
                    navigateToEmailLogin(viewModel)
                }
            }
            // Each SNS branch starts the same flow the buttons use, with this activity as the
            // context.
            SessionHelper.LoginType.KAKAO -> {
                val viewModel = getViewModel() ?: return
                loginWithKakao(this, viewModel)
            }
            SessionHelper.LoginType.NAVER -> {
                val viewModel = getViewModel() ?: return
                loginWithNaver(this, viewModel)
            }
            SessionHelper.LoginType.FACEBOOK -> {
                val viewModel = getViewModel() ?: return
                loginWithFacebook(this, viewModel)
            }
            else -> Unit
        }
        // This first read only tests that some Parcelable is stored under the key; the second read
        // asks for a NetworkError, and the dialog shows only when that typed read returns one.
        val networkError = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra.network.error", Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra.network.error")
        }
        networkError?.let {
            val error = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("extra.network.error", NetworkError::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<NetworkError>("extra.network.error")
            }
            error?.let { NetworkErrorHandler.showErrorDialog(it, this) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen logs another page view.
        EventTracker.trackPageView(UblNavigation.LOGIN)
    }
}

/**
 * Full-width 52 dp button that only calls onClick; through SignInButtons it receives LoginScreen's
 * callback that opens the bottom sheet.
 */
@Composable
private fun OtherSignInButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = MaterialTheme.appShapes.button,
        colors = ButtonDefaults.buttonColors(
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            contentColor = SemanticColorToken.Content.Neutral.subtle
        )
    ) {
        Text(
            text = stringResource(R.string.login_start_other),
            style = BdsTypography.titleSDefault
        )
    }
}

/**
 * Stacks the Kakao, email and other-method buttons with gaps of 8 dp and then 16 dp. The Kakao and
 * Naver callbacks both go to the Kakao button, which calls the first before and the second after
 * starting the Kakao flow; this column has no separate Naver button.
 */
@Composable
fun SignInButtons(
    viewModel: LoginComposeViewModel,
    onKakaoSignIn: () -> Unit = {},
    onNaverSignIn: () -> Unit = {},
    onOtherSignIn: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        KakaoSignInButton(viewModel, onKakaoSignIn, onNaverSignIn)
        Spacer(modifier = Modifier.size(8.dp))
        EmailSignInButton(viewModel)
        Spacer(modifier = Modifier.size(16.dp))
        OtherSignInButton(onOtherSignIn)
    }
}


/**
 * Full-screen guide with an image, a caption and a confirm button that a weighted spacer pushes to
 * the bottom. Back and the button both call onHidden, and while this is composed BackHandler keeps
 * the back key from leaving the activity.
 */
@Composable
fun ATTScreen(
    onHidden: () -> Unit
) {
    BackHandler {
        onHidden()
    }
    // Pads for the navigation bar so the bottom button stays above it.
    Surface(
        modifier = Modifier.navigationBarsPadding(),
        color = SemanticColorToken.Container.Neutral.inverse
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.size(80.dp))
            Image(
                painter = painterResource(id = R.drawable.img_att_guide),
                contentDescription = "권한 안내 화면",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
            )
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(R.string.att_guide_description),
                color = SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
                style = BdsTypography.captionMDefault
            )
            Spacer(modifier = Modifier.weight(1f))
            BottomButtonUnitComponent(
                onClick = onHidden,
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxWidth()
                    .height(52.dp),
                text = "확인했어요!",
                style = ButtonColorType.PLASTIC_SURGERY
            )
            Spacer(modifier = Modifier.size(10.dp))
        }
    }
}

/**
 * Holds the same key that runLoginTypeAction reads as a literal; both must match for the popup
 * flag to be seen.
 */
const val EXTRA_SHOW_EMAIL_LOGIN_POPUP = "extra_show_email_login_popup"


@Composable
private fun EmailSignInButton(model: LoginComposeViewModel) {
    // Logs the click before navigating; navigation goes through navigateToEmailLogin, the same
    // path as the EMAIL intent case and the sheet's email icon.
    Button(
        onClick = {
            EventTracker.logLoginClick("이메일로 시작하기")
            navigateToEmailLogin(model)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = MaterialTheme.appShapes.button,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF484760),
            contentColor = SemanticColorToken.Content.Neutral.inverse
        )
    ) {
        Text(
            text = stringResource(R.string.login_start_email),
            style = BdsTypography.titleSDefault
        )
    }
}

/**
 * Maps the account check result to a screen: members go to the app's main screen, and non-members
 * get the join popup with the SNS type and access token. Error does nothing, leaving the user on
 * the login screen.
 */
private fun redirectAfterSnsCheck(context: Context, result: SnsCheckResult) {
    when (result) {
        is SnsCheckResult.Member -> {
            RedirectHelper.goAppServiceTypeMain(context)
        }
        is SnsCheckResult.NotMember -> {
            RedirectHelper.openJoinBottomPopupWithSns(context, result.type, result.accessToken)
        }
        is SnsCheckResult.Error -> {}
    }
}

private fun navigateToEmailLogin(viewModel: LoginComposeViewModel) {
    // Routes the email login destination through the view model's navigate extension, so no
    // Context is needed.
    viewModel.navigate { AppNavigator.goEmailLogin() }
}

@Composable
private fun KakaoSignInButton(
    model: LoginComposeViewModel,
    onKakaoSignIn: () -> Unit = {},
    onNaverSignIn: () -> Unit = {}
) {
    val context: Context = LocalContext.current
    // Runs synchronously in this order: log, onKakaoSignIn, launch the Kakao coroutine,
    // onNaverSignIn. loginWithKakao returns as soon as the coroutine is launched, so onNaverSignIn
    // runs before any sign-in result exists.
    Button(
        onClick = {
            EventTracker.logLoginClick("카카오로 3초 만에 시작하기")
            onKakaoSignIn()
            loginWithKakao(context, model)
            onNaverSignIn()
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = MaterialTheme.appShapes.button,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFFFEE500),
            contentColor = Color(0xFF191919)
        )
    ) {
        Text(
            text = stringResource(R.string.login_start_kakao),
            style = BdsTypography.titleSDefault
        )
    }
}

// SNS 토큰을 받아 로그인한 뒤 결과에 따라 화면을 이동한다
private fun loginWithFacebook(context: Context, model: LoginComposeViewModel) {
    // viewModelScope keeps the flow alive across recomposition and cancels it when the view model
    // is cleared; the function itself returns at once.
    model.viewModelScope.launch {
        val accessToken = model.facebookSignIn(context)
        // A null or empty token ends the flow with no redirect and no logout.
        if (accessToken.isNullOrEmpty()) return@launch
        // Any exception from the account check or the redirect leads to logoutAllSocialSessions,
        // and the user stays on the login screen.
        try {
            val checkResult = model.checkSnsAccount(SessionHelper.LoginType.FACEBOOK, accessToken)
            redirectAfterSnsCheck(context, checkResult)
        } catch (e: Exception) {
            model.logoutAllSocialSessions()
        }
    }
}

private fun loginWithKakao(context: Context, model: LoginComposeViewModel) {
    // Same steps as loginWithFacebook, using the Kakao SDK call and the KAKAO login type.
    model.viewModelScope.launch {
        val accessToken = model.kakaoSignIn(context)
        if (accessToken.isNullOrEmpty()) return@launch
        try {
            val checkResult = model.checkSnsAccount(SessionHelper.LoginType.KAKAO, accessToken)
            redirectAfterSnsCheck(context, checkResult)
        } catch (e: Exception) {
            model.logoutAllSocialSessions()
        }
    }
}

private fun loginWithNaver(context: Context, model: LoginComposeViewModel) {
    // Same steps as loginWithFacebook, using the Naver SDK call and the NAVER login type.
    model.viewModelScope.launch {
        val accessToken = model.naverSignIn(context)
        if (accessToken.isNullOrEmpty()) return@launch
        try {
            val checkResult = model.checkSnsAccount(SessionHelper.LoginType.NAVER, accessToken)
            redirectAfterSnsCheck(context, checkResult)
        } catch (e: Exception) {
            model.logoutAllSocialSessions()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginBottomSheet(
    sheetState: SheetState,
    viewModel: LoginComposeViewModel,
    onKakaoSignIn: () -> Unit = {},
    onOtherSignIn: () -> Unit = {},
    onDismiss: () -> Unit,
) {
    // Captured by the click lambdas below and passed to the login flows and redirects.
    val context: Context = LocalContext.current

    // Composed only while LoginScreen's sheetVisible is true; the dismiss request and the close
    // icon both call onDismiss, which animates the hide before the sheet is removed.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        dragHandle = null
    ) {
        // 시트 내용
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Container.Neutral.inverse)
                .padding(horizontal = 24.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 상단 여백
            Spacer(Modifier.size(12.dp))
            // 제목과 X 버튼 (닫기)
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Weighted spacers on both sides centre the title in the space left of the close
                // icon.
                Spacer(Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.login_bottom_sheet_title),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.headingMDefault
                )
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "로그인 바텀 시트 닫기",
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.icon)
                        .clickable { onDismiss() }
                )
            }
            Spacer(Modifier.size(24.dp))
            // SNS 버튼들 (카카오, 네이버, 페이스북, 이메일)
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_login_kakao),
                    contentDescription = "카카오 로그인",
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.icon)
                        .clickable {
                            // Each SNS icon calls onKakaoSignIn, starts its flow and then calls
                            // onOtherSignIn, all in the same click; none of these lambdas calls
                            // onDismiss, so the sheet stays open.
                            EventTracker.logLoginSheetClick("카카오")
                            onKakaoSignIn()
                            loginWithKakao(context, viewModel)
                            onOtherSignIn()
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_login_naver),
                    contentDescription = "네이버 로그인",
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.icon)
                        .clickable {
                            EventTracker.logLoginSheetClick("네이버")
                            onKakaoSignIn()
                            loginWithNaver(context, viewModel)
                            onOtherSignIn()
                        }
                )
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.ic_login_facebook),
                    contentDescription = "페이스북 로그인",
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.icon)
                        .clickable {
                            EventTracker.logLoginSheetClick("페이스북")
                            onKakaoSignIn()
                            loginWithFacebook(context, viewModel)
                            onOtherSignIn()
                        }
                )
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.ic_login_email),
                    contentDescription = "이메일 로그인",
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.icon)
                        .clickable {
                            EventTracker.logLoginSheetClick("이메일")
                            // Unlike the SNS icons, email skips both callbacks and goes straight
                            // to the email login screen.
                            navigateToEmailLogin(viewModel)
                        }
                )
            }
            Spacer(Modifier.size(28.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.login_help_message),
                    color = SemanticColorToken.Content.Neutral.light,
                    style = BdsTypography.titleSDefault
                )
                Text(
                    text = stringResource(R.string.login_help_action),
                    modifier = Modifier.clickable {
                        // Only the action text is clickable; it opens the feedback screen.
                        RedirectHelper.goLeaveFeedback(context)
                    },
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.titleSDefault
                )
            }
            Spacer(Modifier.size(16.dp))
        }
        // Sits outside the padded Column, so the navigation bar inset area shows the sheet's white
        // container instead of the column background.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

// 이미지 또는 Lottie 렌더링
@Composable
private fun LoginImage(image: LoginComposeViewModel.UiState.Image) {
    // Fixed 5:4 box sized from the width, with its content centred.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(5f / 4f),
        contentAlignment = Alignment.Center
    ) {
        when (image.type) {
            LoginComposeViewModel.UiState.Image.Type.LOTTIE -> {
                // Loads the composition from the URL; composition is null until it arrives, and
                // nothing is drawn meanwhile. It loops forever, and safeMode has Lottie catch its
                // own drawing errors instead of crashing.
                val composition by rememberLottieComposition(LottieCompositionSpec.Url(image.url))
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.fillMaxSize(),
                    iterations = LottieConstants.IterateForever,
                    safeMode = true
                )
            }
            LoginComposeViewModel.UiState.Image.Type.IMAGE -> {
                // Plain image types are loaded by URL through the network image component.
                NetworkImageUnitComponent(image.url)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    model: LoginComposeViewModel = viewModel()
) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // Decides whether LoginBottomSheet is composed at all; the sheet state only drives its
    // animation.
    val sheetVisible = remember { mutableStateOf(false) }
    // Each new uiState emission recomposes the screen; a null image or tooltip leaves that section
    // out.
    val uiState by model.uiState.collectAsState()
    // Set and cleared by the sign-in callbacks to fade the full-size Box at the end of the
    // Scaffold content in and out.
    val attVisible = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {},
        containerColor = SemanticColorToken.Container.Neutral.inverse
    ) { contentPadding ->
        // 메인 콘텐츠
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 이미지 또는 Lottie
            uiState.image?.let { img ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The outer Box takes the column's leftover height and centres the 5:4 image
                    // in it.
                    LoginImage(img)
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 말풍선
                uiState.tooltip?.let { tooltipText ->
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows the tooltip text in a bubble pointing bottom-centre with the
                        // COMMON_9 colours, just above the buttons.
                        TooltipUnit(
                            direction = Type.BOTTOM_CENTER.direction,
                            pointerAlignment = Type.BOTTOM_CENTER.pointerAlignment,
                            backgroundColor = ColorStyle.COMMON_9.containerColor,
                            textColor = ColorStyle.COMMON_9.labelColor,
                            iconTint = ColorStyle.COMMON_9.iconColor,
                            titleText = AnnotatedString(tooltipText)
                        )
                    }
                    Spacer(Modifier.size(8.dp))
                }
                // onKakaoSignIn sets attVisible and onNaverSignIn clears it; the other-method
                // callback logs the click, flushes pending events and then shows the sheet.
                SignInButtons(
                    viewModel = model,
                    onKakaoSignIn = {
                        attVisible.value = true
                    },
                    onNaverSignIn = {
                        attVisible.value = false
                    },
                    onOtherSignIn = {
                        EventTracker.logLoginClick("다른 방법으로 시작하기")
                        EventTracker.sendPendingEvents()
                        sheetVisible.value = true
                    },
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = stringResource(R.string.login_footer_notice),
                    color = SemanticColorToken.Content.Neutral.light,
                    style = BdsTypography.captionSDefault
                )
                Spacer(Modifier.size(40.dp))
            }
        }
        // 하단 시트 (오버레이로 표시)
        if (sheetVisible.value) {
            // Inside the sheet, the SNS icons set attVisible before their login and clear it
            // after, in the same order as the main Kakao button.
            LoginBottomSheet(
                sheetState = sheetState,
                viewModel = model,
                onKakaoSignIn = {
                    attVisible.value = true
                },
                onOtherSignIn = {
                    attVisible.value = false
                },
                onDismiss = {
                    coroutineScope.launch { sheetState.hide() }
                        .invokeOnCompletion {
                            // Removes the sheet only once the hide has finished with it hidden; if
                            // the hide was cancelled and the sheet is still visible, it stays
                            // composed.
                            if (!sheetState.isVisible) sheetVisible.value = false
                        }
                },
            )
        }
        AnimatedVisibility(
            visible = attVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(modifier = Modifier.fillMaxSize())
        }
    }

    // 라이프사이클 직접 관리: on-resume 감지를 위해 사용
    val lifecycleOwner = LocalLifecycleOwner.current
    // Registers the observer for the current lifecycle owner; if the owner changes, onDispose
    // removes the old observer before the effect registers again.
    DisposableEffect(lifecycleOwner) {
        // On each ON_RESUME, pending events are sent only while the sheet is open; the observer
        // reads sheetVisible's current value because it holds the state object itself.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (sheetVisible.value) {
                    EventTracker.sendPendingEvents()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Passes the model to OldScreenSideEffect with a block that calls loadLoginImage.
    OldScreenSideEffect(model) {
        loadLoginImage()
    }
}
