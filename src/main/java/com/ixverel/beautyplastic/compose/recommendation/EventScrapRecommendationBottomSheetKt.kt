/*
 * Shows a modal bottom sheet of event recommendations for a scrap, backed by a view model that
 * loads data for the given scrapId and can ask the sheet to close through a stream of one-shot
 * intents. The sheet stays hidden while the state is Loading. A Loaded state shows tabbed
 * horizontal carousels, and an Empty state shows a single button that navigates by scheme. Each
 * user action is logged through EventTracker before it navigates, dismisses or calls an event
 * handler. The selected tab is held locally, and the tab title (null when there is only one tab)
 * is passed to every tracking call below it.
 */
package com.ixverel.beautyplastic.compose.recommendation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.borderStroke
import com.ixverel.beautyplastic.compose.component.item.EventCarouselSmallItemComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.domain.usecase.recommendation.RecommendationTabType
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiServiceFactory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.recommendation.EventScrapRecommendationViewModel
import com.ixverel.beautyplastic.viewmodel.recommendation.RecommendationIntent
import com.ixverel.beautyplastic.viewmodel.recommendation.RecommendationState
import app.badge.ButtonDefaultText as BdsButton
import app.badge.BubbleTabBlockComponent
import app.badge.BubbleTabItemModel
import icons.AppIcons
import app.recommendation.RecommendationTab
import app.recommendation.RecommendationUseCaseFactory
import app.resources.AndroidResourceProvider
import theme.appShapes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventScrapRecommendationBottomSheet(
    scrapId: Int,
    serviceType: AppServiceType.Type,
    contentId: String?,
    areaName: String?,
    onDismiss: () -> Unit,
) {
    // The key is the scrapId string, so each scrapId gets its own instance in the store owner. The
    // factory lambda runs only when no instance exists for that key, so a new serviceType with the
    // same scrapId reuses the existing view model.
    val viewModel: EventScrapRecommendationViewModel = viewModel(key = scrapId.toString()) {
        createViewModel(serviceType)
    }
    val uiState by viewModel.uiState.collectAsState()
    // The collector below is started once and never restarted, so it reads onDismiss through this
    // updated state to always call the latest callback.
    val dismiss by rememberUpdatedState(onDismiss)

    // Loading restarts whenever scrapId changes, and again each time this composable re-enters
    // composition.
    LaunchedEffect(key1 = scrapId) { viewModel.load(scrapId) }

    // Keyed on Unit, so collection starts once per entry into composition and is cancelled when
    // the composable leaves; only Dismiss intents are handled.
    LaunchedEffect(key1 = Unit) {
        viewModel.events.collect { intent ->
            when (intent) {
                is RecommendationIntent.Dismiss -> dismiss()
            }
        }
    }

    // skipPartiallyExpanded opens the sheet fully. Because of the early return below, the sheet is
    // first shown only after the state leaves Loading.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (uiState is RecommendationState.Loading) return

    // A swipe or outside tap calls onDismiss directly, while view-model intents go through the
    // remembered dismiss above.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        dragHandle = { RecommendationDragHandle() },
    ) {
        // animateContentSize smooths the height change when the content below the header switches
        // between states.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.dp)
                .animateContentSize(),
        ) {
            // The header action opens the event tab of the scrap screen before closing the sheet
            RecommendationHeader(contentId = contentId, type = serviceType, onDismiss = {
                SchemeHandler.handleScheme(scheme = "babi://v7/main/scrap?tab=event")
                onDismiss()
            })

            // The state is copied into a local so it can be smart-cast; any other state shows only
            // the header.
            when (val state = uiState) {
                is RecommendationState.Loaded -> {
                    Spacer(modifier = Modifier.height(12.dp))
                    Divider(color = SemanticColorToken.Outline.Neutral.soft)
                    Spacer(modifier = Modifier.height(16.dp))
                    // If the loaded tab list is empty, nothing is drawn here, though the divider
                    // above is still shown.
                    RecommendationTabsContent(tabs = state.tabs, type = serviceType)
                }

                is RecommendationState.Empty -> {
                    Spacer(modifier = Modifier.height(12.dp))
                    Divider(color = SemanticColorToken.Outline.Neutral.soft)
                    Spacer(modifier = Modifier.height(16.dp))
                    // The lambda receives areaName from RecommendationEmpty and passes it to
                    // SchemeHandler as a scheme before closing the sheet.
                    RecommendationEmpty(areaName = areaName, type = serviceType) {
                        SchemeHandler.handleScheme(scheme = it)
                        onDismiss()
                    }
                }

                else -> Unit
            }
        }
    }
}

@Composable
private fun RecommendationDragHandle() {
    // Draws the drag handle as a centred 40 by 4 dp rounded bar, with 12 dp above it and 20 dp
    // below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(SemanticColorToken.Outline.Neutral.soft),
        )
    }
}

@Composable
private fun RecommendationHeader(contentId: String?, type: AppServiceType.Type, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentId is passed to the thumbnail as an empty string.
        ImageThumbnailBlockComponent(
            contentId ?: "",
            Modifier
                .size(40.dp)
                .clip(MaterialTheme.appShapes.thumbnail)
                .border(borderStroke, MaterialTheme.appShapes.thumbnail),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.event_scrap_recommendation_title),
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.titleSDefault,
        )
        // When tapped, this logs the click and then runs onDismiss. From the sheet, that callback
        // opens the scrap event tab and then closes the sheet, so the order is log, navigate,
        // close.
        Row(
            modifier = Modifier.clickable {
                EventTracker.logRecommendationMoreClick(type)
                onDismiss()
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.event_scrap_recommendation_more),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.bodySStrong,
            )
            Icon(
                painter = painterResource(AppIcons.arrowRight),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = SemanticColorToken.Content.Neutral.soft,
            )
        }
    }
}

/**
 * Fixed height of the carousel row; every card column stretches to this height.
 */
private val sheetHeight = 261.dp

@Composable
private fun RecommendationTabsContent(tabs: List<RecommendationTab>, type: AppServiceType.Type) {
    // Returning on an empty list also keeps tabs.last() below from throwing.
    if (tabs.isEmpty()) return
    // The index is remembered without a key, so it outlives a change in the tabs list. getOrElse
    // then falls back to the last tab; for example, index 2 with only two tabs shows the tab at
    // index 1.
    val selected = remember { mutableIntStateOf(0) }
    val position = selected.intValue
    val currentTab = tabs.getOrElse(position) { tabs.last() }
    // Tracking gets a title only when the user can choose between tabs.
    val title = if (tabs.size > 1) tabTitle(currentTab.type) else null

    // Logs a view on first display with position 0 and again on each change of tab. Tapping the
    // tab that is already selected leaves the key unchanged, so no new view is logged.
    LaunchedEffect(key1 = position) {
        EventTracker.logRecommendationView(type, title)
    }

    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        if (tabs.size > 1) {
            // The chip models are rebuilt on each composition, and only the chip whose index
            // equals position is marked selected.
            val bubbleTabs = tabs.mapIndexed { index, tab ->
                BubbleTabItemModel(tabTitle(tab.type), index == position)
            }
            BubbleTabBlockComponent(
                mode = BubbleTab.Mode.TAB,
                type = BubbleTab.Type.CHIP,
                colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
                bubbleType = BubbleTab.BubbleType.OUTLINE,
                legacyColorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
                legacyBubbleType = BubbleTab.BubbleType.FILL,
                tabs = bubbleTabs,
                onTabClick = { index ->
                    EventTracker.logRecommendationTabClick(type, bubbleTabs[index].title)
                    selected.intValue = index
                },
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(AppIcons.recommendation),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = SemanticColorToken.Content.Primary.default,
            )
            Text(
                text = tabDescription(currentTab.type),
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.bodyMDefault,
            )
        }
        // Only the current tab's events are shown, and the title is forwarded for per-card
        // tracking.
        RecommendationLazyRow(events = currentTab.events, type = type, title = title)
    }
}

@Composable
private fun RecommendationLazyRow(events: List<Event>, type: AppServiceType.Type, title: String?) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(sheetHeight),
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items are matched by position, not by key. index + 1 is the 1-based rank sent to
        // tracking, so the third card reports 3.
        itemsIndexed(events) { index: Int, event: Event ->
            Column(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxHeight(),
            ) {
                // The impression handler fires every time the card becomes visible again, not just
                // the first time.
                VisibilityTracker(
                    onVisibilityChanged = { visible ->
                        if (visible) event.invokeImpressionHandler()
                    },
                ) {
                    // The overlay box is drawn after the card, covers it exactly and takes its
                    // taps. A tap logs the item click and then opens the event's detail handler.
                    Box {
                        EventCarouselSmallItemComponent(event)
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .clickable {
                                    // The event id is sent as the numeric eventId in string form
                                    // when present, and otherwise as id.
                                    EventTracker.logRecommendationItemClick(
                                        type,
                                        event.eventId?.toString() ?: event.id,
                                        index + 1,
                                        title,
                                    )
                                    event.invokeDetailHandler()
                                },
                        )
                    }
                }
                // The weighted spacer pushes the button to the bottom of a column that fills the
                // 261 dp row, so buttons line up across cards of different heights.
                Spacer(modifier = Modifier.weight(1f))
                BdsButton(
                    ButtonDefault.Type.OUTLINE,
                    ButtonDefault.Size.SMALL,
                    ButtonRule.ColorSet.NEUTRAL_SOFT,
                    stringResource(R.string.event_scrap_recommendation_detail),
                ) {
                    // This opens the same detail handler as a card tap but logs a separate detail
                    // click, which carries no event id.
                    EventTracker.logRecommendationDetailClick(type, index + 1, title)
                    event.invokeDetailHandler()
                }
            }
        }
    }
}

@Composable
private fun tabTitle(type: RecommendationTabType): String = when (type) {
    RecommendationTabType.REGION -> stringResource(R.string.event_scrap_recommendation_tab_region)
    RecommendationTabType.CATEGORY -> stringResource(R.string.event_scrap_recommendation_tab_category)
    RecommendationTabType.PERSONALIZE -> stringResource(R.string.event_scrap_recommendation_tab_personalize)
    RecommendationTabType.SURGERY_SINGLE -> ""
    RecommendationTabType.TREATMENT_SINGLE -> ""
}

@Composable
private fun tabDescription(type: RecommendationTabType): String = when (type) {
    RecommendationTabType.REGION -> stringResource(R.string.event_scrap_recommendation_description_region)
    RecommendationTabType.CATEGORY -> stringResource(R.string.event_scrap_recommendation_description_category)
    RecommendationTabType.PERSONALIZE -> stringResource(R.string.event_scrap_recommendation_description_personalize)
    RecommendationTabType.SURGERY_SINGLE -> stringResource(R.string.event_scrap_recommendation_description_surgery)
    RecommendationTabType.TREATMENT_SINGLE -> stringResource(R.string.event_scrap_recommendation_description_treatment)
}

@Composable
private fun RecommendationEmpty(areaName: String?, type: AppServiceType.Type, onClick: (String) -> Unit) {
    // With no areaName, nothing is drawn and no view is logged.
    if (areaName == null) return
    // Logs one view each time the composable enters composition, always with a null title.
    LaunchedEffect(key1 = Unit) {
        EventTracker.logRecommendationView(type, null)
    }
    val label = stringResource(R.string.event_scrap_recommendation_empty)
    Box(
        modifier = Modifier
            .padding(start = 18.dp, top = 12.dp, end = 18.dp),
    ) {
        BdsButton(
            ButtonDefault.Type.OUTLINE,
            ButtonDefault.Size.MEDIUM,
            ButtonRule.ColorSet.NEUTRAL_SOFT,
            label,
        ) {
            // The visible label text is logged, and then areaName is handed to the caller.
            EventTracker.logRecommendationEmptyClick(type, label)
            onClick(areaName)
        }
    }
}

/**
 * Builds the view model by hand: an API service from the client config, a use case chosen by
 * service type, and a resource provider using the global context. Only the viewModel factory above
 * calls it, once for each new scrapId key.
 */
private fun createViewModel(type: AppServiceType.Type): EventScrapRecommendationViewModel {
    val api = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
    return EventScrapRecommendationViewModel(
        RecommendationUseCaseFactory.createUseCase(type, api),
        type,
        AndroidResourceProvider(Global.getContext()),
    )
}
