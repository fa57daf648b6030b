/*
 * Shows the benefit notification tab as a list backed by UploadErrorNotificationViewModel. Its
 * header holds a banner and a read-all button, and its empty state is built from an icon, title,
 * description and action button. BenefitListScreen collects the view model's banner flow and read
 * state, tracks whether the list is empty, and logs a screen view each time the screen becomes
 * visible. It hands its header column to BenefitList, which builds the empty-state items and
 * passes everything to DataListView.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.notification.UploadErrorNotificationViewModel
import resources.Drawables
import resources.Strings

/**
 * Builds the four empty-state items in display order (icon, title, description, button) and places
 * the caller's content lambda in the list header slot.
 */
@Composable
private fun BenefitList(
    dataListViewModel: UploadErrorNotificationViewModel,
    content: @Composable () -> Unit = {},
) {
    val contentDescription = stringResource(Strings.benefit_empty_button)
    val contentColor = SemanticColorToken.Container.Neutral.default
    val modifier = Modifier.fillMaxSize()
    // Reading counter.value during composition subscribes this composable to the counter, so a
    // counter change recomposes BenefitList with the new value.
    val gridColumnCount = dataListViewModel.counter.value
    val headerItem = EmptyItem.EmptyIcon(icon = Drawables.img_benefit_empty)
    val footerItem = EmptyItem.EmptyTitle(Strings.benefit_empty_title)
    val errorItem = EmptyItem.EmptySubTitle(Strings.benefit_empty_description)
    // The button label is reused as its content description and as the pageId that onBenefitClick
    // logs.
    val listItem = EmptyItem.EmptyActionButton(
        contentDescription,
        contentColor,
    ) { onBenefitClick(contentDescription, dataListViewModel) }
    DataListView(
        modifier = modifier,
        viewModel = dataListViewModel,
        emptyItems = listOf(headerItem, footerItem, errorItem, listItem),
        dataListState = gridColumnCount,
        onHeader = content,
    )
}

@Composable
fun BenefitListScreen(
    dataListViewModel: UploadErrorNotificationViewModel? = viewModel<UploadErrorNotificationViewModel>(),
) {
    // A null view model renders nothing and starts none of the effects or tracking below.
    if (dataListViewModel == null) return
    // Resolved here during composition so the visibility callback can use it as a plain string.
    val screenName = stringResource(NotificationComposeActivity.NotificationTab.BENEFIT.textId)
    val slide by dataListViewModel.bannerFlow().collectAsState()
    val gridColumnCount by dataListViewModel.counter
    // Starts as true, so the read-all button stays hidden until the effect below has checked the
    // items.
    val isListEmpty = remember { mutableStateOf(true) }
    val isLoading by dataListViewModel.readState.collectAsState()
    // Re-check whether the list is empty whenever the update counter changes
    LaunchedEffect(gridColumnCount) {
        // The items are read only when this effect runs, so the result changes only when the
        // update counter changes.
        isListEmpty.value = dataListViewModel.items.isEmpty()
    }
    // Logging happens only on reports of becoming visible; reports of hidden are ignored.
    VisibilityTracker(
        onVisibilityChanged = { isVisible ->
            if (isVisible) {
                EventTracker.logScreenView(UblNavigation.ALARM_BENEFIT)
                EventTracker.setScreenName(screenName)
            }
        },
        observeLifecycle = true,
    ) {
        BenefitList(dataListViewModel) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Tagged with the same ALARM_BENEFIT value used for the screen-view and click
                // logs.
                AlarmBannerSection(slide, dataListViewModel, UblNavigation.ALARM_BENEFIT)
                // The read-all button appears only once a non-empty list has been seen; the slide
                // banner always shows.
                if (!isListEmpty.value) {
                    ReadAllButton(isLoading) {
                        // All three callbacks are empty, so nothing on this screen reacts to the
                        // outcome of marking all items read.
                        dataListViewModel.markAllRead({ }, { }, { })
                    }
                }
            }
        }
    }
    // The four view-model calls run in this order whenever OldScreenSideEffect runs its block.
    OldScreenSideEffect(dataListViewModel) {
        refreshBanner()
        observeUploadStatus()
        clearNewBadge()
        refresh()
    }
}

/**
 * Called from the empty-state action button. It logs the click under module "button", then pushes
 * a fixed route through the view model.
 */
private fun onBenefitClick(
    contentDescription: String,
    dataListViewModel: UploadErrorNotificationViewModel,
) {
    EventTracker.logClick(
        eventFrom = UblNavigation.ALARM_BENEFIT,
        pageModule = "button",
        pageId = contentDescription,
    )
    dataListViewModel.push("babi://v7/detail/event/surgery")
}
