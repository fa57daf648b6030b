/*
 * Hosts the recent-view pager screen under a navigation bar, with the shared theme's inverse
 * neutral colour behind it. The base activity is typed to MemoViewModel. The scaffold's inner
 * padding is passed down to the screen so it sits below the bar.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.badge.NavigationBarComponent

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

import kotlin.reflect.KClass

/**
 * 최근 행사 조회 Activity
 */
class RecentEventsActivity : BaseComposeActivity<MemoViewModel>() {
    /**
     * Sets the base activity's content inset to zero; the status-bar spacing comes from the
     * navigation bar's modifier instead.
     */
    override val contentInsets: Dp? = 0.dp

    override fun viewModelClass(): KClass<MemoViewModel> = MemoViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        Scaffold(
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            topBar = topBar@{
                // The back action finishes this activity, returning to whatever launched it.
                NavigationBarComponent(
                    title = "최근 조회",
                    modifier = Modifier.statusBarsPadding(),
                    onBack = { finish() }
                )
            },
            content = content@{ innerPadding ->
                Box(modifier = Modifier.padding(innerPadding)) {
                    // The padding from innerPadding keeps the pager content clear of the top bar.
                    RecentEventsScreen()
                }
            }
        )
    }
}
