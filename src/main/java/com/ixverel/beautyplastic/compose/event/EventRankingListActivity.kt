/*
 * Hosts a Compose screen that lists event rankings. The companion launcher builds an intent that
 * may carry a scheme string. The activity makes its view model through a factory with no
 * arguments, and ComposeContent passes that view model to a scaffold with a back-enabled
 * navigation bar. The scheme is forwarded to the ranking screen wrapped in a state flow. While the
 * activity is alive, the global tab type is set to treatments, and it is set to surgery when the
 * activity is destroyed.
 */
package com.ixverel.beautyplastic.compose.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.badge.NavigationBarComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.viewmodel.event.EventRankingComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class EventRankingListActivity : BaseComposeActivity<EventRankingComposeViewModel>() {

    companion object Launcher {
        /**
         * The scheme may be null; a missing or null extra is later read as an empty string.
         */
        fun createIntent(context: Context, scheme: String?) = Intent(
            context,
            EventRankingListActivity::class.java,
        ).apply { putExtra("scheme", scheme) }
    }

    override fun viewModelClass() = EventRankingComposeViewModel::class

    /**
     * The intent is not read here, because the view model takes no constructor arguments.
     */
    override fun provideViewModelFactory() = viewModelFactory {
        initializer {
            EventRankingComposeViewModel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This sets process-wide state, so other screens see TREATMENTS until onDestroy runs.
        AppServiceType.setTabType(AppServiceType.Type.TREATMENTS)
    }

    override fun onDestroy() {
        // This always sets SURGERY, whatever value was set before onCreate, and it runs before the
        // base class tears down.
        AppServiceType.setTabType(AppServiceType.Type.SURGERY)
        super.onDestroy()
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // If the base class supplies no view model, nothing is drawn.
        val viewModel = getViewModel() ?: return
        EventRankingListScreen(viewModel)
    }

    @Composable
    fun EventRankingListScreen(viewModel: EventRankingComposeViewModel) {
        // The intent is read again on each recomposition, and a null extra becomes "".
        val scheme = intent.getStringExtra("scheme") ?: ""
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = "시술랭킹",
                    modifier = Modifier.fillMaxWidth(),
                    onBackClick = ::finish,
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(SemanticColorToken.Container.Neutral.inverse),
            ) {
                // The list state is remembered across recompositions, but the scheme gets a new
                // MutableStateFlow every time this block runs. The footer is omitted.
                EventRankingScreen(
                    model = viewModel,
                    footerRes = null,
                    listState = rememberLazyListState(),
                    receivedScheme = MutableStateFlow(scheme),
                    lifecycleScope = lifecycleScope,
                )
            }
        }
    }
}
