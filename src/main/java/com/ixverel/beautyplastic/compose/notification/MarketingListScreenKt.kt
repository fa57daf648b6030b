/*
 * Renders the marketing tab of the notification screen from a MarketingNotificationViewModel. Its
 * screen state, banner, read state and counter are collected as Compose state and passed down to
 * MarketingList, which gives DataListView the list, its empty-state content and a header slot. The
 * header holds the alarm banner and, while the list is not empty, a read-all button. Screen and
 * tab views are tracked each time the tracked content becomes visible. On every ON_RESUME the
 * notification permission is checked again and pushed into the view model.
 */
package com.ixverel.beautyplastic.compose.notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.helper.NotificationPermissionHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.viewmodel.notification.MarketingListScreenState
import com.ixverel.beautyplastic.viewmodel.notification.MarketingNotificationViewModel
import com.ixverel.beautyplastic.R

@Composable
fun MarketingListScreen(
    magicNotificationViewModel: MarketingNotificationViewModel? = viewModel<MarketingNotificationViewModel>(),
) {
    // A null view model renders nothing, and the early return comes before any state is collected.
    if (magicNotificationViewModel == null) return
    val uiState by magicNotificationViewModel.screenStateFlow.collectAsState()
    val context = LocalContext.current

    // MarketingNotificationViewModel의 banner StateFlow 구독
    val banner by magicNotificationViewModel.bannerFlow().collectAsState()
    // Resolved during composition because the visibility callback is not composable and needs the
    // plain string for tab tracking.
    val notificationTabName = stringResource(NotificationComposeActivity.NotificationTab.MARKETING.textId)
    // Starts as true, so the read-all button stays hidden until the first effect run has checked
    // the data list.
    val isEmpty = remember { mutableStateOf(true) }
    val isAllReadButtonEnabled by magicNotificationViewModel.readState.collectAsState()
    val totalCount by magicNotificationViewModel.counter

    // 목록이 비었는지 판단 (totalCount 변경 시)
    LaunchedEffect(totalCount) {
        // Runs again only when the counter changes, since dataList itself is not observed here.
        isEmpty.value = magicNotificationViewModel.dataList.isEmpty()
    }

    VisibilityTracker(
        onVisibilityChanged = { isVisible ->
            if (isVisible) {
                EventTracker.trackScreenView(UblNavigation.ALARM_NEWS)
                EventTracker.trackTabView(notificationTabName)
            }
        },
        observeLifecycle = true,
    ) {
        // The trailing lambda fills MarketingList's banner parameter, which DataListView receives
        // as onHeader.
        MarketingList(magicNotificationViewModel, uiState) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.End,
            ) {
                // 배너
                AlarmBannerSection(banner, magicNotificationViewModel, UblNavigation.ALARM_NEWS)

                // 모두 읽음 버튼 (목록이 비어있지 않을 때만)
                if (!isEmpty.value) {
                    ReadAllButton(
                        enabled = isAllReadButtonEnabled,
                        readAll = {
                            magicNotificationViewModel.markAllRead({}, {}, {})
                        }
                    )
                }
            }
        }
    }

    // The block runs with the view model as receiver. State is reset and items are cleared before
    // refresh, so old entries are not kept alongside the reload.
    OldScreenSideEffect(magicNotificationViewModel) {
        resetState()
        clearItems()
        refresh()
    }

    // foreground 복귀 시 알림 권한 상태 갱신
    OnLifecycleEvent(onEvent = { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) updatePermissionState(magicNotificationViewModel, context)
    })
}

@Composable
private fun MarketingList(
    viewModel: MarketingNotificationViewModel,
    uiState: MarketingListScreenState,
    banner: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    // emptyBtnText is a string resource id. Its resolved text is both the button label and the
    // click-tracking category.
    val title = stringResource(uiState.emptyBtnText)
    val buttonBackgroundColor = SemanticColorToken.Container.Neutral.`default`
    
    // empty_title 여부 확인
    val isEmptyTitle = uiState.emptyBtnText == R.string.marketing_tab_empty_btn_txt
    
    // 빈 화면 버튼 클릭 핸들러
    val onButtonClick = remember(title, isEmptyTitle, viewModel, context) {
        {
            EventTracker.trackClick(UblNavigation.ALARM_NEWS, element_id = "button", category = title)
            if (isEmptyTitle) {
                viewModel.push("babi://v7/detail/event/surgery")
            } else {
                // The composition's context must be a FragmentActivity. Any other context throws
                // ClassCastException when the button is clicked.
                NotificationPermissionHelper().openAppNotificationSettings(context as FragmentActivity)
            }
        }
    }

    DataListView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        emptyItems = listOf(
            EmptyItem.EmptyIcon(icon = R.drawable.ic_empty),
            EmptyItem.EmptyTitle(title = uiState.emptyTitle),
            EmptyItem.EmptySubTitle(subTitle = uiState.emptySubtitle),
            EmptyItem.EmptyActionButton(
                text = title,
                btnColor = buttonBackgroundColor,
                onClick = onButtonClick
            )
        ),
        dataListState = viewModel.counter.value,
        onHeader = banner,
    )
}
/**
 * 권한 상태 업데이트
 */
private fun updatePermissionState(
    viewModel: MarketingNotificationViewModel,
    context: Context
) {
    // Called from the ON_RESUME handler, so a permission granted in system settings reaches the
    // view model when the user returns.
    val hasPermission = hasNotificationPermission(context)
    viewModel.updatePermissionState(hasPermission)
}

fun hasNotificationPermission(context: Context): Boolean {
    // Below API 33 (TIRAMISU) the result is always true. From API 33 on, it is true only when
    // checkSelfPermission reports PERMISSION_GRANTED for POST_NOTIFICATIONS.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        // Android 13 미만에서는 권한이 필요 없음
        true
    }
}
