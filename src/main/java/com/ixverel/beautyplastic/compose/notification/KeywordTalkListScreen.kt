package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.notification.KeywordTalkListViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows the keyword talk list. When it is empty, its button opens the popular talk screen.
 * Page-view events are sent when the screen becomes visible and when the keywords change.
 */
@Composable
fun KeywordTalkListScreen(
    model: KeywordTalkListViewModel? = viewModel()
) {
    // A null model draws nothing and starts no tracking or subscriptions.
    if (model == null) return
    val coroutineScope = rememberCoroutineScope()

    // An event is sent only when visibility turns true, and sendPageViewEvent still drops it while
    // there are no keywords.
    VisibilityTracker(
        onVisibilityChange = { if(it) { sendPageViewEvent(model)} },
        animationMode = true
    ) {
        DataListView(
            Modifier.fillMaxSize(),
            model,
            state = model.dataListState.value,
            items = listOf(
                EmptyComponent.EmptyIcon(),
                EmptyComponent.EmptyTitle(R.string.empty_keyword),
                EmptyComponent.EmptySubTitle(R.string.empty_keyword_msg),
                EmptyComponent.EmptyActionButton(
                    stringResource(R.string.empty_keyword_btn),
                    onClick = {
                        EventTracker.shared.sendClickEmptyKeywordButton()
                        model.push("babi://v6/main/community/talk/popular")
                    }
                )
            )
        )
    }

    // Keyed on model, so each model gets one collector, launched in the remembered composition
    // scope, and every keywords emission tries to send a page-view event.
    LaunchedEffect(model) {
        model.keywords.onEach {
            sendPageViewEvent(model)
        }.launchIn(coroutineScope)
    }

    // Both subscriptions are set up before initDataListIfEmpty runs.
    model.ScreenSideEffect {
        subscribeUpdate()
        subscribeDeletion()
        initDataListIfEmpty()
    }
}

private fun sendPageViewEvent(model: KeywordTalkListViewModel) {
    // With no keywords no event is sent, so the empty state never logs a page view.
    if (model.keywords.value.isEmpty()) return

    EventTracker.shared.sendUblPageViewEvent(
        UblNavigation.ALARM_KEYWORD.apply {
            // If keywords is ["a","b"], the JSON {"keyword":["a","b"]} becomes
            // {"keyword":"a","b"}. Brackets inside a keyword are stripped as well.
            navigationSub = GsonUtil.dateConvertGson.toJson(mapOf("keyword" to model.keywords.value))
                .replace("[", "")
                .replace("]", "")
        }
    )
}
