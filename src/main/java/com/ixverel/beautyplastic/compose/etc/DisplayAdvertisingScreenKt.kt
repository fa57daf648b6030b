/*
 * Renders a screen with a back top bar, a data list and an optional bottom button, all driven by
 * one view model. The model's UI state is collected with lifecycle awareness and supplies the bar
 * title and the button. One scroll behavior is shared: the list's nested scroll feeds it, and the
 * bottom container receives it. Transitions of the list's scrolling flag go to
 * ScrollStateCollector. A screen side effect runs refresh and then onScreenShown on the model.
 */
package com.ixverel.beautyplastic.compose.etc

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pritalix.com.core.ui.component.item.BottomCollapseContainerItem
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.etc.DisplayAdvertisingViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import theme.appShapes
import components.BackTopBar
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("DiscouragedApi")
@Composable
private fun DisplayAdvertisingBottomButton(
    fab: DisplayAdvertisingViewModel.DAFab,
    scrollBehavior: TopAppBarScrollBehavior,
    onClick: () -> Unit
) {
    // Resolves the icon name to a drawable resource id; 0 when there is no icon.
    val resId = remember(fab.icon) {
        // Empty names are dropped before the lookup, and getIdentifier returns 0 for unknown
        // names, so a missing or unmatched icon leaves resId at 0 and hides the Icon.
        fab.icon?.takeIf { it.isNotEmpty() }?.let {
            val context = Global.requireAppContext()
            // fab.icon here is the same non-empty string as it, because the block only runs after
            // the takeIf check.
            context.resources.getIdentifier(fab.icon, "drawable", context.packageName)
        } ?: 0
    }

    // This receives the same scrollBehavior that the list's nestedScroll connection drives, so
    // both react to one scroll state.
    BottomCollapseContainerItem(
        scrollBehavior = scrollBehavior,
        backgroundColor = Color.Transparent,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // Modifier order matters here. The bottom padding sits outside the clip, so the 22.dp
            // gap is not clickable. Clipping before clickable bounds the ripple to the rounded
            // shape. The inner 12.dp padding comes after clickable, so the whole pill responds to
            // taps.
            Row(
                modifier = Modifier
                    .padding(bottom = 22.dp)
                    .defaultMinSize(minHeight = 40.dp)
                    .clip(MaterialTheme.appShapes.rounded)
                    .background(SemanticColorToken.Container.Neutral.default, MaterialTheme.appShapes.rounded)
                    .clickable { onClick.invoke() }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (resId != 0) {
                    Icon(
                        painter = painterResource(resId),
                        contentDescription = null,
                        modifier = Modifier
                            .size(13.dp),
                        tint = Color.White
                    )
                }

                // A null title shows as an empty string, although the caller only shows this
                // button when the title is non-empty.
                Text(
                    text = fab.title ?: "",
                    color = SemanticColorToken.Content.Neutral.inverse,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )

            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisplayAdvertisingScreen(model: DisplayAdvertisingViewModel?, onBackClick: () -> Unit) {
    // With no model, the screen emits nothing and starts no effects.
    model ?: return

    val uiState by model.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // This single behavior instance links the list's nested scrolling to the bottom button
    // container.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    Scaffold(
        modifier = Modifier
            .navigationBarsPadding(),
        topBar = {
            BackTopBar(
                title = uiState.title,
                modifier = Modifier
                    .statusBarsPadding(),
                onBackClick = onBackClick
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
    ) { paddingValues ->
        Box(
            Modifier.fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding())
        ) {
            DataListView(
                viewModel = model,
                state = listState,
                dataListState = model.dataListState.value,
                modifier = Modifier.nestedScroll(connection = scrollBehavior.nestedScrollConnection)
            )

            // The button appears only when a fab exists and its title is non-empty; a fab with an
            // icon but title "" shows nothing.
            uiState.fab?.let { fab ->
                fab.title?.takeIf { it.isNotEmpty() }?.let {
                    Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                        DisplayAdvertisingBottomButton(
                            fab = fab,
                            scrollBehavior = scrollBehavior,
                            onClick = { model.push(fab.scheme) })
                    }
                }
            }
        }
    }

    // The effect is keyed on listState, so collection restarts only if that state object changes.
    // snapshotFlow first emits the current value, which is false, so at launch with the list at
    // its top, the "scroll_restart_" callbacks run once. After that, distinctUntilChanged passes
    // only real start and stop transitions.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect(ScrollStateCollector(listState, model))
    }

    // The order matters: refresh runs before onScreenShown.
    OldScreenSideEffect(model) {
        refresh()
        onScreenShown()
    }
}
