/*
 * Extends the notification list view model for the marketing tab with a screen state of empty-view
 * string ids, exposed read-only through screenStateFlow. updatePermissionState switches those ids
 * to the disabled texts when notification permission is off and back to the normal empty texts
 * when it is on. The caller must supply the permission result, because the view model does not
 * query it itself.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import app.core.ModelBinder
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import com.ixverel.beautyplastic.R

/**
 * MarketingNotificationViewModel - 處理行銷通知列表的 ViewModel
 */
class MarketingNotificationViewModel(
    tab: NotificationComposeActivity.NotificationTab = NotificationComposeActivity.NotificationTab.MARKETING,
    customBinderList: List<ModelBinder<*>> = emptyList()
) : NotificationListViewModel(tab, customBinderList = customBinderList) {

    // MARK: - State Management
    private val screenState = MutableStateFlow(MarketingListScreenState())

    // MARK: - Public Interface
    val screenStateFlow: StateFlow<MarketingListScreenState> = screenState

    /**
     * 更新權限狀態
     */
    fun updatePermissionState(isNotificationPermissionGranted: Boolean) {
        // Each branch overwrites all three fields, so the last call decides the texts and
        // repeating a call with the same value changes nothing visible.
        if (!isNotificationPermissionGranted) {
            screenState.update {
                it.copy(
                    emptyTitle = R.string.marketing_tab_disabled_title,
                    emptySubtitle = R.string.marketing_tab_disabled_subtitle,
                    emptyBtnText = R.string.marketing_tab_disabled_btn_txt
                )
            }
        } else {
            screenState.update {
                it.copy(
                    emptyTitle = R.string.marketing_tab_empty_title,
                    emptySubtitle = R.string.marketing_tab_empty_subtitle,
                    emptyBtnText = R.string.marketing_tab_empty_btn_txt
                )
            }
        }
    }
}
