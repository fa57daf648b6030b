/*
 * Builds the event ranking list screen on a view model, drawing a header with a launcher, a
 * divider and an optional last-update time with a refresh tooltip, plus an optional image footer.
 * Once the model is present, the composable registers three side effects. One runs the model's
 * subscribe and init calls. One maps a received scheme to a category after categories load. One
 * runs queued UI events only while the screen is resumed. Header content and the time row follow
 * uiState, which is collected as Compose state.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.HashTagCampaignTooltipIdle
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.ixverel.beautyplastic.compose.component.item.ui.BabiToolTipBox
import com.ixverel.beautyplastic.compose.component.item.ui.rememberBabiTooltipState
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.EventRankingComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@Composable
fun EventRankingScreen(
    model: EventRankingComposeViewModel? = viewModel(),
    footerRes: Int?,
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    lifecycleScope: LifecycleCoroutineScope,
) {
    // A null model returns before anything is composed, so neither the list nor any of the effects
    // below are set up.
    if (model == null) return
    // Each new uiState value recomposes the screen, and the header reads launcher and latestUpdate
    // from the latest value.
    val uiState by model.uiState.collectAsState()
    // This scope is cancelled when the composable leaves composition; both the tooltip click and
    // the uiEvents collection below launch in it.
    val scope = rememberCoroutineScope()

    DataListView(
        viewModel = model,
        listState = listState,
        emptyItems = listOf(
            EmptyItem.EmptyIcon(),
            EmptyItem.EmptyTitle(R.string.event_ranking_empty)
        ),
        onHeader = {
            val tooltipController = rememberBabiTooltipState(
                isPersistent = false,
            )
            Column {
                // The launcher is drawn first, above the divider and the update row.
                ModelComposer(uiState.launcher)
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(SemanticColorToken.Divider.default)
                )
                // The update row with its tooltip exists only while latestUpdate is non-null, so a
                // null value hides both.
                if (uiState.latestUpdate != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 18.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The time is formatted with the 24-hour pattern HH:mm:ss and no date, for
                        // example 14:05:09.
                        Text(
                            text = "최종 업데이트 ${DateUtils.formatDateNullable("HH:mm:ss", uiState.latestUpdate)}",
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = TextStyle.Default.copy(fontSize = 13.sp),
                        )

                        // The tooltip is anchored above the icon and uses the non-persistent state
                        // remembered earlier in the header.
                        BabiToolTipBox(
                            modifier = Modifier.padding(start = 18.dp, bottom = 3.dp),
                            direction = TooltipDirection.TOP,
                            state = tooltipController,
                            item = HashTagCampaignTooltipIdle,
                        ) {
                            // A tap on the icon only calls show() on the tooltip state in the
                            // composition scope; this code starts no data request.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_refresh),
                                contentDescription = null,
                                modifier = Modifier.clickable { scope.launch { tooltipController.show() } },
                                tint = SemanticColorToken.Content.Neutral.soft
                            )
                        }
                    }
                }
            }

            val context = LocalContext.current
            LaunchedEffect(uiState.launcher) {
                // Keyed on the launcher instance, so a new launcher in uiState cancels this effect
                // and binds the new one with the current context and the model.
                uiState.launcher.bindData(context, model)
            }
        },
        // The footer, when given, is the drawable footerRes across the list's width.
        onFooter = footerRes?.let { res ->
            { Image(painter = painterResource(id = res), contentDescription = null, modifier = Modifier.fillMaxWidth()) }
        },
        dataListState = model.counter.value
    )

    // The subscriptions are set up before the first load, so results from the first load already have
    // observers.
    OldScreenSideEffect(model) {
        // Runs inside OldScreenSideEffect with the model as receiver, so these calls resolve to
        // model members.
        subscribeUpdate()
        subscribeUiState()
        initDataListIfEmpty()
    }

    // 기획전 스킴 주소 받은 후 데이터 로딩에 맞춰 카테고리 선택할 수 있게
    LaunchedEffect(Unit) {
        // combine emits once a non-empty category list has arrived, and selects a category only
        // while the scheme is non-empty. The flow is launched in the effect's scope, so leaving
        // composition cancels it.
        receivedScheme
            .combine(model.uiState.map { it.categories }.filter { it.isNotEmpty() }.distinctUntilChanged()) { scheme, categories ->
                val categoryId = if (scheme.isNotEmpty()) model.getCategoryIdFromScheme(scheme) else null
                // indexOfFirst yields -1 when categoryId is null or absent. With category ids [3,
                // 7] and a scheme that maps to 7, this yields (7, 1), and a scheme that maps to
                // nothing yields (null, -1). onEach ignores the index either way.
                categoryId to categories.indexOfFirst { it.id == categoryId }
            }
            .onEach { (categoryId, _) ->
                categoryId?.let { model.selectCategory(it) }
                // Clearing the scheme makes combine see it as empty, so a scheme selects a
                // category once and a later category reload does not select it again.
                receivedScheme.value = ""
            }
            .launchIn(this)
    }

    // 화면이 RESUMED 상태일 때만 전달된 UI 이벤트 실행
    val lifecycleOwner = LocalLifecycleOwner.current
    // flowWithLifecycle stops collecting below RESUMED and restarts on resume. Events sent
    // meanwhile are dropped, except the latest, which the replay of 1 hands over on resume.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this collection starts once per composition. Because it
        // launches in scope and not the effect's own scope, it stops when that scope is cancelled
        // on leaving composition. Each event is a function that is invoked on the collecting
        // coroutine.
        model.uiEvents
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { it() }
            .launchIn(scope)
    }
}
