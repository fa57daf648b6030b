/*
 * Shows the saved-event list for picking two events to compare, with a bottom button that opens a
 * web comparison page for the picked ids. State comes from EventListViewModel2: its counter feeds
 * the list, its selecting flag can raise a dialog that closes the screen, and its selectedEvents
 * decide the button. The comparison page is opened through resultLauncher, so an OK result from it
 * is passed back to this screen's caller. Each ON_START logs a screen view.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.EventListViewModel2
import com.ixverel.beautyplastic.extension.buildAltUrl
import app.badge.ButtonDefaultText
import components.TitleTopBar
import extensions.registerActivityResult
import app.navigation2.AppNavigator

class EventCompareActivity : BaseComposeActivity<EventListViewModel2>() {
    /**
     * Declared as a property so it is registered while the activity is created. When the
     * comparison page finishes with RESULT_OK, this screen returns RESULT_OK to its own caller and
     * closes; any other result leaves it open.
     */
    private val resultLauncher = registerActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // With no ViewModel, nothing is composed.
        val viewModel = this.viewModel ?: return
        // remember has no key, so the state object read from counter on the first composition is
        // kept for the life of this composition and given to DataListView.
        val listSelector by remember { viewModel.counter }
        // Used only as the LaunchedEffect key, so the effect runs again whenever selecting
        // changes; inside, the live flag is read again.
        val selectionMode = viewModel.selecting

        // The OK button and the dismiss action both close the screen, so the user cannot stay on
        // it after the dialog.
        val onConfirmFinish = { finish() }
        val onDismissFinish = { finish() }
        // Too few saved events to compare: tell the user and close the screen.
        LaunchedEffect(selectionMode) {
            if (viewModel.selecting) {
                val message = "비교 기능은 저장한 이벤트가\n2개 이상일 시 사용할 수 있어요"
                // cancelable = false blocks closing by tapping outside, but
                // cancelableWithBackButton = true still lets Back dismiss the dialog.
                viewModel.showDialog(
                    SideEffect.Dialog.ComposeCheckDialog(
                        title = "비교할 이벤트가 충분하지 않아요",
                        msg = message,
                        positiveButtonStr = getString(R.string.ok),
                        positiveButtonClickListener = onConfirmFinish,
                        negativeButtonClickListener = onDismissFinish,
                        cancelable = false,
                        cancelableWithBackButton = true
                    )
                )
            }
        }

        Scaffold(
            topBar = {
                TitleTopBar(
                    title = "비교하기",
                    modifier = Modifier.statusBarsPadding(),
                    onCancel = ::finish,
                )
            },
            containerColor = SemanticColorToken.Background.Neutral.default
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                verticalArrangement = Arrangement.Top
            ) {
                // weight(1f) gives the list all height left over, which keeps the button box
                // pinned below it.
                DataListView(
                    modifier = Modifier.weight(1f),
                    viewModel = viewModel,
                    refreshable = false,
                    dataListState = listSelector,
                )

                val count = viewModel.selectedEvents.size
                // Exactly two selections enable the button; with 1 or 3 selected it stays disabled
                // and shows the prompt text instead.
                val buttonEnabled = count == 2
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp)
                ) {
                    ButtonDefaultText(
                        type = ButtonDefault.Type.FILL,
                        size = ButtonDefault.Size.LARGE,
                        color = if (buttonEnabled) ButtonRule.ColorSet.PRIMARY_DEFAULT
                        else ButtonRule.ColorSet.DISABLED,
                        text = if (buttonEnabled) "비교 결과 보기"
                        else "비교할 상품을 2개 선택해주세요",
                        onClick = {
                            if (buttonEnabled) {
                                // The click handler runs even when the button looks disabled, so
                                // tracking and navigation sit behind the buttonEnabled check.
                                EventTracker.trackCompareResultClick()
                                // mapNotNull drops events without an id, so the list passed on can
                                // hold fewer than the two selected events.
                                val ids = viewModel.selectedEvents.mapNotNull { it.id }
                                viewModel.navigate(resultLauncher) { context ->
                                    AppNavigator.goUserSessionWebView(
                                        "비교 결과",
                                        "event/compare.html?toggle_navigation=hide&ids=${ids.joinToString(",")}".buildAltUrl(),
                                        false
                                    )(context)
                                }
                            }
                        }
                    )
                }
            }
        }
        // Fires on every ON_START, so returning from the comparison page or from the background
        // logs another view.
        LifecycleEventEffect(Lifecycle.Event.ON_START) {
            EventTracker.trackCompareScreenView()
        }

        OldScreenSideEffect(viewModel) { refresh() }
    }

    override fun viewModelClass() = EventListViewModel2::class
}
