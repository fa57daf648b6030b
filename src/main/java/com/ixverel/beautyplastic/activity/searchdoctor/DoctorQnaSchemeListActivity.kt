/*
 * Shows a full-screen scheme list under a back-arrow top bar, with a floating button that hides
 * while the list scrolls down and comes back when it scrolls up. The view model is built by a
 * factory that reads the activity's intent, and that same view model feeds both the list screen
 * and the tracking navigation map. One LazyListState links the parts: the list screen gets it, a
 * launched effect watches it and flips a boolean state, and that boolean drives the button's slide
 * animation. Tapping the button opens the question-asking start flow.
 */
package com.ixverel.beautyplastic.activity.searchdoctor

import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import components.BackTopBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.fragment.etc.SchemeListScreen
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import kotlin.reflect.KClass

class DoctorQnaSchemeListActivity : BaseComposeActivity<SchemeListComposeViewModel>() {

    override fun viewModelClass(): KClass<SchemeListComposeViewModel> =
        SchemeListComposeViewModel::class

    /**
     * The factory is built from the activity's intent, so what the view model loads depends on how
     * this screen was launched.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        SchemeListComposeViewModel.factoryFromIntent(intent)

    override val pageName: String get() = Global.getAppContext().getString(R.string.scheme_list_page_name)
    /**
     * This value is rebuilt on every read, and the "scheme" entry is null when no view model is
     * available.
     */
    override val ublNavigation: UblNavigation get() {
        val viewModel = getViewModel()
        return UblNavigation.SCHEME.setNavigationMap(
            mapOf("scheme" to viewModel?.scheme)
        )
    }

    @Composable
    override fun ComposeContent(flags: Int) {
        // With no view model, the screen draws nothing at all.
        val viewModel = getViewModel() ?: return

        val listState = rememberLazyListState()

        // The flag starts as shown, and remember keeps it across recompositions but not across
        // activity recreation.
        val fabVisible = remember { mutableStateOf(true) }

        // Keyed on listState, the collector starts once, runs while this content is composed, and
        // restarts only if a new list state object is remembered.
        LaunchedEffect(listState) {
            ScrollPositionEffect(listState, fabVisible)
        }
        // The Scaffold's inner padding goes on the box, so the list and the bottom-centred button
        // sit below the top bar.
        Scaffold(
            topBar = { ComposeTopBar() },
        ) { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            ) {
                SchemeListScreen(
                    model = viewModel,
                    state = listState,
                )

                // FAB 스크롤 애니메이션
                androidx.compose.animation.AnimatedVisibility(
                    visible = fabVisible.value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 22.dp),
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it }),
                ) { FabButton() }
            }
        }
    }

    @Composable
    private fun ComposeTopBar() {
        // Back simply finishes this activity, and statusBarsPadding keeps the bar clear of the
        // system status bar.
        BackTopBar(
            title = stringResource(R.string.scheme_list_title),
            modifier = androidx.compose.ui.Modifier.statusBarsPadding(),
            onBackClick = ::finish,
        )
    }

    @Composable
    private fun FabButton() {
        // A 50 percent corner radius gives a pill shape, and a tap opens the question-asking start
        // flow with this activity as the context.
        ExtendedFloatingActionButton(
            onClick = { RedirectHelper.openQnaAskStart(this@DoctorQnaSchemeListActivity) },
            shape = RoundedCornerShape(50),
            containerColor = SemanticColorToken.Container.Neutral.default,
            contentColor = Color.White,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_scheme_list_fab),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(stringResource(R.string.scheme_list_fab_text))
        }
    }

}
