/*
 * Provides a developer settings screen that edits process-wide values held in the
 * DeveloperSettings companion object. Some of those values are also stored in AppPreferences.
 * ComposeContent seeds local Compose state from the companion. The rows change only that local
 * state, and the bottom button writes it all back at once. Leaving the screen any other way
 * discards the edits. Session values are shown read-only and copied to the clipboard on tap. A
 * change to the explorer flag relaunches the main flow in a new task after this activity finishes.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.ClipData
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.onboarding.OnboardingActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.design_guide.ComposeDesignSystemViewerActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.badge.ButtonDefaultText as BdsButton
import navigation.TopNavigationBar
import kotlinx.coroutines.launch
import app.core2.AppPreferences
import theme.extendedShapes
import com.ixverel.beautyplastic.extension.showToast
import kotlin.reflect.KClass
import common.showToast

class DeveloperActivity : BaseComposeActivity<ActionViewModel>() {

    /**
     * Shared settings for the whole process, read by other code through the getters. The log flag
     * and the API version live only in memory and reset when the process restarts. The URL and the
     * explorer flag are backed by AppPreferences.
     */
    companion object DeveloperSettings {
        private const val DEVELOPER_URL_KEY = "developer_url"
        private const val HACKLE_EXPLORER_KEY = "developer_hackle_explorer"
        private var logToToast = false
        private var apiVersionName: String? = null
        /**
         * This reads the stored preference once, when the companion is first initialized. After
         * that, it changes only through the setter or the apply button.
         */
        private var hackleExplorerEnabled = AppPreferences.getBoolean(HACKLE_EXPLORER_KEY, false)

        /**
         * This reads the preference on every call, so a URL saved through setDeveloperUrl is seen
         * immediately. The built-in fallback is used only while nothing has been stored under
         * DEVELOPER_URL_KEY.
         */
        fun apiUrl(): String {
            return AppPreferences.getStringValue(DEVELOPER_URL_KEY, "http://203.0.113.10:5000/")
        }

        fun getApiVersionName(): String? = apiVersionName
        fun getLogToToast(): Boolean = logToToast
        fun getHackleExplorerEnabled(): Boolean = hackleExplorerEnabled

        /**
         * This writes straight to preferences, unlike the in-memory setters below.
         */
        fun setDeveloperUrl(url: String) {
            AppPreferences.putString(DEVELOPER_URL_KEY, url)
        }

        fun setLogToToast(enabled: Boolean) {
            logToToast = enabled
        }

        fun setHackleExplorerEnabled(enabled: Boolean) {
            hackleExplorerEnabled = enabled
        }

        fun setApiVersionName(version: String?) {
            apiVersionName = version
        }
    }

    /**
     * The declaration order of entries is the order of rows in the list. Each entry must have a
     * branch in the exhaustive when inside ComposeContent.
     */
    private enum class Menu(val title: String) {
        LOG_TO_TOAST("LOG → 토스트"),
        API_VERSION_NAME("API 요청\n버전 설정"),
        USER_ID("유저 ID"),
        API_TOKEN("API 토큰"),
        FCM_TOKEN("FCM 토큰"),
        HACKLE_USER_ID("Hackle 버튼"),
        DEVELOPER_URL("개발 URL"),
        ONBOARDING_TEST("온보딩 테스트")
    }

    @Composable
    override fun ComposeContent(value: Int) {
        val context = LocalContext.current
        var logToToastLocal by remember { mutableStateOf(logToToast) }
        // If no version has been set, the field shows a built-in default. Pressing apply stores
        // whatever the field holds, so after apply from this screen apiVersionName is no longer
        // null.
        var apiVersion by remember { mutableStateOf(apiVersionName ?: "7.0.41") }
        var developerUrl by remember { mutableStateOf(apiUrl()) }
        var hackleExplorer by remember { mutableStateOf(hackleExplorerEnabled) }


        Scaffold(
            topBar =
            {
                TopNavigationBar(
                    title = "개발자 페이지",
                    modifier = Modifier.statusBarsPadding(),
                    onBack = ::finish,
                    trailing = NavigationBar.Trailing.TextButton("디자인 시스템") {
                        startActivity(Intent(context, ComposeDesignSystemViewerActivity::class.java))
                    },
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            bottomBar = {
                BottomAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = SemanticColorToken.Container.Neutral.inverse,
                ) {
                    BdsButton(
                        ButtonDefault.Type.FILL,
                        ButtonDefault.Size.LARGE,
                        ButtonRule.ColorSet.PRIMARY_DEFAULT,
                        "적용"
                    ) {
                        // Apply copies each local edit into the companion in one step. Until this
                        // runs, nothing outside this screen sees the changes.
                        logToToast = logToToastLocal
                        apiVersionName = apiVersion
                        setDeveloperUrl(developerUrl)
                        // The old value is captured before it is overwritten so the code below can
                        // tell whether the flag actually changed.
                        val wasEnabled = hackleExplorerEnabled
                        hackleExplorerEnabled = hackleExplorer
                        // This is persisted because the relaunch below starts a fresh main flow,
                        // and the companion initializer reads the flag back from this key.
                        AppPreferences.putBoolean(HACKLE_EXPLORER_KEY, hackleExplorer)
                        // finish() is called before the redirect, so this screen is not left
                        // behind the relaunched main flow.
                        finish()
                        // A changed Hackle explorer setting only takes effect after a restart
                        if (wasEnabled != hackleExplorer) {
                            RedirectHelper.goMainOnNewTask(this@DeveloperActivity)
                        }
                    }
                }
            },
            content = { padding ->
                val clipboardManager = LocalClipboardManager.current
                val coroutineScope = rememberCoroutineScope()

                fun copyToClipboard(label: String, text: String) {
                    // A missing session value arrives here as an empty string and is silently
                    // skipped, with no copy and no toast.
                    if (text.isNotEmpty()) {
                        // The copy runs in a coroutine. The toast appears only after the entry
                        // is set.
                        coroutineScope.launch {
                            val clipData = ClipData.newPlainText(label, text)
                            clipboardManager.setClip(clipData.toClipEntry())
                            showToast(this@DeveloperActivity, "복사 되었습니다.")
                        }
                    }
                }

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SemanticColorToken.Background.Neutral.soft)
                        .padding(padding)
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // One lazy item is emitted per menu entry, each a fixed 60dp row with a title
                    // on the left and a control on the right.
                    Menu.entries.forEach { menu ->
                        item {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                ItemTitle(menu.title)
                                // Weighted children are measured after unweighted ones. The Switch
                                // rows use this spacer to push the switch to the far end. ItemText
                                // and Input fill the remaining width themselves, which leaves the
                                // spacer at zero width.
                                Spacer(modifier = Modifier.weight(1f))

                                when (menu) {
                                    Menu.LOG_TO_TOAST -> {
                                        Switch(
                                            checked = logToToastLocal,
                                            onCheckedChange = { logToToastLocal = it }
                                        )
                                    }
                                    Menu.API_VERSION_NAME -> {
                                        // An empty label lambda is passed, which is the same as
                                        // the default, so no floating label is shown.
                                        Input(
                                            value = apiVersion,
                                            label = {},
                                            onValueChange = { newValue -> apiVersion = newValue }
                                        )
                                    }
                                    Menu.USER_ID -> {
                                        // The null uid is mapped to an empty string, which shows a
                                        // blank row, and copyToClipboard ignores the empty string.
                                        ItemText(
                                            text = SessionHelper.getUid() ?: "",
                                            onValueChange = { text -> copyToClipboard("User ID", text) }
                                        )
                                    }
                                    Menu.API_TOKEN -> {
                                        ItemText(
                                            text = SessionHelper.getAccessToken() ?: "",
                                            onValueChange = { text -> copyToClipboard("API Token", text) }
                                        )
                                    }
                                    Menu.FCM_TOKEN -> {
                                        ItemText(
                                            text = SessionHelper.getFcmToken() ?: "",
                                            onValueChange = { text -> copyToClipboard("FCM Token", text) }
                                        )
                                    }
                                    Menu.HACKLE_USER_ID -> {
                                        // Toggling only changes local state and shows a notice.
                                        // The restart happens only when apply is pressed and the
                                        // value differs from the one stored in the companion.
                                        Switch(
                                            checked = hackleExplorer,
                                            onCheckedChange = {
                                                hackleExplorer = it
                                                showToast(this@DeveloperActivity, "변경 사항 적용 시 앱이 재시작됩니다.")
                                            }
                                        )
                                    }
                                    Menu.ONBOARDING_TEST -> {
                                        // The tapped text is passed to the callback, but this
                                        // branch ignores it and only opens the onboarding screen.
                                        ItemText(
                                            text = "열기",
                                            onValueChange = {
                                                startActivity(Intent(context, OnboardingActivity::class.java))
                                            }
                                        )
                                    }
                                    Menu.DEVELOPER_URL -> {
                                        Input(
                                            value = developerUrl,
                                            onValueChange = { newValue -> developerUrl = newValue }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * The fixed 100dp width keeps every control starting at the same horizontal position, whatever
     * the title length.
     */
    @Composable
    private fun ItemTitle(title: String) {
        Text(
            text = title,
            modifier = Modifier.width(100.dp),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySStrong
        )
    }

    /**
     * The whole box is the tap target, not just the text. The box fills the rest of the row, so a
     * tap anywhere right of the title calls onValueChange with the displayed text. For example, a
     * tap on the API token row passes the token string.
     */
    @Composable
    private fun ItemText(text: String, onValueChange: (String) -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onValueChange(text) },
            contentAlignment = Alignment.CenterStart,
        ) {
            // Long values such as tokens are cut to one line with an ellipsis. The full value is
            // still what the callback receives.
            Text(
                text = text,
                modifier = Modifier.padding(start = 10.dp),
                color = SemanticColorToken.Content.Neutral.soft,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BdsTypography.captionMDefault
            )
        }
    }

    /**
     * This is a single-line field with a Done IME action. Each keystroke goes through
     * onValueChange, and the field is controlled entirely by the caller's state.
     */
    @Composable
    private fun Input(value: String, label: @Composable () -> Unit = {}, onValueChange: (String) -> Unit) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp),
            textStyle = BdsTypography.captionMDefault,
            label = label,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            singleLine = true,
            shape = MaterialTheme.extendedShapes.small
        )
    }


    /**
     * The Nothing? return type means this override can only return null.
     */
    override fun provideViewModelFactory(): Nothing? = null

    /**
     * The view model class is supplied to the base activity, but this screen reads and writes the
     * companion settings directly instead of going through the view model.
     */
    override fun viewModelClass(): KClass<ActionViewModel> = ActionViewModel::class
}
